/*
 * Task that pauses the given session when run, using the static Session.pause call.
 */
package com.flurry.sdk;

final class SessionPauseTask extends Task
{

    final Session session;

    public final void run()
    {
        Session.pause(session);
    }

    SessionPauseTask(Session session)
    {
        this.session = session;
    }
}
