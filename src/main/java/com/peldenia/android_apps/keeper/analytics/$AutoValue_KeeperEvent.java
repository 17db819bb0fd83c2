/*
 * Holds a named event and its timestamp as an immutable value, with equality and hashing over both
 * properties. A null name is rejected at construction, which lets equals and hashCode call methods
 * on it directly; each accessor carries a JsonKey equal to its property name.
 */
package com.peldenia.android_apps.keeper.analytics;

import unnamed.JsonKey;

public abstract class $AutoValue_KeeperEvent extends KeeperEvent {
  private final String event;
  private final long time;

  protected $AutoValue_KeeperEvent(
      final String event,
      final long time) {
    if (event == null) {
      throw new NullPointerException("Null event");
    }
    this.event = event;
    this.time = time;
  }

  @Override
  @JsonKey("event")
  public String event() {
    return event;
  }

  @Override
  @JsonKey("time")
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
    // Any KeeperEvent subclass with the same name and time is equal, since the other side is read
    // through its accessors.
    if (o instanceof KeeperEvent) {
      KeeperEvent that = (KeeperEvent) o;
      return (this.event.equals(that.event()))
          && (this.time == that.time());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.event.hashCode();
    h *= 1000003;
    h ^= (int) ((this.time >>> 32) ^ this.time);
    return h;
  }

}
