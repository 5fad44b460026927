package com.flurry.sdk;

final class Session$3 extends Task
{

    final Session session;

    public final void run()
    {
        // Current state is applied before flushing, so the flush runs after it.
        session.applyState(Session.currentState(session));
        Session.flush(session);
    }

    Session$3(Session session)
    {
        this.session = session;
    }
}
