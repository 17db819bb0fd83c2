/*
 * Keeps one process-wide selected profile and one of its payment cards for filling card fields.
 * The selected card's uid is stored in the payment_card_row_id setting, and getCurrentPaymentCard
 * looks that uid up in the current profile's card list. addTempPaymentCard and
 * removeTempPaymentCard work as a pair. The first appends PaymentCard.EMPTY and remembers the
 * prior card and profile. The second removes EMPTY and restores the remembered card and profile.
 */
package com.peldenia.android_apps.keeper.keeperfill;

import com.peldenia.android_apps.keeper.common.account.personalinfo.FullProfile;
import com.peldenia.android_apps.keeper.common.account.personalinfo.PaymentCard;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.util.DateUtil;
import com.peldenia.android_apps.keeper.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public enum FastFillPaymentCardManager {
    INSTANCE;

    private PaymentCard currentPaymentCard;
    private PaymentCard previousCard;
    private FullProfile profileAndName;
    private FullProfile previousProfile;

    /**
     * Setting a card also writes its uid to the setting. Setting null stores an empty string,
     * which getCurrentPaymentCard treats as blank, so it skips the lookup.
     */
    public void setCurrentPaymentCard(PaymentCard paymentCard) {
        currentPaymentCard = paymentCard;
        if (paymentCard != null) {
            saveRowId();
        } else {
            clearRowId();
        }

    }

    /**
     * Re-selects the first profile card whose uid equals the stored key. With no profile, a blank
     * key or no match, the last card set is returned unchanged.
     */
    public PaymentCard getCurrentPaymentCard() {
        String rowId = getRowId();
        if (profileAndName != null && !StringUtil.isBlank(rowId)) {
            for (PaymentCard record : profileAndName.profile().paymentCards()) {
                String savedCardRowId = record.uid();
                if (rowId.equals(savedCardRowId)) {
                    currentPaymentCard = record;
                    break;
                }
            }
        }
        return currentPaymentCard;
    }

    /**
     * Reformats the stored expiration from the card's own date format to a two-digit month; with
     * no current card the result is an empty string.
     */
    public String getCardExpirationMonth() {
        String expirationMonth = "";
        PaymentCard countryForCheck = getCurrentPaymentCard();
        if (countryForCheck != null) {
            expirationMonth = DateUtil.fromFormatToFormat(countryForCheck.expiration(), countryForCheck.getExpirationDateFormat(), "MM");
        }
        return expirationMonth;
    }

    public String getCardExpirationYear() {
        String expirationYear = "";
        PaymentCard countryForCheck = getCurrentPaymentCard();
        if (countryForCheck != null) {
            // Same conversion as for the month, with the pattern yy giving a two-digit year.
            expirationYear = DateUtil.fromFormatToFormat(countryForCheck.expiration(), countryForCheck.getExpirationDateFormat(), "yy");
        }
        return expirationYear;
    }

    public FullProfile getCurrentProfile() {
        return profileAndName;
    }

    public void setCurrentProfile(FullProfile profile) {
        this.profileAndName = profile;
    }

    /**
     * Needs a non-null profile from setCurrentProfile, since the profile is dereferenced without a
     * check. Making EMPTY the current card also stores EMPTY's uid as the row id.
     */
    public void addTempPaymentCard() {
        PaymentCard newPaymentCard = getNewPaymentCard();
        List<PaymentCard> records = profileAndName.profile().paymentCards();
        records.add(newPaymentCard);
        previousProfile = this.profileAndName;
        this.profileAndName.profile().toBuilder().paymentCards(new ArrayList<>(records)).build();

        previousCard = currentPaymentCard;
        setCurrentPaymentCard(newPaymentCard);
        setCurrentProfile(this.profileAndName);
    }

    public boolean hasTempPaymentCard() {
        // Membership is decided by equals against PaymentCard.EMPTY; like addTempPaymentCard, this
        // needs a non-null profile.
        return profileAndName.profile().paymentCards().contains(getNewPaymentCard());
    }

    public void removeTempPaymentCard() {
        // Acts only after an addTempPaymentCard made while some card was current; if no card was
        // current at that time, previousCard is null and nothing is undone.
        if (previousCard != null && previousProfile != null) {
            PaymentCard newPaymentCard = getNewPaymentCard();
            List<PaymentCard> records = profileAndName.profile().paymentCards();
            records.remove(newPaymentCard);
            this.profileAndName.profile().toBuilder().paymentCards(new ArrayList<>(records)).build();

            setCurrentPaymentCard(previousCard);
            setCurrentProfile(previousProfile);
            // Clearing the saved values turns a repeated call into a no-op.
            previousCard = null;
            previousProfile = null;
        }
    }

    private String getRowId() {
        return Database.getStringSetting("payment_card_row_id");
    }

    private void saveRowId() {
        Database.setStringSetting("payment_card_row_id", currentPaymentCard.uid());
    }

    private void clearRowId() {
        Database.setStringSetting("payment_card_row_id", "");
    }

    private PaymentCard getNewPaymentCard() {
        return PaymentCard.EMPTY;
    }

    /**
     * Checks each step for null: no profile, a null card list or an empty list all give false.
     */
    public boolean hasPaymentCards() {
        return profileAndName != null &&
                profileAndName.profile().paymentCards() != null &&
                profileAndName.profile().paymentCards().size() > 0;
    }

    /**
     * Reads the field directly, without the stored-uid lookup, and treats the EMPTY placeholder as
     * no valid card.
     */
    public boolean isCurrentCardValid() {
        return currentPaymentCard != null && !currentPaymentCard.equals(PaymentCard.EMPTY);
    }

    public boolean wasProfileCreated() {
        return profileAndName != null;
    }
}
