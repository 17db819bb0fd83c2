/*
 * Holds a user's saved addresses, phones and payment cards, the uids of the default card and
 * address, a revision number and extra JSON properties, as an immutable value. Each add, update
 * and remove method copies the relevant list, changes the copy, and returns a new Profile through
 * toBuilder(), leaving the receiver unchanged. builder() starts with empty lists and empty default
 * uids, but values read by the JSON adapter may carry null lists, so every editing method checks
 * for null first. Properties lists the wire names that getKnownProperties reports.
 */
package com.peldenia.android_apps.keeper.common.account.personalinfo;

import com.peldenia.android_apps.keeper.common.json.KeepUnknownProperties;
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
     * EMPTY and INVALID_SESSION differ only in revision, 0 against -1, so that number is all that
     * tells them apart.
     */
    public static Profile EMPTY = builder().revision(0).build();

    public static Profile INVALID_SESSION = builder().revision(-1).build();

    public abstract long revision();

    @Json(name = "addresses")
    public abstract List<Address> addresses();

    @Json(name = "phone")
    public abstract List<Phone> phoneNumbers();

    @Json(name = "cards")
    public abstract List<PaymentCard> paymentCards();

    @Json(name = "default_payment")
    public abstract String defaultPayment();

    @Json(name = "default_address")
    public abstract String defaultAddress();

    @Transient
    public abstract Map<String, Object> unknownProperties();

    public static Builder builder() {
        // Each list gets its own new ArrayList, so separate builders never share a list instance;
        // unknownProperties is not set here.
        return new $AutoValue_Profile.Builder().phoneNumbers(new ArrayList<Phone>()).addresses(new ArrayList<Address>()).paymentCards(new ArrayList<PaymentCard>()).defaultAddress("").defaultPayment("");
    }

    public Builder toBuilder() {
        return new $AutoValue_Profile.Builder(this);
    }

    public Profile addPaymentCard(PaymentCard paymentCard) {
        List<PaymentCard> cards;
        // A null list becomes a new one-element list here, whereas the update and remove methods
        // return this unchanged when their list is null.
        if (this.paymentCards() == null) {
            cards = new ArrayList<>(1);
        } else {
            cards = new ArrayList<>(paymentCards());
        }

        cards.add(paymentCard);
        return toBuilder().paymentCards(new ArrayList<>(cards)).build();
    }

    public Profile updatePaymentCard(PaymentCard oldPaymentCard, PaymentCard newPaymentCard) {
        List<PaymentCard> paymentCards = this.paymentCards() == null ? null : new ArrayList<>(this.paymentCards());
        if (paymentCards == null) {
            return this;
        }

        // indexOf and remove both use equals and act on the first match, so the new card takes the
        // old one's place: replacing B with D in [A, B, C] gives index 1, then [A, C], then [A, D,
        // C]. If the old card is absent, indexOf gives -1, remove does nothing and D is appended,
        // giving [A, B, C, D].
        int oldCardIndex = paymentCards.indexOf(oldPaymentCard);
        paymentCards.remove(oldPaymentCard);
        if (oldCardIndex >= 0) {
            paymentCards.add(oldCardIndex, newPaymentCard);
        } else {
            paymentCards.add(newPaymentCard);
        }

        return toBuilder().paymentCards(new ArrayList<>(paymentCards)).build();
    }

    public Profile removePaymentCard(PaymentCard paymentCard) {
        List<PaymentCard> paymentCards = this.paymentCards() == null ? null : new ArrayList<>(this.paymentCards());
        if (paymentCards == null) {
            return this;
        }

        // Removes only the first card equal to the argument; a later duplicate stays, and an
        // absent card leaves the contents unchanged while a new Profile is still returned.
        paymentCards.remove(paymentCard);
        return toBuilder().paymentCards(new ArrayList<>(paymentCards)).build();
    }

    /**
     * Stores only the card's uid without checking that the card is in paymentCards(); a null card
     * throws NullPointerException.
     */
    public Profile updateDefaultPaymentCard(PaymentCard paymentCard) {
        return this.toBuilder()
                .defaultPayment(paymentCard.uid())
                .build();
    }

    public Profile addAddress(Address address) {
        List<Address> addresses;
        if (this.addresses() == null) {
            addresses = new ArrayList<>(1);
        } else {
            addresses = new ArrayList<>(this.addresses());
        }

        addresses.add(address);
        return toBuilder().addresses(new ArrayList<>(addresses)).build();
    }

    public Profile addPhone(Phone phone) {
        List<Phone> phoneNumbers;
        if (this.phoneNumbers() == null) {
            phoneNumbers = new ArrayList<>(1);
        } else {
            phoneNumbers = new ArrayList<>(this.phoneNumbers());
        }

        phoneNumbers.add(phone);
        return toBuilder().phoneNumbers(new ArrayList<>(phoneNumbers)).build();
    }

    /**
     * Same placement rule as updatePaymentCard: the new address goes at the old one's index when
     * found and at the end otherwise.
     */
    public Profile updateAddress(Address oldAddress, Address newAddress) {
        List<Address> addresses = this.addresses() == null ? null : new ArrayList<>(this.addresses());
        if (addresses == null) {
            return this;
        }

        int oldAddressIndex = addresses.indexOf(oldAddress);
        addresses.remove(oldAddress);
        if (oldAddressIndex >= 0) {
            addresses.add(oldAddressIndex, newAddress);
        } else {
            addresses.add(newAddress);
        }

        return toBuilder().addresses(new ArrayList<>(addresses)).build();
    }

    /**
     * Same placement rule again, applied to the phone list.
     */
    public Profile updatePhone(Phone oldPhone, Phone newPhone) {
        List<Phone> phoneNumbers = this.phoneNumbers() == null ? null : new ArrayList<>(this.phoneNumbers());
        if (phoneNumbers == null) {
            return this;
        }

        int oldPhoneIndex = phoneNumbers.indexOf(oldPhone);
        phoneNumbers.remove(oldPhone);
        if (oldPhoneIndex >= 0) {
            phoneNumbers.add(oldPhoneIndex, newPhone);
        } else {
            phoneNumbers.add(newPhone);
        }

        return toBuilder().phoneNumbers(new ArrayList<>(phoneNumbers)).build();
    }

    /**
     * Removes only the first equal address; defaultAddress is left as it was even if it held this
     * address's uid.
     */
    public Profile removeAddress(Address address) {
        List<Address> addresses = this.addresses() == null ? null : new ArrayList<>(this.addresses());
        if (addresses == null) {
            return this;
        }

        addresses.remove(address);
        return toBuilder().addresses(new ArrayList<>(addresses)).build();
    }

    /**
     * Like updateDefaultPaymentCard, this stores the address uid without checking that the address
     * is in addresses().
     */
    public Profile updateDefaultAddress(Address address) {
        return this.toBuilder()
                .defaultAddress(address.uid())
                .build();
    }

    /**
     * Not wrapped with nullSafe, unlike Phone's adapter, so a JSON null for a whole profile
     * reaches beginObject in the adapter.
     */
    public static JsonAdapter<Profile> jsonAdapter(Moshi moshi) {
        return new AutoValue_Profile.MoshiJsonAdapter(moshi);
    }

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

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder revision(long revision);

        public abstract Builder phoneNumbers(List<Phone> phoneNumbers);

        public abstract Builder addresses(List<Address> addresses);

        public abstract Builder paymentCards(List<PaymentCard> paymentCards);

        public abstract Builder defaultPayment(String defaultPayment);

        public abstract Builder defaultAddress(String defaultAddress);

        public abstract Builder unknownProperties(Map<String, Object> unknownProperties);

        public abstract Profile build();
    }

    public interface Properties {
        String ADDRESSES = "addresses";

        String PHONE = "phone";

        String CARDS = "cards";

        String DEFAULT_PAYMENT = "default_payment";

        String DEFAULT_ADDRESS = "default_address";

        String REVISION = "revision";

        Set<String> ALL = new HashSet<String>(Arrays.asList(
                ADDRESSES,
                PHONE,
                CARDS,
                DEFAULT_PAYMENT,
                DEFAULT_ADDRESS,
                REVISION
        ));
    }
}
