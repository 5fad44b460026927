package host;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Environment;

import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM;
import static android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST;
import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a device for the launcher and the tests: the media-store stand-in, granted
 * storage permissions, and a small sample library of tagged MP3 files made here (or the folder named
 * by the system property music.dir), scanned into the media store and known to ShadowMediaPlayer.
 * The device has an accelerometer. It also runs the app's services as Android would: each service the manifest declares is created
 * and its binder handed to whoever binds it, start requests reach onStartCommand, and unbinding does
 * not call onServiceDisconnected.
 */
public final class HostDevice {

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;
    private static LastFmServer lastFm;

    /** folder, title, artist, album, year, ID3v1 genre id, seconds */
    public static final Object[][] SAMPLES = {
            {"Music/Aurora Lane", "Morning Light", "Aurora Lane", "First Steps", "2015", 17, 6},
            {"Music/Aurora Lane", "Evening Tide", "Aurora Lane", "First Steps", "2015", 1, 7},
            {"Music/Neon Drive", "City Pulse", "Neon Drive", "Night Roads", "2018", 52, 8},
            {"Music/Neon Drive", "Open Road", "Neon Drive", "Night Roads", "2018", 13, 6},
            {"Download", "Slow Rain", "Mira Stone", "Quiet Hours", "2020", 8, 9},
    };

    private HostDevice() {
    }

    /** Sets up the device and returns the scanned music root. */
    public static File install(Application app) throws IOException {
        // Retrofit answers on the main thread only when it sees Android's VM (Picasso needs that).
        System.setProperty("java.vm.name", "Dalvik");
        // The Last.fm stand-in, one per run; the app's Retrofit takes its base URL from this property.
        if (lastFm == null) {
            lastFm = LastFmServer.start();
            System.setProperty("lastfm.base.url", lastFm.baseUrl());
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_AUDIO",
                Manifest.permission.READ_PHONE_STATE, "android.permission.POST_NOTIFICATIONS");
        // As on Android, unbinding does not call the client's onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // As on Android, a broadcast that names its receiver reaches only that receiver; Robolectric
        // also hands it to every receiver with the action, so the widget providers, which get only
        // such broadcasts, keep no action of their own.
        for (ShadowApplication.Wrapper receiver : new ArrayList<>(shadowOf(app).getRegisteredReceivers())) {
            if (receiver.broadcastReceiver instanceof AppWidgetProvider) {
                receiver.context.unregisterReceiver(receiver.broadcastReceiver);
                receiver.context.registerReceiver(receiver.broadcastReceiver, new IntentFilter(), Context.RECEIVER_EXPORTED);
            }
        }
        // A phone's accelerometer, for shake to skip.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        String dir = System.getProperty("music.dir");
        File root = dir != null && !dir.isEmpty() ? new File(dir) : Environment.getExternalStorageDirectory();
        if (dir == null || dir.isEmpty()) {
            for (Object[] s : SAMPLES) {
                File folder = new File(root, (String) s[0]);
                folder.mkdirs();
                writeMp3(new File(folder, s[1] + ".mp3"), (String) s[1], (String) s[2], (String) s[3],
                        (String) s[4], (Integer) s[5], (Integer) s[6]);
            }
        }
        addFile(root);
        services.clear();
        try {
            ServiceInfo[] declared = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : declared == null ? new ServiceInfo[0] : declared) {
                Intent intent = new Intent().setClassName(app, info.name);
                ServiceController<? extends Service> controller = Robolectric.buildService(
                        Class.forName(info.name).asSubclass(Service.class), intent).create();
                services.put(info.name, controller);
                IBinder binder = controller.get().onBind(intent);
                if (binder != null) {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                            new ComponentName(app, info.name), binder);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return root;
    }

    /** The host's instance of a service the manifest declares. */
    public static <T extends Service> T service(Class<T> type) {
        return type.cast(services.get(type.getName()).get());
    }

    /** Hands each start request the app made since the last call to its service's onStartCommand. */
    public static void deliverStarts(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<? extends Service> controller = services.get(intent.getComponent().getClassName());
            if (controller != null) controller.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Puts a file (or a folder's files) into the media store and makes them playable. */
    public static void addFile(File file) {
        MediaStoreProvider.get().scan(file);
        registerPlayable(file);
    }

    private static void registerPlayable(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) registerPlayable(child);
            return;
        }
        if (!file.getName().endsWith(".mp3")) return;
        try {
            Mp3File mp3 = new Mp3File(file.getAbsolutePath());
            int duration = (int) mp3.getLengthInMilliseconds();
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 0);
            DataSource source = DataSource.toDataSource(org.robolectric.RuntimeEnvironment.getApplication(), Uri.fromFile(file));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), info);
            ShadowMediaPlayer.addMediaInfo(source, info);
            ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_DURATION, String.valueOf(duration));
            if (mp3.hasId3v2Tag()) {
                ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_ARTIST, mp3.getId3v2Tag().getArtist());
                ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_ALBUM, mp3.getId3v2Tag().getAlbum());
            }
        } catch (Exception e) {
            throw new IllegalStateException("Not a playable MP3: " + file, e);
        }
    }

    /**
     * Writes a silent MPEG-1 Layer III file (128 kbit/s, 44.1 kHz, 417-byte frames of 1152 samples)
     * of the given length with an ID3v2.4 tag.
     */
    public static void writeMp3(File target, String title, String artist, String album, String year,
                                int genre, int seconds) throws IOException {
        File raw = new File(target.getPath() + ".raw");
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x00;
        int frames = (int) Math.ceil(seconds * 44100.0 / 1152);
        try (FileOutputStream out = new FileOutputStream(raw)) {
            for (int i = 0; i < frames; i++) out.write(frame);
        }
        try {
            Mp3File mp3 = new Mp3File(raw.getAbsolutePath());
            ID3v24Tag tag = new ID3v24Tag();
            tag.setTitle(title);
            tag.setArtist(artist);
            tag.setAlbum(album);
            tag.setYear(year);
            tag.setGenre(genre);
            mp3.setId3v2Tag(tag);
            mp3.save(target.getAbsolutePath());
        } catch (Exception e) {
            throw new IOException("Cannot tag " + target, e);
        } finally {
            raw.delete();
        }
    }
}
