/*
 * Immutable profile holding lists of addresses, phones and payment cards, uid strings for the
 * default payment and address, and a revision. Each helper copies the affected list, edits the
 * copy, and returns a new Profile via toBuilder(), so the receiver's lists are not modified. EMPTY
 * and INVALID_SESSION are told apart only by revision, 0 versus -1. Unknown JSON fields are kept
 * the same way as in Phone.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import com.peldenia.android_apps.keeper.json.KeepUnknownProperties;
import com.peldenia.android_apps.keeper.json.Transient;
import com.google.auto.value.AutoValue;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@AutoValue
public abstract class Profile implements Serializable, KeepUnknownProperties<Profile> {

  /**
   * Both sentinels have empty lists and empty default uids.
   */
  public static Profile EMPTY = builder().revision(0).build();

  public static Profile INVALID_SESSION = builder().revision(-1).build();

  public interface Properties {
    String ADDRESSES = "addresses";
    String PHONE = "phone";
    String CARDS = "cards";
    String DEFAULT_PAYMENT = "default_payment";
    String DEFAULT_ADDRESS = "default_address";
    String REVISION = "revision";

    Set<String> ALL = new HashSet<>(Arrays.asList(
        ADDRESSES,
        PHONE,
        CARDS,
        DEFAULT_PAYMENT,
        DEFAULT_ADDRESS,
        REVISION
    ));
  }

  public abstract Builder toBuilder();

  public static Builder builder() {
    // Lists start as fresh empty ArrayLists. The null checks in the helpers below cover instances
    // whose lists were set to null.
    return new $AutoValue_Profile.Builder()
        .phoneNumbers(new ArrayList())
        .addresses(new ArrayList())
        .paymentCards(new ArrayList())
        .defaultAddress("")
        .defaultPayment("");
  }

  /**
   * Copies the current list, or starts one of capacity 1 when it is null, then appends. Duplicates
   * are not checked, so adding an equal card twice lists it twice.
   */
  public Profile addPaymentCard(PaymentCard addedCard) {
    List<PaymentCard> cards;
    if (paymentCards() == null) {
      cards = new ArrayList(1);
    } else {
      cards = new ArrayList(paymentCards());
    }

    cards.add(addedCard);
    return toBuilder().paymentCards(new ArrayList(cards)).build();
  }

  /**
   * Replaces the first card equal to oldCard at the same position. For example, [A,B,C] with B→X:
   * indexOf gives 1, remove gives [A,C], and the insert gives [A,X,C]. If oldCard is absent,
   * newCard is appended: [A,C] with Z→X gives [A,C,X]. When the list is null, the same instance is
   * returned.
   */
  public Profile updatePaymentCard(PaymentCard oldCard, PaymentCard newCard) {
    List<PaymentCard> cards = paymentCards();

    if (cards == null) {
      return this;
    }

    cards = new ArrayList(cards);
    int originalIndex = cards.indexOf(oldCard);
    // remove(Object) drops only the first equal element, the same one indexOf found, so later
    // duplicates stay.
    cards.remove(oldCard);

    if (originalIndex >= 0) {
      cards.add(originalIndex, newCard);
    } else {
      cards.add(newCard);
    }
    return toBuilder().paymentCards(new ArrayList(cards)).build();
  }

  /**
   * Removes the first equal card; an absent card yields an equal copy. defaultPayment is left as
   * is, even if it names this card's uid.
   */
  public Profile removePaymentCard(PaymentCard card) {
    List<PaymentCard> cards = paymentCards();

    if (cards == null) {
      return this;
    }

    cards = new ArrayList(cards);
    cards.remove(card);
    return toBuilder().paymentCards(new ArrayList(cards)).build();
  }

  public Profile updateDefaultPaymentCard(PaymentCard card) {
    // Stores only the card's uid, without checking that the card is in paymentCards(); card must
    // not be null.
    return toBuilder().defaultPayment(card.uid()).build();
  }

  public Profile clearDefaultPaymentCard() {
    // "" matches the builder default for no default payment.
    return toBuilder().defaultPayment("").build();
  }

  /**
   * Same copy-and-append rule as addPaymentCard, with no duplicate check.
   */
  public Profile addAddress(Address addedAddress) {
    List<Address> addresses;
    if (addresses() == null) {
      addresses = new ArrayList(1);
    } else {
      addresses = new ArrayList(addresses());
    }

    addresses.add(addedAddress);
    return toBuilder().addresses(new ArrayList(addresses)).build();
  }

  /**
   * Same copy-and-append rule as addPaymentCard, with no duplicate check.
   */
  public Profile addPhone(Phone addedPhone) {
    List<Phone> phones;
    if (phoneNumbers() == null) {
      phones = new ArrayList(1);
    } else {
      phones = new ArrayList(phoneNumbers());
    }

    phones.add(addedPhone);
    return toBuilder().phoneNumbers(new ArrayList(phones)).build();
  }

  /**
   * Same in-place replacement rule as updatePaymentCard: the first equal address keeps its index,
   * otherwise newAddress is appended.
   */
  public Profile updateAddress(Address oldAddress, Address newAddress) {
    List<Address> addresses = addresses();

    if (addresses == null) {
      return this;
    }

    addresses = new ArrayList(addresses);
    int originalIndex = addresses.indexOf(oldAddress);
    addresses.remove(oldAddress);
    if (originalIndex >= 0) {
      addresses.add(originalIndex, newAddress);
    } else {
      addresses.add(newAddress);
    }
    return toBuilder().addresses(new ArrayList(addresses)).build();
  }

  /**
   * Same in-place replacement rule as updatePaymentCard: the first equal phone keeps its index,
   * otherwise newPhone is appended.
   */
  public Profile updatePhone(Phone oldPhone, Phone newPhone) {
    List<Phone> phones = phoneNumbers();

    if (phones == null) {
      return this;
    }

    phones = new ArrayList(phones);
    int originalIndex = phones.indexOf(oldPhone);
    phones.remove(oldPhone);
    if (originalIndex >= 0) {
      phones.add(originalIndex, newPhone);
    } else {
      phones.add(newPhone);
    }
    return toBuilder().phoneNumbers(new ArrayList(phones)).build();
  }

  /**
   * Removes the first equal address; defaultAddress is not cleared even if it names this address's
   * uid.
   */
  public Profile removeAddress(Address address) {
    List<Address> addresses = addresses();

    if (addresses == null) {
      return this;
    }

    addresses = new ArrayList(addresses);
    addresses.remove(address);
    return toBuilder().addresses(new ArrayList(addresses)).build();
  }

  public Profile updateDefaultAddress(Address newAddress) {
    // Stores only the address uid; newAddress must not be null.
    return toBuilder().defaultAddress(newAddress.uid()).build();
  }

  public static JsonAdapter<Profile> jsonAdapter(Moshi moshi) {
    // Unlike Phone's adapter, this one is returned without a nullSafe() wrapper.
    return new AutoValue_Profile.MoshiJsonAdapter(moshi);
  }

  @Transient
  public abstract Map<String, Object> unknownProperties();

  @Override
  public Profile setUnknownProperties(Map<String, Object> unknown) {
    return toBuilder().unknownProperties(unknown).build();
  }

  @Override
  public Map<String, Object> getUnknownProperties() {
    return unknownProperties();
  }

  @Override
  public Set<String> getKnownProperties() {
    return Properties.ALL;
  }

  @Json(name = Properties.ADDRESSES)
  public abstract List<Address> addresses();

  @Json(name = Properties.PHONE)
  public abstract List<Phone> phoneNumbers();

  @Json(name = Properties.CARDS)
  public abstract List<PaymentCard> paymentCards();

  @Json(name = Properties.DEFAULT_PAYMENT)
  public abstract String defaultPayment();

  @Json(name = Properties.DEFAULT_ADDRESS)
  public abstract String defaultAddress();

  public abstract long revision();

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder addresses(List<Address> addresses);

    public abstract Builder phoneNumbers(List<Phone> phoneNumbers);

    public abstract Builder paymentCards(List<PaymentCard> paymentCards);

    public abstract Builder defaultPayment(String defaultPayment);

    public abstract Builder defaultAddress(String defaultAddress);

    public abstract Builder revision(long revision);

    public abstract Builder unknownProperties(Map<String, Object> unknown);

    public abstract Profile build();
  }
}
