/*
 * Holds an immutable profile: a revision number, lists of addresses, phones and payment cards, ids
 * of the default payment and default address, and a map of extra properties. Accessors map to JSON
 * names such as phone and cards through @Json, while revision has no @Json name and
 * unknownProperties is @Transient. The nested Builder is the mutable path: it records whether
 * revision was set, and build() passes everything to AutoValue_Profile. toBuilder() seeds a
 * builder from an existing profile. Only revision is required, and every other field may be null.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import com.peldenia.android_apps.keeper.json.Transient;
import com.squareup.moshi.Json;

import java.util.List;
import java.util.Map;

abstract class $AutoValue_Profile extends Profile {

  private final long revision;
  private final List<Address> addresses;
  private final List<Phone> phoneNumbers;
  private final List<PaymentCard> paymentCards;
  private final String defaultPayment;
  private final String defaultAddress;
  private final Map<String, Object> unknownProperties;

  /**
   * No null checks are made, because revision is a primitive and the other fields are optional.
   */
  $AutoValue_Profile(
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
  public long revision() {
    return revision;
  }

  @Json(name = "addresses")
  @Override
  public List<Address> addresses() {
    return addresses;
  }

  @Json(name = "phone")
  @Override
  public List<Phone> phoneNumbers() {
    return phoneNumbers;
  }

  @Json(name = "cards")
  @Override
  public List<PaymentCard> paymentCards() {
    return paymentCards;
  }

  @Json(name = "default_payment")
  @Override
  public String defaultPayment() {
    return defaultPayment;
  }

  @Json(name = "default_address")
  @Override
  public String defaultAddress() {
    return defaultAddress;
  }

  @Transient
  @Override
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
    if (o instanceof Profile) {
      Profile that = (Profile) o;
      // revision is compared with == as a long. The other fields use null-aware equals against the
      // other object's accessors, so the lists compare element by element through List.equals.
      return (this.revision == that.revision())
          && (this.addresses == null ? that.addresses() == null : this.addresses.equals(that.addresses()))
          && (this.phoneNumbers == null ? that.phoneNumbers() == null : this.phoneNumbers.equals(that.phoneNumbers()))
          && (this.paymentCards == null ? that.paymentCards() == null : this.paymentCards.equals(that.paymentCards()))
          && (this.defaultPayment == null ? that.defaultPayment() == null : this.defaultPayment.equals(that.defaultPayment()))
          && (this.defaultAddress == null ? that.defaultAddress() == null : this.defaultAddress.equals(that.defaultAddress()))
          && (this.unknownProperties == null ? that.unknownProperties() == null : this.unknownProperties.equals(that.unknownProperties()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit revision into 32 bits by XORing its high half into its low half. For
    // example, revision 4294967296 (1L<<32) gives 1 ^ 4294967296 = 4294967297, and the int cast
    // keeps the low 32 bits, which is 1.
    h$ ^= (int) ((this.revision >>> 32) ^ this.revision);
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

  @Override
  public Profile.Builder toBuilder() {
    return new $AutoValue_Profile.Builder(this);
  }

  /**
   * Mutable builder for Profile. Because revision is a primitive long it cannot be left null, so
   * set$0 records whether it was given.
   */
  static class Builder extends Profile.Builder {
    private long revision;
    private List<Address> addresses;
    private List<Phone> phoneNumbers;
    private List<PaymentCard> paymentCards;
    private String defaultPayment;
    private String defaultAddress;
    private Map<String, Object> unknownProperties;
    /**
     * Bit value 1 means revision has been set; no other bits are used.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(Profile source) {
      this.revision = source.revision();
      this.addresses = source.addresses();
      this.phoneNumbers = source.phoneNumbers();
      this.paymentCards = source.paymentCards();
      this.defaultPayment = source.defaultPayment();
      this.defaultAddress = source.defaultAddress();
      this.unknownProperties = source.unknownProperties();
      // A copy of an existing profile already has a revision, so the flag starts out set.
      set$0 = (byte) 1;
    }
    @Override
    public Profile.Builder revision(long revision) {
      this.revision = revision;
      // OR keeps the flag set across repeated calls.
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public Profile.Builder addresses(List<Address> addresses) {
      this.addresses = addresses;
      return this;
    }
    @Override
    public Profile.Builder phoneNumbers(List<Phone> phoneNumbers) {
      this.phoneNumbers = phoneNumbers;
      return this;
    }
    @Override
    public Profile.Builder paymentCards(List<PaymentCard> paymentCards) {
      this.paymentCards = paymentCards;
      return this;
    }
    @Override
    public Profile.Builder defaultPayment(String defaultPayment) {
      this.defaultPayment = defaultPayment;
      return this;
    }
    @Override
    public Profile.Builder defaultAddress(String defaultAddress) {
      this.defaultAddress = defaultAddress;
      return this;
    }
    @Override
    public Profile.Builder unknownProperties(Map<String, Object> unknownProperties) {
      this.unknownProperties = unknownProperties;
      return this;
    }
    @Override
    public Profile build() {
      // Fails when revision(...) was never called on a builder made with the no-argument
      // constructor. An explicitly set revision of 0 still passes, because the check looks at the
      // flag and not the value.
      if (set$0 != 1) {
        throw new IllegalStateException("Missing required properties:" + " revision");
      }
      return new AutoValue_Profile(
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
