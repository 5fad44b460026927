package com.list.adapter;

/**
 * How the letters of the fast scroller's bar look. A text size of 0 lets the item height decide.
 */
public class StyleConfig {

    private final int itemHeight;
    private final float textSize;
    private final int textColor;
    private final int selectedColor;

    public StyleConfig(int itemHeight, float textSize, int textColor, int selectedColor) {
        this.itemHeight = itemHeight;
        this.textSize = textSize;
        this.textColor = textColor;
        this.selectedColor = selectedColor;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }
}
