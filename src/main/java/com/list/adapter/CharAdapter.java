/*
 * Binds a list of CharItem objects to RecyclerView rows, each a container inflated from a layout
 * with a centered TextView added in code. Row height and colors come from StyleConfig; the text
 * size is resolved once from the item height unless the style gives a nonzero size. Binding shows
 * the value in upper case, paints selected rows and collapses hidden ones.
 */
package com.list.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CharAdapter extends RecyclerView.Adapter<CharAdapter.CharViewHolder> {

    private List<CharItem> items;
    private StyleConfig style;
    private float textSize;

    public CharAdapter(List<CharItem> items, SizeResolver resolver, StyleConfig style) {
        this.style = style;
        this.items = items;

        // Computed once here, before any holder exists, because each holder's constructor may read
        // it.
        textSize = resolver.resolveTextSize(style.getItemHeight());
    }

    @Override
    public CharViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_char, viewGroup, false);

        return new CharViewHolder(itemView, style);

    }

    @Override
    public void onBindViewHolder(CharViewHolder viewHolder, int i) {

        // Holders are recycled, so the background is reset first; otherwise a row that showed a
        // selected item keeps that color.
        viewHolder.label.setBackgroundColor(Color.TRANSPARENT);

        viewHolder.label.setText(items.get(i).getValue().toString().toUpperCase());
        if (items.get(i).isSelected()) {
            viewHolder.label.setBackgroundColor(style.getSelectedColor());

        }
        // Both branches set visibility, since a recycled container may still be GONE from a hidden
        // item.
        if (items.get(i).isHidden()) {
            viewHolder.container.setVisibility(View.GONE);
        } else {
            viewHolder.container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes only the items; rows keep their old look until the adapter is notified or rebinds
     * them.
     */
    public void deselectAll() {
        for (CharItem item : items)
            item.setSelected(false);
    }

    public CharItem getItem(int pos){
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner, not static, because the constructor reads the adapter's resolved textSize.
     */
    public class CharViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView label;

        public CharViewHolder(View itemView, StyleConfig style) {
            super(itemView);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    style.getItemHeight()
            );
            params.setMargins(4, 0, 4, 0);

            container = (LinearLayout) itemView.findViewById(R.id.item_parent);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setLayoutParams(params);

            label = new TextView(itemView.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            label.setGravity(Gravity.CENTER);
            if (style.getTextSize() == 0)
                label.setTextSize(textSize);
            else
                label.setTextSize(style.getTextSize());
            label.setTextColor(style.getTextColor());
            label.setBackgroundColor(Color.TRANSPARENT);
            container.addView(label, layoutParams);
        }
    }
}
