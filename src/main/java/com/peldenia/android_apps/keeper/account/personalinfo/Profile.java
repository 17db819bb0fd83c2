/*
 * Holds a user's personal-info profile: lists of addresses, phones and payment cards, default
 * payment and default address strings, and a revision number. It is an immutable value with a
 * Builder and a Gson TypeAdapter. The add, replace and remove methods never change the receiver's
 * lists. Each copies the current list, edits the copy and returns a new Profile from toBuilder, so
 * callers must keep the returned instance. Replace and remove find entries with equals, and only
 * the first matching entry is affected.
 */
package com.peldenia.android_apps.keeper.account.personalinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.Gson;
import unnamed.HasUnknownProperties;
import unnamed.ProfileAdapters;
import unnamed.SerializedName;
import unnamed.TypeAdapter;
import unnamed.UnknownProperties;

public abstract class Profile implements HasUnknownProperties, Serializable {

    /**
     * emptyBuilder leaves revision unset, so EMPTY supplies 0L itself.
     */
    public static Profile EMPTY = emptyBuilder().setRevision(0L).build();

    /**
     * Each call gives new empty lists, so profiles started here never share list objects. The
     * default_payment and default_address strings start as "".
     */
    public static Builder emptyBuilder() {
        return new $AutoValue_Profile.Builder()
                .setPhoneNumbers(new ArrayList<>())
                .setAddresses(new ArrayList<>())
                .setPaymentCards(new ArrayList<>())
                .setDefaultPayment("")
                .setDefaultAddress("");
    }

    public Builder toBuilder() {
        return new $AutoValue_Profile.Builder(this);
    }

    public static TypeAdapter<Profile> typeAdapter(Gson gson) {
        return new ProfileAdapters.GsonTypeAdapter(gson);
    }

    public Profile mergeProperties(Map<String, Object> unknownProperties) {
        return toBuilder()
                .setUnknownProperties(unknownProperties)
                .build();
    }

    /**
     * A null card list is treated as empty. The receiver's list is copied, and the working list is
     * copied once more before setPaymentCards, so the new Profile holds neither list. Duplicates
     * are not checked: adding an equal card twice stores it twice.
     */
    public Profile addPaymentCard(PaymentCard paymentCard){
        List<PaymentCard> currentCards;
        if(paymentCards() == null){
            currentCards = new ArrayList<>(1);
        } else{
            currentCards = new ArrayList<>(paymentCards());
        }
        currentCards.add(paymentCard);
        return toBuilder()
                .setPaymentCards( new ArrayList<>(currentCards) )
                .build();
    }

    /**
     * Keeps the replaced card's position. With cards [A, B, C], replacing B with D finds index 1,
     * removes B to get [A, C], then inserts D at 1, giving [A, D, C]. If the old card is absent
     * the index is -1 and D is appended, giving [A, B, C, D]. Requires paymentCards() to be
     * non-null, since it is copied directly.
     */
    public Profile replacePaymentCard(PaymentCard oldPaymentCard, PaymentCard newPaymentCard){
        List<PaymentCard> newCards = new ArrayList<>(paymentCards());
        int indexOfCardToReplace = newCards.indexOf(oldPaymentCard);
        // Removes only the first equal card, the same one indexOf found, so the saved index is
        // still valid for the insert.
        newCards.remove(oldPaymentCard);
        if(indexOfCardToReplace >= 0){
            newCards.add(indexOfCardToReplace, newPaymentCard);
        } else{
            newCards.add(newPaymentCard);
        }
        return toBuilder()
                .setPaymentCards( new ArrayList<>(newCards) )
                .build();
    }

    /**
     * A null list is treated as empty. Removing a card that is not present returns a new Profile
     * with the same cards.
     */
    public Profile removePaymentCard(PaymentCard paymentCard){
        List<PaymentCard> currentCards;
        if(paymentCards() == null){
            currentCards = new ArrayList<>(1);
        } else{
            currentCards = new ArrayList<>(paymentCards());
        }
        currentCards.remove(paymentCard);
        return toBuilder()
                .setPaymentCards( new ArrayList<>(currentCards) )
                .build();
    }

    /**
     * Same pattern as addPaymentCard: a null list is treated as empty and the new address is
     * appended at the end.
     */
    public Profile addAddress(Address address){
        List<Address> currentAddresses;
        if(addresses() == null){
            currentAddresses = new ArrayList<>(1);
        } else{
            currentAddresses = new ArrayList<>(addresses());
        }
        currentAddresses.add(address);

        return toBuilder()
                .setAddresses( new ArrayList<>(currentAddresses) )
                .build();
    }

    /**
     * Same position-keeping replace as replacePaymentCard, applied to addresses. Requires
     * addresses() to be non-null.
     */
    public Profile replaceAddress(Address oldAddress, Address newAddress){
        List<Address> newAddresses = new ArrayList<>(addresses());
        int indexOfAddressToReplace = newAddresses.indexOf(oldAddress);
        newAddresses.remove(oldAddress);
        if(indexOfAddressToReplace >= 0){
            newAddresses.add(indexOfAddressToReplace,newAddress);
        }else{
            newAddresses.add(newAddress);
        }
        return toBuilder()
                .setAddresses(new ArrayList<>(newAddresses) )
                .build();
    }

    /**
     * Copies addresses() without a null check, so the list must be non-null. Only the first equal
     * address is removed.
     */
    public Profile removeAddress(Address address){
        List<Address> currentAddresses = new ArrayList<>(addresses());
        currentAddresses.remove(address);
        return toBuilder()
                .setAddresses( new ArrayList<>(currentAddresses) )
                .build();
    }

    public Profile addPhone(Phone phone){
        List<Phone> currentPhoneNumbers;
        if(phoneNumbers() == null){
            currentPhoneNumbers = new ArrayList<>(1);
        } else{
            currentPhoneNumbers = new ArrayList<>(phoneNumbers());
        }

        currentPhoneNumbers.add(phone);
        return toBuilder()
                .setPhoneNumbers( new ArrayList<>(currentPhoneNumbers) )
                .build();
    }

    /**
     * Takes the index from phoneNumbers() instead of the copy. Both hold the same entries at this
     * point, so the kept position matches replacePaymentCard. Requires phoneNumbers() to be
     * non-null.
     */
    public Profile replacePhone(Phone oldPhone, Phone newPhone){
        List<Phone> newPhoneNumbers = new ArrayList<>(phoneNumbers());
        int indexOfPhoneToReplace = phoneNumbers().indexOf(oldPhone);
        newPhoneNumbers.remove(oldPhone);
        if(indexOfPhoneToReplace >= 0){
            newPhoneNumbers.add(indexOfPhoneToReplace, newPhone);
        }else{
            newPhoneNumbers.add(newPhone);
        }
        return toBuilder()
                .setPhoneNumbers( new ArrayList<>(newPhoneNumbers) )
                .build();
    }

    @SerializedName("addresses") public abstract List<Address> addresses();
    /**
     * The JSON key is phone, while the list holds Phone entries and the setter is setPhoneNumbers.
     */
    @SerializedName("phone") public abstract List<Phone> phoneNumbers();
    @SerializedName("cards") public abstract List<PaymentCard> paymentCards();
    @SerializedName("default_payment") public abstract String defaultPayment();
    @SerializedName("default_address") public abstract String defaultAddress();
    public abstract long revision();
    @UnknownProperties public abstract Map<String, Object> unknownProperties();

    @Override
    public Map<String, Object> getUnknownProperties() {
        return unknownProperties();
    }

    @Override
    public Object withUnknownProperties(Map unknownProperties) {
        return mergeProperties(unknownProperties);
    }

    @Override
    public Set<String> getKnownPropertyNames() {
        return PropertyNames.KNOWN_PROPERTY_NAMES;
    }

    public static abstract class Builder {
        public abstract Builder setAddresses(List<Address> addresses);
        public abstract Builder setPhoneNumbers(List<Phone> emails);
        public abstract Builder setPaymentCards(List<PaymentCard> paymentCards);
        public abstract Builder setDefaultPayment(String defaultPayment);
        public abstract Builder setDefaultAddress(String defaultAddress);
        public abstract Builder setUnknownProperties(Map<String, Object> unknownProperties);
        public abstract Builder setRevision(long revision);
        public abstract Profile build();
    }

    public interface PropertyNames {
        Set<String> KNOWN_PROPERTY_NAMES = new HashSet<>(Arrays.asList(
                "addresses",
                "phone",
                "cards",
                "default_payment",
                "default_address",
                "revision"));
    }
}
