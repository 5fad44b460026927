package com.tellelin.subject;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Serializes calls into the source: a value that arrives while another is being delivered (from
 * another thread or from inside a subscriber) is queued and delivered afterwards, in arrival order,
 * by the thread already delivering.
 */
final class ValueBuffer<T> implements Action1<T> {
  private final Action1<? super T> source;
  private boolean emitting;
  private List<T> queue;

  ValueBuffer(Action1<? super T> source) {
    this.source = source;
  }

  @Override
  public void call(T t) {
    synchronized (this) {
      if (emitting) {
        if (queue == null) {
          queue = new ArrayList<>();
        }
        queue.add(t);
        return;
      }
      emitting = true;
    }
    boolean done = false;
    try {
      source.call(t);
      while (true) {
        List<T> pending;
        synchronized (this) {
          pending = queue;
          queue = null;
          if (pending == null) {
            emitting = false;
            done = true;
            return;
          }
        }
        for (T value : pending) {
          source.call(value);
        }
      }
    } finally {
      // A subscriber that threw leaves the buffer usable for later calls.
      if (!done) {
        synchronized (this) {
          emitting = false;
          queue = null;
        }
      }
    }
  }
}
