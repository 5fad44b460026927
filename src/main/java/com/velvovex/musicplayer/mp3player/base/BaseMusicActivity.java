/*
 * Runs the shared music player screen. A bottom sheet starts hidden, shows collapsed as a mini
 * player when the first song arrives, and expands to a full player with an album art gallery, two
 * seek bars and a reorderable queue. User actions go to the injected MusicPlayerPresenter, which
 * reports back through the PlayerCallback methods (onSongChanged, onQueueChanged, updateProgress
 * and the dialog requests); many of these post their view updates with runOnUiThread. The gallery
 * adapter and the queue adapter share one songList object, and both are rebuilt in onQueueChanged.
 * Dialogs for metadata, albums, artists and playlists are built here and mostly tracked in
 * currentDialog, while drawer choices leave through the EventBus. onCreate must inject and bind
 * before initViews, and setupDrawer must run before the drawer counts or the favorite icon can be
 * updated.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import javax.inject.Inject;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Album;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.LibraryStats;
import com.velvovex.musicplayer.mp3player.model.Playlist;
import com.velvovex.musicplayer.mp3player.model.SongListEvent;
import com.velvovex.musicplayer.mp3player.model.QueueSnapshot;
import com.velvovex.musicplayer.mp3player.model.SongMetadata;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.core.DragSwipeCallback;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoadCallback;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.cutterlist.CutterListActivity;
import com.velvovex.musicplayer.mp3player.dashboard.song.MusicListAdapter;
import com.velvovex.musicplayer.mp3player.equalizer.EqualizerActivity;
import com.velvovex.musicplayer.mp3player.player.MediaButtonReceiver;
import com.velvovex.musicplayer.mp3player.preference.SettingsActivity;
import com.velvovex.musicplayer.mp3player.sleeptimer.TimerActivity;
import com.velvovex.musicplayer.mp3player.utils.BaseActivity;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.MediaScanHelper;
import com.velvovex.musicplayer.mp3player.utils.PlaylistUtils;
import com.velvovex.musicplayer.mp3player.utils.SongFileHelper;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;
import com.velvovex.musicplayer.mp3player.utils.dialogs.MetaDataDialog;
import com.velvovex.musicplayer.mp3player.utils.events.NameHolder;
import com.velvovex.musicplayer.mp3player.utils.events.NumberHolder;
import com.velvovex.musicplayer.mp3player.utils.events.PositionedItem;
import com.velvovex.musicplayer.mp3player.utils.events.SourceBox;
import com.velvovex.musicplayer.mp3player.utils.events.SourceImage;
import com.velvovex.musicplayer.mp3player.utils.events.ToggleHolder;
import com.velvovex.musicplayer.mp3player.utils.listener.DragStartListener;
import com.velvovex.musicplayer.mp3player.utils.ui.BottomSheetBehaviorv2;
import com.velvovex.musicplayer.mp3player.utils.ui.GMButton;
import com.velvovex.musicplayer.mp3player.utils.ui.GMEditText;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMMarqueTextView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMSeekbar;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;
import com.velvovex.musicplayer.mp3player.utils.ui.GmGalleryLayoutManager;
import com.velvovex.musicplayer.mp3player.utils.ui.GmMoveUpFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity serves as the presenter's PlayerCallback, the drawer's item listener and the
 * queue's DragStartListener, so all three route their calls back into this one object and its
 * shared fields.
 */
public class BaseMusicActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, PlayerCallback, DragStartListener {

    /**
     * The full player's play/pause button. Every method that changes its icon also changes
     * smallToggleButton, so both always show the same state.
     */
    @BindView(R.id.button_play_toggle)
    ImageView buttonPlayToggle;

    @BindView(R.id.shuffle)
    ImageView shuffle;
    @BindView(R.id.repeat)
    ImageView repeat;

    @BindView(R.id.timeNavigation)
    RelativeLayout timeNavigation;


    /**
     * The sheet view. setupBottomSheet reads its CoordinatorLayout behavior, and
     * attachSheetToRecycler points that behavior at the queue list.
     */
    @BindView(R.id.bottom_sheet)
    GmMoveUpFrameLayout bottomSheet;

    /**
     * A dimming layer behind the sheet. It starts fully transparent in initViews and its alpha
     * then follows the sheet's slide offset.
     */
    @BindView(R.id.darkBackground)
    FrameLayout darkBackground;
    @BindView(R.id.small_button_play_prev)
    GMImageView smallButtonPlayPrev;
    @BindView(R.id.button_play_next)
    GMImageView buttonPlayNext;

    @BindView(R.id.bottomSmallAlbumArt)
    GMImageView bottomSmallAlbumArt;
    @BindView(R.id.smallSongName)
    GMMarqueTextView smallSongName;

    @BindView(R.id.smallArtistName)
    GMMarqueTextView smallArtistName;

    @BindView(R.id.small_button_play_next)
    GMImageView smallButtonPlayNext;
    @BindView(R.id.smallToggleButton)
    GMImageView smallToggleButton;
    @BindView(R.id.shareButton)
    GMImageView smallShareButton;

    /**
     * A layer shown together with the queue. Tapping it hides the queue again through onClick.
     */
    @BindView(R.id.emptyLayout)
    FrameLayout emptyLayout;

    @BindView(R.id.playlistLayout)
    LinearLayout playlistLayout;

    @BindView(R.id.currentDuration)
    GMTextView currentDuration;
    @BindView(R.id.remainingDuration)
    GMTextView remainingDuration;

    @BindView(R.id.toolbarMusic)
    Toolbar musicToolbar;

    /**
     * Injected in onCreate and used by almost every method. It is released in onDestroy.
     */
    @Inject
    MusicPlayerPresenter musicPlayer;
    @Inject
    EventBus eventBus;
    @Inject
    SharedPreferences preferences;
    @Inject
    ImageLoader imageLoader;
    /**
     * The current queue. The same object is handed to PlayerRecylerAdapter and QueueAdapter, so
     * clearing or appending to it in place changes what both adapters hold.
     */
    public List<Song> songList;
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    private FrameLayout playlistDrawerLayout;
    private FrameLayout songDrawerLayout;
    private FrameLayout albumDrawerLayout;
    private DialogInterface dialog;
    NavigationView navigationView;
    @BindView(R.id.collapsedView)
    RelativeLayout collapsedView;
    @BindView(R.id.expandView)
    RelativeLayout expandView;
    @BindView(R.id.playerSongName)
    GMTextView playerSongName;
    @BindView(R.id.playerArtistName)
    GMTextView playerArtistName;
    @BindView(R.id.collapsedSeekbar)
    GMSeekbar collapsedSeekbar;
    @BindView(R.id.playerSeekbar)
    SeekBar playerSeekbar;
    @BindView(R.id.playlistImage)
    ImageView playlistImage;
    @BindView(R.id.queueRecycler)
    RecyclerView queueRecycler;
    private GMTextView versionText;
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.imagePager)
    GMRecyclerView imagePager;

    private GMTextView albumsCountView;

    private GMTextView playlistsCountView;

    private GMTextView songsCountView;

    /**
     * Created by setupBottomSheet during initViews. onSaveInstanceState, onBackPressed and
     * onOptionsItemSelected dereference it, so they require initViews to have run.
     */
    public BottomSheetBehaviorv2 bottomSheetBehavior;
    private BottomSheetBehaviorv2.SheetCallback sheetCallback;
    private android.support.v7.app.ActionBarDrawerToggle drawerToggle;

    public final int REQUEST_PICK_IMAGE = 589;
    /**
     * Bundle keys for the sheet state and the queue snapshot, which are written in
     * onSaveInstanceState and read in onRestoreInstanceState.
     */
    private final String SHEET_STATE_KEY = "bottomsheet_state";
    private final String SONG_LIST_KEY = "songlist";
    /**
     * Preference key under which handleSdcardResult stores the granted tree URI as a string.
     */
    private final String SDCARD_URI_KEY = "sdcard_uri";
    private final int REQUEST_SDCARD = 666;

    /**
     * The gallery position that is shown as current, with -1 meaning none. onSongChanged and the
     * gallery selection listener both compare against it and both update it, so that each one
     * skips the scroll or play the other has just caused.
     */
    private int currentIndex = -1;
    private Unbinder unbinder;

    /**
     * True while the queue list covers the time controls. The header click uses it to choose
     * between showQueue and hideQueue.
     */
    private boolean queueVisible;
    private QueueAdapter queueAdapter;
    private PlayerRecylerAdapter playerAdapter;

    private android.support.v7.app.AlertDialog currentDialog;
    private ItemTouchHelper queueTouchHelper;
    private MusicListAdapter musicListAdapter;
    MenuItem favoriteMenuItem;

    /**
     * Loop flag for fast-forward. A long press sets it to true, and touch up or cancel sets it to
     * false.
     */
    private boolean nextSeeking = false;
    /**
     * Steps forward every 100 ms for as long as the flag is set. Holding the button for one second
     * gives about ten seekForward calls. An interrupt only wakes the sleep and is logged, and the
     * loop then re-checks the flag, so clearing the flag is what ends the thread.
     */
    private final Runnable nextSeekTask = new Runnable() {
        @Override
        public void run() {
            while (nextSeeking) {
                musicPlayer.seekForward();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    app.logging.AppLog.error(e);
                }
            }
        }
    };
    /**
     * A Thread object can be started only once, so startNextSeek replaces it with a new one after
     * it has terminated.
     */
    public Thread nextSeekThread = new Thread(nextSeekTask);
    private List<Thread> seekThreads = new ArrayList<>();
    private boolean prevSeeking = false;
    /**
     * The rewind counterpart of nextSeekTask: it calls seekBackward every 100 ms until prevSeeking
     * is cleared.
     */
    private final Runnable prevSeekTask = new Runnable() {
        @Override
        public void run() {
            while (prevSeeking) {
                musicPlayer.seekBackward();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    app.logging.AppLog.error(e);
                }
            }
        }
    };
    public Thread prevSeekThread = new Thread(prevSeekTask);
    /**
     * Built in onCreate from the application component and an ActivityModule for this activity.
     * getAppComponent hands it out.
     */
    private AppComponent appComponent;


    private List<Playlist> playlists;

    /**
     * The adapter of the add-to-playlist dialog. That dialog's Add and Cancel handlers read and
     * reset the selection flags through it.
     */
    private RecyclerView.Adapter currentAdapter = null;
    private RecyclerView.LayoutManager currentLayoutManager = null;
    private GMRecyclerView dialogRecycler = null;
    /**
     * Created by showSongListDialog. onSongListLoaded casts it to SongChooserAdapter and fills it,
     * so search results need that dialog to have been opened first.
     */
    private RecyclerView.Adapter songChooserAdapter = null;
    private RecyclerView.LayoutManager songChooserLayoutManager = null;
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            dismissDialog();
        }
    };
    /**
     * Set by setupDrawer when an installed effect panel matches its package check. openEqualizer
     * uses it to choose between that panel and EqualizerActivity.
     */
    private boolean hasDolbyEqualizer;

    public Uri selectedImageUri;
    private GMImageView albumImageView;
    /**
     * Replaced on each showMetadataDialog call. onDestroy removes its pending messages so that no
     * metadata update runs after the activity is gone.
     */
    private Handler messageHandler;
    private Handler handler = new Handler();
    /**
     * Set to true by onSongChanged when the first song reveals the hidden sheet. Nothing in this
     * class resets it.
     */
    public boolean sheetHiddenByPlay;
    private GMImageView shareButtonView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component has to be built and injected before anything touches musicPlayer,
        // eventBus, preferences or imageLoader, and ButterKnife has to bind before initViews reads
        // the bound views.
        appComponent = BaseComponentImpl.builder()
                .applicationComponent(MusicPlayerApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
        appComponent.inject(this);
        unbinder = ButterKnife.bind(this);
        // connect and then initialize run on the presenter before any view callback can ask it for
        // data.
        musicPlayer.connect();
        musicPlayer.initialize();

        initViews();
        AudioManager mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Registers MediaButtonReceiver with the AudioManager so that hardware media button events
        // are sent to that receiver.
        mAudioManager.registerMediaButtonEventReceiver(new ComponentName(this, MediaButtonReceiver.class));


        // Returns false on every call, so it never takes a touch from the queue list. Its only job
        // is to tell the sheet behavior that the queue list is the scrolling child whenever a
        // touch reaches the list, so a drag inside the queue scrolls the list and not the sheet.
        RecyclerView.OnItemTouchListener listener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                attachSheetToRecycler(bottomSheet, rv);
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        queueRecycler.addOnItemTouchListener(listener);

    }

    /**
     * Does nothing unless the sheet sits in a CoordinatorLayout and its behavior is a
     * BottomSheetBehaviorv2, because only that behavior offers setScrollingChild.
     */
    private void attachSheetToRecycler(View sheet, RecyclerView recyclerView) {
        ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            return;
        }

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehaviorv2) {
            ((BottomSheetBehaviorv2) behavior).setScrollingChild(recyclerView);
        }
    }

    /**
     * Teardown. It cancels the tracked dialog, clears album art drawables and their callbacks,
     * drops queued metadata messages, interrupts the seek threads, detaches the seek bar and click
     * listeners, and finally releases the queue adapter and the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        expandView.setBackground(null);
        bottomSmallAlbumArt.setImageDrawable(null);
        bottomSmallAlbumArt.setImageBitmap(null);
        if (bottomSmallAlbumArt.getBackground() != null)
            bottomSmallAlbumArt.getBackground().setCallback(null);

        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }

        if (seekThreads != null)
            for (Thread thread : seekThreads) {
                thread.interrupt();
            }
        if (nextSeekThread != null)
            nextSeekThread.interrupt();
        playerSeekbar.setOnSeekBarChangeListener(null);
        collapsedSeekbar.setOnSeekBarChangeListener(null);
        collapsedView.setOnClickListener(null);
        if (queueAdapter != null)
            queueAdapter.release();
        if (musicPlayer != null)
            musicPlayer.release();
    }

    /**
     * After unbind the ButterKnife view fields are cleared. Several UI callbacks below check views
     * for null before using them.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }

    /**
     * Looks up the drawer, main toolbar and navigation view by id rather than through ButterKnife.
     * The toggle connects the drawer to the toolbar, and syncState makes its icon match the
     * drawer's current open state.
     */
    public void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colors instead of tinting them all
        // alike.
        navigationView.setItemIconTintList(null);
        // setupMusicToolbar runs only from here, so favoriteMenuItem and the share buttons exist
        // only after setupDrawer.
        setupMusicToolbar();
        // The count badges and section tiles live in the first navigation header.
        // updateLibraryCounts and applyBadgeBackground need these fields to be assigned.
        View headerlayout = navigationView.getHeaderView(0);
        albumsCountView = ((GMTextView) headerlayout.findViewById(R.id.numberOfAlbumsCount));
        playlistsCountView = ((GMTextView) headerlayout.findViewById(R.id.numberOfPlaylistsCount));
        songsCountView = ((GMTextView) headerlayout.findViewById(R.id.numberOfSongsCount));
        songDrawerLayout = (FrameLayout) headerlayout.findViewById(R.id.drawer_song_layout);
        playlistDrawerLayout = (FrameLayout) headerlayout.findViewById(R.id.drawer_playlist_layout);
        albumDrawerLayout = (FrameLayout) headerlayout.findViewById(R.id.drawer_album_layout);
        versionText = (GMTextView) headerlayout.findViewById(R.id.nav_v_txt);
        versionText.setText("v" + "1.0.16");
        setupDrawerClicks();
        // The presenter answers through updateLibraryCounts, which writes into the header views
        // found just above.
        musicPlayer.loadDrawerCounts();
        // This intent is only used to find which installed activities can show the system audio
        // effect panel. openEqualizer builds its own intent when it launches one.
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        List<ResolveInfo> infolist = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (infolist.isEmpty())
            intent.setType("*/*");

        // Show the Dolby equalizer entry instead of the built-in one when a Dolby panel is installed
        for (ResolveInfo info : infolist) {
            String pkgName = info.activityInfo.packageName;
            if (pkgName.contains("com.dolby")) {
                intent.setPackage(pkgName);
                hasDolbyEqualizer = true;
                navigationView.getMenu().findItem(R.id.nav_equalizer).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_equalizer_dolby).setVisible(true);
            }
        }
    }


    /**
     * Sets up the toolbar inside the expanded player: its menu, the two animated share buttons,
     * the collapse arrow and the menu click routing.
     */
    public void setupMusicToolbar() {
        musicToolbar.inflateMenu(R.menu.player_menu);
        favoriteMenuItem = musicToolbar.getMenu().findItem(R.id.playerMenuFavorite);
        shareButtonView = (GMImageView) musicToolbar.getMenu().findItem(R.id.shareMusic).getActionView();
        // The cast assumes the share action view's drawable is an AnimationDrawable. start() below
        // is what plays its frames.
        AnimationDrawable drawable = (AnimationDrawable) shareButtonView.getDrawable();

        String theme = preferences.getString("app_theme", getString(R.string.dark_theme));
        if (getString(R.string.dark_theme).equals(theme))
            drawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);

        drawable.start();
        ((AnimationDrawable) smallShareButton.getDrawable()).start();

        smallShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        shareButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
        musicToolbar.setTitle(R.string.playing);
        musicToolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_down_black_24dp);

        // The down arrow collapses the sheet only from the expanded state. In any other state the
        // tap does nothing.
        musicToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // expanded -> collapsed
                if (bottomSheetBehavior.getState() == BottomSheetBehaviorv2.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehaviorv2.STATE_COLLAPSED);
                }
            }
        });
        // Tapping anywhere on the mini player opens the full player.
        collapsedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandPlayer();
            }
        });
        // Handles the two queue actions here, then passes every item on to onOptionsItemSelected,
        // which is where favorite and equalizer are handled.
        musicToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Log.e("ss", "onMenuItemClick: ");
                switch (item.getItemId()) {
                    case R.id.playlistMenuAddPlaylist:
                        musicPlayer.addQueueToPlaylist();
                        break;
                    case R.id.playlistMenuCleanQueue:
                        musicPlayer.clearQueue();
                        // clearQueueLists dereferences songList and both adapters, so it is called
                        // only once a queue has been delivered.
                        if (songList != null) {
                            clearQueueLists();
                        }
                        break;

                }
                return onOptionsItemSelected(item);
            }
        });
    }

    /**
     * Builds a custom share dialog around the current song's display name. It reads getCurrentSong
     * directly, so a song must be current when it is called. Cancel simply dismisses the dialog.
     */
    public void showShareDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_music, null);

        FrameLayout shareFacebook = (FrameLayout) view.findViewById(R.id.shareFacebook);
        FrameLayout shareTwitter = (FrameLayout) view.findViewById(R.id.shareTwitter);
        GMButton cancelShareView = (GMButton) view.findViewById(R.id.cancelButton);
        final AppCompatTextView shareTextView = (AppCompatTextView) view.findViewById(R.id.shareText);
        AppCompatImageView shareImage = (AppCompatImageView) view.findViewById(R.id.shareImage);
        AnimationDrawable drawable = (AnimationDrawable) shareImage.getDrawable();
        drawable.start();

        final android.support.v7.app.AlertDialog dialogShare = new android.support.v7.app.AlertDialog.Builder(this)
                .setView(view).create();
        cancelShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogShare != null)
                    dialogShare.dismiss();
            }
        });
        // Html.fromHtml lets markup in the string resource render as formatting inside the text
        // view.
        shareTextView.setText(Html.fromHtml(getString(R.string.share_music_text, musicPlayer.getCurrentSong().getDisplayName(),
                "https://app-link.example/share")));
        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getString(R.string.share_music_text_for_intent, musicPlayer.getCurrentSong().getDisplayName(),
                        "https://app-link2.example/share");
            }
        });

        dialogShare.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        musicPlayer.setInBackground(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        musicPlayer.setInBackground(true);
    }

    /**
     * The order matters: the seek bar listeners go on first, the saved shuffle and repeat icons
     * are restored next, the queue height is fixed, and last the sheet behavior is created and put
     * into its hidden state.
     */
    public void initViews() {
        playlistLayout.setBackgroundColor(ThemeUtils.getThemeColor(R.attr.toolbar, getApplicationContext()));
        darkBackground.setAlpha(0);
        playerSeekbar.setOnSeekBarChangeListener(createSeekBarListener());
        collapsedSeekbar.setOnSeekBarChangeListener(createSeekBarListener());
        playerSongName.setEnabled(true);
        // Zero padding lets both seek bars span the full width of their containers.
        collapsedSeekbar.setPadding(0, 0, 0, 0);
        playerSeekbar.setPadding(0, 0, 0, 0);
        loadPlayPreferences();
        adjustQueueHeight();
        setupBottomSheet();
    }

    /**
     * One tinted badge drawable is shared by all three count views, so they always show the same
     * background color.
     */
    private void applyBadgeBackground() {
        Drawable badgeDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_badge_rect);
        Drawable newDrawable = ThemeUtils.tintDrawable(badgeDrawable, ThemeUtils.getThemeColor(R.attr.colorPrimary, getApplicationContext()));

        albumsCountView.setBackground(newDrawable);
        playlistsCountView.setBackground(newDrawable);
        songsCountView.setBackground(newDrawable);

    }


    private void adjustQueueHeight() {
        ViewGroup.LayoutParams params = queueRecycler.getLayoutParams();
        // The queue list is fixed at 55% of the screen height, so a 1920 px tall screen gives it
        // (int)(1920 × 0.55) = 1056 px.
        params.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.55f);
        queueRecycler.setLayoutParams(params);
    }

    /**
     * Reads the default SharedPreferences rather than the injected preferences. When nothing is
     * stored, shuffle is off and repeat mode 0 shows the plain repeat icon on the primary
     * background.
     */
    private void loadPlayPreferences() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        boolean shuffleOn = sharedPreferences.getBoolean("isShuffle", false);
        setShuffleIcon(shuffleOn);

        int repeatMode = sharedPreferences.getInt("playMode", 0);
        setRepeatIcon(repeatMode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the sheet state as an int, plus the presenter's queue snapshot when one exists, so
        // that onRestoreInstanceState can rebuild both.
        outState.putInt(SHEET_STATE_KEY, bottomSheetBehavior.getState());
        if (musicPlayer.getQueueSnapshot() != null)
            outState.putParcelable(SONG_LIST_KEY, musicPlayer.getQueueSnapshot());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is missing, and restoreSheetState ignores any value other
        // than expanded.
        restoreSheetState(savedInstanceState.getInt(SHEET_STATE_KEY));
        QueueSnapshot songListState = (QueueSnapshot) savedInstanceState.getParcelable(SONG_LIST_KEY);
        if (songListState != null && songListState.getSongs() != null && !songListState.getSongs().isEmpty()) {
            // Only a non-empty saved queue is replayed into the gallery through playSongs.
            playSongs(songListState.getSongs(), songListState.getPosition());
        }
    }


    private void restoreSheetState(int sheetState) {
        // only an expanded sheet is restored
        if (sheetState != BottomSheetBehaviorv2.STATE_EXPANDED) {
            return;
        }
        // expandView is shown and the menu is switched before setState, so the expanded views are
        // ready by the time the sheet settles.
        expandView.setVisibility(View.VISIBLE);
        onSheetStateChanged(sheetState);
        bottomSheetBehavior.setState(sheetState);
    }

    /**
     * The sheet must be hideable so it can start in STATE_HIDDEN. onSongChanged turns hiding off
     * once it reveals the sheet, so after that the user cannot swipe it away.
     */
    private void setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehaviorv2.from(bottomSheet);
        bottomSheetBehavior.setHideable(true);

        sheetCallback = new BottomSheetBehaviorv2.SheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // React to state change
                switch (newState) {
                    // While dragging, both halves are made visible so that the cross-fade in
                    // onSlide has something to fade between.
                    case BottomSheetBehaviorv2.STATE_DRAGGING:
                        darkBackground.setVisibility(View.VISIBLE);
                        collapsedView.setVisibility(View.VISIBLE);
                        if (expandView != null)
                            expandView.setVisibility(View.VISIBLE);
                        break;
                    case BottomSheetBehaviorv2.STATE_EXPANDED:
                        if (expandView != null)
                            expandView.setVisibility(View.VISIBLE);
                        onSheetStateChanged(newState);
                        break;
                    // Collapsing removes expandView from layout, and only then does
                    // onSheetStateChanged hand the action bar back to the main toolbar.
                    case BottomSheetBehaviorv2.STATE_COLLAPSED:
                        if (expandView != null)
                            expandView.setVisibility(View.GONE);
                        onSheetStateChanged(newState);

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // React to dragging events
                updateBottomSheetAlpha(slideOffset);
                // The dimming follows the slide offset directly: 0 when collapsed, 1 when expanded
                // and 0.5 halfway.
                darkBackground.setAlpha(slideOffset);
            }
        };
        bottomSheetBehavior.setSheetCallback(sheetCallback);
        // hidden until a song is played
        bottomSheetBehavior.setState(BottomSheetBehaviorv2.STATE_HIDDEN);
    }

    /**
     * Each seek bar gets its own listener. Every progress change refreshes both bars and the time
     * labels, but only a user drag calls seekTo, so progress set in code is not sent back to the
     * player.
     */
    private SeekBar.OnSeekBarChangeListener createSeekBarListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateProgress(progress);
                if (fromUser) {
                    musicPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
    }


    /**
     * Cross-fades the two halves in opposite directions. At 0.25 the expanded views get alpha 0.25
     * and the collapsed views 0.75. Child views are set one by one as well.
     */
    private void updateBottomSheetAlpha(float alpha) {

        if (expandView != null) {
            expandView.setAlpha(alpha);
            for (int i = 0; i < expandView.getChildCount(); i++) {
                expandView.getChildAt(i).setAlpha(alpha);
            }
        }
        if (collapsedView != null) {
            collapsedView.setAlpha(1.0f - alpha);
            for (int i = 0; i < collapsedView.getChildCount(); i++) {
                collapsedView.getChildAt(i).setAlpha(1.0f - alpha);
            }
        }
    }


    /**
     * Every state change rebuilds the options menu. Only a collapse (4) also hands the main
     * toolbar over as the support action bar.
     */
    @Override
    public void onSheetStateChanged(int newState) {
        invalidateOptionsMenu();
        switch (newState) {
            case BottomSheetBehaviorv2.STATE_COLLAPSED:
                setSupportActionBar(toolbar);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMetadataDialog(final Song song) {
        // A new handler on the UI thread receives the dialog's result. Its message object is the
        // edited SongMetadata, which goes to the presenter together with the song captured here.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                SongMetadata metadata = (SongMetadata) msg.obj;
                musicPlayer.updateMetadata(metadata, song);
            }
        };
        // The message is bound to that handler before the dialog gets it, so the dialog's reply
        // lands in handleMessage above.
        Message msg = Message.obtain(messageHandler);
        // The edit fields are prefilled from the song before the dialog is shown.
        MetaDataDialog metaDataDialog = new MetaDataDialog(this, msg, song);
        ((GMEditText) metaDataDialog.findViewById(R.id.titleEditText)).setText(song.getTitle());
        ((GMEditText) metaDataDialog.findViewById(R.id.albumEditText)).setText(song.getAlbum());
        ((GMEditText) metaDataDialog.findViewById(R.id.artistEditText)).setText(song.getArtist());
        ((GMEditText) metaDataDialog.findViewById(R.id.yearEditText)).setText(song.getYear());

        metaDataDialog.show();
    }

    /**
     * REQUEST_PICK_IMAGE comes from the camera icon in showEditAlbumDialog, which is the only
     * place albumImageView is assigned. The picked URI stays in selectedImageUri until that
     * dialog's Save passes it on and clears it, or the dialog opens again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results not listed here are passed to super and otherwise ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (data != null) {
                    selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        albumImageView.setImageURI(selectedImageUri);
                        imageLoader.invalidate();
                    }
                }
                break;
            // The result of a storage tree pick. handleSdcardResult stores the URI and keeps
            // access to it.
            case REQUEST_SDCARD:
                handleSdcardResult(resultCode, data);
                break;
        }
    }

    /**
     * On success it stores the new tree URI and takes a persistable grant for it. On any other
     * result it writes back the previously stored value, or an empty string when there was none.
     */
    private void handleSdcardResult(int resultCode, Intent rootIntent) {
        Uri treeUri = null;
        String oldUriString = preferences.getString(SDCARD_URI_KEY, null);
        Uri oldUri = null;

        if (oldUriString != null) {
            oldUri = Uri.parse(oldUriString);
        }

        if (resultCode == RESULT_OK) {
            treeUri = rootIntent.getData();
            if (treeUri != null) {
                preferences.edit().
                        putString(SDCARD_URI_KEY, treeUri.toString()).apply();
            }
        }

        if (resultCode != RESULT_OK) {
            preferences.edit().
                    putString(SDCARD_URI_KEY, oldUri != null ? oldUri.toString() : "").apply();
        } else {
            int takeFlags = rootIntent.getFlags();
            // Only the read and write bits may be persisted. If the result intent carries read,
            // write and unrelated flags, the mask leaves read and write.
            takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // takePersistableUriPermission exists only from API 19, so older devices skip the
            // grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
            }
        }
    }


    /**
     * Prefills the artist name with the cursor at its end. Save sends the edited text to the
     * presenter, and the dialog is kept in currentDialog.
     */
    @Override
    public void showEditArtistDialog(final Artist artist) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_artist, null);

        final GMEditText artistEditName = (GMEditText) view.findViewById(R.id.artistEditName);
        artistEditName.setText(artist.getName());
        int position = artistEditName.length();
        Editable editable = artistEditName.getText();
        // Putting the selection at the text length places the cursor after the last character
        // rather than at the start.
        Selection.setSelection(editable, position);

        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                musicPlayer.renameArtist(artist, artistEditName.getText().toString());
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setTitle(R.string.edit_meta_data);
        builder.setView(view);
        currentDialog = builder.create();
        currentDialog.show();
    }

    /**
     * Needs setupDrawer to have found the header views. The badge background is applied again each
     * time the counts change.
     */
    @Override
    public void updateLibraryCounts(LibraryStats libraryStats) {
        songsCountView.setText(String.valueOf(libraryStats.getSongCount()));
        albumsCountView.setText(String.valueOf(libraryStats.getAlbumCount()));
        playlistsCountView.setText(String.valueOf(libraryStats.getPlaylistCount()));
        applyBadgeBackground();
    }

    /**
     * Each header tile posts a NumberHolder with its own fixed number on the event bus. What that
     * number selects is decided by the receiver.
     */
    public void setupDrawerClicks() {
        songDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new NumberHolder(0));
            }
        });
        playlistDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new NumberHolder(1));
            }
        });
        albumDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventBus.post(new NumberHolder(2));
            }
        });
    }

    /**
     * albumImageView is kept in a field so onActivityResult can show the picked picture in it.
     * A picture picked for an earlier album is dropped on opening. Save passes the picked URI,
     * possibly null, to updateAlbum and clears it so the next album does not reuse it.
     */
    @Override
    public void showEditAlbumDialog(final Album album) {
        selectedImageUri = null;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_album, null);

        final GMEditText albumEditName = (GMEditText) view.findViewById(R.id.albumEditName);
        final GMEditText albumEditSinger = (GMEditText) view.findViewById(R.id.albumEditSinger);
        GMImageView cameraImageView = (GMImageView) view.findViewById(R.id.cameraImage);
        albumImageView = (GMImageView) view.findViewById(R.id.albumImage);
        // The current album art loads asynchronously into albumImageView. On failure the view is
        // left as it is.
        imageLoader.loadImage(album.getName(), new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                albumImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onImageFailed(String path) {

            }
        }, album, 3);
        cameraImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Opens a chooser for any image type. The picked picture comes back in
                // onActivityResult under REQUEST_PICK_IMAGE.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), REQUEST_PICK_IMAGE);
            }
        });
        albumEditSinger.setText(album.getArtist());
        int singerPosition = albumEditSinger.length();
        Editable editable = albumEditSinger.getText();
        Selection.setSelection(editable, singerPosition);

        albumEditName.setText(album.getName());
        int namePosition = albumEditName.length();
        editable = albumEditName.getText();
        Selection.setSelection(editable, namePosition);

        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                musicPlayer.updateAlbum(album, albumEditName.getText().toString(),
                        albumEditSinger.getText().toString(), selectedImageUri);
                selectedImageUri = null;
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setTitle(R.string.edit_meta_data);
        builder.setView(view);
        currentDialog = builder.create();
        currentDialog.show();
    }

    @Override
    public void showAddToPlaylistDialog(final List<Song> songs) {
        // Clearing currentDialog first stops updateSongCount from writing into the previous dialog
        // while this one is being built.
        currentDialog = null;
        playlists = musicPlayer.getPlaylists(getContentResolver(), this);
        currentAdapter = new PlaylistChooserAdapter(playlists);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);


        // Add the add button to the dialog if the app is able to manipulate playlists.
        if (musicPlayer.canEditPlaylists()) {
            // The Add button is offered only when the presenter reports that playlists can be
            // edited.
            builder.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (currentAdapter instanceof PlaylistChooserAdapter) {
                        for (Playlist temp : ((PlaylistChooserAdapter) currentAdapter).getPlaylists()) {
                            if (temp.isSelected()) {

                                // Every song is added to every selected playlist. A notice is
                                // posted only when exactly one song is added, once for each
                                // selected playlist, so choosing two playlists for one song posts
                                // it twice.
                                for (Song song : songs) {
                                    PlaylistUtils.addToPlaylist(getContentResolver(), song.getId(), temp.getId());
                                    if (songs.size() == 1) {
                                        eventBus.post(new NameHolder(song.getDisplayName() + getString(R.string.song_added_playlist)));
                                        eventBus.post(new PositionedItem(6));
                                    }
                                }
                            }
                        }
                    }
                    dialog.dismiss();
                }
            });
        }

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel clears each playlist's selection flag before dismissing. Add leaves the
                // flags as they are.
                if (currentAdapter instanceof PlaylistChooserAdapter) {
                    for (Playlist temp : ((PlaylistChooserAdapter) currentAdapter).getPlaylists()) {
                        temp.setSelected(false);
                    }
                    dialog.dismiss();
                }
            }
        });

        builder.setNeutralButton(R.string.newPlaylist, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Opens the name dialog for the same songs, which then creates the playlist with
                // them directly.
                showNewPlaylistDialogFor(songs);
            }
        });

        final View view = getLayoutInflater().inflate(R.layout.dialog_playlist, null);
        dialogRecycler = (GMRecyclerView) view.findViewById(R.id.playlistDialogList);
        currentLayoutManager = new LinearLayoutManager(this);
        dialogRecycler.setAdapter(currentAdapter);
        dialogRecycler.setLayoutManager(currentLayoutManager);

        builder.setTitle(R.string.add_to_playlist);
        builder.setView(view);
        currentDialog = builder.create();
        currentDialog.show();
    }

    /**
     * Asks for a name and creates the playlist with the given songs at once. The new playlist is
     * posted as a SourceBox on the event bus.
     */
    public void showNewPlaylistDialogFor(final List<Song> songs) {
        currentDialog = null;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_new_playlist, null);
        final GMEditText playlistName = (GMEditText) view.findViewById(R.id.playlistName);
        builder.setPositiveButton(getString(R.string.next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!playlistName.getText().toString().isEmpty()) {
                    String temp = playlistName.getText().toString();
                    // Upper-cases only the first character, so "road trip" becomes "Road trip".
                    // The empty case is rejected above, so substring(0, 1) always has a character.
                    temp = temp.substring(0, 1).toUpperCase() + temp.substring(1);
                    Playlist playlist = musicPlayer.createPlaylist(getContentResolver(), temp, songs);
                    eventBus.post(new SourceBox(playlist));
                    dialog.dismiss();
                } else {
                    Toast.makeText(BaseMusicActivity.this, R.string.playlist_create_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(R.string.newPlaylist);
        currentDialog = builder.create();
        // The view is set on the created dialog rather than on the builder, and this happens
        // before show.
        currentDialog.setView(view);
        currentDialog.show();
    }

    /**
     * Like showNewPlaylistDialogFor, but with no songs yet: a valid name leads on to
     * showSongListDialog, where the songs are picked and the playlist is created.
     */
    public void showNewPlaylistDialog() {
        currentDialog = null;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_new_playlist, null);
        final GMEditText playlistName = (GMEditText) view.findViewById(R.id.playlistName);
        builder.setPositiveButton(getString(R.string.next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!playlistName.getText().toString().isEmpty()) {
                    String temp = playlistName.getText().toString();
                    temp = temp.substring(0, 1).toUpperCase() + temp.substring(1);
                    showSongListDialog(temp);
                } else {
                    Toast.makeText(BaseMusicActivity.this, R.string.playlist_create_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(R.string.newPlaylist);
        currentDialog = builder.create();
        currentDialog.setView(view);
        currentDialog.show();
    }

    @Override
    public void onSongListLoaded(SongListEvent event) {
        ((SongChooserAdapter) songChooserAdapter).setSongs(event.getSongs());
    }

    @Override
    public void updateSongCount(int size) {
        // Looks up the songCount view in whatever dialog is current, so it expects the current
        // dialog to contain that view.
        if (currentDialog != null) {
            ((GMTextView) currentDialog.findViewById(R.id.songCount)).setText(String.valueOf(size));
        }
    }

    @Override
    public void playSongs(final List<Song> songList, int position) {
        // A null or empty list is ignored. Otherwise the gallery gets a new adapter over the given
        // songs on the UI thread.
        if (songList != null && !songList.isEmpty()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playerAdapter = new PlayerRecylerAdapter(BaseMusicActivity.this, songList);
                    playerAdapter.setImageLoader(imageLoader);
                    imagePager.setAdapter(playerAdapter);
                }
            });
        }
    }

    /**
     * The picker lists all songs. Search text goes to the presenter, and its results come back
     * through onSongListLoaded into this dialog's adapter.
     */
    public void showSongListDialog(final String name) {
        currentDialog = null;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_songlist, null);

        final SearchView searchView = (SearchView) view.findViewById(R.id.song_searchView);
        searchView.setQueryHint(getString(R.string.search_here));
        // Opens the search field expanded instead of as an icon, so the user can type right away.
        searchView.setIconified(false);
        view.findViewById(R.id.createButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!((SongChooserAdapter) songChooserAdapter).getSelectedSongs().isEmpty()) {
                    // The fallback name "noname" applies only when an empty name reaches this
                    // dialog.
                    Playlist playlist = musicPlayer.createPlaylist(getContentResolver(), name.equals("") ? "noname" : name, ((SongChooserAdapter) songChooserAdapter).getSelectedSongs());
                    eventBus.post(new SourceBox(playlist));
                    if (currentDialog != null)
                        currentDialog.dismiss();
                } else {
                    Toast.makeText(BaseMusicActivity.this, R.string.playlist_choose_song_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
        view.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentDialog != null)
                    currentDialog.dismiss();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change runs a new search. The results come back through
                // onSongListLoaded.
                musicPlayer.searchSongs(newText);
                return true;
            }
        });

        dialogRecycler = (GMRecyclerView) view.findViewById(R.id.playlistDialogList);
        // The picker starts with all songs and shares the event bus with its adapter.
        songChooserAdapter = new SongChooserAdapter(musicPlayer.getAllSongs(), eventBus);
        songChooserLayoutManager = new LinearLayoutManager(this);
        dialogRecycler.setAdapter(songChooserAdapter);
        dialogRecycler.setLayoutManager(songChooserLayoutManager);

        builder.setView(view);
        currentDialog = builder.create();
        currentDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean state = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home first collapses an expanded sheet and fades the panels with a 300 ms timer
                // ticking every 10 ms. The alpha is the time left divided by 300, so 150 ms left
                // gives 0.5. When the sheet is not expanded, the drawer toggle gets the event
                // instead.
                if (bottomSheetBehavior.getState() == BottomSheetBehaviorv2.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehaviorv2.STATE_COLLAPSED);
                    CountDownTimer timer = new CountDownTimer(300, 10) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            updateBottomSheetAlpha(millisUntilFinished / 300f);
                        }

                        @Override
                        public void onFinish() {
                        }
                    };
                    timer.start();
                } else if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
                    return true;
                }
                break;
            case R.id.playerMenuFavorite:
                // Flips the current song's favorite flag, stores it through the presenter and
                // updates the icon to match.
                state = !musicPlayer.isFavorite(musicPlayer.getCurrentSong());
                musicPlayer.setFavorite(musicPlayer.getCurrentSong(), state);
                updateFavoriteIcon(state);
                break;
            case R.id.playerMenuEqualizer:
                openEqualizer();
                break;
        }

        // Every item except a home press the drawer toggle consumes also reaches super.
        return super.onOptionsItemSelected(item);
    }

    private void openEqualizer() {
        // With a matching effect panel, the system effect intent is aimed at that package.
        // Otherwise the built-in EqualizerActivity gets the player's audio session id so its
        // effects apply to that session.
        if (hasDolbyEqualizer) {
            Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
            List<ResolveInfo> infolist = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (infolist.isEmpty())
                intent.setType("*/*");

            for (ResolveInfo info : infolist) {
                String pkgName = info.activityInfo.packageName;
                if (pkgName.contains("com.dolby")) {
                    intent.setPackage(pkgName);
                }
            }
            startActivity(intent);
        } else {
            Intent myIntent = new Intent(this, EqualizerActivity.class);
            myIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, musicPlayer.getAudioSessionId());
            startActivityForResult(myIntent, 31);
        }
    }

    /**
     * Swaps the time controls for the queue list. Requires queueAdapter, which exists only after
     * onQueueChanged.
     */
    private void showQueue() {
        timeNavigation.setVisibility(View.GONE);
        queueRecycler.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        playlistImage.setImageResource(R.drawable.ic_clear_black_24dp);
        queueVisible = true;
        // When the current song is past the fifth row, the list scrolls to it after 200 ms, giving
        // the newly shown list time to lay out.
        if (queueAdapter.getCurrentPosition() > 4) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queueRecycler.smoothScrollToPosition(queueAdapter.getCurrentPosition());
                }
            }, 200);
        }
    }

    private void hideQueue() {
        queueVisible = false;
        timeNavigation.setVisibility(View.VISIBLE);
        queueRecycler.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        playlistImage.setImageResource(R.drawable.ic_playlist);
        // The queue is saved only after a drag changed its order. The flag is reset so that the
        // next hide does not save again.
        if (queueAdapter != null && queueAdapter.isOrderChanged()) {
            queueAdapter.setOrderChanged(false);
            musicPlayer.saveQueue();
        }
    }

    @Override
    public void onBackPressed() {
        // Back collapses the player first, then closes the drawer, and only otherwise goes to
        // super. The queue is hidden in every case.
        if (bottomSheetBehavior.getState() == BottomSheetBehaviorv2.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehaviorv2.STATE_COLLAPSED);
        } else if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
        hideQueue();
    }

    @Override
    public void onSongChanged(final Song song) {
        // A null song resets both toggles to the play icon and both seek bars to zero.
        if (song == null) {
            smallToggleButton.setImageResource(R.drawable.ic_gender);
            buttonPlayToggle.setImageResource(R.drawable.ic_gender);
            playerSeekbar.setProgress(0);
            collapsedSeekbar.setProgress(0);
        } else {

            updateFavoriteIcon(musicPlayer.isFavorite(song));

            // Records the song as current on the presenter before any views change.
            musicPlayer.setCurrentSong(song);

            if (songList != null) {
                // Uses indexOf, so the song is matched by equals. With queue [A, B, C],
                // currentIndex 0 and song C, the position is 2 and the gallery scrolls there.
                int position = songList.indexOf(song);
                if (position != currentIndex) {
                    currentIndex = position;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app.logging.AppLog.logError("songUpdated : " + currentIndex);
                            ((GmGalleryLayoutManager) imagePager.getLayoutManager()).prepareScroll();
                            imagePager.smoothScrollToPosition(currentIndex);
                        }
                    });
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // first played song shows the hidden sheet collapsed
                    if (bottomSheet != null && bottomSheetBehavior.getState() == BottomSheetBehaviorv2.STATE_HIDDEN) {
                        bottomSheetBehavior.setState(BottomSheetBehaviorv2.STATE_COLLAPSED);
                        bottomSheetBehavior.setHideable(false);
                        sheetHiddenByPlay = true;
                        eventBus.post(new ToggleHolder(true));
                    }

                    // A duration of 0 leaves both seek bar maximums unchanged.
                    if (song.getDuration() != 0) {
                        if (playerSeekbar != null)
                            playerSeekbar.setMax(song.getDuration());

                        if (collapsedSeekbar != null)
                            collapsedSeekbar.setMax(song.getDuration());
                    }

                    if (smallSongName != null)
                        smallSongName.setText(song.getTitle());

                    if (smallArtistName != null)
                        smallArtistName.setText(song.getArtist());

                    if (playerSongName != null)
                        playerSongName.setText(song.getTitle());

                    if (playerArtistName != null)
                        playerArtistName.setText(song.getArtist());

                    // Only the playing case sets the pause icon here. Otherwise the toggles keep
                    // whatever icon they already had.
                    if (musicPlayer.isPlaying()) {
                        smallToggleButton.setImageResource(R.drawable.ic_pause_black_24);
                        buttonPlayToggle.setImageResource(R.drawable.ic_pause_black_24);
                    }
                }
            });

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The placeholder goes in first so the previous song's art does not stay up
                    // while the new art loads. Loading happens only when the "isShowPhoto"
                    // preference is on, which is the default.
                    if (bottomSmallAlbumArt != null)
                        bottomSmallAlbumArt.setImageResource(R.drawable.no_cover);
                    if (preferences.getBoolean("isShowPhoto", true)) {
                        imageLoader.loadImage(song.getPath(), new ImageLoadCallback() {
                            @Override
                            public void onImageLoaded(Bitmap bitmap) {
                                if (bottomSmallAlbumArt != null)
                                    bottomSmallAlbumArt.setImageBitmap(bitmap);

                            }

                            @Override
                            public void onImageFailed(String path) {

                            }
                        }, song, 2);
                    }
                }
            });

            if (musicListAdapter != null)
                musicListAdapter.selectSong(song);

        }
    }

    @Override
    public void closeNavigationDrawer() {
        // Requires setupDrawer to have assigned drawerLayout.
        drawerLayout.closeDrawers();
    }

    public void expandPlayer() {
        // onSheetStateChanged is also called directly, so the menu and action bar switch over even
        // before the sheet callback reports the new state.
        bottomSheetBehavior.setState(BottomSheetBehaviorv2.STATE_EXPANDED);
        expandView.setVisibility(View.VISIBLE);
        onSheetStateChanged(BottomSheetBehaviorv2.STATE_EXPANDED);

    }

    @Override
    public void showPlayButton() {
        // Posted with runOnUiThread, so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smallToggleButton.setImageResource(R.drawable.ic_gender);
                buttonPlayToggle.setImageResource(R.drawable.ic_gender);
            }
        });
    }

    @Override
    public void showPauseButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                smallToggleButton.setImageResource(R.drawable.ic_pause_black_24);
                buttonPlayToggle.setImageResource(R.drawable.ic_pause_black_24);
            }
        });
    }


    @Override
    public void updateProgress(final int progress) {
        // On API 24 and later both bars animate to the new progress. Older versions just jump.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 24) {
                    playerSeekbar.setProgress(progress, true);
                    collapsedSeekbar.setProgress(progress, true);
                } else {
                    playerSeekbar.setProgress(progress);
                    collapsedSeekbar.setProgress(progress);
                }

                // Turns milliseconds into mm:ss. For 125000 ms, minutes = 2 and seconds = 125 −
                // 120 = 5, giving "02:05". With a max of 200000 the remaining time is 75000 ms,
                // shown as "- 01:15". Minutes above 99 take three digits.
                String timeString = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(progress),
                        TimeUnit.MILLISECONDS.toSeconds(progress) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progress)));
                String remaining = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(playerSeekbar.getMax() - progress),
                        TimeUnit.MILLISECONDS.toSeconds(playerSeekbar.getMax() - progress) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(playerSeekbar.getMax() - progress)));
                currentDuration.setText(timeString);
                remainingDuration.setText("- " + remaining);
            }
        });
    }

    /**
     * When append is false the given list replaces the queue. When it is true the songs
     * are appended to the existing list, or used as the list if none exists yet. position must be
     * a valid index into the resulting list.
     */
    @Override
    public void onQueueChanged(List<Song> songList, int position, boolean append) {
        if (!append) {
            this.songList = songList;
        } else if (this.songList != null) {
            this.songList.addAll(songList);
        } else {
            this.songList = songList;
        }

        // Marks the song at position as playing, which requires position to be valid for the
        // merged list.
        this.songList.get(position).setPlaying(true);
        app.logging.AppLog.logError(this.songList.get(position).getDisplayName());

        setupGalleryLayoutManager(position);

        // Both adapters are rebuilt on every call over the same list object, and a new touch
        // helper gives the queue drag and swipe handling through DragSwipeCallback.
        playerAdapter = new PlayerRecylerAdapter(BaseMusicActivity.this, this.songList);
        playerAdapter.setImageLoader(imageLoader);
        queueAdapter = new QueueAdapter(this.songList, this, eventBus, this);
        queueAdapter.setImageLoader(imageLoader);
        imagePager.setAdapter(playerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        queueRecycler.setLayoutManager(layoutManager);
        DragSwipeCallback callback = new DragSwipeCallback(queueAdapter);
        queueTouchHelper = new ItemTouchHelper(callback);
        queueTouchHelper.attachToRecyclerView(queueRecycler);
        queueRecycler.setAdapter(queueAdapter);
        queueAdapter.notifyDataSetChanged();
        // currentIndex is set before the jump, so a following onSongChanged for this same song
        // does not scroll again. scrollToPosition moves without animation.
        currentIndex = position;
        imagePager.scrollToPosition(position);

    }

    private void setupGalleryLayoutManager(int position) {
        // The gallery layout manager is created only once, the first time a queue arrives. Later
        // queues reuse it with their new adapters.
        if (imagePager.getLayoutManager() == null) {
            GmGalleryLayoutManager galleryLayoutManager = new GmGalleryLayoutManager(0);
            galleryLayoutManager.attach(imagePager, position);
            galleryLayoutManager.setItemTransformer(new GalleryItemTransformer());
            galleryLayoutManager.setOnItemSelectedListener(new GmGalleryLayoutManager.OnItemSelectedListener() {
                @Override
                public void onItemSelected(RecyclerView recyclerView, View view, int position) {
                    // Swiping the gallery to another card plays that song. The position check
                    // stops a scroll started by onSongChanged from playing the song again.
                    if (currentIndex != position) {
                        musicPlayer.playAt(position);
                        currentIndex = position;
                    }
                }
            });
        }
    }

    /**
     * The caller must have set up both adapters through onQueueChanged. The shared list is
     * cleared, the adapters and presenter are emptied, and then the now-empty queue is saved.
     */
    public void clearQueueLists() {
        songList.clear();
        queueAdapter.clear();
        musicPlayer.clearSongs();
        playerAdapter.clear();
        musicPlayer.saveQueue();
    }

    public void resetPlaylist() {
        musicPlayer.resetPlaylist();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @OnClick({R.id.button_play_toggle, R.id.smallToggleButton, R.id.small_button_play_prev, R.id.button_play_prev,
            R.id.small_button_play_next, R.id.button_play_next, R.id.emptyLayout, R.id.shuffle, R.id.repeat, R.id.headerLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_play_toggle:
            case R.id.smallToggleButton:
                musicPlayer.togglePlay();
                break;
            case R.id.small_button_play_prev:
            case R.id.button_play_prev:
                musicPlayer.skip(false);
                collapsedSeekbar.setProgress(0);
                playerSeekbar.setProgress(0);
                break;
            case R.id.small_button_play_next:
            case R.id.button_play_next:
                musicPlayer.skip(true);
                collapsedSeekbar.setProgress(0);
                playerSeekbar.setProgress(0);
                break;
            case R.id.emptyLayout:
                hideQueue();
                break;
            case R.id.shuffle:
                // Shuffle and repeat show whatever the presenter returns after toggling, so the
                // icons follow its state.
                onShuffleChanged(musicPlayer.toggleShuffle());
                break;
            case R.id.repeat:
                setRepeatIcon(musicPlayer.toggleRepeat());
                break;
            case R.id.headerLayout:
                if (queueVisible) {
                    hideQueue();
                } else {
                    showQueue();
                }
                break;
        }
    }

    @OnTouch({R.id.small_button_play_prev, R.id.button_play_prev, R.id.small_button_play_next, R.id.button_play_next})
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.small_button_play_prev:
            case R.id.button_play_prev:
                v.onTouchEvent(event);
                if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    prevSeeking = false;
                    if (prevSeekThread != null)
                        prevSeekThread.interrupt();
                }
                break;
            case R.id.small_button_play_next:
            case R.id.button_play_next:
                v.onTouchEvent(event);
                if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    nextSeeking = false;
                    if (nextSeekThread != null)
                        nextSeekThread.interrupt();
                }
                break;
        }
        return false;
    }

    @OnLongClick({R.id.small_button_play_prev, R.id.button_play_prev, R.id.small_button_play_next, R.id.button_play_next})
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.small_button_play_prev:
            case R.id.button_play_prev:
                prevSeeking = true;
                startPrevSeek();
                break;
            case R.id.small_button_play_next:
            case R.id.button_play_next:
                nextSeeking = true;
                startNextSeek();
                break;
        }
        return true;
    }

    private void startNextSeek() {
        // A thread that is still running is interrupted but kept, since the flag set just before
        // keeps it looping. A terminated one is replaced, and only a NEW thread is started.
        nextSeekThread.interrupt();
        // a finished thread cannot be started again
        if (nextSeekThread.getState() == Thread.State.TERMINATED) {
            nextSeekThread = new Thread(nextSeekTask);
        }
        if (nextSeekThread.getState() == Thread.State.NEW) {
            nextSeekThread.start();
        }
    }

    private void startPrevSeek() {
        // Same state handling as startNextSeek, for the rewind thread.
        prevSeekThread.interrupt();
        // a finished thread cannot be started again
        if (prevSeekThread.getState() == Thread.State.TERMINATED) {
            prevSeekThread = new Thread(prevSeekTask);
        }
        if (prevSeekThread.getState() == Thread.State.NEW) {
            prevSeekThread.start();
        }
    }

    /**
     * Mode 2 shows the repeat-one icon on the primary background, and mode 1 shows the plain icon
     * on the disabled background. Any other value, including 0, shows the plain icon on the
     * primary background.
     */
    private void setRepeatIcon(int repeat) {
        Drawable drawable = ThemeUtils.getThemeDrawable(R.attr.bgCirclePrimary, this);
        int image = R.drawable.ic_repeat;
        if (repeat == 2) {
            image = R.drawable.ic_repeat_one;
        } else if (repeat == 1) {
            drawable = ThemeUtils.getThemeDrawable(R.attr.circleDisabled, this);
        }
        this.repeat.setImageResource(image);
        this.repeat.setBackground(drawable);
    }

    public void setShuffleIcon(boolean shuffling) {
        if (shuffling) {
            shuffle.setBackground(ThemeUtils.getThemeDrawable(R.attr.bgCirclePrimary, this));
        } else {
            shuffle.setBackground(ThemeUtils.getThemeDrawable(R.attr.circleDisabled, this));
        }
    }

    @Override
    public void onShuffleChanged(boolean shuffling) {
        setShuffleIcon(shuffling);

        if (shuffling) {
            Toast.makeText(this, R.string.shuffle_active, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.shuffle_close, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updatePlaylistCount(int size) {
        // The null check covers calls that arrive before setupDrawer has found the header views.
        if (playlistsCountView != null) {
            playlistsCountView.setText(String.valueOf(size));
        }
    }


    @Override
    public void showSongDialog(Song song) {
        Uri uri = Uri.fromFile(new File(song.getPath()));
        String theme = preferences.getString("app_theme", getString(R.string.dark_theme));
        if (theme.equals(getString(R.string.dark_theme))) {
        }
        if (dialog == null) {
            Uri[] uris = new Uri[1];
            uris[0] = uri;
            DialogInterface.OnDismissListener listener = dismissListener;
        }
    }

    @Override
    public void showDeleteDialog(final Song song) {
        new android.support.v7.app.AlertDialog.Builder(this).setTitle(R.string.delete_dialog_title)
                .setMessage(getString(R.string.delete_sure, song.getDisplayName()))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the file first. Only a successful delete triggers a media scan,
                        // so the library notices the removal, and a toast reports either result.
                        boolean success = SongFileHelper.deleteSong(song);
                        String message = getString(R.string.delete_success);
                        if (!success) {
                            message = getString(R.string.delete_fail);
                        } else {
                            MediaScanHelper.scanFile(song, BaseMusicActivity.this, eventBus);
                        }
                        Toast.makeText(BaseMusicActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void showToast(int message) {
        // Takes a string resource id and shows it as a short toast.
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Requires favoriteMenuItem from setupMusicToolbar. A favorite gets the theme's highlighted
     * icon, anything else the plain one.
     */
    private void updateFavoriteIcon(final boolean favorited) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (favorited) {
                    favoriteMenuItem.setIcon(ThemeUtils.getThemeDrawable(R.attr.icFavoritePrimary, BaseMusicActivity.this));
                } else {
                    favoriteMenuItem.setIcon(R.drawable.ic_favorite_);
                }
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.nav_recently_added:
                // Each of these entries posts a built-in Playlist, named and identified by its
                // string resource, as a SourceImage with no image.
                eventBus.post(new SourceImage(new Playlist(R.string.recently_added, getString(R.string.recently_added), true), null));
                break;
            case R.id.nav_recently_listened:
                eventBus.post(new SourceImage(new Playlist(R.string.recently_listened, getString(R.string.recently_listened), true), null));
                break;
            case R.id.nav_favourites:
                eventBus.post(new SourceImage(new Playlist(R.string.favorites, getString(R.string.favorites), true), null));
                break;
            case R.id.nav_equalizer:
            case R.id.nav_equalizer_dolby:
                openEqualizer();
                break;
            case R.id.nav_song_cutter:
                startActivityOf(CutterListActivity.class);
                break;
            case R.id.nav_sleep_timer:
                startActivityOf(TimerActivity.class);
                break;
            case R.id.send_anywhere_receive:
                showReceiveDialog();
                break;
            case R.id.nav_settings:
                startActivityOf(SettingsActivity.class);
                break;
        }

        // The drawer is closed after any item, and returning true shows the item as selected.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }

        return true;
    }

    private void showReceiveDialog() {
        if (dialog == null) {
            String theme = preferences.getString("app_theme", getString(R.string.dark_theme));
            if (theme.equals(getString(R.string.dark_theme))) {
            }
            DialogInterface.OnDismissListener listener = dismissListener;
            new Object() {
            };
        }
    }

    /**
     * Cancels and forgets the tracked dialog. Calling it again does nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    private void startActivityOf(Class activity) {
        startActivity(new Intent(this, activity));
    }

    @Override
    public void addUris(ArrayList<Uri> uris) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        intent.setType("*/*");
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * queueTouchHelper exists only after onQueueChanged has attached it to the queue list.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        queueTouchHelper.startDrag(holder);
    }
}
