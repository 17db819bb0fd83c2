/*
 * Holds an analytics record with four required properties (event type, id, timestamp and value)
 * and gives it value equality. The constructor rejects null for the three reference properties, so
 * equals and hashCode can call methods on them without checks. A Builder collects the properties
 * one setter at a time. On build it reports every unset property at once, or else constructs an
 * AnalyticsEventImpl. Each accessor carries a JsonKey equal to its property name.
 */
package com.peldenia.android_apps.keeper.analytics;

import unnamed.AnalyticsEventImpl;
import unnamed.JsonKey;

public abstract class $AutoValue_AnalyticsEvent extends AnalyticsEvent {
  private final Analytics.AnalyticsEventType event;
  private final String id;
  private final long time;
  private final Analytics.AnalyticsValueType value;

  protected $AutoValue_AnalyticsEvent(
      final Analytics.AnalyticsEventType event,
      final String id,
      final long time,
      final Analytics.AnalyticsValueType value) {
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

  @Override
  @JsonKey("event")
  public Analytics.AnalyticsEventType event() {
    return event;
  }

  @Override
  @JsonKey("id")
  public String id() {
    return id;
  }

  @Override
  @JsonKey("time")
  public long time() {
    return time;
  }

  @Override
  @JsonKey("value")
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
    // Compares through the accessors of any AnalyticsEvent, so an instance of another subclass
    // with equal properties counts as equal.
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
    int h = 1;
    // Each property is mixed in by multiplying the running value by 1000003 and then XORing in
    // that property's hash, so property order changes the result.
    h *= 1000003;
    h ^= this.event.hashCode();
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    // Folds the long into 32 bits by XORing its high and low halves; e.g. time 0x100000002 gives 1
    // ^ 2 = 3.
    h ^= (int) ((this.time >>> 32) ^ this.time);
    h *= 1000003;
    h ^= this.value.hashCode();
    return h;
  }

  static final class Builder extends AnalyticsEvent.Builder {
    private Analytics.AnalyticsEventType event;
    private String id;
    /**
     * Boxed so that an unset time stays null and build can tell it apart from an explicit 0.
     */
    private Long time;
    private Analytics.AnalyticsValueType value;

    /**
     * Setters accept null; a null property is only reported, as missing, when build runs.
     */
    @Override
    public AnalyticsEvent.Builder setEvent(final Analytics.AnalyticsEventType event) {
      this.event = event;
      return this;
    }

    @Override
    public AnalyticsEvent.Builder setId(final String id) {
      this.id = id;
      return this;
    }

    @Override
    public AnalyticsEvent.Builder setTime(final long time) {
      this.time = time;
      return this;
    }

    @Override
    public AnalyticsEvent.Builder setValue(final Analytics.AnalyticsValueType value) {
      this.value = value;
      return this;
    }

    @Override
    public AnalyticsEvent build() {
      // Names of unset properties are appended in declaration order; e.g. with only id and value
      // set, the message reads "Missing required properties: event time".
      String missing = "";

      if (this.event == null) {
        missing += " event";
      }
      if (this.id == null) {
        missing += " id";
      }
      if (this.time == null) {
        missing += " time";
      }
      if (this.value == null) {
        missing += " value";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AnalyticsEventImpl(
          this.event,
          this.id,
          this.time,
          this.value);
    }
  }

}
