/*
 * Keeps, in one process-wide enum instance, the profile and payment card chosen for fast fill, and
 * stores the chosen card's uid in settings under payment_card_row_id. getCurrentPaymentCard
 * re-resolves the card from that stored uid against the current profile's cards on every call and
 * falls back to the in-memory card when nothing matches. addTempPaymentCard and
 * removeTempPaymentCard work as a pair: add appends PaymentCard.EMPTY to the profile's card list
 * and records the previous profile and card, and remove takes EMPTY out and restores them.
 * setCurrentProfile must be called before the temp-card methods, since they read the profile's
 * card list directly.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import android.content.Context;

import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;
import com.peldenia.android_apps.keeper.utils.DateUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public enum FastFillPaymentCardManager {
    INSTANCE;

    private FullProfile profileAndName;
    private PaymentCard currentPaymentCard;
    /**
     * Snapshot written by addTempPaymentCard and read by removeTempPaymentCard, which restores
     * only when both snapshots are non-null.
     */
    private FullProfile previousProfile;
    private PaymentCard previousCard;

    /**
     * Stores the card in memory and mirrors its uid to settings; a null card writes an empty
     * string as the stored uid instead.
     */
    public void setCurrentPaymentCard(Context context, PaymentCard card) {
        currentPaymentCard = card;

        if (card != null) {
            saveRowId(context);
        } else {
            clearRowId(context);
        }
    }

    public PaymentCard getCurrentPaymentCard(Context context) {
        String lastRowId = getRowId(context);

        // With no profile or a blank stored uid, the last in-memory card is returned as is; a
        // stored uid that matches no card also leaves it unchanged.
        if (profileAndName != null && !StringUtil.isBlank(lastRowId)) {
            // A card is identified by its uid
            for (PaymentCard card : profileAndName.profile().paymentCards()) {
                if (lastRowId.equals(card.uid())) {
                    currentPaymentCard = card;
                    break;
                }
            }
        }

        return currentPaymentCard;
    }

    public String getCardExpirationMonth(Context context, Locale locale) {
        PaymentCard paymentCard = getCurrentPaymentCard(context);
        // Converts the expiration from the pattern the card itself detects into a two-digit month;
        // returns an empty string when there is no current card.
        return paymentCard != null ? DateUtil.fromFormatToFormat(locale, paymentCard.expiration(), paymentCard.getExpirationDateFormat(), "MM") : "";
    }

    public String getCardExpirationYear(Context context, Locale locale) {
        PaymentCard paymentCard = getCurrentPaymentCard(context);
        // Same conversion as the month, but to a two-digit year, so both a yyyy/MM and an MMyy
        // value yield two year digits.
        return paymentCard != null ? DateUtil.fromFormatToFormat(locale, paymentCard.expiration(), paymentCard.getExpirationDateFormat(), "yy") : "";
    }

    public FullProfile getCurrentProfile() {
        return profileAndName;
    }

    public void setCurrentProfile(FullProfile profileAndName) {
        this.profileAndName = profileAndName;
    }

    /**
     * Requires a profile whose card list supports add. The list is changed in place, so EMPTY
     * shows up through the current profile at once.
     */
    public void addTempPaymentCard(Context context) {
        PaymentCard emptyCard = getNewPaymentCard();
        final List<PaymentCard> paymentCards = profileAndName.profile().paymentCards();
        paymentCards.add(emptyCard);
        previousProfile = profileAndName;
        profileAndName.profile().toBuilder().paymentCards(new ArrayList<>(paymentCards)).build();
        // previousCard must be captured before setCurrentPaymentCard replaces currentPaymentCard.
        // EMPTY's uid is an empty string, so the stored row id also becomes empty.
        previousCard = currentPaymentCard;
        setCurrentPaymentCard(context, emptyCard);
        setCurrentProfile(profileAndName);
    }

    public boolean hasTempPaymentCard() {
        // True when the profile's card list holds an element equal to PaymentCard.EMPTY, the
        // instance that addTempPaymentCard inserts.
        return profileAndName.profile().paymentCards().contains(getNewPaymentCard());
    }

    public void removeTempPaymentCard(Context context) {
        // Does nothing unless both a previous card and a previous profile were recorded; both are
        // cleared afterwards, so a second call does nothing.
        if (previousCard != null && previousProfile != null) {
            final PaymentCard currentCard = getNewPaymentCard();
            final List<PaymentCard> paymentCards = profileAndName.profile().paymentCards();
            // Removes only the first element equal to EMPTY.
            paymentCards.remove(currentCard);
            profileAndName.profile().toBuilder().paymentCards(new ArrayList<>(paymentCards)).build();
            setCurrentPaymentCard(context, previousCard);
            setCurrentProfile(previousProfile);

            previousCard = null;
            previousProfile = null;
        }
    }

    private String getRowId(Context context) {
        SettingsInterface settings = getSettings(context);
        return settings.getString("payment_card_row_id");
    }

    private void saveRowId(Context context) {
        SettingsInterface settings = getSettings(context);
        settings.save("payment_card_row_id", StringUtil.nullToEmpty(currentPaymentCard.uid()));
    }

    private void clearRowId(Context context) {
        SettingsInterface settings = getSettings(context);
        settings.save("payment_card_row_id", "");
    }

    /**
     * Add, contains and remove all use this same EMPTY instance, so they agree on which card is
     * temporary.
     */
    private PaymentCard getNewPaymentCard() {
        return PaymentCard.EMPTY;
    }

    public boolean hasPaymentCards() {
        // False when no profile is set, when its card list is null, or when the list is empty.
        return profileAndName != null && profileAndName.profile().paymentCards() != null && profileAndName.profile().paymentCards().size() > 0;
    }

    public boolean isCurrentCardValid() {
        // Neither a null card nor the EMPTY placeholder counts as valid.
        return currentPaymentCard != null && !currentPaymentCard.equals(PaymentCard.EMPTY);
    }

    public boolean wasProfileCreated() {
        return profileAndName != null;
    }

    /**
     * A new SettingsProvider is created on each call; reads and writes both use the key
     * payment_card_row_id.
     */
    private SettingsInterface getSettings(Context context) {
        return new SettingsProvider(context).getSettings();
    }
}
