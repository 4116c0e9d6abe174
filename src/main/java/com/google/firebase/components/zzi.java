/*
 * A Runnable that can only be built through the static zza factory, because the constructor is
 * private. It holds one map entry and one event, and when run it passes both unchanged to
 * zzh.access$3000.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;

/**
 * Hands one published event to the handler held as the entry's key, on the entry's executor.
 */
final class zzi implements Runnable {
  private final Map.Entry zza;
  private final Event zzb;

  private zzi(Map.Entry entry, Event event) {
    this.zza = entry;
    this.zzb = event;
  }

  static Runnable zza(Map.Entry entry, Event event) {
    return new zzi(entry, event);
  }

  @Override
  public final void run() {
    zzh.access$3000(zza, zzb);
  }
}
