/*
 * Shows the songs of one album, artist, playlist, genre or folder named in the launch intent, with
 * a collapsing header image, a play button and empty and loading views. onCreate binds the views,
 * gives the coordinator layout to the base activity, injects collaborators through
 * ListMusicComponent, subscribes the presenter and then reads the intent. The presenter answers
 * through MusicListView methods such as showSongs and showSelection. The adapter built in
 * showSongs is shared by the favourite, play-button and teardown paths, and onDestroy disposes the
 * presenter, releases the adapter and posts a sentinel event.
 */
package com.velvovex.musicplayer.mp3player.list;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.FileEntry;
import com.velvovex.musicplayer.mp3player.model.Genre;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.base.BaseMusicActivity;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoadCallback;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.dashboard.song.MusicListAdapter;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.SongQueueHelper;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;
import com.velvovex.musicplayer.mp3player.utils.events.BooleanHolder;
import com.velvovex.musicplayer.mp3player.utils.events.SentinelHolder;
import com.velvovex.musicplayer.mp3player.utils.events.TargetItemIndex;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ListMusicActivity extends BaseMusicActivity implements MusicListView {

    ListPresenter presenter;
    EventBus eventBus;
    DaoSession database;
    ImageLoader imageLoader;
    MediaLibrary mediaLibrary;

    @BindView(R.id.activity_list) CoordinatorLayout activityList;
    @BindView(R.id.appBar) AppBarLayout appBar;
    @BindView(R.id.collapsingToolbar) CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.listRecycler) GMRecyclerView listRecycler;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.genreNameAndCount) GMTextView genreNameAndCount;
    @BindView(R.id.listPhoto) GMImageView listPhoto;
    @BindView(R.id.genreLayout) LinearLayout genreLayout;
    @BindView(R.id.genreIcon) GMImageView genreIcon;
    @BindView(R.id.playFab) FloatingActionButton playFab;
    @BindView(R.id.button_play_next) ImageView buttonPlayNext;
    @BindView(R.id.button_play_prev) ImageView buttonPlayPrev;
    @BindView(R.id.normalEmptyViewImage) GMImageView normalEmptyViewImage;
    @BindView(R.id.emptyViewNormal) LinearLayout emptyViewNormal;
    @BindView(R.id.normalEmptyViewText) TextView normalEmptyViewText;
    @BindView(R.id.loadingView) LinearLayout loadingView;
    @BindView(R.id.emptyView) LinearLayout emptyView;

    private Unbinder unbinder;
    /**
     * Set by showListType from the intent's list_type; onFavoriteChanged removes songs only when
     * it is 1.
     */
    private int listType;
    /**
     * Set only in the playlist branch of loadList; for every other list type it keeps its default
     * of 0 when showSongs passes it to the adapter.
     */
    private int listId;
    /**
     * Set from the returned data when onActivityResult gets request code 0.
     */
    private Uri imageUri = null;

    /**
     * Replaced on each showSongs call and set to null in onDestroy; onFavoriteChanged and the play
     * button read it, so they depend on showSongs having run first.
     */
    private MusicListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before the layout is inflated so that the inflated views resolve
        // their attributes against it.
        applyTheme();
        setContentView(R.layout.activity_list_music);
        // Binding directly after setContentView fills the view fields; the returned Unbinder is
        // kept so onDetachedFromWindow can clear them.
        unbinder = ButterKnife.bind(this);

        // Assigned before super.onCreate, so the base activity's field already holds the bound
        // layout when its onCreate runs.
        coordinatorLayout = activityList;
        super.onCreate(savedInstanceState);
        // presenter, eventBus, database, imageLoader and mediaLibrary stay null until inject,
        // so subscribe and the intent loading must come after it.
        ListMusicComponent.builder()
                .setBaseComponent(getAppComponent())
                .setModule(new ListModule(this))
                .build()
                .inject(this);
        presenter.subscribe();
        setupViews();
    }

    /**
     * Sets the toolbar as the action bar, sets up the player toolbar, then loads the list from the
     * intent.
     */
    private void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setupMusicToolbar();
        loadList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit menu is offered only for list type 4, the type that showListType gives
        // album icons. The launch intent must carry extras.
        if (getIntent().getExtras().getInt("list_type") == 4)
            getMenuInflater().inflate(R.menu.list_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        playFab.setVisibility(View.GONE);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Same as the back path: the play button is hidden, then the activity finishes
                // after any return transition.
                playFab.setVisibility(View.GONE);
                supportFinishAfterTransition();
                break;
            // When list_data is not an Album, no break is reached and control falls through to
            // default, so the superclass handles the edit item.
            case R.id.edit:
                Parcelable data = getIntent().getExtras().getParcelable("list_data");
                if (data instanceof Album) {
                    showEditAlbumDialog((Album) data);
                    break;
                }
            default:
                isSuccess = super.onOptionsItemSelected(item);
                break;
        }

        return isSuccess;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDetachedFromWindow() {
        // After this, the bound view fields may be null, which the listPhoto null checks in
        // loadList's image callbacks allow for.
        unbinder.unbind();
        super.onDetachedFromWindow();
    }

    /**
     * Header, loader and title all follow the parcelable's type. A type not matched here keeps the
     * app name as title and loads nothing. Also rerun from onLibraryChanged, which reloads the list.
     */
    private void loadList() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();

            Parcelable parcelable = bundle.getParcelable("list_data");
            // A missing list_type reads as 0 from the Bundle, which showListType treats as the
            // playlist header.
            showListType(bundle.getInt("list_type"));

            String title = getString(R.string.app_name);

            if (parcelable instanceof Album) {

                // The bitmap comes back through the callback; on failure nothing happens and the
                // header keeps the icon and colour set by showListType.
                mediaLibrary.loadImage(new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap) {
                        if (listPhoto != null) {
                            listPhoto.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onImageFailed(String err) {

                    }
                }, parcelable, 3);

                title = ((Album) parcelable).getName();
                presenter.loadAlbum((Album) parcelable);
            } else if (parcelable instanceof Artist) {

                mediaLibrary.loadImage(new ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap) {
                        if (listPhoto != null) {
                            listPhoto.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onImageFailed(String err) {

                    }
                }, parcelable, 3);

                title = ((Artist) parcelable).getName();
                presenter.loadArtist((Artist) parcelable);
            } else if (parcelable instanceof Playlist) {

                title = ((Playlist) parcelable).getName();
                this.listId = ((Playlist) parcelable).getId();
                // for this id the name holds a file path, so only the file name is shown
                if (((Playlist) parcelable).getId() == -1903) {
                    title = new File(((Playlist) parcelable).getName()).getName();
                }
                // Tells event bus subscribers whether this playlist is a super playlist before its
                // songs are requested.
                eventBus.post(new BooleanHolder(((Playlist) parcelable).isSuperPlaylist()));
                presenter.loadRequest((Playlist) parcelable);
            } else if (parcelable instanceof Genre) {

                title = ((Genre) parcelable).getName();
                presenter.onSelection((Genre) parcelable);
            } else if (parcelable instanceof FileEntry) {

                title = ((FileEntry) parcelable).getName();
                presenter.loadFolder((FileEntry) parcelable);
            }

            // Reached for every branch, so an unmatched parcelable still sets the title, to the
            // app name.
            setTitle(title);
        }
    }

    /**
     * Stores the type for onFavoriteChanged and sets the header and empty-view text. Type 0 leaves
     * the empty view as it is, and 5 or unknown types change nothing.
     */
    private void showListType(int listType) {
        this.listType = listType;
        switch (listType) {
            case 0: {
                listPhoto.setImageResource(R.drawable.ic_playlist_list);
                // Each header case puts the current theme's primary colour behind its icon.
                listPhoto.setBackgroundColor(ThemeUtils.getThemeColor(R.attr.colorPrimary, this));
                break;
            }
            case 1: {
                listPhoto.setImageResource(R.drawable.ic_favourites_list);
                listPhoto.setBackgroundColor(ThemeUtils.getThemeColor(R.attr.colorPrimary, this));
                normalEmptyViewImage.setImageResource(R.drawable.ic_favorite);
                normalEmptyViewText.setText(R.string.no_favourites_found);
                break;
            }
            case 2: {
                listPhoto.setImageResource(R.drawable.ic_last_listened_list);
                listPhoto.setBackgroundColor(ThemeUtils.getThemeColor(R.attr.colorPrimary, this));
                normalEmptyViewImage.setImageResource(R.drawable.last_listened);
                normalEmptyViewText.setText(R.string.no_last_listened_found);
                break;
            }
            case 3: {
                listPhoto.setImageResource(R.drawable.ic_last_added_list);
                listPhoto.setBackgroundColor(ThemeUtils.getThemeColor(R.attr.colorPrimary, this));
                normalEmptyViewImage.setImageResource(R.drawable.ic_last_added);
                normalEmptyViewText.setText(R.string.no_recently_add_found);
                break;
            }
            case 4: {
                listPhoto.setImageResource(R.drawable.ic_album_list);
                listPhoto.setBackgroundColor(ThemeUtils.getThemeColor(R.attr.colorPrimary, this));
                normalEmptyViewImage.setImageResource(R.drawable.ic_album);
                normalEmptyViewText.setText(R.string.no_album_song_found);
                break;
            }
            case 6: {
                listPhoto.setImageResource(R.drawable.ic_folder_list);
                listPhoto.setBackgroundColor(ThemeUtils.getThemeColor(R.attr.colorPrimary, this));
                normalEmptyViewImage.setImageResource(R.drawable.ic_folder);
                normalEmptyViewText.setText(R.string.no_folder_song);
                break;
            }
        }
    }


    /**
     * A String argument selects this private overload over Activity.setTitle(CharSequence). The
     * action bar title is blanked and the text goes into the custom toolbarTitle view, so only one
     * title is shown; the work is posted to the UI thread because it touches views.
     */
    private void setTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle("");
                }
                toolbarTitle.setText(title);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter and adapter are released only after the superclass teardown; listAdapter
        // is nulled so that nothing later reuses the released adapter.
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
        if (listAdapter != null) {
            listAdapter.release();
            listAdapter = null;
        }
        // eventBus is used without a null check, so this step relies on injection having completed
        // in onCreate.
        eventBus.post(new SentinelHolder());
    }


    @Override
    public void showSongs(List<Song> songs, boolean isArtist) {

        // Artist lists use the separate emptyView layout; all others use emptyViewNormal, whose
        // image and text showListType sets.
        if (isArtist) {
            listRecycler.setEmptyView(emptyView);
        } else {
            listRecycler.setEmptyView(emptyViewNormal);
        }
        listRecycler.setLoadingView(loadingView);
        // Each call builds a fresh adapter, for example when onLibraryChanged reruns loadList, and
        // the recycler switches to it.
        listAdapter = new MusicListAdapter(songs, this, eventBus, listId);
        listAdapter.setImageLoader(imageLoader);
        listRecycler.setLayoutManager(new LinearLayoutManager(this));
        listRecycler.setAdapter(listAdapter);
        // With no songs, the play button is hidden and the header's scroll flags are replaced by
        // exit-until-collapsed alone, dropping any other flags from the layout.
        if (songs.isEmpty()) {
            playFab.setVisibility(View.GONE);
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            collapsingToolbar.setLayoutParams(params);
        } else {
            playFab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSelection(Genre genre) {
        genreIcon.setVisibility(View.VISIBLE);
        genreLayout.setVisibility(View.VISIBLE);
        // For example, a genre named Rock with 12 songs shows "Rock (12)".
        genreNameAndCount.setText(genre.getName() + " (" + genre.getSongCount() + ")");
        // View.setForeground on a plain View exists only from API 23 (M), so older devices get no
        // overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            listPhoto.setForeground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.fg_genre));
        }
        playFab.setImageResource(R.drawable.ic_gender);

        // Picasso loads the genre background into the header, replacing the image set by
        // showListType.
        Picasso.with(getApplicationContext()).load(genre.getBackgroundRes()).into(listPhoto);
        if (genre.usesDefaultIcon()) {
            genreIcon.setImageResource(R.drawable.ic_genre);
        } else {
            Picasso.with(getApplicationContext()).load(genre.getIconRes()).into(genreIcon);
        }
    }

    @Override
    public void onFavoriteChanged(Song song) {
        // Only the favourites list (type 1) drops an unfavourited song. When the last one goes,
        // the empty view is shown by hand and its image and text are reset to the favourites
        // variants, since the adapter's count is checked right after removal.
        if (listType == 1) {
            listAdapter.removeSong(song);
            if (listAdapter.getItemCount() == 0) {
                playFab.setVisibility(View.GONE);
                emptyViewNormal.setVisibility(View.VISIBLE);
                listRecycler.setVisibility(View.GONE);
                normalEmptyViewImage.setImageResource(R.drawable.ic_favorite);
                normalEmptyViewText.setText(R.string.no_favourites_found);
            }
        }
    }

    @Override
    public void onLibraryChanged() {
        // Posted to the UI thread because loadList sets views and the title.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadList();
            }
        });
    }

    @Override
    public void onCoverChanged() {
        // The header changes only when an image has been chosen; otherwise it is left as it is.
        if (selectedImageUri != null) {
            listPhoto.setImageURI(selectedImageUri);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with a result intent is handled; the picked image replaces the
        // header and is shown at 80% opacity.
        if (requestCode == 0 && data != null) {
            imageUri = data.getData();
            listPhoto.setImageURI(imageUri);
            listPhoto.setAlpha(0.8f);
        }
    }

    @SuppressWarnings("unchecked")
    @OnClick()
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.playFab: {
                // Loads the adapter's songs into a new queue starting at index 0, saves them as
                // the stored song queue through the DAO, then posts the queue with its first song.
                // get(0) needs at least one song, which is why showSongs and onFavoriteChanged
                // hide this button whenever the list is empty.
                PlayQueue queue = new PlayQueue();
                queue.load(listAdapter.getSongs(), 0);

                SongQueueHelper.replaceQueue(database.getSongQueueDao(), queue.getSongs());
                eventBus.post(new TargetItemIndex(queue, queue.getSongs().get(0)));
                break;
            }
            default:
                // Any other id goes to the base activity's handler.
                super.onClick(view);
        }
    }
    @OnClick(R.id.tutorialButton)
    public void onClick() {
        startActivity(new Intent(this, TutorialActivity.class));
    }
}
