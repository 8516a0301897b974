package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Subscriber;
import com.google.firebase.events.Publisher;

/**
 * Routes each published event to the handlers registered for its key. Events published before a()
 * is first called are held, then replayed in publish order.
 */
class y implements Subscriber, Publisher {
  private final Executor c;

  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> a =
      new HashMap<>();

  // Events published before a() is called are held here; null once they have been drained.
  private Queue<Event<?>> b = new ArrayDeque<>();

  y(Executor executor) {
    this.c = executor;
  }

  /**
   * Find all listeners for an event and dispatch to them.
   *
   * <p>If no one is interested in an event, the event will be dropped.
   */
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);

    synchronized (this) {
      // While the queue exists, events are held back instead of being dispatched.
      if (b != null) {
        b.add(event);
        return;
      }
    }

    // Dispatch runs outside the lock. Each handler runs on the executor it was registered with.
    // The set is the live entry view of a concurrent map, so a registration made during this loop
    // may or may not be seen.
    for (Map.Entry<EventHandler<Object>, Executor> entry : b(event)) {
      entry.getValue().execute(z.a(entry, event));
    }
  }

  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> b(Event<?> event) {
    Map<EventHandler<Object>, Executor> handlers = a.get(event.getType());

    if (handlers == null) {
      return Collections.emptySet();
    }

    return handlers.entrySet();
  }

  @Override
  public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    // The first registration for a type creates its handler map. Registering the same handler
    // again only replaces its executor.
    if (!a.containsKey(type)) {
      a.put(type, new ConcurrentHashMap<>());
    }
    //noinspection unchecked
    a.get(type).put((EventHandler<Object>) handler, executor);
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, c, handler);
  }

  /** Subscriber also asks for unsubscribe: drops the handler, and the type's map once it is empty. */
  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Map<EventHandler<Object>, Executor> handlers = a.get(type);
    if (handlers == null) {
      return;
    }
    handlers.remove(handler);
    if (handlers.isEmpty()) {
      a.remove(type);
    }
  }

  /** Dispatches the events queued so far; later events are dispatched directly. */
  void a() {
    Queue<Event<?>> events = null;

    synchronized (this) {
      if (b != null) {
        events = b;
        // The queue is detached under the lock, so a publish racing with this call goes straight
        // to dispatch. A second call finds null and does nothing.
        b = null;
      }
    }

    if (events != null) {
      for (Event<?> event : events) {
        // The queue is now null, so re-entering a(event) dispatches directly instead of queueing
        // again.
        publish(event);
      }
    }
  }
}
