/*
 * Holds one payment card as an immutable value: strings for uid, title, number, expiration,
 * security code, cardholder name and billing address uid, plus a map of extra JSON properties. New
 * instances come from builder(), which sets every string to empty, and changed copies come from
 * toBuilder(); setUnknownProperties also copies and rebuilds. The @Json annotations give the wire
 * names, and Properties repeats them so getKnownProperties reports the same names.
 * getExpirationDateFormat picks a date pattern from the shape of the stored expiration string.
 */
package com.peldenia.android_apps.keeper.common.account.personalinfo;

import com.peldenia.android_apps.keeper.common.json.KeepUnknownProperties;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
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
public abstract class PaymentCard implements Serializable, KeepUnknownProperties<PaymentCard> {
    private static final String BAD_VAULT_EXPIRATION_DATE_FORMAT = "MMyy";
    public static final String EXPIRATION_DATE_FORMAT = "yyyy/MM";
    private static final String EXPIRATION_DATE_WITH_DAY_FORMAT = "yyyy/MM/dd";

    /**
     * Built from the builder() defaults, so every string property is empty.
     */
    public static PaymentCard EMPTY = builder().build();

    /**
     * A plain mutable field, not an AutoValue property, so it is not set by the builder, not
     * carried by toBuilder() copies, and not part of AutoValue's equals and hashCode.
     */
    public boolean isDefault = false;

    public static Builder builder() {
        return new $AutoValue_PaymentCard.Builder().uid("").title("").number("").expiration("").ccv("").nameOnCard("").billingAddressUid("");
    }

    @Json(name = "billing_address")
    public abstract String billingAddressUid();

    @Json(name = "ccv")
    public abstract String ccv();

    @Json(name = "expiration")
    public abstract String expiration();

    @Json(name = "name_on_card")
    public abstract String nameOnCard();

    @Json(name = "ccn")
    public abstract String number();

    @Json(name = "title")
    public abstract String title();

    @Json(name = "uid")
    public abstract String uid();

    @Transient
    public abstract Map<String, Object> unknownProperties();

    public Builder toBuilder() {
        return new $AutoValue_PaymentCard.Builder(this);
    }

    public static JsonAdapter<PaymentCard> jsonAdapter(Moshi moshi) {
        return new AutoValue_PaymentCard.MoshiJsonAdapter(moshi);
    }

    /**
     * Picks the pattern from shape alone. A non-empty value without a slash, such as four
     * characters with no slash, gets MMyy. A value longer than the seven characters of yyyy/MM,
     * such as ten characters with two slashes, gets yyyy/MM/dd. Anything else gets yyyy/MM,
     * including an empty or null expiration and seven characters with one slash. The string is
     * never parsed or checked against the chosen pattern.
     */
    public String getExpirationDateFormat() {
        String expirationDate = StringUtil.nullToEmpty(expiration());
        if (!expirationDate.isEmpty() && !expirationDate.contains("/")) {
            return BAD_VAULT_EXPIRATION_DATE_FORMAT;
        }

        if (expirationDate.length() > EXPIRATION_DATE_FORMAT.length()) {
            return EXPIRATION_DATE_WITH_DAY_FORMAT;
        }

        return EXPIRATION_DATE_FORMAT;
    }

    @Override
    public PaymentCard setUnknownProperties(Map<String, Object> unknownProperties) {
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
        public abstract Builder billingAddressUid(String billingAddressUid);

        public abstract Builder ccv(String ccv);

        public abstract Builder expiration(String expiration);

        public abstract Builder nameOnCard(String nameOnCard);

        public abstract Builder number(String number);

        public abstract Builder title(String title);

        public abstract Builder uid(String uid);

        public abstract Builder unknownProperties(Map<String, Object> unknownProperties);

        public abstract PaymentCard build();
    }

    public interface Properties {
        String BILLING_ADDRESS = "billing_address";

        String CCV = "ccv";

        String EXPIRATION = "expiration";

        String NAME_ON_CARD = "name_on_card";

        String CARD_NUMBER = "ccn";

        String TITLE = "title";

        String UID = "uid";

        Set<String> ALL = new HashSet<String>(Arrays.asList(
                PaymentCard.Properties.UID,
                PaymentCard.Properties.TITLE,
                PaymentCard.Properties.CARD_NUMBER,
                PaymentCard.Properties.EXPIRATION,
                PaymentCard.Properties.CCV,
                PaymentCard.Properties.NAME_ON_CARD,
                PaymentCard.Properties.BILLING_ADDRESS
        ));
    }
}
