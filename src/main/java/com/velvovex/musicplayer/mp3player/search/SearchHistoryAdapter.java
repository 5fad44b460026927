/*
 * Lists past searches, one row per SearchHistory entry, each with a category icon and the saved
 * text. Rows read the list by position at bind time. Tapping a row passes the row's displayed text
 * to the ActionListener's searchFor(), so a history entry runs again as a new search.
 */
package com.velvovex.musicplayer.mp3player.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.db.SearchHistory;
import com.velvovex.musicplayer.mp3player.utils.IconUtils;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;
import com.velvovex.musicplayer.mp3player.utils.listener.ActionListener;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

import java.util.List;

/**
 * Adapter for search history.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; size and items are read from it on each call.
     */
    private List<SearchHistory> historyItems;
    private ActionListener listener;
    private Context context;

    public SearchHistoryAdapter(List<SearchHistory> historyItems, ActionListener listener, Context context) {
        this.listener = listener;
        this.historyItems = historyItems;
        this.context = context;
    }

    @Override
    public SearchHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_search, parent, false);
        return new SearchHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchHistoryAdapter.ViewHolder holder, final int position) {
        final SearchHistory searchHistory = historyItems.get(position);
        // The type code picks the icon through the same IconUtils.getCategoryIcon() call the
        // result headers use.
        holder.searchIcon.setImageResource(IconUtils.getCategoryIcon(searchHistory.getType()));
        holder.searchText.setText(searchHistory.getHistoryName());
        Drawable drawable = holder.searchIcon.getBackground();
        // Tints the icon's existing background with the theme's colorPrimary, looked up through
        // the stored context, so the adapter needs a themed Context.
        holder.searchIcon.setBackground(ThemeUtils.tintDrawable(drawable,
                ThemeUtils.getThemeColor(R.attr.colorPrimary, context)));
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.searchIcon)
        GMImageView searchIcon;
        @BindView(R.id.searchText)
        GMTextView searchText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            SearchHistory searchHistory = historyItems.get(getAdapterPosition());
            // Searches for the text shown in the row, taken from the view rather than from the
            // SearchHistory object.
            listener.searchFor(searchText.getText().toString());
        }
    }
}
