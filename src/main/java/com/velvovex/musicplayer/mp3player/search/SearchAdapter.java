/*
 * Shows one search result as a single RecyclerView list split into songs, albums, artists and
 * playlists, in that order. The constructor records the size of each result list.
 * getItemViewType() maps a flat position to an even code for a category header or an odd code for
 * its item rows by comparing against running sums of those sizes. onCreateViewHolder() inflates a
 * header or item layout from that parity. onBindViewHolder() fills the rows and wires click
 * listeners that post events on the shared EventBus, so the adapter itself never plays or opens
 * anything.
 */
package com.velvovex.musicplayer.mp3player.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.SongListEvent;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.IconUtils;
import com.velvovex.musicplayer.mp3player.utils.events.FlagViewPosition;
import com.velvovex.musicplayer.mp3player.utils.events.IndexHolder;
import com.velvovex.musicplayer.mp3player.utils.events.ItemViewSelection;
import com.velvovex.musicplayer.mp3player.utils.events.ParcelableState;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.SourceViewData;
import com.velvovex.musicplayer.mp3player.utils.events.VariantView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SongListEvent searchResults;
    /**
     * The four counts are taken once in the constructor; if the lists inside searchResults change
     * later, positions and item count no longer follow them.
     */
    private int songCount = 0;
    private int albumCount = 0;
    private int artistCount = 0;
    private int playlistCount = 0;
    private EventBus eventBus;

    /**
     * Categorized search item adapter, has searchList item to bind items to correct
     * category records
     *
     * @param result : searched result
     */
    public SearchAdapter(SongListEvent result, EventBus eventBus) {
        this.searchResults = result;
        this.eventBus = eventBus;

        // Each getter's list must be non-null, since size() is called on it directly.
        songCount = result.getSongs().size();
        albumCount = result.getAlbums().size();
        artistCount = result.getArtists().size();
        playlistCount = result.getPlaylists().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a type outside 0 to 7, such as the -1 that getItemViewType() can return.
        RecyclerView.ViewHolder viewHolder = null;

        View viewItemRoot;

        switch (viewType) {
            // Even codes are the category headers and share one layout.
            case 0:
            case 2:
            case 4:
            case 6:
                viewItemRoot = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_searched_header, parent, false);
                viewItemRoot.bringToFront();
                viewHolder = new ViewHolderHeader(viewItemRoot);
                break;

            // Odd codes are the rows of songs, albums, artists and playlists, which all reuse the
            // song row layout.
            case 1:
            case 3:
            case 5:
            case 7:
                viewItemRoot = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_searched_song, parent, false);
                viewHolder = new ViewHolder(viewItemRoot);

                break;
        }
        return viewHolder;
    }

    /**
     * Checks run in order, so each boundary applies only when the earlier ones failed. For
     * example, with 3 songs and 2 albums, 0 gives 0, 1 and 2 give 1, 3 gives 2, 4 gives 3, and 5
     * goes on to the artist checks. With no songs, position 0 still gives 0 because the first test
     * wins.
     */
    @Override
    public int getItemViewType(int position) {

        //song header
        if (position == 0) {
            return 0;
        }

        //song(s)
        else if (position < songCount) {
            return 1;
        }

        //album header
        else if (position == songCount) {
            return 2;
        }

        //album(s)
        else if (position < albumCount + songCount) {
            return 3;
        }

        //artist header
        else if (position == albumCount + songCount) {
            return 4;
        }

        //artist(s)
        else if (position < artistCount + albumCount + songCount) {
            return 5;
        }

        //playlist header
        else if (position == artistCount + albumCount + songCount) {
            return 6;
        }

        //playlist(s)
        else if (position < artistCount + albumCount + songCount + playlistCount) {
            return 7;
        }

        // Reached only for positions at or beyond the sum of all four counts, which equals
        // getItemCount().
        return -1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the type RecyclerView stored in the holder from getItemViewType(), so the
        // casts below match the layout created in onCreateViewHolder().
        switch (holder.getItemViewType()) {

            // Clicking a header posts an IndexHolder with its category's index: songs 0, albums 2,
            // artists 3, playlists 1, so the index order differs from the row order. The text test
            // is count > 1, so a category with exactly one result also gets the second string.
            case 0:
                //song headers
                ((ViewHolderHeader) holder).layoutHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eventBus.post(new IndexHolder(0));
                    }
                });
                //header text depends on whether any results were found
                if (songCount > 1)
                    ((ViewHolderHeader) holder).searchedHeader.setText(R.string.song);
                else ((ViewHolderHeader) holder).searchedHeader.setText(R.string.songs_not_found);
                ((ViewHolderHeader) holder).headerIcon.setImageResource(IconUtils.getCategoryIcon(1));
                break;

            // Song rows index the song list by position directly. Album rows subtract songCount,
            // artist rows also subtract albumCount, and playlist rows also subtract artistCount;
            // with 3 songs, position 4 reads album 1.
            case 1:
                //songs
                ((ViewHolder) holder).searchedSongName.setText(searchResults.getSongs().get(position).getTitle());
                ((ViewHolder) holder).searchedSongArtist.setText(searchResults.getSongs().get(position).getArtist());
                break;

            case 2:
                //album header
                ((ViewHolderHeader) holder).layoutHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eventBus.post(new IndexHolder(2));
                    }
                });

                //header text depends on whether any results were found
                if (albumCount > 1)
                    ((ViewHolderHeader) holder).searchedHeader.setText(R.string.album);
                else ((ViewHolderHeader) holder).searchedHeader.setText(R.string.albums_not_found);
                ((ViewHolderHeader) holder).headerIcon.setImageResource(IconUtils.getCategoryIcon(2));
                break;

            case 3:
                //albums
                ((ViewHolder) holder).searchedSongName.setText(
                        searchResults.getAlbums().get(position - songCount).getName());
                ((ViewHolder) holder).searchedSongArtist.setText(
                        searchResults.getAlbums().get(position - songCount).getArtist());
                break;

            case 4:
                //artist header
                ((ViewHolderHeader) holder).layoutHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eventBus.post(new IndexHolder(3));
                    }
                });

                //header text depends on whether any results were found
                if (artistCount > 1)
                    ((ViewHolderHeader) holder).searchedHeader.setText(R.string.artist);
                else ((ViewHolderHeader) holder).searchedHeader.setText(R.string.artists_not_found);
                ((ViewHolderHeader) holder).headerIcon.setImageResource(IconUtils.getCategoryIcon(3));
                break;

            case 5:
                //artists
                ((ViewHolder) holder).searchedSongName.setText(
                        searchResults.getArtists().get(position - songCount - albumCount).getName());
                //hide song artist field, not needed for artists
                ((ViewHolder) holder).searchedSongArtist.setVisibility(View.GONE);
                break;

            case 6:
                //playlist header
                ((ViewHolderHeader) holder).layoutHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        eventBus.post(new IndexHolder(1));
                    }
                });
                //header text depends on whether any results were found
                if (playlistCount > 1)
                    ((ViewHolderHeader) holder).searchedHeader.setText(R.string.playlist);
                else ((ViewHolderHeader) holder).searchedHeader.setText(R.string.playlist_not);
                ((ViewHolderHeader) holder).headerIcon.setImageResource(IconUtils.getCategoryIcon(4));
                break;

            case 7:
                //playlists
                ((ViewHolder) holder).searchedSongName.setText(
                        searchResults.getPlaylists().get(position - songCount - albumCount - artistCount).getName());
                break;
        }

        //initialize listeners on result items
        if (holder instanceof ViewHolder) {

            //item properties menu
            ((ViewHolder) holder).searchPropertiesImg.setOnClickListener(new View.OnClickListener() {
                // The listener reads the position captured when this row was bound, and re-reads
                // the holder's view type at click time.
                @Override
                public void onClick(View v) {
                    // The properties icon posts a different event per category, each carrying the
                    // item and the clicked view. Songs post ItemViewSelection with its flag true,
                    // albums FlagViewPosition, artists VariantView and playlists SourceViewData.
                    if (holder.getItemViewType() == 1) {
                        eventBus.post(new ItemViewSelection(
                                searchResults.getSongs().get(position), v, true));
                    } else if (holder.getItemViewType() == 3) {
                        eventBus.post(new FlagViewPosition(
                                searchResults.getAlbums().get(position - songCount), v));
                    } else if (holder.getItemViewType() == 5) {
                        eventBus.post(new VariantView(
                                searchResults.getArtists().get(position - songCount - albumCount), v));
                    } else if (holder.getItemViewType() == 7) {
                        eventBus.post(new SourceViewData(
                                searchResults.getPlaylists().get(position - songCount - albumCount - artistCount), v));
                    }
                }
            });

            //click on a song, album, artist or playlist item
            ((ViewHolder) holder).searchedSongLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //play song
                    if (holder.getItemViewType() == 1) {
                        // A song row posts a QueueEntry with the play_song string and the flag
                        // set. Albums, artists and playlists post a ParcelableState with codes 2,
                        // 3 and 1, the same numbers their headers post.
                        eventBus.post(new QueueEntry(R.string.play_song, searchResults.getSongs().get(position)).setFlagged(true));
                    }
                    //album
                    else if (holder.getItemViewType() == 3) {
                        eventBus.post(new ParcelableState(searchResults.getAlbums().get(position - songCount), 2));
                    }
                    //artist
                    else if (holder.getItemViewType() == 5) {
                        eventBus.post(new ParcelableState(searchResults.getArtists().get(position - songCount - albumCount), 3));
                    }
                    //playlist
                    else if (holder.getItemViewType() == 7) {
                        eventBus.post(new ParcelableState(searchResults.getPlaylists().get(position - songCount - albumCount - artistCount), 1));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Sum of the four list sizes with no extra rows for headers. The headers take positions
        // that would otherwise go to items, so with 3 songs only positions 1 and 2 are song rows.
        return artistCount + albumCount + songCount + playlistCount;
    }

    /**
     * ViewHolder to item_searched_header
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.searched_header)
        TextView searchedHeader;
        @BindView(R.id.layoutHeader)
        RelativeLayout layoutHeader;
        @BindView(R.id.headerIcon)
        GMImageView headerIcon;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            // Binding in the constructor means every header holder has its views set before
            // onBindViewHolder() casts and uses it.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ViewHolder to item_searched_song
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.searchedSongName)
        TextView searchedSongName;
        @BindView(R.id.searchedSongArtist)
        TextView searchedSongArtist;
        /**
         * Bound to the musicProperties view; clicking it posts the per-category properties event
         * set up in onBindViewHolder().
         */
        @BindView(R.id.musicProperties)
        ImageView searchPropertiesImg;
        @BindView(R.id.searchedSongLayout)
        LinearLayout searchedSongLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
