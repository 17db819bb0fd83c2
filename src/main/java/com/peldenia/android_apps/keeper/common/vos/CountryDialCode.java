/*
 * AutoValue value type holding a country name, country code and dial code. It is created through
 * the abstract Builder and converted to and from JSON by the Moshi adapter in
 * AutoValue_CountryDialCode.
 */
package com.peldenia.android_apps.keeper.common.vos;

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

    public abstract CountryDialCode build();
  }
}
