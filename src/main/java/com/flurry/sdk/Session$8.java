package com.flurry.sdk;

/**
 * Task that pauses the captured session, the same as Session$4.
 */
final class Session$8 extends Task
{

    final Session session;

    public final void run()
    {
        Session.pause(session);
    }

    Session$8(Session session)
    {
        this.session = session;
    }
}
