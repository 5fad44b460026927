package com.velvovex.musicplayer.mp3player.utils.ui.radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row of checkable children of which at most one is checked. Children added without an id get
 * one; a child added checked becomes the checked one.
 */
public class SingleSelectToggleGroup extends LinearLayout {

    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SingleSelectToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        super.addView(child, index, params);
        if (child instanceof Checkable && ((Checkable) child).isChecked()) {
            check(child.getId());
        }
    }

    /**
     * Checks the child with this id and unchecks the others.
     */
    public void check(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(child.getId() == id);
            }
        }
        if (id != checkedId) {
            checkedId = id;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, id);
            }
        }
    }

    /**
     * The tag of the checked child, or null when none is checked.
     */
    public Object getCheckedTag() {
        View checked = checkedId == View.NO_ID ? null : findViewById(checkedId);
        return checked == null ? null : checked.getTag();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SingleSelectToggleGroup toggleGroup, int checkedId);
    }
}
