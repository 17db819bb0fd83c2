/*
 * Holds an immutable PaymentCard record of seven named strings plus a map of extra properties,
 * compared and hashed by value. Only uid is required; the constructor and the builder's build both
 * reject a null uid, and every other field may be null. Accessors carry JsonKey names, some of
 * which differ from the Java names. PaymentCardBuilder gathers values with chained setters,
 * starting either empty or copied from an existing card.
 */
package com.peldenia.android_apps.keeper.account.personalinfo;

import java.util.Map;

import unnamed.JsonKey;
import unnamed.PaymentCardImpl;
import unnamed.QualifierMarker;

public abstract class $AutoValue_PaymentCard extends PaymentCard {

  private final String uid;

  private final String title;

  private final String number;

  private final String expiration;

  private final String ccv;

  private final String nameOnCard;

  private final String billingAddressUid;

  private final Map<String, Object> unknownProperties;

  protected $AutoValue_PaymentCard(
      String uid,
      String title,
      String number,
      String expiration,
      String ccv,
      String nameOnCard,
      String billingAddressUid,
      Map<String, Object> unknownProperties) {
    // uid is the only non-null field, which is why equals and hashCode use it without guarding
    // against null.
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

  /**
   * The key ccn differs from the accessor name number.
   */
  @JsonKey(value = "ccn")
  @Override
  public String number() {
    return number;
  }

  @JsonKey(value = "expiration")
  @Override
  public String expiration() {
    return expiration;
  }

  @JsonKey(value = "ccv")
  @Override
  public String ccv() {
    return ccv;
  }

  @JsonKey(value = "name_on_card")
  @Override
  public String nameOnCard() {
    return nameOnCard;
  }

  /**
   * The card refers to its billing address only by a uid string stored here, under the key
   * billing_address.
   */
  @JsonKey(value = "billing_address")
  @Override
  public String billingAddressUid() {
    return billingAddressUid;
  }

  @QualifierMarker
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

  @Override
  public boolean equals(Object o) {
    // The other object may be any PaymentCard, and its values are read through its accessors. For
    // every field except uid, a null matches only a null.
    return (o == this)
        || (o instanceof PaymentCard)
          && (this.uid.equals(((PaymentCard) o).uid()))
          && ((this.title == null) ? (((PaymentCard) o).title() == null) : this.title.equals(((PaymentCard) o).title()))
          && ((this.number == null) ? (((PaymentCard) o).number() == null) : this.number.equals(((PaymentCard) o).number()))
          && ((this.expiration == null) ? (((PaymentCard) o).expiration() == null) : this.expiration.equals(((PaymentCard) o).expiration()))
          && ((this.ccv == null) ? (((PaymentCard) o).ccv() == null) : this.ccv.equals(((PaymentCard) o).ccv()))
          && ((this.nameOnCard == null) ? (((PaymentCard) o).nameOnCard() == null) : this.nameOnCard.equals(((PaymentCard) o).nameOnCard()))
          && ((this.billingAddressUid == null) ? (((PaymentCard) o).billingAddressUid() == null) : this.billingAddressUid.equals(((PaymentCard) o).billingAddressUid()))
          && ((this.unknownProperties == null) ? (((PaymentCard) o).unknownProperties() == null) : this.unknownProperties.equals(((PaymentCard) o).unknownProperties()));
  }

  @Override
  public int hashCode() {
    // Same fold as the other records: multiply by 1000003, then XOR the field's hash, with 0 for
    // null. The order of fields here must stay the same as in equals so that equal cards hash
    // alike.
    int h = 1;
    h *= 1000003;
    h ^= this.uid.hashCode();
    h *= 1000003;
    h ^= (title == null) ? 0 : this.title.hashCode();
    h *= 1000003;
    h ^= (number == null) ? 0 : this.number.hashCode();
    h *= 1000003;
    h ^= (expiration == null) ? 0 : this.expiration.hashCode();
    h *= 1000003;
    h ^= (ccv == null) ? 0 : this.ccv.hashCode();
    h *= 1000003;
    h ^= (nameOnCard == null) ? 0 : this.nameOnCard.hashCode();
    h *= 1000003;
    h ^= (billingAddressUid == null) ? 0 : this.billingAddressUid.hashCode();
    h *= 1000003;
    h ^= (unknownProperties == null) ? 0 : this.unknownProperties.hashCode();
    return h;
  }

  /**
   * Every field starts null, and the setters accept any value without checks until build is
   * called.
   */
  static final class PaymentCardBuilder extends PaymentCard.PaymentCardBuilder {
    private String uid;
    private String title;
    private String number;
    private String expiration;
    private String ccv;
    private String nameOnCard;
    private String billingAddressUid;
    private Map<String, Object> unknownProperties;
    PaymentCardBuilder() {
    }
    /**
     * Copies each accessor value of source, and the map reference is shared rather than copied.
     */
    PaymentCardBuilder(PaymentCard source) {
      this.uid = source.uid();
      this.title = source.title();
      this.number = source.number();
      this.expiration = source.expiration();
      this.ccv = source.ccv();
      this.nameOnCard = source.nameOnCard();
      this.billingAddressUid = source.billingAddressUid();
      this.unknownProperties = source.unknownProperties();
    }
    @Override
    public PaymentCard.PaymentCardBuilder setUid(String uid) {
      this.uid = uid;
      return this;
    }
    @Override
    public PaymentCard.PaymentCardBuilder setTitle(String title) {
      this.title = title;
      return this;
    }
    @Override
    public PaymentCard.PaymentCardBuilder setNumber(String number) {
      this.number = number;
      return this;
    }
    @Override
    public PaymentCard.PaymentCardBuilder setExpiration(String expiration) {
      this.expiration = expiration;
      return this;
    }
    @Override
    public PaymentCard.PaymentCardBuilder setCcv(String ccv) {
      this.ccv = ccv;
      return this;
    }
    @Override
    public PaymentCard.PaymentCardBuilder setNameOnCard(String nameOnCard) {
      this.nameOnCard = nameOnCard;
      return this;
    }
    @Override
    public PaymentCard.PaymentCardBuilder setBillingAddressUid(String billingAddressUid) {
      this.billingAddressUid = billingAddressUid;
      return this;
    }
    @Override
    public PaymentCard.PaymentCardBuilder setUnknownProperties(Map<String, Object> unknownProperties) {
      this.unknownProperties = unknownProperties;
      return this;
    }
    @Override
    public PaymentCard build() {
      // Only uid is checked, so a card with every other field unset still builds. When uid is
      // missing, the message is "Missing required properties: uid".
      String missing = "";
      if (this.uid == null) {
        missing += " uid";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The arguments are passed in the constructor's parameter order.
      return new PaymentCardImpl(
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
