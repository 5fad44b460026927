package com.tellelin.subject;

import rx.Observable;

public class ReplaySubject<T> extends SubjectBase<T, T> {
  public static <T> ReplaySubject<T> create() {
    SubjectState<T> state = new SubjectState<>();
    // One state object serves as both subscribe handler and subscriber registry.
    return new ReplaySubject<>(state, state);
  }

  private final SubjectState<T> state;

  protected ReplaySubject(Observable.OnSubscribe<T> aSubscribe, SubjectState<T> state) {
    super(aSubscribe);
    this.state = state;
  }

  @Override
  public void call(T t) {
    // Only current subscribers receive t; nothing is stored for later ones.
    for (SubjectState.ReplaySubscriber<T> subscribers : state.subscribers()) {
      subscribers.onNext(t);
    }
  }
}
