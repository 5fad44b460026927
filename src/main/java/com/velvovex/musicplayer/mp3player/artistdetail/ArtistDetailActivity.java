/*
 * Shows one artist's detail screen. It reads the artist from the launching intent, fills the
 * header, asks the presenter for the bio and the albums, and renders them through showBio and
 * showAlbums. Tapping the down arrow switches the header between its collapsed height and nearly
 * the full screen height by animating the app bar height, the bio margin and the bio padding
 * together. The expanded flag decides what the arrow, back and home do. onCreate must inject and
 * bind before setupViews runs, and onDestroy releases the event bus subscription, the presenter
 * subscriptions and the view drawable callbacks.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.AlbumWithSongs;
import com.velvovex.musicplayer.mp3player.model.Artist;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.base.BaseMusicActivity;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoadCallback;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.utils.DisplayUtils;
import com.velvovex.musicplayer.mp3player.utils.DurationFormatter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.ToggleHolder;
import com.velvovex.musicplayer.mp3player.utils.events.TargetFlag;
import com.velvovex.musicplayer.mp3player.utils.listener.AlbumClickListener;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements ArtistDetailView for the bio and album results, and AlbumClickListener, whose
 * onAlbumClick scrolls the outer list to a tapped album; this activity is handed to the album
 * adapter.
 */
public class ArtistDetailActivity extends BaseMusicActivity implements ArtistDetailView, AlbumClickListener {

    @BindView(R.id.outerRecyclerView)
    RecyclerView outerRecyclerView;
    @BindView(R.id.timeNavigation)
    RelativeLayout timeNavigation;
    @BindView(R.id.gradientView)
    View gradientView;
    @BindView(R.id.artistBioText)
    GMTextView artistBioText;
    @BindView(R.id.artistText)
    GMTextView artistText;
    @BindView(R.id.artistAlbums)
    TextView artistAlbums;
    @BindView(R.id.imgDownArrow)
    GMImageView imgDownArrow;
    @BindView(R.id.textFrame)
    FrameLayout textFrame;
    @BindView(R.id.bottomBorder)
    RelativeLayout bottomBorder;
    @BindView(R.id.button_play_prev)
    GMImageView buttonPlayPrev;
    @BindView(R.id.button_play_fav)
    GMImageView buttonPlayFav;
    @BindView(R.id.button_play_next)
    GMImageView buttonPlayNext;
    @BindView(R.id.playerNavigation)
    RelativeLayout playerNavigation;
    @BindView(R.id.detail_activity)
    CoordinatorLayout detailActivity;
    @BindView(R.id.bioScroll)
    ScrollView bioScroll;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.art_det_img_art)
    AppCompatImageView artDetImgArt;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.playAll)
    TextView playAll;
    @BindView(R.id.playAllImage)
    ImageView playAllImage;
    @BindView(R.id.playAllLayout)
    LinearLayout playAllLayout;
    @BindView(R.id.playlistImage)
    ImageView playlistImage;
    @BindView(R.id.playlistLayout)
    LinearLayout playlistLayout;
    /**
     * Same view as outerRecyclerView, looked up again by id in setupViews; all album list code
     * works through this field.
     */
    RecyclerView albumList;
    /**
     * These must be set by the Dagger injection in onCreate before setupViews dereferences them.
     * They are package-private because Dagger field injection cannot assign private fields.
     */
    MediaLibrary mediaLibrary;
    ArtistDetailPresenter presenter;
    ImageLoader imageLoader;
    SharedPreferences preferences;
    EventBus eventBus;
    /**
     * Set from the intent by readArtist and then used by the header, bio and album loading.
     */
    private Artist artist;
    /**
     * True between expandHeader and collapseHeader; decides whether the arrow, back and home
     * collapse the header or act normally.
     */
    private boolean expanded = false;
    /**
     * Rebuilt by each expand or collapse, then mutated on every frame of that call's height
     * animator.
     */
    private CoordinatorLayout.LayoutParams appBarParams;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Null until showAlbums runs, which is why the play-all click checks it.
     */
    private RecyclerView.Adapter albumAdapter;
    /**
     * Shared by the margin animator of the current expand or collapse; each frame writes a new top
     * margin into it and reapplies it to bioScroll.
     */
    private FrameLayout.LayoutParams bioParams;
    /**
     * App bar height captured just before the last expand, used as the target height when
     * collapsing.
     */
    private int collapsedHeight;
    /**
     * Event bus subscription from subscribeToEvents, ended in onDestroy.
     */
    private Subscription subscription;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before setContentView inflates the layout, or the views keep the
        // previous theme.
        applyTheme();
        setContentView(R.layout.activity_artist_detail);
        super.onCreate(savedInstanceState);
        // super.onCreate binds the views, so detailActivity is set only from here on.
        this.coordinatorLayout = detailActivity;
        // Builds the screen's component with a module that holds this activity and injects into
        // it. setupViews below uses presenter, preferences, mediaLibrary and eventBus, so they
        // must be set by this point.
        DaggerArtistDetailComponent.builder()
                .appComponent(getAppComponent())
                .artistDetailModule(new ArtistDetailModule(this))
                .build()
                .inject(this);
        // Binding runs after injection and before setupViews, which uses both the injected
        // fields and the bound views.
        unbinder= ButterKnife.bind(this);
        setupViews();
    }

    /**
     * ButterKnife's unbind nulls the bound view fields, so callbacks that arrive later must
     * null-check them, as loadArtistImage does.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder. unbind();
    }

    /**
     * The launching intent must carry an "artist" parcelable. readArtist reads it first
     * because the later steps dereference artist without a null check.
     */
    private void setupViews() {
        setSupportActionBar(toolbar);
        // The home button this shows is handled in onOptionsItemSelected, which may collapse the
        // header instead of leaving.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        readArtist();
        setupMusicToolbar();
        // An artist named "<unknown>" keeps the layout's default text rather than showing that
        // placeholder name.
        if (!"<unknown>".equals(artist.getName())) {
            artistText.setText(artist.getName());
        }
        loadArtistImage();
        // For an artist with 4 albums this reads "Artist Albums (4)".
        artistAlbums.setText("Artist Albums (" + String.valueOf(artist.getAlbumCount()) + ")");
        // Placeholder title. The offset listener below replaces it with the artist name when the
        // bar is fully collapsed and clears it at any other offset.
        collapsingToolbar.setTitle("GM");
        // Loads the short bio here; expandHeader later swaps in the full bio and collapseHeader
        // reloads the short one.
        presenter.loadBio(artist);
        presenter.loadAlbums(artist.getId());
        // show the artist name as title only while the app bar is fully collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when fully open and goes negative as the bar collapses. With a
                // 600px collapsing toolbar and a 168px toolbar, full collapse is offset -432.
                if (i == -collapsingToolbar.getHeight() + toolbar.getHeight()) {
                    collapsingToolbar.setTitle(artist.getName());
                } else if (collapsingToolbar.getTitle() != null && !collapsingToolbar.getTitle().toString().isEmpty()) {
                    collapsingToolbar.setTitle("");
                }
            }
        });
        albumList = (RecyclerView) findViewById(R.id.outerRecyclerView);
        albumList.setHasFixedSize(true);
        // Kept in a field because showAlbums reattaches it and onAlbumClick casts it back to
        // LinearLayoutManager.
        layoutManager = new LinearLayoutManager(this);
        albumList.setLayoutManager(layoutManager);
        // Subscribed after albumList is assigned, because the event handler pads albumList.
        subscribeToEvents();

    }

    private void loadArtistImage() {
        // The photo is shown unless the "isShowPhoto" preference is false; a missing key counts as
        // true.
        boolean showImage = preferences.getBoolean("isShowPhoto", true);
        if (showImage) {
            // Load failures are ignored, leaving the image view as the layout set it.
            mediaLibrary.loadImage(new ImageLoadCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    // The bitmap may arrive after unbind has cleared this view field.
                    if (artDetImgArt != null) {
                        artDetImgArt.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onImageFailed(String s) {

                }
            }, artist, 3);
        }
    }

    private void subscribeToEvents (){
        subscription = eventBus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Only ToggleHolder events are handled; every other event on the bus is ignored.
                if (o instanceof ToggleHolder) {

                    boolean isOpen = ((ToggleHolder) o).getFlag();
                    if (isOpen) {
                        // An open toggle gives the list 72dp of bottom padding. A closed toggle
                        // leaves the current padding unchanged.
                        albumList.setPadding(0, 0, 0, (int) DurationFormatter.dpToPx(72.0F));
                    }
                }
            }
        });

    }

    /**
     * Leaves artist unchanged when there is no intent; an intent without the "artist" extra sets
     * it to null.
     */
    public void readArtist() {
        Intent intent = getIntent();
        if (intent != null) {
            artist = intent.getParcelableExtra("artist");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            // Home collapses an expanded header instead of leaving the screen, the same rule
            // onBackPressed follows.
            case android.R.id.home: {
                if (expanded) {
                    collapseHeader();
                } else {
                    onBackPressed();
                }
                break;
            }
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Stops event bus delivery first, then ends the presenter's subscriptions, and finally
     * detaches drawables from the whole view tree.
     */
    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
        presenter.unsubscribeAll();
        removeViewCallbacks(detailActivity);
    }

    @OnClick({R.id.imgDownArrow, R.id.playAllLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgDownArrow:
                // The arrow toggles between expandHeader and collapseHeader based on the expanded
                // flag.
                if (!expanded) {
                    expandHeader();
                } else collapseHeader();
                break;
            case R.id.playAllLayout:
                // The queue takes the adapter's getAllSongs list and is posted on the event bus
                // inside a TargetFlag with flag false.
                PlayQueue queue = new PlayQueue();
                // albumAdapter is only set by showAlbums, so a tap before the albums load does
                // nothing.
                if (albumAdapter == null) break;
                queue.setSongs(((ArtistDetailOuterAdapter) albumAdapter).getAllSongs());
                eventBus.post(new TargetFlag(queue, false));
                break;
            default:
                break;
        }
    }

    /**
     * Collapses the header, reversing expandHeader over 600 ms. The app bar returns to
     * collapsedHeight, the bio margin goes from 52 to 120dp, the bio padding from 32 to 0dp, and
     * dragging is allowed again.
     */
    public void collapseHeader() {
        // Passing null restores the theme's default up indicator, replacing the close icon that
        // expandHeader set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(null);
        }
        // Turns back on the nested scrolling that expandHeader switched off.
        nestedScroll.setNestedScrollingEnabled(true);
        // The 280dp height is only a starting value; the first animation frame overwrites it.
        appBarParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, (int) DurationFormatter.dpToPx(280.0F));
        // collapsedHeight is recorded by expandHeader. This method only runs while
        // expanded, so it holds the height from before the last expand.
        ValueAnimator animator = ValueAnimator.ofInt(appBarLayout.getHeight(), collapsedHeight);
        animator.setTarget(appBarLayout);
        animator.setDuration(600).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame installs a fresh Behavior whose drag callback allows dragging,
                // replacing the locked behaviour from expandHeader.
                AppBarLayout.Behavior behaviour = new AppBarLayout.Behavior();
                behaviour.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
                appBarParams.setBehavior(behaviour);
                appBarParams.height = (Integer) animation.getAnimatedValue();
                appBarLayout.setLayoutParams(appBarParams);
            }
        });

        bioParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);

        // Bio top margin in dp, 52 when expanded and 120 when collapsed; each frame converts it to
        // pixels before applying it.
        ValueAnimator animator4 = ValueAnimator.ofInt(52, 120);
        animator4.setDuration(600).start();
        animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int margin2 = (Integer) animation.getAnimatedValue();
                bioParams.setMargins(0, DisplayUtils.dpToPx(ArtistDetailActivity.this, margin2), 0, 0);
                bioScroll.setLayoutParams(bioParams);
            }
        });

        ValueAnimator animator5 = ValueAnimator.ofInt(32, 0);
        animator5.setDuration(600).start();
        animator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int padding2 = (Integer) animation.getAnimatedValue();
                artistBioText. setPadding(0,0,0, DisplayUtils.dpToPx(ArtistDetailActivity.this,padding2));
            }
        });
        // Swaps the full bio loaded by expandHeader back to the short one.
        presenter.loadBio(artist);
        gradientView.setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_artist_closed));
        imgDownArrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_keyboard_arrow_down_black_24dp));
        // The flag flips as soon as the animations start. A tap during the 600 ms therefore runs
        // expandHeader, which starts from whatever height the bar has reached.
        expanded = false;
    }

    /**
     * Expands the header over 600 ms to the coordinator height minus the bottom border height, for
     * example 1920 - 200 = 1720px. Over the same time the bio margin shrinks from 120 to 52dp and
     * the bio's bottom padding grows from 0 to 32dp. Nested scrolling and app bar dragging are
     * switched off so the expanded header stays put, the full bio is requested, and the arrow and
     * up icons change to their open forms.
     */
    public void expandHeader() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_close_black_24dp));
        }
        nestedScroll.setNestedScrollingEnabled(false);
        appBarParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, detailActivity.getHeight() - bottomBorder.getHeight());
        // Locks dragging right away; every frame of animator2 below also installs a locked
        // Behavior.
        AppBarLayout.Behavior behaviour = new AppBarLayout.Behavior();
        behaviour.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });
        appBarParams.setBehavior(behaviour);
        // This must be captured before animator2 changes the height, because collapseHeader
        // animates back to it.
        collapsedHeight = appBarLayout.getHeight();
        bioParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);

        ValueAnimator animator3 = ValueAnimator.ofInt(120, 52);
        animator3.setDuration(600).start();
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int margin2 = (Integer) animation.getAnimatedValue();
                bioParams.setMargins(0, DisplayUtils.dpToPx(ArtistDetailActivity.this, margin2), 0, 0);
                bioScroll.setLayoutParams(bioParams);
            }
        });

        ValueAnimator animator4 = ValueAnimator.ofInt(0, 32);
        animator4.setDuration(600).start();
        animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int padding2 = (Integer) animation.getAnimatedValue();
                artistBioText. setPadding(0,0,0, DisplayUtils.dpToPx(ArtistDetailActivity.this,padding2));
            }
        });
        // Starts from the current height, so an expand that begins mid-collapse continues from
        // wherever the bar is.
        ValueAnimator animator2 = ValueAnimator.ofInt(appBarLayout.getHeight(), detailActivity.getHeight() - bottomBorder.getHeight());
        animator2.setTarget(appBarLayout);
        animator2.setDuration(600).start();
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AppBarLayout.Behavior behaviour = new AppBarLayout.Behavior();
                behaviour.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return false;
                    }
                });
                appBarParams.setBehavior(behaviour);
                appBarParams.height = (Integer) animation.getAnimatedValue();
                appBarLayout.setLayoutParams(appBarParams);
            }
        });
        gradientView.setBackground(ContextCompat.getDrawable(this, R.drawable.gradient_artist_open));
        presenter.loadFullBio(artist);
        imgDownArrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_keyboard_arrow_up_black_24dp));
        appBarLayout.setClickable(false);
        expanded = true;
    }

    /**
     * Each call builds a new adapter over the given albums and replaces any earlier one; this
     * activity is passed to it twice.
     */
    @Override
    public void showAlbums(List<AlbumWithSongs> albums) {
        albumAdapter = new ArtistDetailOuterAdapter(albums, this,
                eventBus, this, imageLoader);
        // The album list takes no part in nested scrolling. The reattached layoutManager is the
        // same instance that onAlbumClick casts.
        albumList.setNestedScrollingEnabled(false);
        albumList.setLayoutManager(layoutManager);
        albumList.setAdapter(albumAdapter);
    }

    /**
     * Walks the view tree depth first. It clears each background drawable's callback, recurses
     * into every child, then removes the children of each group. Children have to be visited
     * before removeAllViews, because afterwards getChildCount is 0 and the loop would skip them.
     */
    private void removeViewCallbacks(View root) {
        if (root.getBackground() != null) root.getBackground().setCallback(null);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                removeViewCallbacks(((ViewGroup) root).getChildAt(i));
            ((ViewGroup) root).removeAllViews();
        }
    }

    /**
     * Back first collapses an expanded header; only a press made while collapsed leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (expanded) {
            collapseHeader();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Brings the album at this adapter position to the top of the list with zero offset.
     */
    @Override
    public void onAlbumClick(int position) {
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
    }

    /**
     * Both views are made visible on every call, whether the text is the short or the full bio.
     */
    @Override
    public void showBio(String bio) {
        artistText.setVisibility(View.VISIBLE);
        artistBioText.setVisibility(View.VISIBLE);
        artistBioText.setText(bio);
    }
}
