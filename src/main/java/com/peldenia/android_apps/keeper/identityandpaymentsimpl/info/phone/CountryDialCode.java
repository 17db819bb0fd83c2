/*
 * Declares the country dial code value type: three string properties bound to the JSON keys name,
 * code and dial_code, a builder, and a Moshi adapter factory method. Both static methods return
 * the concrete implementations directly.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone;

import com.google.auto.value.AutoValue;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

@AutoValue
public abstract class CountryDialCode {
    @Json(name = "name")
    public abstract String countryName();

    @Json(name = "code")
    public abstract String countryCode();

    @Json(name = "dial_code")
    public abstract String dialCode();

    public static Builder builder() {
        return new $AutoValue_CountryDialCode.Builder();
    }

    public static JsonAdapter<CountryDialCode> jsonAdapter(Moshi moshi) {
        return new AutoValue_CountryDialCode.MoshiJsonAdapter(moshi);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder countryName(String name);
        public abstract Builder countryCode(String code);
        public abstract Builder dialCode(String dialCode);
        /**
         * Throws IllegalStateException listing every property that was not set.
         */
        public abstract CountryDialCode build();
    }
}
