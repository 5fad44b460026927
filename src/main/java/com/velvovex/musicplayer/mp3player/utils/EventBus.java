package com.velvovex.musicplayer.mp3player.utils;

public class EventBus {

    private final com.b.a.b_2<Object, Object> subject;

    public EventBus(){
        this.subject = com.b.a.a_2.a().b();
    }

    /**
     * Events are plain Objects, so subscribers must check each event's type.
     */
    public void post(Object event){
        subject.call(event);
    }

    public rx.b_2<Object> observe(){
        return subject.d();
    }

}
