package com.google.firebase.components;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * An implementation of {@link Publisher} and {@link Subscriber}.
 */
class zzh implements Publisher, Subscriber {

  /** The subscribed handlers with their executors, keyed by event type. */
  @GuardedBy("this")
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> zza;

  /**
   * Events published before the pending events are flushed. Set to {@code null} once they have
   * been dispatched, after which events are delivered directly.
   */
  @GuardedBy("this")
  private Queue<Event<?>> zzb;

  /** Used as a default if the user doesn't otherwise specify an Executor in subscribe(). */
  private final Executor zzc;

  zzh(Executor executor) {
    this.zza = new HashMap<>();
    this.zzb = new ArrayDeque<>();
    this.zzc = executor;
  }

  /**
   * Returns the live entry set of the type's ConcurrentHashMap, not a copy, so publish can iterate
   * it outside the lock while handlers are added or removed. Only the lookup holds the lock.
   */
  private synchronized Set<Entry<EventHandler<Object>, Executor>> zza(Event<?> event) {
    ConcurrentHashMap<EventHandler<Object>, Executor> weakHashMap =
        zza.get(event.getType());
    if (weakHashMap == null) {
      // Nobody's interested in this event.
      return Collections.emptySet();
    }

    return weakHashMap.entrySet();
  }

  /** Hands the event to the handler held as the entry's key. */
  static void access$3000(Map.Entry entry, Event event) {
    ((EventHandler) entry.getKey()).handle(event);
  }

  /**
   * Publishes the given event to all subscribers of the event's type, each on its own executor.
   * Until the pending events have been flushed, the event is only queued.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      // The check and enqueue share the lock with the swap in zza(), so an event is either queued
      // before the flush takes the queue or delivered directly, never dropped.
      if (zzb != null) {
        zzb.add(event);
        return;
      }
    }

    // Handlers are dispatched outside the lock, so a slow executor cannot hold up subscribe or
    // unsubscribe.
    for (final Entry<EventHandler<Object>, Executor> entry : zza(event)) {
      entry.getValue().execute(zzi.zza(entry, event));
    }
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, zzc, handler);
  }

  @Override
  @SuppressWarnings({"rawtypes", "unchecked"})
  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    // Register this EventHandler as a handler for the given type.
    if (!zza.containsKey(type)) {
      zza.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
    }
    // A handler is a map key, so subscribing it again to the same type keeps one entry with the
    // latest executor.
    zza.get(type).put((EventHandler<Object>) handler, executor);
  }

  /**
   * Removes a subscription from the given event type and handler.
   */
  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);

    if (!zza.containsKey(type)) {
      return;
    }

    ConcurrentHashMap<?, ?> handlers = zza.get(type);
    handlers.remove(handler);
    // The type is dropped once its last handler goes, so no empty maps remain.
    if (handlers.isEmpty()) {
      zza.remove(type);
    }
  }

  /** Immediately dispatches all pending events to their handlers. */
  final void zza() {
    final Queue<Event<?>> oldPendingEvents;
    // Taking the queue and nulling the field under the lock means it is dispatched at most once;
    // later calls see null and do nothing.
    synchronized (this) {
      if (zzb != null) {
        oldPendingEvents = zzb;
        zzb = null;
      } else {
        oldPendingEvents = null;
      }
    }
    if (oldPendingEvents != null) {
      for (Event<?> event : oldPendingEvents) {
        // The field is already null, so publish delivers directly instead of queueing again.
        publish(event);
      }
    }
  }
}
