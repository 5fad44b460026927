package com.velvovex.musicplayer.mp3player.utils.ui;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * The support BottomSheetBehavior, plus setScrollingChild: the support class takes the first
 * scrolling view it finds in the sheet as the one whose scrolling drags the sheet, which in a
 * sheet with several lists may be the wrong one.
 */
public class BottomSheetBehaviorv2<V extends View> extends BottomSheetBehavior<V> {

    private WeakReference<View> scrollingChild;

    public BottomSheetBehaviorv2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingChild(View scrollingChild) {
        this.scrollingChild = new WeakReference<>(scrollingChild);
        applyScrollingChild();
    }

    public void setSheetCallback(SheetCallback callback) {
        setBottomSheetCallback(callback);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        // the support class picks its scrolling view again on every layout
        applyScrollingChild();
        return handled;
    }

    private void applyScrollingChild() {
        if (scrollingChild == null || scrollingChild.get() == null) {
            return;
        }
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("mNestedScrollingChildRef");
            field.setAccessible(true);
            field.set(this, new WeakReference<>(scrollingChild.get()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorv2<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorv2)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorv2");
        }
        return (BottomSheetBehaviorv2<V>) behavior;
    }

    public abstract static class SheetCallback extends BottomSheetCallback {
    }
}
