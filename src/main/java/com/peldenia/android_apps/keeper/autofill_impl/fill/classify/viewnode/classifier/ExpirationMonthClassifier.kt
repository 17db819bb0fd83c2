/*
 * Classifies a node as ViewNodeClassification.ExpirationMonth, for native views and for WebView
 * HTML inputs. A shared ClassificationHelper, built from the given identifiers and locale,
 * supplies the matching and disqualifying identifier tests. Both paths reject on a disqualifying
 * identifier before anything else. A qualifying identifier is then needed on a text- or
 * list-capable field, except that the web path also accepts the month autofill hint directly.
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

class ExpirationMonthClassifier(
        private val identifiers: ClassificationIdentifier,
        private val locale: Locale
) : ViewNodeClassifier {

    companion object {
        private val TAG = ExpirationMonthClassifier::class.java.simpleName
    }

    override val classificationType: ViewNodeClassification get() {
        return ViewNodeClassification.ExpirationMonth
    }

    private val classificationHelper = ClassificationHelper(
            identifiers = identifiers,
            idMatcherForMatchingIdentifiers = idMatcherForMatchingIdentifiers(),
            idMatcherForDisqualifyingIdentifiers = idMatcherForDisqualifyingIdentifiers()
    )

    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) return false
        val autofillValue = viewNode.autofillValue
        // Null passes. Text or list values are allowed, so dropdown-style month pickers as well as
        // typed fields can qualify.
        if (autofillValue != null && !autofillValue.isText && !autofillValue.isList) {
            return false
        }
        // The class must be fillable as text or as a list. Either one is enough.
        if (!classificationHelper.isTextFillable(viewNode.className) &&
                !classificationHelper.isListFillable(viewNode.className)) {
            return false
        }
        //todo: check autofillHints
        return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
    }

    /**
     * Only the web path consults this hint. The native path relies on identifiers alone.
     */
    private fun isCreditCardExpirationMonth(viewNode: AssistStructure.ViewNode): Boolean {
        return classificationHelper.autofillHintsContains(
                viewNode.autofillHints,
                View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_MONTH
        )
    }

    override fun isWebViewUiMatch(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        val parser = HtmlInfoParser(htmlInfo = htmlInfo, locale = locale)
        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(parser)) return false
        val inputInfoType = parser.inputInfoType
        // The hint is accepted whatever the HTML input type, but only after the disqualifying
        // check has passed.
        if (isCreditCardExpirationMonth(viewNode)) return true
        // Only text, month and single-select inputs are examined further. Any other type returns
        // false without looking at identifiers.
        if (inputInfoType == HtmlInputType.text ||
                inputInfoType == HtmlInputType.month ||
                inputInfoType == HtmlInputType.selectOne) {
            if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) return true
            if (classificationHelper.htmlNodeContainsQualifyingIdentifier(parser)) return true
            if (classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)) return true
        }
        return false
    }

    /**
     * Both matchers are built from the same locale and differ only in the identifier list they are
     * given.
     */
    private fun idMatcherForMatchingIdentifiers(): IdMatcher = ContainsIdMatcher(locale, identifiers.matchingIdentifiers)

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher =
            ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)

}
