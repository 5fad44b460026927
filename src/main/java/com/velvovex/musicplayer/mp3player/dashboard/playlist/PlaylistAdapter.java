/*
 * Turns a list of Playlist objects into RecyclerView rows. It uses a grid card for plain playlists
 * and a linear row for linear or super playlists. Each bind sets the name, count text, icon and
 * cover image. Every click posts an event on the shared EventBus instead of acting directly: a row
 * tap sends SourceImage, the properties icon sends SourceViewData, and the play control sends
 * QueueEntry. Icons, colours and strings are resolved once in the constructor and reused for every
 * row.
 */
package com.velvovex.musicplayer.mp3player.dashboard.playlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;
import com.velvovex.musicplayer.mp3player.utils.events.QueueEntry;
import com.velvovex.musicplayer.mp3player.utils.events.SourceImage;
import com.velvovex.musicplayer.mp3player.utils.events.SourceViewData;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	/**
	 * Backing list, held by reference and not copied, so changes made through getItems show up
	 * once the adapter is notified.
	 */
	private List<Playlist> items;

	/**
	 * The three icons are loaded once and shared by all rows; onBindViewHolder wraps and tints
	 * them per bind.
	 */
	private Drawable    favoriteIcon;
	private Drawable    lastAddedIcon;
	private Drawable lastListenedIcon;
	private EventBus bus;
	private Picasso picasso;
	private int         textColor;
	private int         buttonColor;
	private String      titleText;
	private String      songText;

	/**
	 * Resolves theme colours and strings from the given context up front, so binding rows never
	 * has to look them up again.
	 */
	public PlaylistAdapter(Context context, List<Playlist> items, EventBus bus) {
		this.items = items;
		this.bus = bus;
		this.picasso = Picasso.with(context);

		this.favoriteIcon = ContextCompat.getDrawable(context, R.drawable.ic_favorite_);
		this.lastAddedIcon = ContextCompat.getDrawable(context, R.drawable.ic_last_added);
		this.lastListenedIcon = ContextCompat.getDrawable(context, R.drawable.last_listened);

		this.textColor = ThemeUtils.getThemeColor(android.R.attr.textColorPrimary, context);
		this.buttonColor = ThemeUtils.getThemeColor(R.attr.buttonColor, context);
		this.titleText = context.getString(R.string.title);
		this.songText = context.getString(R.string.song);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 0 gets the grid card; types 1 and 2 (linear and super playlists) both get the
		// linear row, so one ViewHolder class must cope with either layout.
		View v = (viewType == 0)
				 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_grid, parent, false)
				 : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_linear, parent, false);

		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {

		// Reads the size once because it drives both the count text and whether that text is shown
		// at all.
		final Playlist playlist = items.get(i);

		String fileName = playlist.getName();

		final int countSongs = playlist.getSongCount();

		// entries with id -1903 carry a file path as their name; only the file name is shown
		if(playlist.getId() == -1903) {
			fileName = new File(playlist.getName()).getName();
		}

		// Default count text for plain playlists, for example 5 songs gives "5 " followed by the
		// title string.
		String songsNumber = String.valueOf(countSongs) + " " + titleText;

		if(holder instanceof ViewHolder) {
			((ViewHolder) holder).musicText.setText(fileName);

			// Rows that are not super playlists keep this value, but it is only applied inside the
			// super-playlist branch.
			Drawable drawable = favoriteIcon;

			if(playlist.isSuperPlaylist()) {

				// Super playlist ids are compared with string resource ids. Any id other than the
				// two recent lists falls back to the favourite icon.
				switch(playlist.getId()) {
					case R.string.recently_added:
						drawable = lastAddedIcon;
						break;
					case R.string.recently_listened:
						drawable = lastListenedIcon;
						break;
					default:
						drawable = favoriteIcon;
				}

				// Wrapping and mutating give this drawable its own tint state, so the tint does
				// not spread through state shared with other copies of the same resource.
				Drawable wrapDrawable = DrawableCompat.wrap(drawable);
				DrawableCompat.setTint(wrapDrawable.mutate(), textColor);

				((ViewHolder) holder).musicText.setCompoundDrawablesWithIntrinsicBounds(wrapDrawable, null, null, null);

				// Super playlists show a bare count in brackets instead, so 5 songs becomes "(5)".
				songsNumber = String.format("(%d)", countSongs);

			}

			((ViewHolder) holder).musicItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the cover view along with the playlist, which lets whoever receives
					// the event work with that image view.
					bus.post(new SourceImage(playlist, ((ViewHolder) holder).musicImage));
				}
			});


			// An empty playlist shows no count; the text is still cleared for a reused row.
			if(countSongs != 0) {
				((ViewHolder) holder).musicArtistText.setText(songsNumber);
			} else {
				((ViewHolder) holder).musicArtistText.setText("");
			}

			// The properties icon exists only in some layouts, so the listener is attached only
			// when the view was bound.
			if(((ViewHolder) holder).musicProperties != null) {
				((ViewHolder) holder).musicProperties.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bus.post(new SourceViewData(playlist, v));
					}
				});
			}

			// Layouts with a dedicated play button use it. Otherwise the play-all area takes the
			// same QueueEntry action and its icon is tinted with the button colour.
			if(((ViewHolder) holder).playlistPlayButton != null) {
				((ViewHolder) holder).playlistPlayButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						bus.post(new QueueEntry(R.string.play_playlist, playlist));
					}
				});
			} else {
				((ViewHolder) holder).playAllLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						bus.post(new QueueEntry(R.string.play_playlist, playlist));
					}
				});

				ThemeUtils.tintDrawable(((ViewHolder) holder).playAllImage.getDrawable(), buttonColor);
			}

			// Picasso shows the no_cover placeholder while a custom image loads. Without a URI, a
			// fixed playlist cover is set if the layout has an image view.
			if(playlist.getImageUri() != null) {
				picasso.load(playlist.getImageUri())
						.placeholder(R.drawable.no_cover)
						.into(((ViewHolder) holder).musicImage);
			} else if(((ViewHolder) holder).musicImage != null) {
				((ViewHolder) holder).musicImage.setImageResource(R.drawable.no_cover_playlist);
			}
		}
	}


	/**
	 * Returns the live backing list, not a copy.
	 */
	public List<Playlist> getItems() {
		return items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Linear playlists give 1, non-linear super playlists give 2, and all other playlists give
		// 0.
		return ((!items.get(position).isLinear() ? items.get(position).isSuperPlaylist() ? 2 : 0 : 1));
	}


	/**
	 * Holds the views of either row layout. Only musicText and musicItem are sure to be bound; the
	 * others stay null when the inflated layout lacks them.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.musicImage)
		GMImageView musicImage;

		@BindView(R.id.playlistPlayButton)
		GMImageView playlistPlayButton;

		@BindView(R.id.musicProperties)
		GMImageView musicProperties;

		@BindView(R.id.playAllLayout)
		LinearLayout playAllLayout;

		@BindView(R.id.playAllImage)
		GMImageView playAllImage;

		@BindView(R.id.playAll)
		TextView playAll;

		@BindView(R.id.musicText)
		GMTextView musicText;

		@BindView(R.id.musicArtistText)
		GMTextView musicArtistText;

		@BindView(R.id.musicItem)
		RelativeLayout musicItem;

		public ViewHolder(View itemView) {
			super(itemView);
			// Binding goes through the ViewBinder and ViewHolderUnbinder, which fill the annotated
			// fields.
			ButterKnife.bind(this, itemView);
		}
	}


}
