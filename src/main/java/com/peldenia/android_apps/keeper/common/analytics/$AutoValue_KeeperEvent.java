/*
 * Immutable value pairing an event name string with a long timestamp. Moshi serializes it under
 * the names event and time. Equality and hashing use both fields, and the nested Builder requires
 * both before build succeeds.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import com.squareup.moshi.Json;

abstract class $AutoValue_KeeperEvent extends KeeperEvent {

  private final String event;
  private final long time;

  $AutoValue_KeeperEvent(
      String event,
      long time) {
    if (event == null) {
      throw new NullPointerException("Null event");
    }
    this.event = event;
    this.time = time;
  }

  @Json(name = "event")
  @Override
  public String event() {
    return event;
  }

  @Json(name = "time")
  @Override
  public long time() {
    return time;
  }

  @Override
  public String toString() {
    return "KeeperEvent{"
        + "event=" + event + ", "
        + "time=" + time
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof KeeperEvent) {
      KeeperEvent that = (KeeperEvent) o;
      return (this.event.equals(that.event()))
           && (this.time == that.time());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR scheme, with time folded to 32 bits by XORing its
    // upper and lower halves.
    int h = 1;
    h *= 1000003;
    h ^= this.event.hashCode();
    h *= 1000003;
    h ^= (this.time >>> 32) ^ this.time;
    return h;
  }

  static class Builder extends KeeperEvent.Builder {
    private String event;
    private long time;
    /**
     * Only bit 0 is used, marking that time was called. An unset event is detected by its null
     * instead.
     */
    private byte setBits;
    Builder() {
    }
    @Override
    public KeeperEvent.Builder event(String event) {
      if (event == null) {
        throw new NullPointerException("Null event");
      }
      this.event = event;
      return this;
    }
    @Override
    public KeeperEvent.Builder time(long time) {
      this.time = time;
      setBits |= (1 << 0);
      return this;
    }
    @Override
    public KeeperEvent build() {
      // Example: with neither field set, missing becomes " event time", and the exception reads
      // "Missing required properties: event time".
      if (setBits != 1
          || event == null) {
        StringBuilder missing = new StringBuilder();
        if (event == null) {
          missing.append(" event");
        }
        if ((setBits & (1 << 0)) == 0) {
          missing.append(" time");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_KeeperEvent(
          this.event,
          this.time);
    }
  }

}
