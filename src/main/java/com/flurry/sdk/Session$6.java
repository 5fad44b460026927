package com.flurry.sdk;

/**
 * Task that flushes the captured session, the same as Session$5.
 */
final class Session$6 extends Task
{

    final Session session;

    public final void run()
    {
        Session.flush(session);
    }

    Session$6(Session session)
    {
        this.session = session;
    }
}
