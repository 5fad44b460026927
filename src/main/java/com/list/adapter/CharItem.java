/*
 * Holds one bar letter and its hidden flag, both fixed when made, plus a selected flag that
 * changes as the user touches letters.
 */
package com.list.adapter;

/**
 * One letter of the fast scroller's bar.
 */
public class CharItem {

    private final Character value;
    private final boolean hidden;
    /**
     * Starts false; FastScroller sets it on the touched letter after the others are cleared.
     */
    private boolean selected;

    public CharItem(Character value, boolean hidden) {
        this.value = value;
        this.hidden = hidden;
    }

    public Character getValue() {
        return value;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
