/*
 * Holds one profile record: a revision number, address, phone and payment-card lists, default
 * payment and address strings, and a map of extra properties. The accessors return the stored
 * fields, and `equals`, `hashCode` and `toString` use all seven. The nested builder starts empty
 * or from an existing `Profile` and collects values through chained setters. `build` requires only
 * the revision and then constructs a `ProfileImpl`.
 */
package com.peldenia.android_apps.keeper.account.personalinfo;

import java.util.List;
import java.util.Map;

import unnamed.JsonKey;
import unnamed.ProfileImpl;
import unnamed.QualifierMarker;

public abstract class $AutoValue_Profile extends Profile {

  /**
   * A primitive `long`, so it always has a value. The builder tracks whether it was set by using a
   * boxed `Long` instead.
   */
  private final long revision;

  private final List<Address> addresses;

  private final List<Phone> phoneNumbers;

  private final List<PaymentCard> paymentCards;

  private final String defaultPayment;

  private final String defaultAddress;

  private final Map<String, Object> unknownProperties;

  /**
   * Stores each argument exactly as passed, with no null check or copy here, so every field except
   * `revision` may be null.
   */
  protected $AutoValue_Profile(
      long revision,
      List<Address> addresses,
      List<Phone> phoneNumbers,
      List<PaymentCard> paymentCards,
      String defaultPayment,
      String defaultAddress,
      Map<String, Object> unknownProperties) {
    this.revision = revision;
    this.addresses = addresses;
    this.phoneNumbers = phoneNumbers;
    this.paymentCards = paymentCards;
    this.defaultPayment = defaultPayment;
    this.defaultAddress = defaultAddress;
    this.unknownProperties = unknownProperties;
  }

  @Override
  public long getRevision() {
    return revision;
  }

  @Override
  @JsonKey(value = "addresses")
  public List<Address> addresses() {
    return addresses;
  }

  /**
   * The annotation value "phone" differs from the accessor name, as "cards" does for
   * `paymentCards` below.
   */
  @Override
  @JsonKey(value = "phone")
  public List<Phone> phoneNumbers() {
    return phoneNumbers;
  }

  @Override
  @JsonKey(value = "cards")
  public List<PaymentCard> paymentCards() {
    return paymentCards;
  }

  @Override
  @JsonKey(value = "default_payment")
  public String defaultPayment() {
    return defaultPayment;
  }

  @Override
  @JsonKey(value = "default_address")
  public String defaultAddress() {
    return defaultAddress;
  }

  @Override
  @QualifierMarker
  public Map<String, Object> unknownProperties() {
    return unknownProperties;
  }

  @Override
  public String toString() {
    return "Profile{"
        + "revision=" + revision + ", "
        + "addresses=" + addresses + ", "
        + "phoneNumbers=" + phoneNumbers + ", "
        + "paymentCards=" + paymentCards + ", "
        + "defaultPayment=" + defaultPayment + ", "
        + "defaultAddress=" + defaultAddress + ", "
        + "unknownProperties=" + unknownProperties
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any `Profile`, not just this class, and reads the other side through its accessors.
    // Each reference field matches when both sides are null or when `equals` holds.
    if (o instanceof Profile) {
      Profile that = (Profile) o;
      return (this.revision == that.getRevision())
          && ((this.addresses == null) ? (that.addresses() == null) : this.addresses.equals(that.addresses()))
          && ((this.phoneNumbers == null) ? (that.phoneNumbers() == null) : this.phoneNumbers.equals(that.phoneNumbers()))
          && ((this.paymentCards == null) ? (that.paymentCards() == null) : this.paymentCards.equals(that.paymentCards()))
          && ((this.defaultPayment == null) ? (that.defaultPayment() == null) : this.defaultPayment.equals(that.defaultPayment()))
          && ((this.defaultAddress == null) ? (that.defaultAddress() == null) : this.defaultAddress.equals(that.defaultAddress()))
          && ((this.unknownProperties == null) ? (that.unknownProperties() == null) : this.unknownProperties.equals(that.unknownProperties()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, with null
    // counting as 0. The `int` arithmetic wraps on overflow.
    int h$ = 1;
    h$ *= 1000003;
    // XORs the high and low halves of the revision. For example, 0x100000001 gives 1 ^ 0x100000001
    // = 0x100000000, which casts to 0.
    h$ ^= (int) ((revision >>> 32) ^ revision);
    h$ *= 1000003;
    h$ ^= (addresses == null) ? 0 : addresses.hashCode();
    h$ *= 1000003;
    h$ ^= (phoneNumbers == null) ? 0 : phoneNumbers.hashCode();
    h$ *= 1000003;
    h$ ^= (paymentCards == null) ? 0 : paymentCards.hashCode();
    h$ *= 1000003;
    h$ ^= (defaultPayment == null) ? 0 : defaultPayment.hashCode();
    h$ *= 1000003;
    h$ ^= (defaultAddress == null) ? 0 : defaultAddress.hashCode();
    h$ *= 1000003;
    h$ ^= (unknownProperties == null) ? 0 : unknownProperties.hashCode();
    return h$;
  }

  static final class AutoValueProfileBuilder extends ProfileBuilder {
    /**
     * Boxed so that null means "never set", which `build` checks for.
     */
    private Long revision;
    private List<Address> addresses;
    private List<Phone> phoneNumbers;
    private List<PaymentCard> paymentCards;
    private String defaultPayment;
    private String defaultAddress;
    private Map<String, Object> unknownProperties;

    AutoValueProfileBuilder() {
    }

    /**
     * Seeds every field from the source's accessors, so the lists and map are shared with the
     * source rather than copied.
     */
    AutoValueProfileBuilder(Profile source) {
      this.revision = source.getRevision();
      this.addresses = source.addresses();
      this.phoneNumbers = source.phoneNumbers();
      this.paymentCards = source.paymentCards();
      this.defaultPayment = source.defaultPayment();
      this.defaultAddress = source.defaultAddress();
      this.unknownProperties = source.unknownProperties();
    }

    /**
     * Each setter overwrites any earlier value, accepts null, and returns this builder for
     * chaining.
     */
    @Override
    public ProfileBuilder setRevision(long revision) {
      this.revision = revision;
      return this;
    }

    @Override
    public ProfileBuilder setAddresses(List<Address> addresses) {
      this.addresses = addresses;
      return this;
    }

    @Override
    public ProfileBuilder setPhoneNumbers(List<Phone> phoneNumbers) {
      this.phoneNumbers = phoneNumbers;
      return this;
    }

    @Override
    public ProfileBuilder setPaymentCards(List<PaymentCard> paymentCards) {
      this.paymentCards = paymentCards;
      return this;
    }

    @Override
    public ProfileBuilder setDefaultPayment(String defaultPayment) {
      this.defaultPayment = defaultPayment;
      return this;
    }

    @Override
    public ProfileBuilder setDefaultAddress(String defaultAddress) {
      this.defaultAddress = defaultAddress;
      return this;
    }

    @Override
    public ProfileBuilder setUnknownProperties(Map<String, Object> unknownProperties) {
      this.unknownProperties = unknownProperties;
      return this;
    }

    @Override
    public Profile build() {
      // Collects the names of unset required properties. Only `revision` is checked, so the
      // message can only be "Missing required properties: revision".
      String missing = "";
      if (this.revision == null) {
        missing += " revision";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxes `revision`, which the check above has shown is non-null. All other fields are
      // passed through even when null.
      return new ProfileImpl(
          this.revision,
          this.addresses,
          this.phoneNumbers,
          this.paymentCards,
          this.defaultPayment,
          this.defaultAddress,
          this.unknownProperties);
    }
  }

}
