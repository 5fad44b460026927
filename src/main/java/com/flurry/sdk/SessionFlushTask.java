/*
 * Task that flushes the given session when run, using the static Session.flush call.
 */
package com.flurry.sdk;

final class SessionFlushTask extends Task
{

    final Session session;

    public final void run()
    {
        Session.flush(session);
    }

    SessionFlushTask(Session session)
    {
        this.session = session;
    }
}
