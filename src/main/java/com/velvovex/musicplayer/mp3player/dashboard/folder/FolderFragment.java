/*
 * Shows the music folders as a two-column grid with a count line, plus an optional card that links
 * to a store page. onCreateView binds the views and decides whether the card should appear. It
 * then has Dagger inject the presenter and event bus and calls presenter.setMode(5). Results come
 * back through onData, which builds or refreshes the adapter. The card stays hidden for good once
 * its close button stores a preference flag. The adapter is dropped when the view goes, and the
 * presenter is disposed and the bindings cleared when the fragment is destroyed.
 */
package com.velvovex.musicplayer.mp3player.dashboard.folder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumModule;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumView;
import com.velvovex.musicplayer.mp3player.dashboard.album.DaggerAlbumComponent;
import com.velvovex.musicplayer.mp3player.model.FileEntry;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

import java.util.List;

public class FolderFragment extends AlbumView {

    /**
     * Returned by ButterKnife.bind in onCreateView and released only in onDestroy.
     */
    private Unbinder unbinder;
    private View rootView;
    /**
     * Package-private so FolderFragmentMembersInjector can set it. The same holds for
     * eventBus.
     */
    AlbumPresenter presenter;

    @BindView(R.id.folderTopTxt)
    TextView folderTopTxt;
    @BindView(R.id.folderRecycler)
    GMRecyclerView folderRecycler;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.loadingView)
    LinearLayout loadingView;
    @BindView(R.id.gmFileManagerHeadline)
    CardView gmFileManagerHeadline;
    EventBus eventBus;
    /**
     * Null until the first onData after each view creation; onDestroyView resets it.
     */
    private FolderAdapter adapter = null;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public FolderFragment(){}

    public static FolderFragment newInstance() {
        return new FolderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_folder, container, false);
        // Binding must come first, because checkFileManagerHeadline touches gmFileManagerHeadline
        // and setupViews touches the recycler.
        unbinder = ButterKnife.bind(this, rootView);
        checkFileManagerHeadline();
        // Injection must come before setupViews, which calls presenter.observeChanges, and before
        // any onData, which hands eventBus to the adapter.
        DaggerAlbumComponent.builder()
                .appComponent(MusicPlayerApplication.getAppComponent())
                .albumModule(new AlbumModule(this))
                .build()
                .inject(this);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // presenter stays null if onCreateView never ran, hence the checks.
        if (presenter != null) {
            presenter.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void setupViews() {
        presenter.observeChanges();
        folderRecycler.setEmptyView(emptyView);
        folderRecycler.setLoadingView(loadingView);
        reloadContent();
    }

    @Override
    public void reloadContent() {
        if (presenter != null) {
            // The value 5 goes straight to the presenter; the null check covers a call made before
            // injection.
            presenter.setMode(5);
        }
    }

    @Override
    public void onData(Object data) {
        // data must be a List of FileEntry: a non-list fails here, and wrong elements fail only
        // when rows bind.
        List<FileEntry> entries = (List<FileEntry>) data;
        // The first delivery for a view builds the adapter and a two-column grid. Later deliveries
        // only swap the list.
        if (adapter == null) {
            adapter = new FolderAdapter(entries, getContext(), eventBus);
            RecyclerView.LayoutManager mLayoutManager =
                    new GridLayoutManager(getContext(), 2);
            mLayoutManager.setAutoMeasureEnabled(true);
            folderRecycler.setLayoutManager(mLayoutManager);
            folderRecycler.setAdapter(adapter);
        } else {
            adapter.setItems(entries);
        }
        int itemCount = adapter.getItemCount();
        // With 3 entries this shows "3 " followed by the folder_listed string.
        folderTopTxt.setText(itemCount + " " + getString(R.string.folder_listed));
    }

    public void showFileManagerHeadline(){
        gmFileManagerHeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + "com.elmeno.app.gmfilemanager");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The store page opens as its own document task and leaves no history entry
                // behind.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles the first URI; a web URI is tried
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.goodasdasgle.com/store/apps/details?id=" +"com.generalmsdasdasobile.app.gmfilemanager")));
                }
            }
        });
        // The card only becomes visible here, after its click listener is in place.
        gmFileManagerHeadline.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.gmFileManagerCloseButton)
    public void closeFileManagerHeadline() {
        // Storing false makes later checkFileManagerHeadline calls skip the card; apply writes to
        // disk in the background.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("showGmFileHeadline",false).apply();
        gmFileManagerHeadline.setVisibility(View.GONE);
    }

    public void checkFileManagerHeadline(){
        // The card is offered only when the package is missing and the flag is unset or true; the
        // default of true covers first runs.
        if (!isPackageInstalled(getActivity(),"com.elmeno.app.gmfilemanager")){
            if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("showGmFileHeadline",true))
                showFileManagerHeadline();
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Starts true and turns false only on NameNotFoundException.
        boolean found = true;
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the recycler drop its item views. This relies on
        // folderRecycler still being bound, since unbind happens in onDestroy. Clearing the field
        // lets the next onData set the adapter and grid on the recreated recycler.
        folderRecycler.setAdapter(null);
        adapter = null;
        rootView = null;
        super.onDestroyView();
    }
}
