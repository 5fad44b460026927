/*
 * Wraps another subject: subscribing goes straight to the source, while values passed to call go
 * to a ValueBuffer built over that source.
 */
package com.tellelin.subject;

import rx.Observable;
import rx.Subscriber;

public class BufferedSubject<T, R> extends SubjectBase<T, R> {
  private final SubjectBase<T, R> source;
  private final ValueBuffer<T> buffer;

  public BufferedSubject(final SubjectBase<T, R> source) {
    super(new Observable.OnSubscribe<R>() {
      @Override public void call(Subscriber<? super R> observer) {
        source.unsafeSubscribe(observer);
      }
    });
    this.source = source;
    this.buffer = new ValueBuffer<>(source);
  }

  @Override
  public void call(T t) {
    buffer.call(t);
  }
}
