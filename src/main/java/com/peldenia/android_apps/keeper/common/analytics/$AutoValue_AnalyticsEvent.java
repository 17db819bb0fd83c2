/*
 * Immutable value holding one analytics event: its type, an id string, a long timestamp and a
 * value type. Moshi reads the four accessors under the JSON names event, id, time and value.
 * Equality and hashing cover all four fields. The nested Builder collects the fields one at a time
 * and refuses to build until each has been set.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import com.squareup.moshi.Json;

abstract class $AutoValue_AnalyticsEvent extends AnalyticsEvent {

  private final Analytics.AnalyticsEventType event;
  private final String id;
  private final long time;
  private final Analytics.AnalyticsValueType value;

  $AutoValue_AnalyticsEvent(
      Analytics.AnalyticsEventType event,
      String id,
      long time,
      Analytics.AnalyticsValueType value) {
    // Every reference field is checked for null at construction, so equals and hashCode can
    // dereference the fields without guards.
    if (event == null) {
      throw new NullPointerException("Null event");
    }
    this.event = event;
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.time = time;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Json(name = "event")
  @Override
  public Analytics.AnalyticsEventType event() {
    return event;
  }

  @Json(name = "id")
  @Override
  public String id() {
    return id;
  }

  @Json(name = "time")
  @Override
  public long time() {
    return time;
  }

  @Json(name = "value")
  @Override
  public Analytics.AnalyticsValueType value() {
    return value;
  }

  @Override
  public String toString() {
    return "AnalyticsEvent{"
        + "event=" + event + ", "
        + "id=" + id + ", "
        + "time=" + time + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any AnalyticsEvent through its accessors, not only against this class, so
    // instances of other subclasses with the same four values are equal.
    if (o instanceof AnalyticsEvent) {
      AnalyticsEvent that = (AnalyticsEvent) o;
      return (this.event.equals(that.event()))
           && (this.id.equals(that.id()))
           && (this.time == that.time())
           && (this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and then XORs in each field's hash. The long time is folded into 32
    // bits by XORing its high half with its low half.
    int h = 1;
    h *= 1000003;
    h ^= this.event.hashCode();
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= (this.time >>> 32) ^ this.time;
    h *= 1000003;
    h ^= this.value.hashCode();
    return h;
  }

  static class Builder extends AnalyticsEvent.Builder {
    private Analytics.AnalyticsEventType event;
    private String id;
    private long time;
    /**
     * Bit 0 records whether time was called, because a primitive long has no null to show that it
     * is absent. build reads this bit.
     */
    private byte setBits;
    private Analytics.AnalyticsValueType value;
    Builder() {
    }
    @Override
    public AnalyticsEvent.Builder event(Analytics.AnalyticsEventType event) {
      if (event == null) {
        throw new NullPointerException("Null event");
      }
      this.event = event;
      return this;
    }
    @Override
    public AnalyticsEvent.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public AnalyticsEvent.Builder time(long time) {
      this.time = time;
      setBits |= (1 << 0);
      return this;
    }
    @Override
    public AnalyticsEvent.Builder value(Analytics.AnalyticsValueType value) {
      if (value == null) {
        throw new NullPointerException("Null value");
      }
      this.value = value;
      return this;
    }
    @Override
    public AnalyticsEvent build() {
      // Example: a builder given event, id and value but no time has setBits 0. build then throws
      // an IllegalStateException with the message "Missing required properties: time".
      if (setBits != 1
          || event == null
          || id == null
          || value == null) {
        StringBuilder missing = new StringBuilder();
        if (event == null) {
          missing.append(" event");
        }
        if (id == null) {
          missing.append(" id");
        }
        if ((setBits & (1 << 0)) == 0) {
          missing.append(" time");
        }
        if (value == null) {
          missing.append(" value");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_AnalyticsEvent(
          this.event,
          this.id,
          this.time,
          this.value);
    }
  }

}
