/*
 * Emits each value to the subscribers held in a SubjectState, which create passes as both
 * subscribe handler and registry.
 */
package com.tellelin.subject;

import rx.Observable;

public class PublishSubject<T> extends SubjectBase<T, T> {
  public static <T> PublishSubject<T> create() {
    SubjectState<T> state = new SubjectState<>();
    return new PublishSubject<>(state, state);
  }

  private final SubjectState<T> state;

  protected PublishSubject(Observable.OnSubscribe<T> aSubscribe, SubjectState<T> state) {
    super(aSubscribe);
    this.state = state;
  }

  @Override
  public void call(T t) {
    // Loops over one snapshot, so subscribers added or removed meanwhile take effect only on later
    // calls.
    for (SubjectState.SubjectSubscriber<T> subscriber : state.subscribers()) {
      subscriber.onNext(t);
    }
  }
}
