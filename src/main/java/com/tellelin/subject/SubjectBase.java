/*
 * Base for subjects that take T values as an Action1 and emit R values as an Observable.
 */
package com.tellelin.subject;

import rx.Observable;
import rx.functions.Action1;

public abstract class SubjectBase<T, R> extends Observable<R> implements Action1<T> {
  protected SubjectBase(Observable.OnSubscribe<R> aSubscribe) {
    super(aSubscribe);
  }

  public final BufferedSubject<T, R> toSerialized() {
    return getClass() == BufferedSubject.class ? (BufferedSubject<T, R>) this : new BufferedSubject<>(this);
  }
}
