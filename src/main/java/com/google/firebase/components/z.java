package com.google.firebase.components;

import java.util.Map;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

/**
 * Immutable structure that represents the dispatch of an {@link Event} to an {@link
 * EventHandler}.
 */
final class z implements Runnable {

  /**
   * Raw entry from the handler map. Only its key is used here, because the caller already chose
   * the executor from its value.
   */
  private final Map.Entry a;
  private final Event b;

  private z(Map.Entry entry, Event event) {
    this.a = entry;
    this.b = event;
  }

  @SuppressWarnings("unchecked")
  public static Runnable a(Map.Entry entry, Event event) {
    return new z(entry, event);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void run() {
    EventHandler<Object> handler = (EventHandler<Object>) a.getKey();
    handler.handle(b);
  }
}
