/*
 * Decides whether a node is a payment card security code field. Once disqualifying identifiers are
 * ruled out, an explicit creditCardSecurityCode autofill hint counts as a match on its own in both
 * the native and WebView paths. Otherwise the node must pass a fillable-class check or an
 * HTML-type check and contain a qualifying identifier found through the shared helper's matchers.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure.ViewNode
import android.view.ViewStructure.HtmlInfo

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

internal class CardSecurityCodeClassifier(
    private val identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ViewNodeClassifier {

    override val classificationType = ViewNodeClassification.CardSecurityCode

    private val classificationHelper = ClassificationHelper(
        identifiers,
        idMatcherForMatchingIdentifiers(),
        idMatcherForDisqualifyingIdentifiers()
    )

    override fun isNativeUiMatch(viewNode: ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) {
            return false
        }

        if (viewNode.autofillValue?.isText == false) {
            return false
        }

        // The explicit hint wins before the class-name check, and this path has no input-type
        // check, so a hinted node matches whatever its input type.
        if (isCardSecurityCode(viewNode)) {
            return true
        }

        // Without the hint, only a fillable class name with a qualifying identifier matches.
        return if (classificationHelper.isTextFillable(viewNode.className)) {
            classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
        } else {
            false
        }
    }

    /**
     * Compares the node's autofill hints with the literal "creditCardSecurityCode", which is the
     * value of the platform constant View.AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE.
     */
    private fun isCardSecurityCode(viewNode: ViewNode): Boolean {
        with(classificationHelper) {
            return autofillHintsContains(viewNode.getAutofillHints(), "creditCardSecurityCode")
        }
    }

    override fun isWebViewUiMatch(viewNode: ViewNode, htmlInfo: HtmlInfo): Boolean {
        val htmlInfoParser = HtmlInfoParser(htmlInfo, locale)

        with(classificationHelper) {
            if (htmlNodeContainsDisqualifyingIdentifier(htmlInfoParser)) {
                return false
            }

            val htmlInputType = htmlInfoParser.inputInfoType

            // This is checked before the input-type test, so a hinted field matches even when its
            // HTML type is none of text, number or tel.
            if (isCardSecurityCode(viewNode)) {
                return true
            }

            // Only text, number and tel pass, and any other HTML type returns false here.
            if (htmlInputType != HtmlInputType.text &&
                htmlInputType != HtmlInputType.number &&
                htmlInputType != HtmlInputType.tel
            ) {
                return false
            }

            // The first hit among the view hint, the HTML attributes and the autofill hints
            // returns true.
            return if (viewNodeHintContainsQualifyingIdentifier(viewNode)) {
                true
            } else if (htmlNodeContainsQualifyingIdentifier(htmlInfoParser)) {
                true
            } else {
                autofillHintsContainQualifyingIdentifier(viewNode)
            }
        }
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(
            locale,
            identifiers.matchingIdentifiers
        )
    }

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(
            locale,
            identifiers.identifiersToDisqualifyClassification
        )
    }

    companion object {
        private const val TAG = "CardSecurityCodeClassifier"
    }
}
