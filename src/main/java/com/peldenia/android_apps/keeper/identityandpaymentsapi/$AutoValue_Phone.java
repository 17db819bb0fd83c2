/*
 * Holds an immutable phone record with a required uid, an optional number, type and country code,
 * and a map of extra properties. The accessors carry Moshi @Json names, while unknownProperties is
 * marked @Transient. The nested Builder collects values and build() passes them to
 * AutoValue_Phone. toBuilder() goes the other way, so an existing phone can be copied and changed
 * field by field. Equality and hashing cover all five fields, and a null optional field matches
 * only null.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import com.peldenia.android_apps.keeper.json.Transient;
import com.squareup.moshi.Json;

import java.util.Map;

abstract class $AutoValue_Phone extends Phone {

  private final String uid;
  private final String phoneNumber;
  private final String type;
  private final String countryCode;
  private final Map<String, Object> unknownProperties;

  $AutoValue_Phone(
      String uid,
      String phoneNumber,
      String type,
      String countryCode,
      Map<String, Object> unknownProperties) {
    // uid is the one required field, and rejecting null here lets equals and hashCode call uid's
    // methods without a null check.
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.phoneNumber = phoneNumber;
    this.type = type;
    this.countryCode = countryCode;
    this.unknownProperties = unknownProperties;
  }

  @Json(name = "uid")
  @Override
  public String uid() {
    return uid;
  }

  @Json(name = "phone_number")
  @Override
  public String phoneNumber() {
    return phoneNumber;
  }

  @Json(name = "type")
  @Override
  public String type() {
    return type;
  }

  @Json(name = "country_code")
  @Override
  public String countryCode() {
    return countryCode;
  }

  @Transient
  @Override
  public Map<String, Object> unknownProperties() {
    return unknownProperties;
  }

  @Override
  public String toString() {
    return "Phone{"
        + "uid=" + uid + ", "
        + "phoneNumber=" + phoneNumber + ", "
        + "type=" + type + ", "
        + "countryCode=" + countryCode + ", "
        + "unknownProperties=" + unknownProperties
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Phone, not only this class, and reads the other side through its accessors, so
    // another Phone implementation holding the same values compares equal.
    if (o instanceof Phone) {
      Phone that = (Phone) o;
      return this.uid.equals(that.uid())
          && (this.phoneNumber == null ? that.phoneNumber() == null : this.phoneNumber.equals(that.phoneNumber()))
          && (this.type == null ? that.type() == null : this.type.equals(that.type()))
          && (this.countryCode == null ? that.countryCode() == null : this.countryCode.equals(that.countryCode()))
          && (this.unknownProperties == null ? that.unknownProperties() == null : this.unknownProperties.equals(that.unknownProperties()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field's hash, so field order matters. A
    // null optional field contributes 0, but the multiply still runs. For example, with only uid
    // set the result is (1000003 ^ uid.hashCode()) * 1000003^4 in 32-bit arithmetic.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uid.hashCode();
    h$ *= 1000003;
    h$ ^= (phoneNumber == null) ? 0 : phoneNumber.hashCode();
    h$ *= 1000003;
    h$ ^= (type == null) ? 0 : type.hashCode();
    h$ *= 1000003;
    h$ ^= (countryCode == null) ? 0 : countryCode.hashCode();
    h$ *= 1000003;
    h$ ^= (unknownProperties == null) ? 0 : unknownProperties.hashCode();
    return h$;
  }

  @Override
  public Phone.Builder toBuilder() {
    return new $AutoValue_Phone.Builder(this);
  }

  /**
   * Mutable builder whose no-argument constructor leaves every field null, so uid must be set
   * before build().
   */
  static class Builder extends Phone.Builder {
    private String uid;
    private String phoneNumber;
    private String type;
    private String countryCode;
    private Map<String, Object> unknownProperties;
    Builder() {
    }
    /**
     * Takes the source's field references as they are, so the builder holds the same map object as
     * the source phone.
     */
    private Builder(Phone source) {
      this.uid = source.uid();
      this.phoneNumber = source.phoneNumber();
      this.type = source.type();
      this.countryCode = source.countryCode();
      this.unknownProperties = source.unknownProperties();
    }
    @Override
    public Phone.Builder uid(String uid) {
      // Fails at this call rather than later at build() when uid is null.
      if (uid == null) {
        throw new NullPointerException("Null uid");
      }
      this.uid = uid;
      return this;
    }
    @Override
    public Phone.Builder phoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber;
      return this;
    }
    @Override
    public Phone.Builder type(String type) {
      this.type = type;
      return this;
    }
    @Override
    public Phone.Builder countryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }
    @Override
    public Phone.Builder unknownProperties(Map<String, Object> unknownProperties) {
      this.unknownProperties = unknownProperties;
      return this;
    }
    @Override
    public Phone build() {
      // Reached when uid(...) was never called on a builder made with the no-argument constructor.
      if (this.uid == null) {
        throw new IllegalStateException("Missing required properties:" + " uid");
      }
      return new AutoValue_Phone(
          this.uid,
          this.phoneNumber,
          this.type,
          this.countryCode,
          this.unknownProperties);
    }
  }

}
