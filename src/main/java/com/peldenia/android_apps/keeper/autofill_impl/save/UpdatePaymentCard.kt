/*
 * Turns values captured from a payment form into a card to save, either by editing the card in the
 * profile whose uid matches datasetId or by building a new one. updateOrCreateNewPaymentCard first
 * normalizes the number, picks a name and parses an expiration, then loads the stored card and
 * branches on it. With no match it creates a card only if name, number and expiration are all
 * present; with a match it overlays each non-blank input onto the stored values. The branch taken,
 * and whether a card came back, decide the Outcome of the returned UpdatePaymentCardResult.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Profile
import com.peldenia.android_apps.keeper.utils.StringUtil

import io.reactivex.Observable

class UpdatePaymentCard(private val fillPaymentCardValues: FillPaymentCardValues, private val datasetId: String?, private val inputProfile: Profile) {

    companion object {
        private const val TAG = "UpdatePaymentCard"
        /**
         * Sentinel for a missing or unparseable expiration; callers test it by identity (===), so
         * only this exact instance means "no expiration", not some other CardExpiration that also
         * holds blanks.
         */
        private val EMPTY_CARD_EXPIRATION = ExpirationSaveParser.CardExpiration("", "")
    }

    /**
     * Raw form values, any of which may be null or blank; the name may come whole in
     * nameOnCardValue or split into firstName and lastName.
     */
    class FillPaymentCardValues(val nameOnCardValue: String?,
                                val firstName: String?,
                                val lastName: String?,
                                val cardNumberValue: String?,
                                val expirationMonthValue: String?,
                                val expirationYearValue: String?,
                                val expirationMonthAndYearValue: String?,
                                val cardSecurityCodeValue: String?) {
        override fun toString(): String {
            return "FillPaymentCardValues(" +
                    "nameOnCardValue=$nameOnCardValue" +
                    ", firstName=$firstName" +
                    ", lastName=$lastName" +
                    ", cardNumberValue=$cardNumberValue" +
                    ", expirationMonthValue=$expirationMonthValue" +
                    ", expirationYearValue=$expirationYearValue" +
                    ", expirationMonthAndYearValue=$expirationMonthAndYearValue" +
                    ", cardSecurityCodeValue=$cardSecurityCodeValue" +
                    ")"
        }
    }

    fun updateOrCreateNewPaymentCard(): UpdatePaymentCardResult {
        val paymentCard = loadPaymentCard(inputProfile, datasetId)
        val normalizedCardNumber = normalizeCardNumber(fillPaymentCardValues.cardNumberValue)
        val nameOnCard = createPaymentCardName(fillPaymentCardValues.nameOnCardValue, fillPaymentCardValues.firstName, fillPaymentCardValues.lastName)
        val cardExpiration = createCardExpiration(fillPaymentCardValues.expirationMonthAndYearValue, fillPaymentCardValues.expirationMonthValue,
                fillPaymentCardValues.expirationYearValue)
        // PaymentCard.EMPTY from loadPaymentCard means no stored card matched, so a new card is
        // attempted; any other card is edited through its builder.
        return when (paymentCard) {
            PaymentCard.EMPTY -> {
                val newPaymentCard = newPaymentCardUseCase(fillPaymentCardValues, cardExpiration, normalizedCardNumber, nameOnCard)
                when (newPaymentCard) {
                    // EMPTY here means a required field (expiration, number or name) was missing,
                    // so nothing is saved.
                    PaymentCard.EMPTY -> UpdatePaymentCardResult(UpdatePaymentCardResult.Outcome.NO_UPDATES, null)
                    else -> UpdatePaymentCardResult(UpdatePaymentCardResult.Outcome.NEW_PAYMENT_CARD, newPaymentCard)
                }
            }
            else -> {
                // Inputs left blank keep the stored values, so a partial form edits only the
                // fields it filled.
                val updatedPaymentCard = updatePaymentCardUseCase(
                        paymentCard, nameOnCard, normalizedCardNumber, cardExpiration, fillPaymentCardValues.cardSecurityCodeValue
                )
                when (updatedPaymentCard) {
                    PaymentCard.EMPTY -> UpdatePaymentCardResult(UpdatePaymentCardResult.Outcome.NO_UPDATES, null)
                    else -> UpdatePaymentCardResult(UpdatePaymentCardResult.Outcome.PAYMENT_CARD_UPDATED, updatedPaymentCard)
                }
            }
        }
    }

    /**
     * The combined month-and-year value takes priority; the separate month and year are used only
     * when it is blank, and then both must be non-blank, otherwise the sentinel is returned
     * without parsing.
     */
    private fun createCardExpiration(expirationMonthAndYearValue: String?, expirationMonthValue: String?,
                                     expirationYearValue: String?): ExpirationSaveParser.CardExpiration {
        if (StringUtil.isBlank(expirationMonthAndYearValue) && (StringUtil.isBlank(expirationMonthValue) || StringUtil.isBlank(expirationYearValue))) {
            return EMPTY_CARD_EXPIRATION
        }
        val cardExpiration = if (StringUtil.isBlank(expirationMonthAndYearValue)) {
            // The !! assertions rely on the guard above having returned when the month or year is
            // blank.
            getCardExpiration(expirationMonthValue!!, expirationYearValue!!)
        } else {
            getCardExpiration(expirationMonthAndYearValue!!)
        }
        // A null from the parser is mapped to the sentinel, so later steps check a single "no
        // expiration" signal.
        return cardExpiration ?: EMPTY_CARD_EXPIRATION
    }

    private fun updatePaymentCardUseCase(originalPaymentCard: PaymentCard, nameOnCardValue: String?,
                                              cardNumberValue: String?, cardExpiration: ExpirationSaveParser.CardExpiration,
                                              cardSecurityCodeValue: String?): PaymentCard {
        if (originalPaymentCard === PaymentCard.EMPTY) {
            return PaymentCard.EMPTY
        }

        val newNameOnCard: String? = getNewOrOriginal(nameOnCardValue, originalPaymentCard.nameOnCard())
        val newCardNumber: String? = getNewOrOriginal(cardNumberValue, originalPaymentCard.number())
        val newSecCode: String? = getNewOrOriginal(cardSecurityCodeValue, originalPaymentCard.ccv())
        // Stored expiration text is "year/month": expirationYear "27" and expirationMonth "05"
        // give "27/05"; the sentinel keeps the card's existing expiration.
        val newCardExpiration: String? = if (cardExpiration === EMPTY_CARD_EXPIRATION) {
            originalPaymentCard.expiration()
        } else {
            "${cardExpiration.expirationYear}/${cardExpiration.expirationMonth}"
        }
        return originalPaymentCard.toBuilder()
                .number(newCardNumber)
                .nameOnCard(newNameOnCard)
                .expiration(newCardExpiration)
                .ccv(newSecCode)
                .build()
    }

    /**
     * Keeps digits only, so "4111-1111 1111" becomes "411111111111"; null or blank input gives
     * null, meaning "no new number".
     */
    private fun normalizeCardNumber(cardNumber: String?): String? {
        return if (cardNumber.isNullOrBlank() || cardNumber.isEmpty()) {
            null
        } else {
            cardNumber.replace("[^0-9]".toRegex(), "")
        }
    }

    /**
     * A blank or null new value falls back to the original; a non-blank one replaces it.
     */
    private fun getNewOrOriginal(newValue: String?, originalValue: String?): String? {
        return if (StringUtil.isBlank(newValue)) originalValue else newValue
    }

    /**
     * Each overload builds a fresh ExpirationSaveParser per call and may return null when the text
     * can't be resolved.
     */
    private fun getCardExpiration(expirationMonth: String, expirationYear: String): ExpirationSaveParser.CardExpiration? {
        return ExpirationSaveParser().resolveExpiration(expirationMonth, expirationYear)
    }

    private fun getCardExpiration(expirationMonthAndYear: String): ExpirationSaveParser.CardExpiration? {
        return ExpirationSaveParser().resolveExpiration(expirationMonthAndYear)
    }

    /**
     * Expiration, number and name are required for a new card; the security code is optional and
     * passed through as given, possibly null or blank.
     */
    private fun newPaymentCardUseCase(fillPaymentCardValues: FillPaymentCardValues,
                                           cardExpiration: ExpirationSaveParser.CardExpiration, normalizedCardNumber: String?,
                                           nameOnCard: String?): PaymentCard {
        if (cardExpiration === EMPTY_CARD_EXPIRATION) return PaymentCard.EMPTY
        if (StringUtil.isBlank(normalizedCardNumber)) return PaymentCard.EMPTY
        if (StringUtil.isBlank(nameOnCard)) return PaymentCard.EMPTY
        return createNewPaymentCard(nameOnCard, normalizedCardNumber!!, cardExpiration, fillPaymentCardValues.cardSecurityCodeValue)
    }

    private fun createNewPaymentCard(nameOnCard: String?, cardNumber: String, cardExpiration: ExpirationSaveParser.CardExpiration,
                                     cardSecurityCode: String?): PaymentCard {
        if (cardExpiration === EMPTY_CARD_EXPIRATION) {
            throw IllegalArgumentException("invalid card expiration (EMPTY)")
        }
        // The title is derived from the normalized number, and each call mints a new Uid, so two
        // calls give two distinct cards.
        val paymentCardTitle = PaymentCardTitle(cardNumber).createTitle()
        return PaymentCard.builder()
                .ccv(cardSecurityCode)
                .expiration("${cardExpiration.expirationYear}/${cardExpiration.expirationMonth}")
                .nameOnCard(nameOnCard)
                .number(cardNumber)
                .uid(Uid().toString())
                .title(paymentCardTitle)
                .build()
    }

    /**
     * A blank uid, a null card list or no uid match all give PaymentCard.EMPTY. The first
     * switchIfEmpty covers an empty list and the second covers no match; blockingSingle throws if
     * more than one card shares the uid.
     */
    private fun loadPaymentCard(profile: Profile, uid: String?): PaymentCard {
        if (StringUtil.isBlank(uid)) return PaymentCard.EMPTY
        return profile.paymentCards()?.let {
            Observable.fromIterable(it)
                    .switchIfEmpty(Observable.just(PaymentCard.EMPTY))
                    .filter { paymentCard -> paymentCard.uid() == uid }
                    .switchIfEmpty(Observable.just(PaymentCard.EMPTY))
                    .blockingSingle()
        } ?: PaymentCard.EMPTY
    }

    /**
     * A non-blank full name wins; otherwise first and last name are joined with a space only when
     * both are non-blank, so "A" and "B" give "A B" and a missing part gives null.
     */
    private fun createPaymentCardName(nameOnCard: String?, firstName: String?, lastName: String?): String? {
        // these values can be blank
        if (StringUtil.notBlank(nameOnCard)) return nameOnCard
        if (StringUtil.notBlank(firstName) && StringUtil.notBlank(lastName)) return "$firstName $lastName"
        return null
    }
}
