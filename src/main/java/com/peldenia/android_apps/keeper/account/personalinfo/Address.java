/*
 * Holds one postal and contact address of a personal profile as an immutable value built through
 * Builder, with JSON keys set by @SerializedName and read or written by the Gson TypeAdapter from
 * typeAdapter. A map of further properties, unknownProperties, sits beside the named fields.
 * getKnownPropertyNames tells the HasUnknownProperties side which keys belong to those fields, and
 * withUnknownProperties rebuilds the address with a new map through toBuilder. New addresses
 * usually start from emptyBuilder, so callers only set what they know.
 */
package com.peldenia.android_apps.keeper.account.personalinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AddressAdapters;
import unnamed.Gson;
import unnamed.HasUnknownProperties;
import unnamed.Optional;
import unnamed.SerializedName;
import unnamed.TypeAdapter;
import unnamed.UnknownProperties;

public abstract class Address implements HasUnknownProperties, Serializable {

    /**
     * Blank address built once at class load from emptyBuilder, for places that need an address
     * value when none exists.
     */
    public static Address EMPTY = emptyBuilder().build();

    /**
     * Each call returns a fresh builder. Every string field except state gets "", phone gets
     * Optional.EMPTY and streetAddress gets a new empty ArrayList, so builders from here never
     * share one list. State and unknownProperties are not set here.
     */
    public static Builder emptyBuilder() {
        return new $AutoValue_Address.Builder()
                .setCity("")
                .setCountryCode("")
                .setCountry("")
                .setEmail("")
                .setFirstName("")
                .setLastName("")
                .setMiddleName("")
                .setPostalCode("")
                .setSuite("")
                .setTitle("")
                .setUid("")
                .setPhone(Optional.EMPTY)
                .setStreetAddress(new ArrayList<>());
    }

    /**
     * Builds a new Address from this one's values through toBuilder, with unknownProperties set to
     * the given map.
     */
    public Address mergeProperties(Map<String, Object> unknownProperties) {
        return toBuilder()
                .setUnknownProperties(unknownProperties)
                .build();
    }

    public static TypeAdapter<Address> typeAdapter(Gson gson) {
        return new AddressAdapters.GsonTypeAdapter(gson);
    }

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

    public Builder toBuilder() {
        return new $AutoValue_Address.Builder(this);
    }

    @SerializedName("uid") public abstract String uid();
    @SerializedName("title") public abstract String title();
    @SerializedName("first_name") public abstract String firstName();
    @SerializedName("middle_name") public abstract String middleName();
    @SerializedName("last_name") public abstract String lastName();
    @SerializedName("street_address") public abstract List<String> streetAddress();
    @SerializedName("suite") public abstract String suite();
    @SerializedName("city") public abstract String city();
    @SerializedName("state") public abstract String state();
    @SerializedName("email") public abstract String email();
    /**
     * Phone is held as an Optional, not a String, and emptyBuilder starts it as Optional.EMPTY.
     */
    @SerializedName("phone") public abstract Optional phone();
    /**
     * The JSON key is zip, while the accessor and the builder setter use postalCode.
     */
    @SerializedName("zip") public abstract String postalCode();
    @SerializedName("country") public abstract String country();
    @SerializedName("country_code") public abstract String countryCode();

    @UnknownProperties public abstract Map<String, Object> unknownProperties();

    public static abstract class Builder {
        public abstract Builder setUid(String uid);
        public abstract Builder setTitle(String title);
        public abstract Builder setFirstName(String firstName);
        public abstract Builder setMiddleName(String middleName);
        public abstract Builder setLastName(String lastName);
        public abstract Builder setStreetAddress(List<String> streetAddress);
        public abstract Builder setSuite(String suite);
        public abstract Builder setCity(String city);
        public abstract Builder setState(String state);
        public abstract Builder setEmail(String email);
        public abstract Builder setPhone(Optional phoneNumber);
        public abstract Builder setPostalCode(String postalCode);
        public abstract Builder setCountry(String country);
        public abstract Builder setCountryCode(String country_code);
        public abstract Builder setUnknownProperties(Map<String, Object> unknownProperties);
        public abstract Address build();
    }

    public interface PropertyNames {
        Set<String> KNOWN_PROPERTY_NAMES = new HashSet<>(Arrays.asList(
                "uid",
                "title",
                "first_name",
                "middle_name",
                "last_name",
                "street_address",
                "suite",
                "city",
                "state",
                "email",
                "phone",
                "zip",
                "country",
                "country_code"));
    }
}
