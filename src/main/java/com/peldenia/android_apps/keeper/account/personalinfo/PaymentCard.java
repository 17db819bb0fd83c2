/*
 * Holds one payment card of a personal profile as an immutable value with a Builder, JSON keys
 * from @SerializedName and a Gson TypeAdapter. A map of further properties, unknownProperties,
 * sits beside the named fields, and withUnknownProperties rebuilds the card with a new map via
 * toBuilder. expirationPattern looks at the stored expiration text to choose the date format it is
 * written in.
 */
package com.peldenia.android_apps.keeper.account.personalinfo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.Gson;
import unnamed.HasUnknownProperties;
import unnamed.PaymentCardAdapters;
import unnamed.SerializedName;
import unnamed.StringUtils;
import unnamed.TypeAdapter;
import unnamed.UnknownProperties;

public abstract class PaymentCard implements HasUnknownProperties, Serializable {

    /**
     * Blank card built once from emptyBuilder, with every string field set to "".
     */
    static public PaymentCard EMPTY = emptyBuilder().build();
    /**
     * Sets all seven string fields to "" but leaves unknownProperties unset.
     */
    public static Builder emptyBuilder() {
        return new $AutoValue_PaymentCard.Builder()
                .setBillingAddressUid("")
                .setCcv("")
                .setExpiration("")
                .setNameOnCard("")
                .setNumber("")
                .setTitle("")
                .setUid("");
    }

    public PaymentCard mergeProperties(Map<String, Object> unknownProperties) {
        return toBuilder()
                .setUnknownProperties(unknownProperties)
                .build();
    }

    public static TypeAdapter<PaymentCard> typeAdapter(Gson gson) {
        return new PaymentCardAdapters.GsonTypeAdapter(gson);
    }

    public Builder toBuilder() {
        return new $AutoValue_PaymentCard.Builder(this);
    }
    @SerializedName("uid") public abstract String uid();
    @SerializedName("title") public abstract String title();
    /**
     * The card number is stored under the JSON key ccn.
     */
    @SerializedName("ccn") public abstract String number();
    @SerializedName("expiration") public abstract String expiration();
    @SerializedName("ccv") public abstract String ccv();
    @SerializedName("name_on_card") public abstract String nameOnCard();
    @SerializedName("billing_address") public abstract String billingAddressUid();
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

    /**
     * Picks the format from the shape of expiration alone, with null treated as "". Empty text, or
     * text with a slash, gives yyyy/MM/dd when it is longer than 7 characters and yyyy/MM
     * otherwise. Text without a slash gives MMyy. For example, a 10-character value with slashes
     * maps to yyyy/MM/dd, a 7-character one to yyyy/MM, an empty one to yyyy/MM and a 4-digit one
     * to MMyy. The pattern is not checked against the text itself.
     */
    public String expirationPattern() {
        String utcExp = StringUtils.nullToEmpty(expiration());
        String pattern;
        if (utcExp.isEmpty() || utcExp.contains("/")) {
            if (utcExp.length() > 7) {
                pattern = "yyyy/MM/dd";
            } else {
                pattern = "yyyy/MM";
            }
        } else {
            pattern = "MMyy";
        }
        return pattern;
    }

    public static abstract class Builder {
        public abstract Builder setUid(String uid);
        public abstract Builder setTitle(String title);
        public abstract Builder setNumber(String number);
        public abstract Builder setExpiration(String expiration);
        public abstract Builder setCcv(String ccv);
        public abstract Builder setNameOnCard(String nameOnCard);
        public abstract Builder setBillingAddressUid(String uid);
        public abstract Builder setUnknownProperties(Map<String, Object> unknownProperties);
        public abstract PaymentCard build();
    }

    public interface PropertyNames {
        Set<String> KNOWN_PROPERTY_NAMES = new HashSet<>(Arrays.asList(
                "uid",
                "title",
                "ccn",
                "expiration",
                "ccv",
                "name_on_card",
                "billing_address"));
    }
}
