/*
 * Holds an immutable address record of fifteen properties, of which uid and streetAddress must be
 * non-null and the rest may be null. Each accessor carries a Moshi @Json name that maps the
 * property to its JSON key, while unknownProperties carries the @Transient marker instead. equals,
 * hashCode and toString cover all fifteen fields with null-aware handling. The nested Builder
 * collects values one at a time, either from empty or copied from an existing Address through
 * toBuilder(), and build() checks the two required fields before creating the concrete instance.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import com.peldenia.android_apps.keeper.json.Transient;
import com.squareup.moshi.Json;

import java.util.List;
import java.util.Map;

/**
 * Abstract, so instances come only from a subclass; Builder.build() creates them as
 * AutoValue_Address.
 */
abstract class $AutoValue_Address extends Address {

  private final String uid;
  private final String title;
  private final String firstName;
  private final String middleName;
  private final String lastName;
  private final List<String> streetAddress;
  private final String suite;
  private final String city;
  private final String state;
  private final String email;
  private final PhoneUid phone;
  private final String postalCode;
  private final String country;
  private final String countryCode;
  /**
   * May be null; equals and hashCode treat a null map as different from an empty one.
   */
  private final Map<String, Object> unknownProperties;

  $AutoValue_Address(
      String uid,
      String title,
      String firstName,
      String middleName,
      String lastName,
      List<String> streetAddress,
      String suite,
      String city,
      String state,
      String email,
      PhoneUid phone,
      String postalCode,
      String country,
      String countryCode,
      Map<String, Object> unknownProperties) {
    // Only uid and streetAddress are rejected when null; every other field accepts null, and
    // equals and hashCode guard those fields to match.
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.title = title;
    this.firstName = firstName;
    this.middleName = middleName;
    this.lastName = lastName;
    // The list reference is stored as given, so later changes a caller makes to that list show
    // through streetAddress() and change equals and hashCode results.
    if (streetAddress == null) {
      throw new NullPointerException("Null streetAddress");
    }
    this.streetAddress = streetAddress;
    this.suite = suite;
    this.city = city;
    this.state = state;
    this.email = email;
    this.phone = phone;
    this.postalCode = postalCode;
    this.country = country;
    this.countryCode = countryCode;
    this.unknownProperties = unknownProperties;
  }

  @Json(name = "uid")
  @Override
  public String uid() {
    return uid;
  }

  @Json(name = "title")
  @Override
  public String title() {
    return title;
  }

  /**
   * JSON keys use snake_case, e.g. firstName is bound to first_name.
   */
  @Json(name = "first_name")
  @Override
  public String firstName() {
    return firstName;
  }

  @Json(name = "middle_name")
  @Override
  public String middleName() {
    return middleName;
  }

  @Json(name = "last_name")
  @Override
  public String lastName() {
    return lastName;
  }

  @Json(name = "street_address")
  @Override
  public List<String> streetAddress() {
    return streetAddress;
  }

  @Json(name = "suite")
  @Override
  public String suite() {
    return suite;
  }

  @Json(name = "city")
  @Override
  public String city() {
    return city;
  }

  @Json(name = "state")
  @Override
  public String state() {
    return state;
  }

  @Json(name = "email")
  @Override
  public String email() {
    return email;
  }

  @Json(name = "phone")
  @Override
  public PhoneUid phone() {
    return phone;
  }

  /**
   * The JSON key is zip, not postal_code, so a payload must use zip for this value to bind.
   */
  @Json(name = "zip")
  @Override
  public String postalCode() {
    return postalCode;
  }

  @Json(name = "country")
  @Override
  public String country() {
    return country;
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

  /**
   * Prints every field, with a null shown as the text null, e.g. title=null.
   */
  @Override
  public String toString() {
    return "Address{"
        + "uid=" + uid + ", "
        + "title=" + title + ", "
        + "firstName=" + firstName + ", "
        + "middleName=" + middleName + ", "
        + "lastName=" + lastName + ", "
        + "streetAddress=" + streetAddress + ", "
        + "suite=" + suite + ", "
        + "city=" + city + ", "
        + "state=" + state + ", "
        + "email=" + email + ", "
        + "phone=" + phone + ", "
        + "postalCode=" + postalCode + ", "
        + "country=" + country + ", "
        + "countryCode=" + countryCode + ", "
        + "unknownProperties=" + unknownProperties
        + "}";
  }

  /**
   * Accepts any Address, not only this class, and reads the other side through its accessors, so
   * different Address subclasses compare by value.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Address) {
      Address that = (Address) o;
      // uid and streetAddress skip the null test because the constructor guarantees both are set
      // on this side; a null on the other side just makes the result false.
      return this.uid.equals(that.uid())
          && (this.title == null ? that.title() == null : this.title.equals(that.title()))
          && (this.firstName == null ? that.firstName() == null : this.firstName.equals(that.firstName()))
          && (this.middleName == null ? that.middleName() == null : this.middleName.equals(that.middleName()))
          && (this.lastName == null ? that.lastName() == null : this.lastName.equals(that.lastName()))
          && this.streetAddress.equals(that.streetAddress())
          && (this.suite == null ? that.suite() == null : this.suite.equals(that.suite()))
          && (this.city == null ? that.city() == null : this.city.equals(that.city()))
          && (this.state == null ? that.state() == null : this.state.equals(that.state()))
          && (this.email == null ? that.email() == null : this.email.equals(that.email()))
          && (this.phone == null ? that.phone() == null : this.phone.equals(that.phone()))
          && (this.postalCode == null ? that.postalCode() == null : this.postalCode.equals(that.postalCode()))
          && (this.country == null ? that.country() == null : this.country.equals(that.country()))
          && (this.countryCode == null ? that.countryCode() == null : this.countryCode.equals(that.countryCode()))
          && (this.unknownProperties == null ? that.unknownProperties() == null : this.unknownProperties.equals(that.unknownProperties()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash in declaration order, with null fields
    // adding 0. After the first field h$ is 1000003 ^ uid.hashCode(). int overflow wraps silently,
    // which does not break consistency with equals, since both cover the same fields.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uid.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= (firstName == null) ? 0 : firstName.hashCode();
    h$ *= 1000003;
    h$ ^= (middleName == null) ? 0 : middleName.hashCode();
    h$ *= 1000003;
    h$ ^= (lastName == null) ? 0 : lastName.hashCode();
    h$ *= 1000003;
    h$ ^= streetAddress.hashCode();
    h$ *= 1000003;
    h$ ^= (suite == null) ? 0 : suite.hashCode();
    h$ *= 1000003;
    h$ ^= (city == null) ? 0 : city.hashCode();
    h$ *= 1000003;
    h$ ^= (state == null) ? 0 : state.hashCode();
    h$ *= 1000003;
    h$ ^= (email == null) ? 0 : email.hashCode();
    h$ *= 1000003;
    h$ ^= (phone == null) ? 0 : phone.hashCode();
    h$ *= 1000003;
    h$ ^= (postalCode == null) ? 0 : postalCode.hashCode();
    h$ *= 1000003;
    h$ ^= (country == null) ? 0 : country.hashCode();
    h$ *= 1000003;
    h$ ^= (countryCode == null) ? 0 : countryCode.hashCode();
    h$ *= 1000003;
    h$ ^= (unknownProperties == null) ? 0 : unknownProperties.hashCode();
    return h$;
  }

  /**
   * Returns a builder pre-filled with this object's values, so a caller sets only the fields to
   * change and builds a new Address.
   */
  @Override
  public Address.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Mutable counterpart of the record; a builder made with the no-arg constructor starts with all
   * fields null, so build() fails until uid and streetAddress are set.
   */
  static class Builder extends Address.Builder {
    private String uid;
    private String title;
    private String firstName;
    private String middleName;
    private String lastName;
    private List<String> streetAddress;
    private String suite;
    private String city;
    private String state;
    private String email;
    private PhoneUid phone;
    private String postalCode;
    private String country;
    private String countryCode;
    private Map<String, Object> unknownProperties;
    Builder() {
    }
    /**
     * Assigns each accessor result directly, so the builder holds the source's own list and map
     * references, not copies.
     */
    private Builder(Address source) {
      this.uid = source.uid();
      this.title = source.title();
      this.firstName = source.firstName();
      this.middleName = source.middleName();
      this.lastName = source.lastName();
      this.streetAddress = source.streetAddress();
      this.suite = source.suite();
      this.city = source.city();
      this.state = source.state();
      this.email = source.email();
      this.phone = source.phone();
      this.postalCode = source.postalCode();
      this.country = source.country();
      this.countryCode = source.countryCode();
      this.unknownProperties = source.unknownProperties();
    }
    /**
     * Null is rejected at once, unlike in the optional setters, so a required field cannot be
     * cleared through the builder.
     */
    @Override
    public Address.Builder uid(String uid) {
      if (uid == null) {
        throw new NullPointerException("Null uid");
      }
      this.uid = uid;
      return this;
    }
    @Override
    public Address.Builder title(String title) {
      this.title = title;
      return this;
    }
    @Override
    public Address.Builder firstName(String firstName) {
      this.firstName = firstName;
      return this;
    }
    @Override
    public Address.Builder middleName(String middleName) {
      this.middleName = middleName;
      return this;
    }
    @Override
    public Address.Builder lastName(String lastName) {
      this.lastName = lastName;
      return this;
    }
    @Override
    public Address.Builder streetAddress(List<String> streetAddress) {
      if (streetAddress == null) {
        throw new NullPointerException("Null streetAddress");
      }
      this.streetAddress = streetAddress;
      return this;
    }
    @Override
    public Address.Builder suite(String suite) {
      this.suite = suite;
      return this;
    }
    @Override
    public Address.Builder city(String city) {
      this.city = city;
      return this;
    }
    @Override
    public Address.Builder state(String state) {
      this.state = state;
      return this;
    }
    @Override
    public Address.Builder email(String email) {
      this.email = email;
      return this;
    }
    @Override
    public Address.Builder phone(PhoneUid phone) {
      this.phone = phone;
      return this;
    }
    @Override
    public Address.Builder postalCode(String postalCode) {
      this.postalCode = postalCode;
      return this;
    }
    @Override
    public Address.Builder country(String country) {
      this.country = country;
      return this;
    }
    @Override
    public Address.Builder countryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }
    @Override
    public Address.Builder unknownProperties(Map<String, Object> unknownProperties) {
      this.unknownProperties = unknownProperties;
      return this;
    }
    /**
     * Gathers every missing required name before throwing, so one exception reports both; e.g.
     * with neither set, the message reads Missing required properties: uid streetAddress.
     */
    @Override
    public Address build() {
      String missing = "";
      if (this.uid == null) {
        missing += " uid";
      }
      if (this.streetAddress == null) {
        missing += " streetAddress";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Address(
          this.uid,
          this.title,
          this.firstName,
          this.middleName,
          this.lastName,
          this.streetAddress,
          this.suite,
          this.city,
          this.state,
          this.email,
          this.phone,
          this.postalCode,
          this.country,
          this.countryCode,
          this.unknownProperties);
    }
  }

}
