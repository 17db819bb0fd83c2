/*
 * Immutable AutoValue value for one phone entry with four string fields, read and written by Moshi
 * under the snake_case names in Properties. JSON fields outside Properties.ALL are held in
 * unknownProperties, so they can be carried along rather than dropped. Every change goes through
 * toBuilder() and returns a new instance.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import com.peldenia.android_apps.keeper.json.KeepUnknownProperties;
import com.peldenia.android_apps.keeper.json.Transient;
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

  /**
   * Built only from the builder defaults, so all four strings are empty.
   */
  public static Phone EMPTY = builder().build();

  public interface Properties {
    String UID = "uid";
    String PHONE_NUMBER = "phone_number";
    String TYPE = "type";
    String COUNTRY_CODE = "country_code";

    Set<String> ALL = new HashSet<>(Arrays.asList(
        UID,
        PHONE_NUMBER,
        TYPE,
        COUNTRY_CODE
    ));
  }

  public abstract Builder toBuilder();

  /**
   * Each string starts as "", so a Phone built without setting a field holds "" rather than null.
   */
  public static Builder builder() {
    return new $AutoValue_Phone.Builder()
        .phoneNumber("")
        .uid("")
        .type("")
        .countryCode("");
  }

  public static JsonAdapter<Phone> jsonAdapter(Moshi moshi) {
    // nullSafe() makes a JSON null read as a null Phone, and a null Phone write as JSON null,
    // without reaching the generated adapter.
    return new AutoValue_Phone.MoshiJsonAdapter(moshi).nullSafe();
  }

  @Transient
  public abstract Map<String, Object> unknownProperties();

  @Override
  public Phone setUnknownProperties(Map<String, Object> unknown) {
    // Returns a copy carrying the new map; this instance keeps its old one.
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

  @Json(name = Properties.UID)
  public abstract String uid();

  @Json(name = Properties.PHONE_NUMBER)
  public abstract String phoneNumber();

  @Json(name = Properties.TYPE)
  public abstract String type();

  @Json(name = Properties.COUNTRY_CODE)
  public abstract String countryCode();

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder uid(String uid);

    public abstract Builder phoneNumber(String phoneNumber);

    public abstract Builder type(String type);

    public abstract Builder countryCode(String countryCode);

    public abstract Builder unknownProperties(Map<String, Object> unknown);

    public abstract Phone build();
  }
}
