/*
 * Holds an immutable Phone record of uid, number, type and country code plus a map of extra
 * properties. A null uid is rejected both by the constructor and by PhoneBuilder.build, and the
 * other fields may be null. equals and hashCode cover the same five fields, and the builder is
 * filled through chained setters or copied from an existing Phone.
 */
package com.peldenia.android_apps.keeper.account.personalinfo;

import java.util.Map;

import unnamed.JsonKey;
import unnamed.PhoneImpl;
import unnamed.QualifierMarker;

public abstract class $AutoValue_Phone extends Phone {

  private final String uid;

  private final String phoneNumber;

  private final String type;

  private final String countryCode;

  private final Map<String, Object> unknownProperties;

  protected $AutoValue_Phone(
      String uid,
      String phoneNumber,
      String type,
      String countryCode,
      Map<String, Object> unknownProperties) {
    // Rejecting null here keeps uid non-null for the unguarded uses in equals and hashCode.
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.phoneNumber = phoneNumber;
    this.type = type;
    this.countryCode = countryCode;
    this.unknownProperties = unknownProperties;
  }

  @JsonKey(value = "uid")
  @Override
  public String uid() {
    return uid;
  }

  @JsonKey(value = "phone_number")
  @Override
  public String phoneNumber() {
    return phoneNumber;
  }

  @JsonKey(value = "type")
  @Override
  public String type() {
    return type;
  }

  @JsonKey(value = "country_code")
  @Override
  public String countryCode() {
    return countryCode;
  }

  @QualifierMarker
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
    // This matches any Phone with equal values read through its accessors; a null field matches
    // only null.
    return (o == this)
        || (o instanceof Phone)
          && (this.uid.equals(((Phone) o).uid()))
          && ((this.phoneNumber == null) ? (((Phone) o).phoneNumber() == null) : this.phoneNumber.equals(((Phone) o).phoneNumber()))
          && ((this.type == null) ? (((Phone) o).type() == null) : this.type.equals(((Phone) o).type()))
          && ((this.countryCode == null) ? (((Phone) o).countryCode() == null) : this.countryCode.equals(((Phone) o).countryCode()))
          && ((this.unknownProperties == null) ? (((Phone) o).unknownProperties() == null) : this.unknownProperties.equals(((Phone) o).unknownProperties()));
  }

  @Override
  public int hashCode() {
    // Example of the first step: with a uid whose hash is 0, h stays 1000003 after the XOR, and
    // each later field multiplies it again with int overflow wrapping.
    int h = 1;
    h *= 1000003;
    h ^= this.uid.hashCode();
    h *= 1000003;
    h ^= (phoneNumber == null) ? 0 : this.phoneNumber.hashCode();
    h *= 1000003;
    h ^= (type == null) ? 0 : this.type.hashCode();
    h *= 1000003;
    h ^= (countryCode == null) ? 0 : this.countryCode.hashCode();
    h *= 1000003;
    h ^= (unknownProperties == null) ? 0 : this.unknownProperties.hashCode();
    return h;
  }

  static final class PhoneBuilder extends Phone.PhoneBuilder {
    private String uid;
    private String phoneNumber;
    private String type;
    private String countryCode;
    private Map<String, Object> unknownProperties;
    PhoneBuilder() {
    }
    /**
     * The builder takes each value from source's accessors, sharing the same map reference.
     */
    PhoneBuilder(Phone source) {
      this.uid = source.uid();
      this.phoneNumber = source.phoneNumber();
      this.type = source.type();
      this.countryCode = source.countryCode();
      this.unknownProperties = source.unknownProperties();
    }
    @Override
    public Phone.PhoneBuilder setUid(String uid) {
      this.uid = uid;
      return this;
    }
    @Override
    public Phone.PhoneBuilder setPhoneNumber(String phoneNumber) {
      this.phoneNumber = phoneNumber;
      return this;
    }
    @Override
    public Phone.PhoneBuilder setType(String type) {
      this.type = type;
      return this;
    }
    @Override
    public Phone.PhoneBuilder setCountryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }
    @Override
    public Phone.PhoneBuilder setUnknownProperties(Map<String, Object> unknownProperties) {
      this.unknownProperties = unknownProperties;
      return this;
    }
    @Override
    public Phone build() {
      // uid is the only required value, so only it can appear in the error message.
      String missing = "";
      if (this.uid == null) {
        missing += " uid";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new PhoneImpl(
          this.uid,
          this.phoneNumber,
          this.type,
          this.countryCode,
          this.unknownProperties);
    }
  }

}
