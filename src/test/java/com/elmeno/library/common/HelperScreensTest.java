/*
 * Drives the helper library's screens under Robolectric. The share screen must send the app link
 * with the language appended and open a chooser for the second button. The feedback screen must
 * send a filled form to FeedbackServer, thank the user and close, or flag an empty message and
 * stay open. The demo MainActivity must log its session under a fixed tag. Feedback cases start
 * from the same intent built by feedback().
 */
package com.elmeno.library.common;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elmeno.library.common.api.FeedbackServer;
import com.elmeno.library.common.feedback.FeedbackActivity;
import com.elmeno.library.common.share.ShareActivity;
import com.talmetec.config.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library's share and feedback screens and the analytics demo, started as the manifest allows.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperScreensTest {

    @Test
    public void shareSendsTheLocalizedLink() {
        // The link ends in "hl=" and the expected text ends in "hl=en", so the screen appends the
        // device language, which is English here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("drawable_id", R.drawable.ic_launcher).putExtra("app_name", "Music")
                .putExtra("app_link", "https://example.com/app?hl=");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        activity.findViewById(R.id.more).performClick();
        // getNextStartedActivity takes the oldest intent not yet read. The later call therefore
        // sees only what the second click started.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("https://example.com/app?hl=en", sent.getStringExtra(Intent.EXTRA_TEXT));

        // WhatsApp isn't installed, so the chooser offers the other apps.
        activity.findViewById(R.id.whatsapp).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void feedbackReachesTheServerAndThanks() {
        FeedbackActivity activity = feedback();
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("me@example.com");
        ((EditText) activity.findViewById(R.id.problemEditText)).setText("Add a widget");
        activity.findViewById(R.id.suggestionRadio).performClick();
        activity.findViewById(R.id.sendButton).performClick();
        // Idling the main looper runs whatever the send posted there, so the server record, toast
        // and finishing state exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // The record must hold the app_name extra "Music", the typed email and the message text in
        // this exact layout.
        assertTrue(FeedbackServer.received().contains("Music [1] me@example.com: Add a widget"));
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackWithoutMessageIsNotSent() {
        // Only the email is filled, so the empty message must be caught before anything is sent.
        FeedbackActivity activity = feedback();
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("me@example.com");
        activity.findViewById(R.id.sendButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.feedback_empty_message),
                ((EditText) activity.findViewById(R.id.problemEditText)).getError().toString());
        // The filled email field must carry no error, so the check flags only the missing message.
        assertNull(((EditText) activity.findViewById(R.id.emailEditText)).getError());
        // A null latest toast means no toast at all was shown during this test, neither success
        // nor failure.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void configDemoLogsItsSession() {
        // setup() runs create through resume and stop() follows, so a session line written at any
        // of these steps counts.
        Robolectric.buildActivity(MainActivity.class).setup().stop();
        boolean logged = false;
        // OR-ing over every line under the tag means one line ending in ": testMain" is enough,
        // whatever else was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            logged |= item.msg.endsWith(": testMain");
        }
        assertTrue(logged);
    }

    /**
     * Only app_name is supplied; its value "Music" is what the feedback record is expected to
     * start with.
     */
    private static FeedbackActivity feedback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("app_name", "Music");
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }
}
