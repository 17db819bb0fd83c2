/*
 * Defines the immutable payment card value: its fields, their JSON key names, and a builder that
 * starts every string field empty. It also works out which date pattern an expiration string uses.
 * It exposes the set of known JSON keys, so that KeepUnknownProperties handling can tell them
 * apart from extra keys. setUnknownProperties goes through toBuilder and returns a new card rather
 * than changing this one.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import com.peldenia.android_apps.keeper.json.KeepUnknownProperties;
import com.peldenia.android_apps.keeper.json.Transient;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class PaymentCard implements Serializable, KeepUnknownProperties<PaymentCard> {

    private static final String BAD_VAULT_EXPIRATION_DATE_FORMAT = "MMyy";
    public static final String EXPIRATION_DATE_FORMAT = "yyyy/MM";
    private static final String EXPIRATION_DATE_WITH_DAY_FORMAT = "yyyy/MM/dd";

    /**
     * Shared placeholder with every string field empty; the fast-fill manager uses it both as the
     * temporary card and as the marker for an invalid card.
     */
    public static PaymentCard EMPTY = PaymentCard.builder().build();
    /**
     * Kept outside the builder's fields, so builder(), toBuilder() and JSON reading never set it
     * and it starts false.
     */
    public boolean isDefault = false;

    /**
     * Starts every string field as an empty string, so a card built without setting them holds no
     * null strings; unknownProperties is not preset here.
     */
    public static Builder builder() {
        return new $AutoValue_PaymentCard.Builder()
                .uid("")
                .title("")
                .number("")
                .expiration("")
                .ccv("")
                .nameOnCard("")
                .billingAddressUid("")
                ;
    }

    public static JsonAdapter<PaymentCard> jsonAdapter(Moshi moshi) {
        return new AutoValue_PaymentCard.MoshiJsonAdapter(moshi);
    }

    @Json(name = Properties.UID)
    public abstract String uid();

    @Json(name = Properties.TITLE)
    public abstract String title();

    @Json(name = Properties.CARD_NUMBER)
    public abstract String number();

    @Json(name = Properties.EXPIRATION)
    public abstract String expiration();

    @Json(name = Properties.CCV)
    public abstract String ccv();

    @Json(name = Properties.NAME_ON_CARD)
    public abstract String nameOnCard();

    @Json(name = Properties.BILLING_ADDRESS)
    public abstract String billingAddressUid();

    @Transient
    public abstract Map<String, Object> unknownProperties();

    public abstract Builder toBuilder();

    /**
     * Picks a pattern from the shape of the expiration. A non-empty value without a slash is read
     * as MMyy, and a slashed value longer than 7 characters as yyyy/MM/dd. Anything else,
     * including an empty or null value, is read as yyyy/MM. For example "0727" gives MMyy, and
     * "2027/07", which has 7 characters, gives yyyy/MM.
     */
    public String getExpirationDateFormat() {
        String expiration = StringUtil.nullToEmpty(expiration());

        if (!expiration.isEmpty() && !expiration.contains("/")) {
            return BAD_VAULT_EXPIRATION_DATE_FORMAT;
        }

        return expiration.length() > 7 ? EXPIRATION_DATE_WITH_DAY_FORMAT : EXPIRATION_DATE_FORMAT;
    }

    @Override
    public PaymentCard setUnknownProperties(Map<String, Object> unknownProperties) {
        // Returns a copy with the new map; this card is left unchanged.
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

    public abstract static class Builder {
        public abstract Builder uid(String uid);
        public abstract Builder title(String title);
        public abstract Builder number(String number);
        public abstract Builder expiration(String expiration);
        public abstract Builder ccv(String ccv);
        public abstract Builder nameOnCard(String nameOnCard);
        public abstract Builder billingAddressUid(String billingAddressUid);
        public abstract Builder unknownProperties(Map<String, Object> unknownProperties);
        public abstract PaymentCard build();
    }

    public interface Properties {
        String UID = "uid";
        String TITLE = "title";
        String CARD_NUMBER = "ccn";
        String EXPIRATION = "expiration";
        String CCV = "ccv";
        String NAME_ON_CARD = "name_on_card";
        String BILLING_ADDRESS = "billing_address";

        /**
         * getKnownProperties returns this set. It holds the JSON keys, not the accessor names, and
         * leaves out unknownProperties.
         */
        Set<String> ALL = new HashSet<>(Arrays.asList(UID, TITLE, CARD_NUMBER, EXPIRATION, CCV, NAME_ON_CARD, BILLING_ADDRESS));
    }
}
