/*
 * Builds the custom description that Android autofill shows in its save dialog when a payment card
 * form is submitted. getCustomDescription checks that the request is classified as a payment card,
 * then uses the file-level lookup helpers to find the autofill ids of the card number and
 * expiration fields. It binds transformations of those fields' values to views of a RemoteViews
 * template. The number is masked to its last four digits and drives a brand icon picked from the
 * companion's pattern list, while the expiration comes either from one combined field or from
 * separate month and year fields.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo.savedescription

import android.content.Context
import android.service.autofill.CharSequenceTransformation
import android.service.autofill.CustomDescription
import android.service.autofill.ImageTransformation
import android.service.autofill.Transformation
import android.view.autofill.AutofillId
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.R
import java.util.regex.Pattern

class PaymentCardDescriptionCreator(private val context: Context) {

    /**
     * Returns null for any classification other than PaymentCard. Otherwise each field that is
     * missing simply leaves its view without a child, so a form with no card number still gets a
     * description showing only the expiration.
     */
    fun getCustomDescription(customDescriptionParams: CustomDescriptionParams): CustomDescription? {
        val requestClassification = customDescriptionParams.classifiedFillRequest.requestClassificationToFill
        val fillClassification = requestClassification.fillClassification
        if (fillClassification != FillClassification.PaymentCard) {
            return null
        }

        val cardNumberId = requestClassification.getCardNumberAutofillId()
        val expirationId = requestClassification.getExpirationAutofillId()
        val expirationMonthId = requestClassification.getExpirationMonthAutofillId()
        val expirationYearId = requestClassification.getExpirationYearAutofillId()

        val remoteViews = RemoteViews(
            context.packageName,
            R.layout.autofill_save_payment_card_template
        )
        val builder = CustomDescription.Builder(remoteViews)

        // The masked number and the brand icon both read the same card number field.
        if (cardNumberId != null) {
            builder.addChild(R.id.paymentCardNumber, cardNumberTransformation(cardNumberId))
            builder.addChild(R.id.paymentCardIcon, cardIconTransformation(cardNumberId, context))
        }

        if (expirationId != null) {
            builder.addChild(
                R.id.paymentCardExpiration,
                expirationMonthAndYearTransformation(expirationId)
            )
        }

        // When the form has a combined expiration field and separate month and year fields, this
        // adds a second transformation to the same paymentCardExpiration view.
        if (expirationMonthId != null && expirationYearId != null) {
            // The field results are concatenated in the order they are added, so a month of "03"
            // and a year of "27" give "Exp: 03" followed by "/27", that is "Exp: 03/27".
            builder.addChild(
                R.id.paymentCardExpiration,
                CharSequenceTransformation.Builder(
                    expirationMonthId,
                    exprMonthReplacePattern, exprMonthSubstitution
                )
                    .addField(expirationYearId, exprYearReplacePattern, exprYearSubstitution)
                    .build()
            )
        }

        return builder.build()
    }

    /**
     * Captures the whole value and prefixes it, so "12/27" becomes "Exp: 12/27".
     */
    private fun expirationMonthAndYearTransformation(autofillId: AutofillId): Transformation {
        return CharSequenceTransformation.Builder(
            autofillId,
            exprMonthAndYearReplacePattern, exprMonthAndYearSubstitution
        )
            .build()
    }

    /**
     * Keeps only the last four digits: "4111 1111 1111 1234" becomes "****1234". The pattern
     * allows one optional space after each of the last two digits of the previous group, and it
     * requires the value to end in four digits.
     */
    private fun cardNumberTransformation(autofillId: AutofillId): Transformation {
        return CharSequenceTransformation.Builder(
            autofillId,
            cardReplacePattern, cardSubstitution
        )
            .build()
    }

    /**
     * Options are evaluated in the order they were added, and the first match selects the icon.
     * The constructor's non-numeric option therefore comes before every brand, and the brands
     * follow the order of the cards list.
     */
    private fun cardIconTransformation(autofillId: AutofillId, context: Context): Transformation {
        val cards = cards
        var builder = ImageTransformation.Builder(
            autofillId,
            nonNumericPattern,
            R.drawable.dialog_background_login_transparent,
            context.getString(R.string.payment_card)
        )
        for (card in cards) {
            builder = builder.addOption(card.pattern, card.icon, context.getString(card.description))
        }
        return builder.build()
    }

    /**
     * Pairs a brand with the regex tested against the card number and with the icon and label
     * resources shown when it matches.
     */
    data class Card(
        val cardType: CardType,
        val pattern: Pattern,
        @DrawableRes val icon: Int,
        @StringRes val description: Int
    )

    enum class CardType {
        Visa, MasterCard, AmericanExpress, Diners, Discover, Maestro, Jcb
    }

    companion object {
        private const val TAG = "PaymentCardDescriptionCreator"

        /**
         * Mask prefix placed before the kept digits in cardSubstitution.
         */
        const val cardFillChars = "****"

        // 1111 1111 1111 1234
        internal val cardReplacePattern: Pattern = Pattern.compile("^.*(\\d)\\s?(\\d)\\s?(\\d)(\\d)$")
        /**
         * "$1" to "$4" are not Kotlin templates, because an identifier cannot start with a digit,
         * so they reach the regex engine as group references. Only cardFillChars is interpolated.
         */
        const val cardSubstitution = "$cardFillChars$1$2$3$4"

        /**
         * Captures the entire value as group 1, unchanged.
         */
        internal val exprMonthAndYearReplacePattern: Pattern = Pattern.compile("^(.*)$")
        const val exprMonthAndYearSubstitution = "Exp: $1"

        internal val exprMonthReplacePattern: Pattern = Pattern.compile("^(.*)$")
        const val exprMonthSubstitution = "Exp: $1"

        internal val exprYearReplacePattern: Pattern = Pattern.compile("^(.*)$")
        const val exprYearSubstitution = "/$1"

        /**
         * Returns a factory so that each brand can be given several regexes. Each call compiles
         * its pattern once, when cards is initialised.
         */
        private fun cardCreator(type: CardType, @DrawableRes icon: Int, @StringRes desc: Int): (String) -> Card {
            return { pattern ->
                Card(type, Pattern.compile(pattern), icon, desc)
            }
        }

        private val visa = cardCreator(CardType.Visa, R.drawable.card_visa_24dp, R.string.visa)
        private val amex = cardCreator(CardType.AmericanExpress, R.drawable.card_american_express_24dp, R.string.american_express)
        private val mastercard = cardCreator(CardType.MasterCard, R.drawable.card_mastercard_24dp, R.string.mastercard)
        private val discover = cardCreator(CardType.Discover, R.drawable.card_discover_24dp, R.string.discover)
        private val maestro = cardCreator(CardType.Maestro, R.drawable.card_maestro_24dp, R.string.maestro)
        private val diners = cardCreator(CardType.Diners, R.drawable.card_diners_24dp, R.string.diners)
        private val jcb = cardCreator(CardType.Jcb, R.drawable.card_jcb_24dp, R.string.jcb)
        /**
         * Order decides ties, because the first matching option wins. For example, "5012…" fails
         * Mastercard, which needs 51 to 55, and falls through to Maestro. "3530…" fails both Amex
         * and Diners and matches JCB. The second Visa entry also matches a value that starts with
         * "42" and has fewer than four digits.
         */
        internal val cards = listOf(
            visa("^4[0-9]{3}.*?$"),
            visa("^42.*$"),
            amex("^3[47][0-9].*$"),
            mastercard("^5[1-5][0-9].*$"),
            discover("^6(?:011|5[0-9]{2}).*$"),
            maestro("^(?:5[0678]\\d\\d|6304|6390|67\\d\\d).*\$"),
            diners("^3(?:0[0-5]|[68][0-9])[0-9].*$"),
            jcb("^(?:2131|1800|35\\d{2}).*$")
        )

        private val nonNumericPattern: Pattern = Pattern.compile("[^0-9]+")
    }
}

/**
 * Each extension returns the autofill id of the first node with the matching classification. It
 * returns null when there is no such node or when its view node or id is null.
 */
private fun RequestClassification.getCardNumberAutofillId(): AutofillId? {
    return getPaymentCardNode(classifiedViewNodes)?.viewNode?.autofillId
}

private fun RequestClassification.getExpirationAutofillId(): AutofillId? {
    return getExpirationNode(classifiedViewNodes)?.viewNode?.autofillId
}

private fun RequestClassification.getExpirationMonthAutofillId(): AutofillId? {
    return getExpirationMonthNode(classifiedViewNodes)?.viewNode?.autofillId
}

private fun RequestClassification.getExpirationYearAutofillId(): AutofillId? {
    return getExpirationYearNode(classifiedViewNodes)?.viewNode?.autofillId
}

/**
 * Linear scan that returns the first match, so any later duplicates are ignored. An empty list
 * gives null.
 */
private fun getPaymentCardNode(nodes: List<ClassifiedViewNode>): ClassifiedViewNode? {
    for (node in nodes) {
        if (node.classification == ViewNodeClassification.CardNumber) {
            return node
        }
    }
    return null
}

/**
 * Same scan for the combined expiration field.
 */
private fun getExpirationNode(nodes: List<ClassifiedViewNode>): ClassifiedViewNode? {
    for (node in nodes) {
        if (node.classification == ViewNodeClassification.Expiration) {
            return node
        }
    }
    return null
}

/**
 * Same scan for the expiration month field.
 */
private fun getExpirationMonthNode(nodes: List<ClassifiedViewNode>): ClassifiedViewNode? {
    for (node in nodes) {
        if (node.classification == ViewNodeClassification.ExpirationMonth) {
            return node
        }
    }
    return null
}

/**
 * Same scan for the expiration year field.
 */
private fun getExpirationYearNode(nodes: List<ClassifiedViewNode>): ClassifiedViewNode? {
    for (node in nodes) {
        if (node.classification == ViewNodeClassification.ExpirationYear) {
            return node
        }
    }
    return null
}
