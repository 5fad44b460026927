/*
 * Main screen of the player. It builds a tab bar and a view pager of six library pages, the
 * toolbar menu and a drawer, and routes user actions to other activities or dialogs. onCreate
 * binds views, runs the ad and config setup calls, builds the dashboard component to inject the
 * presenter and preferences, then creates the tabs and subscribes the presenter to events;
 * onDestroy unsubscribes. Shared preferences carry state across launches: a flag set before
 * sending the user to the store makes the next launch open the share screen, and the first-run
 * overlay is shown only once.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draretra.installer.pureteam.AdsExitConfig;
import com.draretra.installer.pureteam.AdsSettingFB;
import com.elmeno.library.common.about.AboutActivity;
import com.elmeno.library.common.share.ShareActivity;
import com.talmetec.config.ConfigFlu;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.base.BaseMusicActivity;
import com.velvovex.musicplayer.mp3player.dashboard.album.BaseAlbumFragment;
import com.velvovex.musicplayer.mp3player.dashboard.albums.AlbumsFragment;
import com.velvovex.musicplayer.mp3player.dashboard.artist.ArtistFragment;
import com.velvovex.musicplayer.mp3player.dashboard.folder.FolderFragment;
import com.velvovex.musicplayer.mp3player.dashboard.genre.GenreFragment;
import com.velvovex.musicplayer.mp3player.dashboard.playlist.PlaylistFragment;
import com.velvovex.musicplayer.mp3player.dashboard.song.SonglistFragment;
import com.velvovex.musicplayer.mp3player.list.ListMusicActivity;
import com.velvovex.musicplayer.mp3player.player.PlaybackManager;
import com.velvovex.musicplayer.mp3player.search.SearchActivity;
import com.velvovex.musicplayer.mp3player.utils.DurationFormatter;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMScrollViewPager;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTabLayout;

import java.util.List;

import javax.inject.Inject;

public class DashboardMusicActivity extends BaseMusicActivity implements DashboardView {
    @BindView(R.id.firstTimeLayout)
    LinearLayout firstTimeLayout;
    @BindView(R.id.seekbar)
    ProgressBar seekBar;
    @BindView(R.id.container)
    LinearLayout container;
    @Inject
    DashboardPresenter presenter;
    @BindView(R.id.tabLayout)
    GMTabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    GMScrollViewPager viewPager;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.activity_dashboard)
    CoordinatorLayout activityDashboard;
    /**
     * Stored by onCreateOptionsMenu so the what's-new dialog listeners can hide the update item
     * later; null until the menu has been created.
     */
    private Menu menu;
    /**
     * Null until setupTabs runs; reloadPlaylists and reloadLists read it without a null check, so
     * they need setupTabs to have run.
     */
    private DashboardPagerAdapter pagerAdapter;
    @BindView(R.id.button_play_prev)
    GMImageView buttonPlayPrev;
    @BindView(R.id.button_play_fav)
    GMImageView buttonPlayFav;
    @BindView(R.id.button_play_next)
    GMImageView buttonPlayNext;
    @BindView(R.id.playerNavigation)
    RelativeLayout playerNavigation;
    @BindView(R.id.headerLayout)
    RelativeLayout headerLayout;
    @BindView(R.id.timeLayout)
    LinearLayout timeLayout;
    @BindView(R.id.timeNavigation)
    RelativeLayout timeNavigation;
    private PlaybackManager playbackManager;
    @Inject
    SharedPreferences prefs;

    /**
     * super.onBackPressed is not called; what happens on back is left to AdsExitConfig.showAds.
     */
    @Override
    public void onBackPressed() {
        AdsExitConfig.showAds(DashboardMusicActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);
        // Stops any child of the root layout from taking focus.
        activityDashboard.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // The inherited coordinatorLayout field is filled from the bound root before
        // super.onCreate is called; binding must come first, or activityDashboard would still be
        // null.
        coordinatorLayout = activityDashboard;
        super.onCreate(savedInstanceState);
        ConfigFlu.initFlurry(this);
        AdsSettingFB.showAndLoadADs(this);
        AdsExitConfig.loadNativeAdsExit(this);

        // Injection has to finish before setupTabs and subscribeEvents, because presenter and
        // prefs stay null until inject runs; prefs is also read by the three checks at the end of
        // onCreate.
        DashboardComponent dashboardComponent = DashboardComponentImpl.builder()
                .setBaseComponent(getAppComponent())
                .setViewModule(new DashboardModule(this))
                .build();
        dashboardComponent.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.song);
        setupTabs();
        presenter.subscribeEvents();
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        setSupportActionBar(toolbar);
        setupDrawer();

        // checkRatedInStore goes first, so a pending return from the store opens the share screen;
        // the other two checks each decide from their own stored value.
        checkRatedInStore();
        checkFirstRun();
        checkRatingDialog();

    }

    private void checkRatedInStore() {
        // Besides the toast, the share screen opens; clearing the flag afterwards means later
        // launches skip this branch.
        boolean isStartFromMarket = prefs.getBoolean("shareRate", false);
        if (isStartFromMarket) {
            Toast.makeText(this, R.string.share_with_friends, Toast.LENGTH_SHORT).show();
            openShareScreen();
            prefs.edit()
                    .putBoolean("shareRate", false)
                    .apply();
        }
    }

    private void checkFirstRun() {

        if (!"validation".equals("release")) {
            // This local prefs shadows the injected field and reads the activity's own preferences
            // file through getPreferences.
            SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
            boolean firstTime = prefs.getBoolean("firstTime", true);
            // A missing key reads as true, so the overlay shows on the first launch; writing false
            // keeps it from showing again.
            if (firstTime) {
                showFirstRunOverlay();
                prefs.edit()
                        .putBoolean("firstTime", false)
                        .apply();
            }
        }
    }

    // Shows the first-run overlay for three seconds, then collapses it.
    private void showFirstRunOverlay() {
        // bringToFront draws the container above its siblings.
        container.setVisibility(View.VISIBLE);
        container.bringToFront();
        // Ticks every 30 ms over 3000 ms, so the bar gets about 100 updates.
        CountDownTimer timer = new CountDownTimer(3000L, 30) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (seekBar != null) {
                    // The share of the three seconds already run, out of the bar's 100: with
                    // 3000 ms left it gives 0, with 1500 it gives 50.
                    int progress = (int) ((3000L - millisUntilFinished) * 100 / 3000L);
                    // The animated setProgress overload exists only from API 24; older devices set
                    // the value without animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        seekBar.setProgress(progress, true);
                    } else {
                        seekBar.setProgress(progress);
                    }

                }
            }

            @Override
            public void onFinish() {
                if (firstTimeLayout != null) {
                    // Starts only when the timer ends; it shrinks the overlay from its current
                    // height to 0 over 500 ms by rewriting its layout height on each frame.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(firstTimeLayout.getHeight(), 0).setDuration(500);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ViewGroup.LayoutParams layoutParams = firstTimeLayout.getLayoutParams();
                            layoutParams.height = (Integer) animation.getAnimatedValue();
                            firstTimeLayout.setLayoutParams(layoutParams);
                        }
                    });
                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The container is hidden only once the shrink has finished, so the
                            // collapse stays visible.
                            container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    valueAnimator.start();
                }
            }
        };

        timer.start();
    }

    @Override
    public void onPlayerConnected() {
        // Reads the launching intent's extras whenever the player connects: openIntent expands the
        // player only if songList holds songs, and isShare opens the share dialog.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean openPlayer = bundle.getBoolean("openIntent", false);
            Log.e("parseIntent: ", String.valueOf(openPlayer));
            if (openPlayer && songList != null && !songList.isEmpty()) {
                expandPlayer();
            }

            if (bundle.getBoolean("isShare", false)) {
                showShareFromIntent();
            }
        }

    }

    private void showShareFromIntent() {
        showShareDialog();
    }

    private void setupTabs() {
        // The three arrays are matched by index, so icon i, title i and fragment i make up tab i;
        // they must keep the same length and order.
        int[] tabIcons = new int[]{
                R.drawable.ic_music_0p,
                R.drawable.ic_playlist,
                R.drawable.ic_album,
                R.drawable.ic_artist,
                R.drawable.ic_genre,
                R.drawable.ic_folder
        };

        int[] titleIds = new int[]{
                R.string.song,
                R.string.playlists,
                R.string.album,
                R.string.artist,
                R.string.genre,
                R.string.folder
        };

        Fragment[] tabFragments = new Fragment[]{
                SonglistFragment.newInstance(),
                PlaylistFragment.newInstance(),
                AlbumsFragment.newInstance(),
                ArtistFragment.newInstance(),
                GenreFragment.newInstance(),
                FolderFragment.newInstance(),
        };
        // Tab 0 starts fully opaque and the others at alpha 128 of 255, matching the states the
        // tab listener below sets on selection.
        for (int i = 0; i < tabIcons.length; i++) {
            Drawable drawable = ContextCompat.getDrawable(this, tabIcons[i]);
            if (i != 0) {
                drawable.setAlpha(128);
            }
            // setTint exists only from API 21, so older devices keep each icon's own color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable.setTint(ContextCompat.getColor(DashboardMusicActivity.this, R.color.white));
            }
            // The title string is stored as the tab tag, and the selection listener reads it back
            // for the action bar title.
            tabLayout.addTab(
                    tabLayout.newTab()
                            .setTag(getString(titleIds[i]))
                            .setIcon(drawable));
        }

        // With a limit of 6, all six pages stay alive off screen, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(6);
        pagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < tabFragments.length; i++) {
            // withPageType stores the index as the fragment's type argument, so page i gets type
            // i.
            pagerAdapter.addFragment(withPageType(tabFragments[i], i));
        }

        viewPager.setAdapter(pagerAdapter);
        // Pager swipes select the matching tab, and the tab listener below moves the pager on a
        // tap, so the two stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getTag() != null) {
                    setActionBarTitle(tab.getTag().toString());
                    viewPager.setCurrentItem(tab.getPosition());
                    tab.getIcon().setAlpha(255);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getIcon().setAlpha(128);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getTag() != null) {
                    setActionBarTitle(tab.getTag().toString());
                }
            }
        });
    }

    /**
     * Any change on the rating bar closes the dialog. A rating whose whole part is above 4 is
     * saved as positive and sends the user to the store listing; anything lower is saved as
     * negative and a toast is shown.
     */
    public void showRatingDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        final View view = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        builder.setView(view);

        final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        final AlertDialog dialog = builder.create();
        final Context context = DashboardMusicActivity.this;
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops the fraction, so 4.5 becomes 4 and is treated as a low rating.
                final int stars = (int) ratingBar.getRating();
                if (stars > 4) {
                    presenter.saveRating(true, stars);
                    dialog.dismiss();
                    Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // Set before leaving the app, so the next onCreate shows the toast in
                    // checkRatedInStore and then clears the flag.
                    prefs.edit()
                            .putBoolean("shareRate", true)
                            .apply();
                    // From API 21 the store opens as a separate document task without history, so
                    // it is not kept in this app's back stack.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }
                    try {
                        context.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                } else {
                    presenter.saveRating(false, stars);
                    dialog.dismiss();
                    Toast.makeText(DashboardMusicActivity.this, getString(R.string.rated_bad), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Swaps the window's default background for a transparent one, so only the inflated layout
        // is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void setActionBarTitle(String title) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    private void checkRatingDialog() {
        // A missing userRated key reads as empty, so the dialog appears only for a launch flagged
        // isFrequentUser when no rating string is stored.
        final String userRated = prefs.getString("userRated", "");
        boolean isFrequentUser = getIntent().getBooleanExtra("isFrequentUser", false);

        if (isFrequentUser && userRated.isEmpty()) {
            showRatingDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the song list of the given item.
     *
     * @param parcelable song list or album or playlist
     */
    @Override
    public void openList(Parcelable parcelable, ImageView image, int listType) {
        // The item travels as a Parcelable extra along with its list type; when an image is given,
        // it becomes a shared element named by cover_image_transition_name, so the cover animates
        // into the next screen.
        Intent intent = new Intent(this, ListMusicActivity.class);
        intent.putExtra("list_data", parcelable);
        intent.putExtra("list_type", listType);
        if (image != null) {
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, image,
                    getString(R.string.cover_image_transition_name)).toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case breaks to the call to super, so the base class still sees every item.
        switch (item.getItemId()) {
            case R.id.share:
                openShareScreen();
                break;
            case R.id.search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.updateCheck:
                showWhatsNew();
                break;
            case R.id.about:
                Intent openAbout = new Intent(this, AboutActivity.class);
                openAbout.putExtra("licences", "mp");
                openAbout.putExtra("app_theme", prefs.getString("app_theme", getString(R.string.dark_theme)));
                openAbout.putExtra("version_code", "1.0.16");
                startActivity(openAbout);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismissing or cancelling hides the update item, which needs menu to have been set by
     * onCreateOptionsMenu.
     */
    private void showWhatsNew() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.whats_new)
                .setMessage(Utils.buildWhatsNew())
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        DashboardMusicActivity.this.menu.findItem(R.id.updateCheck).setVisible(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DashboardMusicActivity.this.menu.findItem(R.id.updateCheck).setVisible(false);
                    }
                })
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onQueueChanged() {
        // Posted with runOnUiThread, so a call from any thread refreshes the adapter only on the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void selectTab(int position) {
        // pagerAdapter stays null until setupTabs runs, so earlier calls are ignored.
        if (pagerAdapter != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if the activity is destroyed before injection ran; resetPlaylist is
        // skipped in that case as well.
        if (presenter != null) {
            presenter.unsubscribeEvents();

            resetPlaylist();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Replaces any arguments already on the fragment with a bundle holding only the page index.
     */
    private Fragment withPageType(Fragment page, int pageType) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", pageType);
        page.setArguments(arguments);
        return page;
    }

    public void setSwipeEnabled(boolean enabled) {
        viewPager.setCanScroll(enabled);
    }

    public void reloadPlaylists() {
        // Only PlaylistFragment pages reload; the other pages are left as they are.
        List<Fragment> fragmentList = pagerAdapter.getFragments();
        for (Fragment item : fragmentList) {
            if (item instanceof PlaylistFragment) {
                PlaylistFragment fragment = (PlaylistFragment) item;
                fragment.reloadContent();
            }
        }
    }

    @Override
    public void reloadLists() {
        // Reloads each page that extends BaseAlbumFragment, so which of the six pages refresh
        // follows from their class hierarchy.
        List<Fragment> fragmentList = pagerAdapter.getFragments();
        for (Fragment item : fragmentList) {
            if (item instanceof BaseAlbumFragment) {
                ((BaseAlbumFragment) item).reloadContent();
            }
        }
    }

    @Override
    public void setPlayerShown(boolean shown) {
        if (shown) {
            // 72 dp of bottom padding keeps the last rows clear of the player.
            viewPager.setPadding(0, 0, 0, (int) DurationFormatter.dpToPx(72.0F));
        } else {
            viewPager.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onItemChanged(int position, Parcelable parcelable) {
        // Ignored until the tabs exist; otherwise it switches to the page and records the selected
        // item with the presenter.
        if (pagerAdapter != null) {
            viewPager.setCurrentItem(position);
            presenter.recordSelection(parcelable);
        }
    }

    // Opens the share-with-friends screen for the app's store link.
    private void openShareScreen() {
        Intent share = new Intent(this, ShareActivity.class);
        share.putExtra("app_theme", prefs.getString("app_theme", getString(R.string.dark_theme)));
        share.putExtra("drawable_id", R.drawable.ic_launcher);
        share.putExtra("app_name", getString(R.string.app_name));
        // The link is built from this app's package name, so it points at the listing of whichever
        // package is installed.
        share.putExtra("app_link", "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=");
        startActivity(share);
    }
}
