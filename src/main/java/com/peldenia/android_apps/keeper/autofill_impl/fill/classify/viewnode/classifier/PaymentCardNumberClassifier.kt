/*
 * Decides whether an autofill view node holds a payment card number, for native views and for
 * WebView HTML inputs. Both paths start with a disqualifying-identifier veto and accept at once on
 * the card-number autofill hint. Otherwise they require a text, number or phone style input before
 * matching identifier text through the shared helper. On the native path a non-null autofill value
 * must be text or a list, while a null value skips that test.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class PaymentCardNumberClassifier(private val identifiers: ClassificationIdentifier, private val locale: Locale) :
    ViewNodeClassifier {

    override val classificationType: ViewNodeClassification = ViewNodeClassification.CardNumber
    /**
     * Constructed during initialisation; the matcher functions use only constructor parameters,
     * which are already set.
     */
    private val classificationHelper =
        ClassificationHelper(
            identifiers,
            idMatcherForMatchingIdentifiers(),
            idMatcherForDisqualifyingIdentifiers()
        )

    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) return false

        val value = viewNode.autofillValue

        // A null value means the node reported none, so the node is not rejected on value type
        // alone.
        if (value != null) {
            // TODO should we support datetim or toggle etc?
            if (!value.isText && !value.isList) return false
        }

        // The hint wins over the input type and class checks below, so a hinted node whose class
        // is not text-fillable still matches.
        if (this.isPaymentCardNumber(viewNode)) return true

        if (!this.isValidInputType(viewNode.inputType)) return false

        if (!classificationHelper.isTextFillable(viewNode.className)) return false

        return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
    }

    private fun isPaymentCardNumber(viewNode: AssistStructure.ViewNode): Boolean {
        return classificationHelper.autofillHintsContains(viewNode.autofillHints, View.AUTOFILL_HINT_CREDIT_CARD_NUMBER)
    }

    private fun isValidInputType(inputType: Int): Boolean {

        // `or` is the non-short-circuit boolean operator, so all three helper checks always run;
        // the result is true if any one of them holds.
        val validCreditCardInputType = classificationHelper.isTextInputType(inputType) or
                classificationHelper.isNumericInputType(inputType) or
                classificationHelper.isPhoneInputType(inputType)

        return validCreditCardInputType
    }

    override fun isWebViewUiMatch(
        viewNode: AssistStructure.ViewNode,
        htmlInfo: ViewStructure.HtmlInfo
    ): Boolean {
        val parser = HtmlInfoParser(htmlInfo, locale)

        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(parser)) return false

        val type = parser.inputInfoType

        // Placed before the type filter, so a hinted input of any HTML type matches.
        if (this.isPaymentCardNumber(viewNode)) return true

        // Example: an input of type email is rejected here unless the hint check above has already
        // matched.
        if (type != HtmlInputType.text && type != HtmlInputType.number && type != HtmlInputType.tel) return false

        if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) return true

        if (classificationHelper.htmlNodeContainsQualifyingIdentifier(parser)) return true

        return classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.matchingIdentifiers)
    }

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)
    }

    companion object {
        private val TAG = PaymentCardNumberClassifier::class.java.simpleName
    }
}
