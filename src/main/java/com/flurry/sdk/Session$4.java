package com.flurry.sdk;

/**
 * Task that pauses the captured session when it runs.
 */
final class Session$4 extends Task
{

    final Session session;

    public final void run()
    {
        Session.pause(session);
    }

    Session$4(Session session)
    {
        this.session = session;
    }
}
