/*
 * Holds an immutable payment card record of eight properties, where only uid must be non-null. The
 * accessors carry Moshi @Json names for their JSON keys, some of which differ from the Java names,
 * and unknownProperties carries the @Transient marker instead. equals, hashCode and toString span
 * all eight fields with null-aware handling. The nested Builder fills fields one at a time, either
 * fresh or copied from a card through toBuilder(), and build() requires only uid before creating
 * the concrete object.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import com.peldenia.android_apps.keeper.json.Transient;
import com.squareup.moshi.Json;

import java.util.Map;

/**
 * Abstract, so instances come only from a subclass, which Builder.build() creates as
 * AutoValue_PaymentCard.
 */
abstract class $AutoValue_PaymentCard extends PaymentCard {

  private final String uid;
  private final String title;
  private final String number;
  private final String expiration;
  private final String ccv;
  private final String nameOnCard;
  private final String billingAddressUid;
  private final Map<String, Object> unknownProperties;

  $AutoValue_PaymentCard(
      String uid,
      String title,
      String number,
      String expiration,
      String ccv,
      String nameOnCard,
      String billingAddressUid,
      Map<String, Object> unknownProperties) {
    // uid is the only field rejected when null; every other field, unknownProperties included, may
    // be null.
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.title = title;
    this.number = number;
    this.expiration = expiration;
    this.ccv = ccv;
    this.nameOnCard = nameOnCard;
    this.billingAddressUid = billingAddressUid;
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
   * The Java name number maps to the JSON key ccn, so a payload using number would not bind here.
   */
  @Json(name = "ccn")
  @Override
  public String number() {
    return number;
  }

  /**
   * Kept as a plain String with no format check, so any text is accepted.
   */
  @Json(name = "expiration")
  @Override
  public String expiration() {
    return expiration;
  }

  @Json(name = "ccv")
  @Override
  public String ccv() {
    return ccv;
  }

  @Json(name = "name_on_card")
  @Override
  public String nameOnCard() {
    return nameOnCard;
  }

  /**
   * Bound to the JSON key billing_address and held as a String, not as an Address object.
   */
  @Json(name = "billing_address")
  @Override
  public String billingAddressUid() {
    return billingAddressUid;
  }

  @Transient
  @Override
  public Map<String, Object> unknownProperties() {
    return unknownProperties;
  }

  @Override
  public String toString() {
    return "PaymentCard{"
        + "uid=" + uid + ", "
        + "title=" + title + ", "
        + "number=" + number + ", "
        + "expiration=" + expiration + ", "
        + "ccv=" + ccv + ", "
        + "nameOnCard=" + nameOnCard + ", "
        + "billingAddressUid=" + billingAddressUid + ", "
        + "unknownProperties=" + unknownProperties
        + "}";
  }

  /**
   * Accepts any PaymentCard and reads the other side through its accessors, so different
   * PaymentCard subclasses compare by value.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PaymentCard) {
      PaymentCard that = (PaymentCard) o;
      // uid needs no null test on this side, since the constructor guarantees it; a null uid on
      // the other side just gives false.
      return this.uid.equals(that.uid())
          && (this.title == null ? that.title() == null : this.title.equals(that.title()))
          && (this.number == null ? that.number() == null : this.number.equals(that.number()))
          && (this.expiration == null ? that.expiration() == null : this.expiration.equals(that.expiration()))
          && (this.ccv == null ? that.ccv() == null : this.ccv.equals(that.ccv()))
          && (this.nameOnCard == null ? that.nameOnCard() == null : this.nameOnCard.equals(that.nameOnCard()))
          && (this.billingAddressUid == null ? that.billingAddressUid() == null : this.billingAddressUid.equals(that.billingAddressUid()))
          && (this.unknownProperties == null ? that.unknownProperties() == null : this.unknownProperties.equals(that.unknownProperties()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same scheme as the other records: multiply by 1000003, then XOR in each field's hash, with 0
    // for null. With every field null except uid, only uid's hash varies the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uid.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    h$ *= 1000003;
    h$ ^= (number == null) ? 0 : number.hashCode();
    h$ *= 1000003;
    h$ ^= (expiration == null) ? 0 : expiration.hashCode();
    h$ *= 1000003;
    h$ ^= (ccv == null) ? 0 : ccv.hashCode();
    h$ *= 1000003;
    h$ ^= (nameOnCard == null) ? 0 : nameOnCard.hashCode();
    h$ *= 1000003;
    h$ ^= (billingAddressUid == null) ? 0 : billingAddressUid.hashCode();
    h$ *= 1000003;
    h$ ^= (unknownProperties == null) ? 0 : unknownProperties.hashCode();
    return h$;
  }

  /**
   * Returns a builder seeded with this card's values, so a caller changes selected fields and
   * builds a new PaymentCard.
   */
  @Override
  public PaymentCard.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Mutable staging object; a builder made with the no-arg constructor has every field null until
   * it is set.
   */
  static class Builder extends PaymentCard.Builder {
    private String uid;
    private String title;
    private String number;
    private String expiration;
    private String ccv;
    private String nameOnCard;
    private String billingAddressUid;
    private Map<String, Object> unknownProperties;
    Builder() {
    }
    /**
     * Copies references from the source's accessors, so the builder shares the same
     * unknownProperties map.
     */
    private Builder(PaymentCard source) {
      this.uid = source.uid();
      this.title = source.title();
      this.number = source.number();
      this.expiration = source.expiration();
      this.ccv = source.ccv();
      this.nameOnCard = source.nameOnCard();
      this.billingAddressUid = source.billingAddressUid();
      this.unknownProperties = source.unknownProperties();
    }
    /**
     * Null is rejected at once here, unlike in the optional setters, so uid cannot be cleared once
     * set.
     */
    @Override
    public PaymentCard.Builder uid(String uid) {
      if (uid == null) {
        throw new NullPointerException("Null uid");
      }
      this.uid = uid;
      return this;
    }
    @Override
    public PaymentCard.Builder title(String title) {
      this.title = title;
      return this;
    }
    @Override
    public PaymentCard.Builder number(String number) {
      this.number = number;
      return this;
    }
    @Override
    public PaymentCard.Builder expiration(String expiration) {
      this.expiration = expiration;
      return this;
    }
    @Override
    public PaymentCard.Builder ccv(String ccv) {
      this.ccv = ccv;
      return this;
    }
    @Override
    public PaymentCard.Builder nameOnCard(String nameOnCard) {
      this.nameOnCard = nameOnCard;
      return this;
    }
    @Override
    public PaymentCard.Builder billingAddressUid(String billingAddressUid) {
      this.billingAddressUid = billingAddressUid;
      return this;
    }
    @Override
    public PaymentCard.Builder unknownProperties(Map<String, Object> unknownProperties) {
      this.unknownProperties = unknownProperties;
      return this;
    }
    /**
     * Only uid is required, so a single branch suffices; with uid unset, the message is Missing
     * required properties: uid.
     */
    @Override
    public PaymentCard build() {
      if (this.uid == null) {
        String missing = " uid";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PaymentCard(
          this.uid,
          this.title,
          this.number,
          this.expiration,
          this.ccv,
          this.nameOnCard,
          this.billingAddressUid,
          this.unknownProperties);
    }
  }

}
