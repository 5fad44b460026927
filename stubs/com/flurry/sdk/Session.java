/*
 * Stand-in for Flurry's analytics session (not served with these members). A session runs while
 * at least one activity has started it; logged events wait in memory and are flushed to the log
 * while it runs. Its listener and tasks are SessionChangeListener, SessionStartTask,
 * SessionPauseTask and SessionFlushTask.
 */
package com.flurry.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Session {
    private final String apiKey;
    private final List<String> pending = new ArrayList<>();
    private final EventListener<ChangeEvent> changeListener = new SessionChangeListener(this);
    private int startedActivities;
    private boolean running;

    public Session(String apiKey) {
        this.apiKey = apiKey;
    }

    public synchronized void start() {
        startedActivities++;
        new SessionStartTask(this).run();
    }

    public synchronized void end() {
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (startedActivities == 0) {
            new SessionPauseTask(this).run();
        }
    }

    public synchronized void logEvent(String eventId) {
        pending.add(eventId);
        changeListener.onEvent(new ChangeEvent(running));
    }

    public synchronized void logPageView() {
        pending.add("pageView");
        new SessionFlushTask(this).run();
    }

    synchronized void applyState(boolean running) {
        this.running = running;
    }

    static boolean currentState(Session session) {
        return session.startedActivities > 0;
    }

    static void flush(Session session) {
        synchronized (session) {
            if (!session.running) {
                return;
            }
            for (String event : session.pending) {
                Log.i("FlurryAgent", session.apiKey + ": " + event);
            }
            session.pending.clear();
        }
    }

    static void pause(Session session) {
        session.applyState(false);
    }
}
