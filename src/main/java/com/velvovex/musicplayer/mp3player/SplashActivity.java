/*
 * Splash screen that hooks ConfigFlu into the activity lifecycle, injects the DaoSession and
 * records the launch in the database. It then either asks for storage permissions or opens the
 * dashboard. Launches are stored as one row per formatted date with a counter. Three or more rows
 * mark a frequent user, and a stored rating suppresses the prompt; the two combine into the
 * "isFrequentUser" extra for DashboardMusicActivity. The switch to the dashboard waits 500 ms on a
 * background thread before returning to the UI thread.
 */
package com.velvovex.musicplayer.mp3player;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.talmetec.config.ConfigFlu;
import com.velvovex.musicplayer.mp3player.dashboard.DashboardMusicActivity;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.db.MusicPlayer;
import com.velvovex.musicplayer.mp3player.db.MusicPlayerDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    // Set by SplashActivityMembersInjector
    DaoSession daoSession;
    /**
     * Assigned in onCreate before recordLaunch, which reads "userRated" from it.
     */
    SharedPreferences prefs;

    /**
     * These defaults stay in place when the try block in recordLaunch fails.
     */
    boolean isFrequentUser = false;
    boolean showRatingPrompt = true;

    private boolean permissionsGranted = false;
    private List<String> pendingPermissions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigFlu.initFlurry(this);
        // Injection must come before recordLaunch, which uses daoSession.
        MusicPlayerApplication.getAppComponent().inject(this);
        setContentView(R.layout.activity_splash);
        TextView txtBottom = (TextView) findViewById(R.id.splashBottomText);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Set to true on every launch.
        prefs.edit().putBoolean("showGmFileHeadline", true).apply();
        // recordLaunch also ends by requesting permissions or opening the dashboard.
        recordLaunch();
        txtBottom.setText(Html.fromHtml(getString(R.string.splash_bottom, Build.MODEL)));

    }

    @Override
    protected void onStop() {
        super.onStop();
        ConfigFlu.onStop(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        ConfigFlu.onStart(this);
    }

    private void recordLaunch() {
        // Formatted as day.month.year, so all launches on one calendar day share the same key.
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        String dateNow = sdf.format(now);
        try {
            MusicPlayer musicPlayer = daoSession.getMusicPlayerDao().queryBuilder()
                    .where(MusicPlayerDao.Properties.Date.eq(dateNow))
                    .unique();
            if (musicPlayer != null) {
                // The counter on the day's row goes up by one; a day without a row gets a new row
                // with counter 1.
                musicPlayer.setSongId(musicPlayer.getSongId() + 1L);
                daoSession.getMusicPlayerDao().update(musicPlayer);
            } else {
                MusicPlayer thisMusicPlayer = new MusicPlayer();
                thisMusicPlayer.setName(dateNow);
                thisMusicPlayer.setSongId(1L);
                daoSession.getMusicPlayerDao().insert(thisMusicPlayer);
            }
            // Counts rows across all days, so launches on three different days make the user
            // frequent.
            if (daoSession.getMusicPlayerDao().queryBuilder().count() >= 3) {
                isFrequentUser = true;
            }
            // "good" or "bad" suppress the prompt, and an empty value sets it to true; any other
            // value leaves the default of true.
            String prevRate = prefs.getString("userRated", "");
            if (!prevRate.isEmpty()) {
                if ("good".equals(prevRate)) {
                    showRatingPrompt = false;
                } else if ("bad".equals(prevRate)) {
                    showRatingPrompt = false;
                }
            } else {
                showRatingPrompt = true;
            }
        } catch (Exception e) {
            // Any database or preference failure is only logged, and navigation below still runs.
            app.logging.AppLog.error(e);
        }
        // API 22 and above go through the permission check; 21 and below open the dashboard
        // directly.
        if (Build.VERSION.SDK_INT > 21) {
            requestPermissions();
        } else {
            openDashboard();
        }

    }
    private void requestPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // Missing permissions are requested together with the request code that
        // onRequestPermissionsResult matches.
        if (!pendingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    pendingPermissions.toArray(new String[pendingPermissions.size()]),
                    666);
        } else {
            openDashboard();
        }
    }
    public void openDashboard() {
        // The 500 ms sleep runs off the UI thread, and the activity start and finish are posted
        // back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    app.logging.AppLog.error(e);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, DashboardMusicActivity.class);
                        // True only for a frequent user with no stored "good" or "bad" rating.
                        intent.putExtra("isFrequentUser", isFrequentUser && showRatingPrompt);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }).start();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 666: {
                // If request is cancelled, the result arrays are empty.
                permissionsGranted = grantResults.length > 0;
                // Any denied entry clears the flag, so every requested permission must be granted.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionsGranted = false;
                    }
                }
            }
        }
        // For other request codes the flag keeps its previous value. A denial leaves the splash
        // open with a toast and does not ask again.
        if (permissionsGranted){
            openDashboard();
        } else {
            Toast.makeText(this, R.string.need_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
