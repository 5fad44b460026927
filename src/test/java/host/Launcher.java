/*
 * Runs the app's launch in Robolectric and follows it screen by screen. HostDevice.install
 * prepares the device, and the launcher intent resolves to the first matching activity. Each
 * activity is then set up, settled, dumped and followed by the next activity that it or the
 * application started. The loop stops when none was started or after ten screens. settle mixes
 * service-start delivery, looper time and real sleeps so background work can post results back.
 * dump writes a text outline from write's recursive walk and tries a PNG of the decor view.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host (Robolectric): resolves the manifest's launcher activity, creates it
 * as Android would on a device with the sample library, follows each activity a screen starts, and
 * writes what each screen shows to target/run/ (a text dump of the visible views and a PNG).
 * Not part of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostDevice.install(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // found.get(0) throws if no activity answers MAIN/LAUNCHER. The copy keeps the action and
        // category and names the class explicitly.
        Intent next = new Intent(main).setClassName(app, found.get(0).activityInfo.name);
        // The system property run.dir wins, and otherwise output goes to target/run under the
        // working directory.
        File out = new File(System.getProperty("run.dir", "target/run"));
        out.mkdirs();
        // The cap of ten ends chains where screens keep starting one another.
        for (int screen = 1; next != null && screen <= 10; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            settle(app);
            // Screen 3 of a class named Home becomes 03-Home, so the files sort in visit order.
            String name = String.format("%02d-%s", screen, type.getSimpleName());
            System.out.println("screen " + name);
            dump(activity, new File(out, name));
            // Starts made through the activity are checked first. Starts made through the
            // application context are checked next, so those screens are followed too.
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(app).getNextStartedActivity();
        }
    }

    /** Lets the main looper run what is posted, with time for background loads to come back. */
    private static void settle(Application app) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // Run every round, so services started by tasks in the previous round get
            // onStartCommand before more looper time passes.
            HostDevice.deliverStarts(app);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // The real sleep gives threads off the looper time to finish and post back. Ten rounds
            // add up to ten seconds of looper time and about one second of wall time.
            Thread.sleep(100);
        }
    }

    private static void dump(Activity activity, File base) throws Exception {
        View root = activity.getWindow().getDecorView();
        try (PrintWriter text = new PrintWriter(base.getPath() + ".txt", "UTF-8")) {
            // The first line holds the class name and the quoted title, and the view tree follows
            // under it.
            text.println(activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
            write(root, "", text);
        }
        try {
            // createBitmap throws for a zero width or height, as when the decor view was never
            // laid out. That failure, or a LinkageError from the graphics layer, skips only the
            // PNG, and the text dump still stands.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(base.getPath() + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        } catch (RuntimeException | LinkageError e) {
            System.out.println("no picture: " + e);
        }
    }

    private static void write(View view, String indent, PrintWriter text) {
        // A hidden view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for an id that has no resource entry, and the raw
                // number is written instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        // Only non-empty text is shown, in quotes, and the content description follows in
        // brackets, as in: TextView #title "Home" [Back].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getContentDescription() != null) line.append(" [").append(view.getContentDescription()).append(']');
        text.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of nesting indents two more spaces.
            for (int i = 0; i < group.getChildCount(); i++) write(group.getChildAt(i), indent + "  ", text);
        }
    }
}
