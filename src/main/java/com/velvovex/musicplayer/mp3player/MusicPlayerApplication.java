/*
 * Sets up process-wide state when the app starts: it enables MultiDex, reads the default shared
 * preferences, initializes the Base helper, builds the Dagger AppComponent from six modules,
 * plants the logging tree and applies the theme. The component is kept in a static field, so
 * activities such as SplashActivity can fetch it through getAppComponent and inject themselves.
 * That works because Application.onCreate runs before any activity of the process is created.
 */
package com.velvovex.musicplayer.mp3player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.elmeno.library.common.util.ThemeResolver;
import com.thefinestartist.Base;
import com.velvovex.musicplayer.mp3player.di.component.AppComponent;
import com.velvovex.musicplayer.mp3player.di.component.DaggerAppComponent;
import com.velvovex.musicplayer.mp3player.network.AppModule;
import com.velvovex.musicplayer.mp3player.network.DatabaseModule;
import com.velvovex.musicplayer.mp3player.network.ImageModule;
import com.velvovex.musicplayer.mp3player.network.ListModule;
import com.velvovex.musicplayer.mp3player.network.MediaUtilsModule;
import com.velvovex.musicplayer.mp3player.network.NetworkModule;
import com.velvovex.musicplayer.mp3player.utils.logging.LoggingTree;

public class MusicPlayerApplication extends MultiDexApplication {

    private SharedPreferences preferences;
    /**
     * Static so any class can reach it without a context; it stays null until onCreate has built
     * it.
     */
    private static AppComponent appComponent;



    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time the
        // modules and component are created.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before applyTheme runs, because applyTheme reads the theme keys from
        // it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Base.initialize(this);

        // Each module is a fresh instance, and only AppModule receives the application as its
        // context.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .listModule(new ListModule())
                .databaseModule(new DatabaseModule())
                .imageModule(new ImageModule())
                .mediaUtilsModule(new MediaUtilsModule())
                .networkModule(new NetworkModule())
                .build();



        app.logging.AppLog.plant(new LoggingTree());
        applyTheme();
    }

    public void applyTheme() {
        // Dark mode overrides any saved theme name; ThemeResolver maps the name to its style (an
        // unknown name falls back to ThemeYellow), as BaseActivity does for the screens.
        String appTheme = preferences.getString("app_theme", getString(R.string.dark_theme));
        if (preferences.getBoolean("isDarkMode", false)) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(ThemeResolver.getThemeResource(this, appTheme));
        }

    }


}
