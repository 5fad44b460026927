/*
 * Builds a letter bar and a letter bubble inside a given FrameLayout and keeps them in step with a
 * RecyclerView. setVisible(true) reads the adapter's items into a map from each first letter to
 * its first index, then layoutBar sizes the bar's rows from the parent's height, and any later
 * change of that height runs layoutBar again. A touch on the bar turns its y into a row index,
 * highlights that letter, shows it in the bubble and scrolls the list to the mapped index. The
 * Builder stays the live configuration, so most sizes and colours are read from it each time they
 * are used.
 */
package com.list.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A bar of letters along the right edge of a list's parent layout. The letters are the first
 * letters of the list adapter's items (an ItemSource), '#' for an item not starting with a letter.
 * Touching a letter scrolls the list to the first item with it and shows the letter large in a box
 * in the middle of the layout.
 */
public class FastScroller {

    /**
     * Kept rather than copied: heightRatio, the text settings and the bar colours are read again
     * at each layout or touch, so later Builder changes take effect then.
     */
    private final Builder config;
    private final SizeResolver sizeResolver;
    private final RecyclerView bar;
    private final TextView bubble;
    private final GradientDrawable barBackground = new GradientDrawable();
    /**
     * Letter to the index of the first item with it; insertion order is the order of first
     * appearance in the list, which is also the bar's order.
     */
    private final Map<Character, Integer> letterPositions = new LinkedHashMap<>();
    private List<CharItem> letters = new ArrayList<>();
    private CharAdapter charAdapter;
    /**
     * Pixel height of one letter row; 0 until a layout with a nonzero parent height, and touches
     * are ignored while it is 0.
     */
    private int itemHeight;
    private boolean visible;

    private FastScroller(Builder builder) {
        config = builder;
        FrameLayout parent = builder.parentLayout;
        sizeResolver = new SizeResolver(parent.getContext());

        bar = new RecyclerView(parent.getContext());
        bar.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        bar.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A corner radius of half the bar's width gives the bar round ends.
        barBackground.setCornerRadius(sizeResolver.dpToPx(builder.barWidth) / 2f);
        barBackground.setColor(builder.barColor);
        barBackground.setStroke(sizeResolver.dpToPx(1), builder.borderColor);
        bar.setBackground(barBackground);
        bar.setVisibility(View.GONE);
        bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true here keeps the bar's own RecyclerView from scrolling under the
                // finger.
                return onBarTouch(event);
            }
        });
        // Height starts at 0; layoutBar sets it from the parent's height and the letter count.
        parent.addView(bar, new FrameLayout.LayoutParams(sizeResolver.dpToPx(builder.barWidth), 0,
                Gravity.END | Gravity.CENTER_VERTICAL));

        bubble = new TextView(parent.getContext());
        GradientDrawable bubbleBackground = new GradientDrawable();
        bubbleBackground.setCornerRadius(sizeResolver.dpToPx(8));
        bubbleBackground.setColor(builder.bubbleColor);
        bubble.setBackground(bubbleBackground);
        bubble.setTextColor(builder.bubbleTextColor);
        bubble.setTextSize(builder.bubbleTextSize);
        bubble.setGravity(Gravity.CENTER);
        bubble.setVisibility(View.GONE);
        int bubbleSize = sizeResolver.dpToPx(builder.bubbleSize);
        parent.addView(bubble, new FrameLayout.LayoutParams(bubbleSize, bubbleSize, Gravity.CENTER));

        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a change of the parent's height matters, since the row height derives from
                // it.
                if (bottom - top != oldBottom - oldTop) {
                    // Posted because layoutBar changes the bar's layout params, which would
                    // request a new layout while the parent is still being laid out.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            layoutBar();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows or hides the bar. Showing reads the letters again from the list's current adapter.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            readLetters();
        }
        // Hiding keeps the letters read before; layoutBar hides both views because visible is
        // false.
        layoutBar();
    }

    private void readLetters() {
        // Cleared first so no letters of an earlier adapter remain; an adapter that isn't an
        // ItemSource leaves the map empty, and layoutBar then hides the bar.
        letterPositions.clear();
        RecyclerView.Adapter adapter = config.recyclerView.getAdapter();
        if (adapter instanceof ItemSource) {
            List<Object> items = ((ItemSource) adapter).getItems();
            for (int i = 0; i < items.size(); i++) {
                Character letter = letterOf(items.get(i));
                // Only the first item with a letter counts: items "apple", "Banana", "avocado",
                // "42" give A→0, B→1, #→3, and the bar shows A, B, # in that order, not sorted.
                if (!letterPositions.containsKey(letter)) {
                    letterPositions.put(letter, i);
                }
            }
        }
        // New CharItems, so no letter is selected after a reread.
        letters = new ArrayList<>();
        for (Character letter : letterPositions.keySet()) {
            letters.add(new CharItem(letter, false));
        }
    }

    private static Character letterOf(Object item) {
        // String.valueOf turns a null item into "null", so it files under N.
        String text = String.valueOf(item).trim();
        // Blank text maps to '#'; upper-casing lets "b" and "B" share a row, and digits or symbols
        // fall to '#' on the next line.
        char first = text.isEmpty() ? '#' : Character.toUpperCase(text.charAt(0));
        return Character.isLetter(first) ? first : '#';
    }

    /**
     * The bar takes heightRatio of the parent's height, shared evenly by the letters.
     */
    private void layoutBar() {
        // Also reached from the posted layout listener after hiding, hence the check of visible.
        if (!visible || letters.isEmpty()) {
            bar.setVisibility(View.GONE);
            bubble.setVisibility(View.GONE);
            return;
        }
        // Integer division can leave the bar short of the ratio: parent 1000 px, ratio 0.8 and 30
        // letters give 800 / 30 = 26 px rows and a bar 780 px tall.
        itemHeight = (int) (config.parentLayout.getHeight() * config.heightRatio) / letters.size();
        // A new adapter each time so rows take the new height; selection lives in the CharItems
        // and survives.
        charAdapter = new CharAdapter(letters, sizeResolver,
                new StyleConfig(itemHeight, config.textSize, config.textColor, config.selectedColor));
        bar.setAdapter(charAdapter);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bar.getLayoutParams();
        // Rows times itemHeight, so each touch row in onBarTouch lines up with a drawn letter row.
        params.height = itemHeight * letters.size();
        bar.setLayoutParams(params);
        bar.setVisibility(View.VISIBLE);
    }

    private boolean onBarTouch(MotionEvent event) {
        // Avoids dividing by a zero row height before a sized layout; returning false passes the
        // touch on.
        if (itemHeight == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Clamped so a finger dragged past either end picks the first or last letter: 40
                // px rows and y = 130 give index 3, y = -5 gives 0.
                int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() / itemHeight)));
                selectLetter(index);
                barBackground.setColor(config.pressedBarColor);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The selected letter stays highlighted after the finger lifts; only the bubble
                // and the pressed colour go.
                bubble.setVisibility(View.GONE);
                barBackground.setColor(config.barColor);
                return true;
            default:
                // Other actions, such as extra pointers, are still consumed so the bar never
                // scrolls itself.
                return true;
        }
    }

    private void selectLetter(int index) {
        CharItem item = charAdapter.getItem(index);
        charAdapter.deselectAll();
        item.setSelected(true);
        // The whole bar is refreshed because the previously selected row may be anywhere in it.
        charAdapter.notifyDataSetChanged();
        bubble.setText(item.getValue().toString());
        bubble.setVisibility(View.VISIBLE);

        // Every bar letter is a key here, since both come from readLetters, so the unboxing always
        // has a value.
        int position = letterPositions.get(item.getValue());
        RecyclerView.LayoutManager layoutManager = config.recyclerView.getLayoutManager();
        // A LinearLayoutManager puts the item at the top of the list; other managers only bring it
        // into view.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            config.recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Sizes are in dp, text sizes in sp.
     */
    public static class Builder {

        /**
         * Not read at build(); only when letters are read and when a letter is touched.
         */
        private RecyclerView recyclerView;
        /**
         * Must be set before build(): the constructor takes its Context and adds both views to it.
         */
        private FrameLayout parentLayout;
        private int barWidth;
        /**
         * Unset fields stay 0; a 0 ratio gives rows of 0 px, so the bar has no height and ignores
         * touches.
         */
        private float heightRatio;
        private float textSize;
        private int borderColor;
        private int barColor;
        private int pressedBarColor;
        private int textColor;
        private int selectedColor;
        private int bubbleColor;
        private int bubbleSize;
        private float bubbleTextSize;
        private int bubbleTextColor;

        /** The list the bar scrolls; its adapter must be an ItemSource. */
        public Builder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        /** The layout around the list that takes the bar and the middle box. */
        public Builder setParentLayout(FrameLayout parentLayout) {
            this.parentLayout = parentLayout;
            return this;
        }

        public Builder setBarWidth(int barWidth) {
            this.barWidth = barWidth;
            return this;
        }

        /** The bar's share of the parent layout's height. */
        public Builder setHeightRatio(float heightRatio) {
            this.heightRatio = heightRatio;
            return this;
        }

        /** The letters' size; 0 fits it to the letter's row. */
        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder setBarColor(int barColor) {
            this.barColor = barColor;
            return this;
        }

        /** The bar's colour while it is touched. */
        public Builder setPressedBarColor(int pressedBarColor) {
            this.pressedBarColor = pressedBarColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** The background of the letter last touched. */
        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        /** The background of the middle box. */
        public Builder setBubbleColor(int bubbleColor) {
            this.bubbleColor = bubbleColor;
            return this;
        }

        public Builder setBubbleSize(int bubbleSize) {
            this.bubbleSize = bubbleSize;
            return this;
        }

        public Builder setBubbleTextSize(float bubbleTextSize) {
            this.bubbleTextSize = bubbleTextSize;
            return this;
        }

        public Builder setBubbleTextColor(int bubbleTextColor) {
            this.bubbleTextColor = bubbleTextColor;
            return this;
        }

        /**
         * Each call adds another bar and bubble to the parent layout, and the scroller keeps this
         * Builder as its configuration.
         */
        public FastScroller build() {
            return new FastScroller(this);
        }
    }
}
