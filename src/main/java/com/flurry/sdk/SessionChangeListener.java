/*
 * Forwards change events to the held session, flushing it only when the event's changed flag is
 * set; events without a change are ignored.
 */
package com.flurry.sdk;

final class SessionChangeListener
    implements EventListener<ChangeEvent>
{

    final Session session;

    SessionChangeListener(Session session)
    {
        this.session = session;
    }

    public final void onEvent(ChangeEvent event)
    {
        if (event.changed)
        {
            Session.flush(session);
        }
    }
}
