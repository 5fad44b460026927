/*
 * Holds subscribers as an immutable array snapshot in an AtomicReference and also acts as the
 * OnSubscribe handler. Each subscribe wraps the subscriber, hooks its removal to unsubscription,
 * runs onStart, then adds it by compare-and-set; readers take the current array without locking.
 * Each change installs a new snapshot, so a loop over an old array never sees it change.
 */
package com.tellelin.subject;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.Subscriptions;

final class SubjectState<T> extends AtomicReference<SubjectState.SubscriberSnapshot<T>>
      implements Observable.OnSubscribe<T> {
  boolean active = true;
  /**
   * Both hooks default to no-ops.
   */
  Action1<SubjectSubscriber<T>> onStart = Actions.empty();
  Action1<SubjectSubscriber<T>> onAdded = Actions.empty();

  SubjectState() {
    super(SubscriberSnapshot.empty);
  }

  @Override
  public void call(Subscriber<? super T> gate) {
    SubjectSubscriber<T> subscriber = new SubjectSubscriber<>(gate);
    // Registered before adding, so an unsubscribe at any later point removes the subscriber;
    // removing one not yet added leaves the snapshot as it is.
    addUnsubscriber(gate, subscriber);

    onStart.call(subscriber); // onStart may affect isUnsubscribed() below.
    if (!gate.isUnsubscribed()) {
      addSubscriber(subscriber);

      if (gate.isUnsubscribed()) { // Lost race against any unsubscribe behavior.
        removeSubscriber(subscriber);
      }
    }
  }

  private void addUnsubscriber(Subscriber<? super T> gate, final SubjectSubscriber<T> subscriber) {
    gate.add(Subscriptions.create(new Action0() {
      @Override public void call() {
        removeSubscriber(subscriber);
      }
    }));
  }

  SubjectSubscriber<T>[] subscribers() {
    return get().subscribers;
  }

  private void addSubscriber(SubjectSubscriber<T> subscriber) {
    SubscriberSnapshot<T> current;
    // Retries when another thread swapped the snapshot between get and compareAndSet.
    do {
      current = get();
    } while (!compareAndSet(current, current.add(subscriber)));
    // Runs once, after the subscriber is visible to readers.
    onAdded.call(subscriber);
  }

  void removeSubscriber(SubjectSubscriber<T> subscriber) {
    SubscriberSnapshot<T> current, updated;
    do {
      current = get();
      updated = current.remove(subscriber);
    } while (updated != current && !compareAndSet(current, updated));
  }

  static final class SubjectSubscriber<T> implements Observer<T> {
    final Observer<? super T> actual;
    boolean active = true;

    SubjectSubscriber(Observer<? super T> actual) {
      this.actual = actual;
    }

    @Override public void onNext(T t) {
      actual.onNext(t);
    }

    @Override public void onError(Throwable e) {
      // Terminal events are not supported.
      throw new AssertionError();
    }

    @Override public void onCompleted() {
      // Terminal events are not supported.
      throw new AssertionError();
    }
  }

  static final class SubscriberSnapshot<T> {
    /**
     * One shared empty snapshot, returned whenever removal leaves nothing.
     */
    static final SubscriberSnapshot empty = new SubscriberSnapshot(new SubjectSubscriber[0]);

    final SubjectSubscriber[] subscribers;

    SubscriberSnapshot(SubjectSubscriber[] subscribers) {
      this.subscribers = subscribers;
    }

    SubscriberSnapshot add(SubjectSubscriber instance) {
      int length = subscribers.length;
      SubjectSubscriber[] next = new SubjectSubscriber[length + 1];
      System.arraycopy(subscribers, 0, next, 0, length);
      next[length] = instance;
      return new SubscriberSnapshot(next);
    }

    /**
     * Drops every reference-equal entry. Trace: [a,b,c] minus b copies a and c, j ends at 2 and
     * needs no trim; [a,b,a] minus a gives j=1, trimmed to [b].
     */
    SubscriberSnapshot remove(SubjectSubscriber instance) {
      SubscriberSnapshot result = this;
      SubjectSubscriber[] local = this.subscribers;
      int length = local.length;
      if (length == 1 && local[0] == instance) {
        return empty;
      } else if (length == 0) {
        return result;
      }

      // Copy non-matching elements to a new array.
      SubjectSubscriber[] next = new SubjectSubscriber[length - 1];
      int j = 0;
      for (int i = 0; i < length; i++) {
        SubjectSubscriber element = local[i];
        if (element != instance) {
          // Reaching a kept element with the new array already full means nothing matched: [a,b,c]
          // minus d returns this at c.
          if (j == length - 1) {
            return result; // Avoid index out of bounds and skip copy.
          }
          next[j++] = element;
        }
      }
      // j is 0 when all entries matched, such as [a,a] minus a.
      if (j == 0) {
        return empty;
      } else if (j < length - 1) { // Trim array if needed.
        SubjectSubscriber[] trim = new SubjectSubscriber[j];
        System.arraycopy(next, 0, trim, 0, j);
        next = trim;
      }
      return new SubscriberSnapshot(next);
    }
  }
}
