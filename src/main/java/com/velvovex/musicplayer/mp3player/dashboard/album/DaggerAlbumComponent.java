/*
 * Implements AlbumComponent by wiring all providers once in initialize and passing each fragment
 * to its members injector. Shared services are read from the AppComponent on every provider call.
 * The view and presenter providers are wrapped in DoubleCheck, so one component builds at most one
 * presenter, and every injector is given that same presenter provider. The Builder requires both
 * the AlbumModule and the AppComponent, and the private constructor runs initialize before any
 * inject call can happen.
 */
package com.velvovex.musicplayer.mp3player.dashboard.album;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.velvovex.musicplayer.mp3player.di.component.AppComponent;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.dashboard.albums.AlbumsFragment;
import com.velvovex.musicplayer.mp3player.dashboard.albums.AlbumsFragmentInjector;
import com.velvovex.musicplayer.mp3player.dashboard.artist.ArtistFragment;
import com.velvovex.musicplayer.mp3player.dashboard.artist.ArtistFragment_MembersInjector;
import com.velvovex.musicplayer.mp3player.dashboard.folder.FolderFragment;
import com.velvovex.musicplayer.mp3player.dashboard.folder.FolderFragmentMembersInjector;
import com.velvovex.musicplayer.mp3player.dashboard.genre.GenreFragment;
import com.velvovex.musicplayer.mp3player.dashboard.genre.GenreFragmentMembersInjector;
import com.velvovex.musicplayer.mp3player.dashboard.playlist.PlaylistFragment;
import com.velvovex.musicplayer.mp3player.dashboard.playlist.PlaylistFragmentMembersInjector;
import com.velvovex.musicplayer.mp3player.dashboard.song.SonglistFragment;
import com.velvovex.musicplayer.mp3player.dashboard.song.SonglistFragmentMembersInjector;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import javax.inject.Provider;

public final class DaggerAlbumComponent implements AlbumComponent {
  private Provider<MediaLibrary> mediaLibraryProvider;

  private Provider<AlbumView> viewProvider;

  private Provider<EventBus> busProvider;

  private Provider<DaoSession> daoSessionProvider;

  private Provider<MusicListLoader> listManagerProvider;

  private Provider<Context> contextProvider;

  private Provider<AlbumPresenter> albumPresenterProvider;

  private MembersInjector<FolderFragment> folderFragmentMembersInjector;

  private Provider<ImageLoader> imageLoaderProvider;

  private MembersInjector<SonglistFragment> songlistFragmentMembersInjector;

  private MembersInjector<PlaylistFragment> playlistFragmentMembersInjector;

  private MembersInjector<AlbumsFragment> albumsFragmentMembersInjector;

  private MembersInjector<ArtistFragment> artistFragmentMembersInjector;

  private MembersInjector<GenreFragment> genreFragmentMembersInjector;

  private DaggerAlbumComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each AppComponent-backed provider copies builder.appComponent into its own field when
    // created. It then calls the matching getter on every get, throwing a NullPointerException if
    // the getter returns null.
    this.mediaLibraryProvider =
        new Factory<MediaLibrary>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MediaLibrary get() {
            return Preconditions.checkNotNull(
                appComponent.getDashboard(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck caches the module's view after the first get, so the presenter and every
    // injector see one instance.
    this.viewProvider = DoubleCheck.provider(AlbumViewFactory.create(builder.albumModule));

    this.busProvider = new Factory<EventBus>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public EventBus get() {
        return Preconditions.checkNotNull(
            appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.daoSessionProvider = new Factory<DaoSession>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public DaoSession get() {
        return Preconditions.checkNotNull(
            appComponent.getDatabase(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.listManagerProvider = new Factory<MusicListLoader>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public MusicListLoader get() {
        return Preconditions.checkNotNull(
            appComponent.getListManager(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.contextProvider = new Factory<Context>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public Context get() {
        return Preconditions.checkNotNull(
            appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // The first get constructs the presenter, which subscribes to the bus, and later gets return
    // that same object. Repeated injections therefore never add a second presenter's listener.
    this.albumPresenterProvider = DoubleCheck.provider(AlbumPresenterFactory.create(builder.albumModule,
        mediaLibraryProvider,
        viewProvider,
        busProvider,
        daoSessionProvider,
        listManagerProvider,
        contextProvider));
    
    // The folder injector takes only the presenter and bus, so it can be built before
    // imageLoaderProvider exists. The songlist, albums and artist injectors must come after that
    // provider is assigned.
    this.folderFragmentMembersInjector = FolderFragmentMembersInjector.create(
            albumPresenterProvider,
            busProvider
    );

    // The image loader is fetched from the AppComponent on every get and is not cached here.
    this.imageLoaderProvider = new Factory<ImageLoader>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public ImageLoader get() {
        return Preconditions.checkNotNull(appComponent.getImageFetcher(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.songlistFragmentMembersInjector =
        SonglistFragmentMembersInjector.create(
        albumPresenterProvider,
        busProvider,
        imageLoaderProvider
    );
    
    this.playlistFragmentMembersInjector =
        PlaylistFragmentMembersInjector.create(albumPresenterProvider, busProvider);

    this.albumsFragmentMembersInjector =
        AlbumsFragmentInjector.create(albumPresenterProvider, busProvider, imageLoaderProvider);

    this.artistFragmentMembersInjector =
        ArtistFragment_MembersInjector.create(albumPresenterProvider, busProvider, imageLoaderProvider);
    
    this.genreFragmentMembersInjector =
        GenreFragmentMembersInjector.create(albumPresenterProvider, busProvider);
  }

    /**
     * Each inject override hands the fragment to the injector built for its type in initialize.
     */
    @Override
    public void inject(FolderFragment fragment) {
        this.folderFragmentMembersInjector.injectMembers(fragment);
    }


    @Override
  public void inject(SonglistFragment fragment) {
    songlistFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PlaylistFragment fragment) {
    playlistFragmentMembersInjector.injectMembers(fragment);
  }


    @Override
    public void inject(AlbumsFragment fragment) {
        albumsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ArtistFragment fragment) {
        artistFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(GenreFragment fragment) {
        genreFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Collects the two required inputs. The setters reject null at once, and build rejects a
     * missing input with an IllegalStateException naming its class.
     */
    public static final class Builder {
    private AlbumModule albumModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public AlbumComponent build() {
      if (albumModule == null) {
        throw new IllegalStateException(AlbumModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlbumComponent(this);
    }

    public Builder albumModule(AlbumModule albumModule) {
      // Each setter returns the builder, so calls can be chained before build.
      this.albumModule = Preconditions.checkNotNull(albumModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
