/*
 * Holds one phone entry of a profile as an immutable value: number, type, country code and uid. It
 * is built through Builder and read or written by a Gson TypeAdapter. Extra properties sit in
 * unknownProperties, which withUnknownProperties replaces by rebuilding through toBuilder.
 */
package com.peldenia.android_apps.keeper.account.personalinfo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.Gson;
import unnamed.HasUnknownProperties;
import unnamed.PhoneAdapters;
import unnamed.SerializedName;
import unnamed.TypeAdapter;
import unnamed.UnknownProperties;

public abstract class Phone implements HasUnknownProperties, Serializable {

    /**
     * Blank phone built from emptyBuilder, with all four strings set to "".
     */
    public static Phone EMPTY = emptyBuilder().build();

    public Phone mergeProperties(Map<String, Object> unknownProperties) {
        return toBuilder()
                .setUnknownProperties(unknownProperties)
                .build();
    }

    public Builder toBuilder() {
        return new $AutoValue_Phone.Builder(this);
    }

    public static Builder emptyBuilder() {
        return new $AutoValue_Phone.Builder()
                .setPhoneNumber("")
                .setCountryCode("")
                .setType("")
                .setUid("");
    }

    public static TypeAdapter<Phone> typeAdapter(Gson gson) {
        // Wrapped in nullSafe, so a JSON null reads as a null Phone and a null Phone writes as
        // JSON null without reaching the wrapped adapter. The other type adapters in this package
        // return their adapter unwrapped.
        return new PhoneAdapters.GsonTypeAdapter(gson).nullSafe();
    }

    @SerializedName("phone_number") public abstract String phoneNumber();
    @SerializedName("type") public abstract String type();
    @SerializedName("country_code") public abstract String countryCode();
    @SerializedName("uid") public abstract String uid();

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
        public abstract Builder setUid(String uid);
        public abstract Builder setCountryCode(String countryCode);
        public abstract Builder setPhoneNumber(String phoneNumber);
        public abstract Builder setType(String type);
        public abstract Builder setUnknownProperties(Map<String, Object> unknownProperties);
        public abstract Phone build();
    }

    public interface PropertyNames {
        Set<String> KNOWN_PROPERTY_NAMES = new HashSet<>(Arrays.asList(
                "uid",
                "phone_number",
                "type",
                "country_code"));
    }
}
