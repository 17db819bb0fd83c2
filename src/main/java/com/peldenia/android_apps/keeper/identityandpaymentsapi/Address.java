/*
 * Describes a postal address with names, street lines, city, state, postal code, country, email, a
 * phone reference and a map of extra properties. It also supplies the builder, the JSON adapter
 * and the JSON key names for that address. The builder pre-fills most fields with empty strings,
 * an empty street list and PhoneUid.EMPTY, so callers can set only the fields that differ. The
 * JSON names live in Properties, and getKnownProperties reports its ALL set alongside
 * getUnknownProperties and setUnknownProperties.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import com.peldenia.android_apps.keeper.json.KeepUnknownProperties;
import com.peldenia.android_apps.keeper.json.Transient;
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

public abstract class Address implements Serializable, KeepUnknownProperties<Address> {
    /**
     * Built from the builder() defaults, so it holds the empty values listed there; email and
     * unknownProperties are never set on it.
     */
    public static Address EMPTY = builder().build();

    /**
     * Every field except email and unknownProperties gets a default here. streetAddress gets a new
     * ArrayList on each call, so two builders made here do not share a list.
     */
    public static Builder builder() {
        return new $AutoValue_Address.Builder()
                .uid("")
                .firstName("")
                .title("")
                .middleName("")
                .lastName("")
                .suite("")
                .city("")
                .state("")
                .postalCode("")
                .country("")
                .countryCode("")
                .phone(PhoneUid.EMPTY)
                .streetAddress(new ArrayList<String>());
    }

    /**
     * Returns the adapter defined in AutoValue_Address, whose keys match the Properties names used
     * on the accessors below.
     */
    public static JsonAdapter<Address> jsonAdapter(Moshi moshi) {
        return new AutoValue_Address.MoshiJsonAdapter(moshi);
    }


    @Json(name = Address.Properties.FIRST_NAME)
    public abstract String firstName();

    @Json(name = Address.Properties.LAST_NAME)
    public abstract String lastName();

    @Json(name = Address.Properties.STREET_ADDRESS)
    public abstract List<String> streetAddress();

    @Json(name = Address.Properties.EMAIL)
    public abstract String email();

    @Json(name = Address.Properties.PHONE)
    public abstract PhoneUid phone();

    /**
     * Returns a new Address with only unknownProperties replaced; this object is left unchanged.
     */
    @Override
    public Address setUnknownProperties(Map<String, Object> unknownProperties) {
        return toBuilder()
                .unknownProperties(unknownProperties)
                .build();
    }

    @Override
    public Map<String, Object> getUnknownProperties() {
        return unknownProperties();
    }

    @Override
    public Set<String> getKnownProperties() {
        return Properties.ALL;
    }

    @Transient
    public abstract Map<String, Object> unknownProperties();

    public abstract Builder toBuilder();

    /**
     * Stored as postalCode but read and written under the JSON name zip.
     */
    @Json(name = Address.Properties.ZIP)
    public abstract String postalCode();

    @Json(name = Address.Properties.STATE)
    public abstract String state();

    @Json(name = Address.Properties.CITY)
    public abstract String city();

    @Json(name = Properties.UID)
    public abstract String uid();

    @Json(name = Address.Properties.TITLE)
    public abstract String title();

    @Json(name = Address.Properties.MIDDLE_NAME)
    public abstract String middleName();

    @Json(name = Address.Properties.SUITE)
    public abstract String suite();

    @Json(name = Properties.COUNTRY)
    public abstract String country();

    @Json(name = Properties.COUNTRY_CODE)
    public abstract String countryCode();

    public interface Properties {
        String UID = "uid";
        String TITLE = "title";
        String FIRST_NAME = "first_name";
        String MIDDLE_NAME = "middle_name";
        String LAST_NAME = "last_name";
        String STREET_ADDRESS = "street_address";
        String SUITE = "suite";
        String CITY = "city";
        String STATE = "state";
        String PHONE = "phone";
        String EMAIL = "email";
        String ZIP = "zip";
        String COUNTRY = "country";
        String COUNTRY_CODE = "country_code";

        /**
         * Gathers all fourteen constants above. It does not include unknownProperties, which is
         * kept apart from the named fields.
         */
        Set<String> ALL = new HashSet<>(Arrays.asList(UID, TITLE, FIRST_NAME, MIDDLE_NAME, LAST_NAME,
                STREET_ADDRESS, SUITE, CITY, STATE, EMAIL, PHONE, ZIP, COUNTRY, COUNTRY_CODE));
    }

    /**
     * Each setter returns the builder for chaining, and build() produces the Address.
     */
    public abstract static class Builder {

        public abstract Builder country(String country);

        public abstract Builder countryCode(String countryCode);

        public abstract Builder uid(String uid);

        public abstract Builder title(String title);

        public abstract Builder firstName(String firstName);

        public abstract Builder middleName(String middleName);

        public abstract Builder lastName(String lastName);

        public abstract Builder suite(String suite);

        public abstract Builder email(String email);

        public abstract Builder phone(PhoneUid phoneNumber);

        public abstract Builder streetAddress(java.util.List<String> streetAddress);

        public abstract Builder city(String city);

        public abstract Builder state(String state);

        public abstract Builder postalCode(String postalCode);

        public abstract Builder unknownProperties(Map<String, Object> unknownProperties);
        public abstract Address build();
    }

}
