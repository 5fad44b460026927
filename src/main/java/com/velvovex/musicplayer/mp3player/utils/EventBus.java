/*
 * Relays events between parts of the app: post passes any object to one shared subject built by
 * PublishSubject.create().toSerialized(), and observe returns that same subject as an rx
 * Observable for subscribers.
 */
package com.velvovex.musicplayer.mp3player.utils;

import com.tellelin.subject.PublishSubject;
import com.tellelin.subject.SubjectBase;

import rx.Observable;

public class EventBus {

    private final SubjectBase<Object, Object> subject;

    public EventBus(){
        this.subject = PublishSubject.create().toSerialized();
    }

    public void post(Object event){
        subject.call(event);
    }

    public Observable<Object> observe(){
        return subject.asObservable();
    }

}
