/*
 * Holds one phone entry as an immutable value: uid, number, type and country code strings plus a
 * map of extra JSON properties. It is built through builder(), whose defaults are empty strings,
 * or copied through toBuilder(). setUnknownProperties returns a changed copy instead of mutating,
 * and Properties lists the JSON names that getKnownProperties reports.
 */
package com.peldenia.android_apps.keeper.common.account.personalinfo;

import com.peldenia.android_apps.keeper.common.json.KeepUnknownProperties;
import com.google.auto.value.AutoValue;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@AutoValue
public abstract class Phone implements Serializable, KeepUnknownProperties<Phone> {
    public static Phone EMPTY = builder().build();

    @Json(name = "country_code")
    public abstract String countryCode();

    @Json(name = "phone_number")
    public abstract String phoneNumber();

    @Json(name = "type")
    public abstract String type();

    @Json(name = "uid")
    public abstract String uid();

    @Transient
    public abstract Map<String, Object> unknownProperties();

    public Builder toBuilder() {
        return new $AutoValue_Phone.Builder(this);
    }

    public static Builder builder() {
        return new $AutoValue_Phone.Builder().phoneNumber("").uid("").type("").countryCode("");
    }

    public static JsonAdapter<Phone> jsonAdapter(Moshi moshi) {
        // Wrapped with nullSafe, so a JSON null reads as a null Phone and a null Phone writes as
        // JSON null; nulls in either direction are handled before they reach the inner adapter,
        // including null elements of the profile's phone array.
        return new AutoValue_Phone.MoshiJsonAdapter(moshi).nullSafe();
    }

    @Override
    public Phone setUnknownProperties(Map<String, Object> unknownProperties) {
        return toBuilder().unknownProperties(unknownProperties).build();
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
        public abstract Builder countryCode(String countryCode);

        public abstract Builder phoneNumber(String phoneNumber);

        public abstract Builder type(String type);

        public abstract Builder uid(String uid);

        public abstract Builder unknownProperties(Map<String, Object> unknownProperties);

        public abstract Phone build();
    }

    public interface Properties {
        String COUNTRY_CODE = "country_code";

        String PHONE_NUMBER = "phone_number";

        String TYPE = "type";

        String UID = "uid";

        Set<String> ALL = new HashSet<String>(Arrays.asList(
                UID,
                PHONE_NUMBER,
                TYPE,
                COUNTRY_CODE
        ));
    }
}
