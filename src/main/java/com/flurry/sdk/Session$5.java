package com.flurry.sdk;

/**
 * Task that flushes the captured session when it runs.
 */
final class Session$5 extends Task
{

    final Session session;

    public final void run()
    {
        Session.flush(session);
    }

    Session$5(Session session)
    {
        this.session = session;
    }
}
