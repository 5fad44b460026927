package com.flurry.sdk;

final class Session$2
    implements EventListener<ChangeEvent>
{

    final Session session;

    Session$2(Session session)
    {
        this.session = session;
    }

    public final void onEvent(Event event)
    {
        // Only change events with the changed flag set trigger a flush; others are ignored.
        if (((ChangeEvent)event).changed)
        {
            Session.flush(session);
        }
    }
}
