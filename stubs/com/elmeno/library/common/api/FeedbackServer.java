/*
 * Stand-in for the library maker's feedback server, which can't be had: it files each feedback in
 * memory (app name, type: 0 error or 1 suggestion, the sender's email and the message) and answers
 * the listener on the main thread, as the server's reply would arrive. Like the server, it refuses
 * an entry without an app, an email or a message.
 */
package com.elmeno.library.common.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elmeno.library.common.feedback.FeedbackListener;
import com.elmeno.library.common.feedback.FeedbackSender;

import java.util.ArrayList;
import java.util.List;

public class FeedbackServer implements FeedbackSender {

    private static final List<String> received = new ArrayList<>();

    private final String appName;
    private final FeedbackListener listener;

    public FeedbackServer(String appName, FeedbackListener listener) {
        this.appName = appName;
        this.listener = listener;
    }

    @Override
    public void submit(String email, String message, int type) {
        final boolean accepted = !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(email)
                && !TextUtils.isEmpty(message);
        if (accepted) {
            synchronized (received) {
                received.add(appName + " [" + type + "] " + email + ": " + message);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (accepted) {
                    listener.onFeedbackSuccess();
                } else {
                    listener.onFeedbackFail();
                }
            }
        });
    }

    /** The feedback filed so far, oldest first. */
    public static List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }
}
