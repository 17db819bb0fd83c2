/*
 * Holds an immutable Address record made of fourteen named values plus a map of extra properties,
 * with value-based equality and a builder. The constructor rejects a null uid or streetAddress,
 * and every other field may be null. Accessors are tagged with JsonKey names that sometimes differ
 * from the Java names, such as zip for postalCode. equals and hashCode read the same fifteen
 * fields in the same order, so equal objects get equal hashes. AddressBuilder collects values
 * through chained setters and checks the two required ones only when build is called.
 */
package com.peldenia.android_apps.keeper.account.personalinfo;

import java.util.List;
import java.util.Map;

import unnamed.AddressImpl;
import unnamed.JsonKey;
import unnamed.PhoneUid;
import unnamed.QualifierMarker;

public abstract class $AutoValue_Address extends Address {

  /**
   * Required: never null after construction, so equals and hashCode use it without a null check.
   */
  private final String uid;

  private final String title;

  private final String firstName;

  private final String middleName;

  private final String lastName;

  /**
   * Also required and non-null; the list reference passed in is stored as given, with no copy made
   * here.
   */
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
   * Holds any properties outside the named fields; it may be null, and it still takes part in
   * equals and hashCode.
   */
  private final Map<String, Object> unknownProperties;

  protected $AutoValue_Address(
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
    // Only uid and streetAddress are checked here; passing null for any other argument is allowed.
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.title = title;
    this.firstName = firstName;
    this.middleName = middleName;
    this.lastName = lastName;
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

  @JsonKey(value = "uid")
  @Override
  public String uid() {
    return uid;
  }

  @JsonKey(value = "title")
  @Override
  public String title() {
    return title;
  }

  @JsonKey(value = "first_name")
  @Override
  public String firstName() {
    return firstName;
  }

  @JsonKey(value = "middle_name")
  @Override
  public String middleName() {
    return middleName;
  }

  @JsonKey(value = "last_name")
  @Override
  public String lastName() {
    return lastName;
  }

  @JsonKey(value = "street_address")
  @Override
  public List<String> streetAddress() {
    return streetAddress;
  }

  @JsonKey(value = "suite")
  @Override
  public String suite() {
    return suite;
  }

  @JsonKey(value = "city")
  @Override
  public String city() {
    return city;
  }

  @JsonKey(value = "state")
  @Override
  public String state() {
    return state;
  }

  @JsonKey(value = "email")
  @Override
  public String email() {
    return email;
  }

  @JsonKey(value = "phone")
  @Override
  public PhoneUid phone() {
    return phone;
  }

  /**
   * The key zip differs from the accessor name postalCode.
   */
  @JsonKey(value = "zip")
  @Override
  public String postalCode() {
    return postalCode;
  }

  @JsonKey(value = "country")
  @Override
  public String country() {
    return country;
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
    // Every field is printed, nulls appear as the text null, and the list and map use their own
    // toString output.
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

  @Override
  public boolean equals(Object o) {
    // The other object only has to be an Address, not this class, and its values are read through
    // its accessors. Nullable fields count as equal when both are null; uid and streetAddress are
    // compared directly because the constructor keeps them non-null.
    return (o == this)
        || (o instanceof Address)
          && (this.uid.equals(((Address) o).uid()))
          && ((this.title == null) ? (((Address) o).title() == null) : this.title.equals(((Address) o).title()))
          && ((this.firstName == null) ? (((Address) o).firstName() == null) : this.firstName.equals(((Address) o).firstName()))
          && ((this.middleName == null) ? (((Address) o).middleName() == null) : this.middleName.equals(((Address) o).middleName()))
          && ((this.lastName == null) ? (((Address) o).lastName() == null) : this.lastName.equals(((Address) o).lastName()))
          && (this.streetAddress.equals(((Address) o).streetAddress()))
          && ((this.suite == null) ? (((Address) o).suite() == null) : this.suite.equals(((Address) o).suite()))
          && ((this.city == null) ? (((Address) o).city() == null) : this.city.equals(((Address) o).city()))
          && ((this.state == null) ? (((Address) o).state() == null) : this.state.equals(((Address) o).state()))
          && ((this.email == null) ? (((Address) o).email() == null) : this.email.equals(((Address) o).email()))
          && ((this.phone == null) ? (((Address) o).phone() == null) : this.phone.equals(((Address) o).phone()))
          && ((this.postalCode == null) ? (((Address) o).postalCode() == null) : this.postalCode.equals(((Address) o).postalCode()))
          && ((this.country == null) ? (((Address) o).country() == null) : this.country.equals(((Address) o).country()))
          && ((this.countryCode == null) ? (((Address) o).countryCode() == null) : this.countryCode.equals(((Address) o).countryCode()))
          && ((this.unknownProperties == null) ? (((Address) o).unknownProperties() == null) : this.unknownProperties.equals(((Address) o).unknownProperties()));
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XORing in the field's hash, with
    // int overflow wrapping. A null field adds 0 but still shifts later fields through the
    // multiply. Example: after the first step h is 1000003, and a uid whose hash is 97 gives
    // 1000003 ^ 97 = 999970.
    int h = 1;
    h *= 1000003;
    h ^= this.uid.hashCode();
    h *= 1000003;
    h ^= (title == null) ? 0 : this.title.hashCode();
    h *= 1000003;
    h ^= (firstName == null) ? 0 : this.firstName.hashCode();
    h *= 1000003;
    h ^= (middleName == null) ? 0 : this.middleName.hashCode();
    h *= 1000003;
    h ^= (lastName == null) ? 0 : this.lastName.hashCode();
    h *= 1000003;
    // streetAddress is required to be non-null, so its hash is taken directly, like uid's.
    h ^= this.streetAddress.hashCode();
    h *= 1000003;
    h ^= (suite == null) ? 0 : this.suite.hashCode();
    h *= 1000003;
    h ^= (city == null) ? 0 : this.city.hashCode();
    h *= 1000003;
    h ^= (state == null) ? 0 : this.state.hashCode();
    h *= 1000003;
    h ^= (email == null) ? 0 : this.email.hashCode();
    h *= 1000003;
    h ^= (phone == null) ? 0 : this.phone.hashCode();
    h *= 1000003;
    h ^= (postalCode == null) ? 0 : this.postalCode.hashCode();
    h *= 1000003;
    h ^= (country == null) ? 0 : this.country.hashCode();
    h *= 1000003;
    h ^= (countryCode == null) ? 0 : this.countryCode.hashCode();
    h *= 1000003;
    h ^= (unknownProperties == null) ? 0 : this.unknownProperties.hashCode();
    return h;
  }

  /**
   * A mutable builder in which every field starts as null; the setters store any value, null
   * included, and return this so calls can be chained.
   */
  static final class AddressBuilder extends Address.AddressBuilder {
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
    AddressBuilder() {
    }
    /**
     * Starts from an existing Address by reading each accessor; the list and map references are
     * taken as returned, so the new builder shares them with source.
     */
    AddressBuilder(Address source) {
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
    @Override
    public Address.AddressBuilder setUid(String uid) {
      this.uid = uid;
      return this;
    }
    @Override
    public Address.AddressBuilder setTitle(String title) {
      this.title = title;
      return this;
    }
    @Override
    public Address.AddressBuilder setFirstName(String firstName) {
      this.firstName = firstName;
      return this;
    }
    @Override
    public Address.AddressBuilder setMiddleName(String middleName) {
      this.middleName = middleName;
      return this;
    }
    @Override
    public Address.AddressBuilder setLastName(String lastName) {
      this.lastName = lastName;
      return this;
    }
    @Override
    public Address.AddressBuilder setStreetAddress(List<String> streetAddress) {
      this.streetAddress = streetAddress;
      return this;
    }
    @Override
    public Address.AddressBuilder setSuite(String suite) {
      this.suite = suite;
      return this;
    }
    @Override
    public Address.AddressBuilder setCity(String city) {
      this.city = city;
      return this;
    }
    @Override
    public Address.AddressBuilder setState(String state) {
      this.state = state;
      return this;
    }
    @Override
    public Address.AddressBuilder setEmail(String email) {
      this.email = email;
      return this;
    }
    @Override
    public Address.AddressBuilder setPhone(PhoneUid phone) {
      this.phone = phone;
      return this;
    }
    @Override
    public Address.AddressBuilder setPostalCode(String postalCode) {
      this.postalCode = postalCode;
      return this;
    }
    @Override
    public Address.AddressBuilder setCountry(String country) {
      this.country = country;
      return this;
    }
    @Override
    public Address.AddressBuilder setCountryCode(String countryCode) {
      this.countryCode = countryCode;
      return this;
    }
    @Override
    public Address.AddressBuilder setUnknownProperties(Map<String, Object> unknownProperties) {
      this.unknownProperties = unknownProperties;
      return this;
    }
    @Override
    public Address build() {
      // Names of missing required values are collected into one message. For example, if both are
      // unset the message is "Missing required properties: uid streetAddress".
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
      // The arguments follow the same order as the constructor parameters above, so reordering
      // either list would put values in the wrong fields.
      return new AddressImpl(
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
