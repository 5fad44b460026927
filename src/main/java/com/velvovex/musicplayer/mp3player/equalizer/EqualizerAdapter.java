/*
 * Lists equalizer preset names in a RecyclerView, one text row per string, and reports taps by
 * position. onCreateViewHolder inflates item_equalizer, and the ViewHolder binds its text view
 * through Butter Knife. onBindViewHolder then sets the row text and a click listener that forwards
 * the holder's current adapter position to the OnPresetClickListener given at construction.
 */
package com.velvovex.musicplayer.mp3player.equalizer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;

import java.util.List;

public class EqualizerAdapter extends RecyclerView.Adapter<EqualizerAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy; binding and getItemCount read it live, so
     * changes appear only after a notify call.
     */
    List<String> items;
    private final OnPresetClickListener listener;

    public EqualizerAdapter(List<String> items, OnPresetClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_equalizer, container, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.equalizerText.setText(items.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after moves; while a layout update is pending it is
                // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
                listener.onPresetClick(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.equalizerText) TextView equalizerText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnPresetClickListener {
        void onPresetClick(int position);
    }
}
