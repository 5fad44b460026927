/*
 * Task that, when run, applies the session's current state back to that session and then flushes
 * it, in that order.
 */
package com.flurry.sdk;

final class SessionStartTask extends Task
{

    final Session session;

    public final void run()
    {
        session.applyState(Session.currentState(session));
        Session.flush(session);
    }

    SessionStartTask(Session session)
    {
        this.session = session;
    }
}
