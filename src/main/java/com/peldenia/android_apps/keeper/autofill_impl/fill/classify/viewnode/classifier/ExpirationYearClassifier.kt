/*
 * Classifies a node as ViewNodeClassification.ExpirationYear for native views and WebView HTML
 * inputs. One ClassificationHelper, built from the given identifiers and locale, provides every
 * identifier and type test. On both paths a disqualifying identifier rejects first. The year
 * autofill hint then accepts at once, and otherwise a qualifying identifier on a suitable field is
 * required.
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

class ExpirationYearClassifier(
        private val identifiers: ClassificationIdentifier,
        private val locale: Locale
) : ViewNodeClassifier {

    companion object {
        private val TAG = ExpirationYearClassifier::class.java.simpleName
    }

    override val classificationType: ViewNodeClassification get() {
        return ViewNodeClassification.ExpirationYear
    }

    private val classificationHelper = ClassificationHelper(
            identifiers = identifiers,
            idMatcherForMatchingIdentifiers = idMatcherForMatchingIdentifiers(),
            idMatcherForDisqualifyingIdentifiers = idMatcherForDisqualifyingIdentifiers()
    )

    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) return false
        val autofillValue = viewNode.autofillValue
        // Null passes. Only text or list values continue, which covers typed years and year
        // dropdowns.
        if (autofillValue != null && !autofillValue.isText && !autofillValue.isList) {
            return false
        }
        // This comes after the value check but before the class check. A hinted node with a text
        // or list value is accepted even if its class is neither text- nor list-fillable.
        if (isCreditCardExpirationYear(viewNode)) return true
        // Without the hint, the class must be fillable as text or as a list before identifiers are
        // consulted.
        if (!classificationHelper.isTextFillable(viewNode.className) &&
                !classificationHelper.isListFillable(viewNode.className)) {
            return false
        }
        return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
    }

    private fun isCreditCardExpirationYear(viewNode: AssistStructure.ViewNode): Boolean {
        return classificationHelper.autofillHintsContains(
                viewNode.autofillHints,
                View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_YEAR
        )
    }

    override fun isWebViewUiMatch(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        val parser = HtmlInfoParser(htmlInfo = htmlInfo, locale = locale)
        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(parser)) return false
        val inputInfoType = parser.inputInfoType
        // The node's own autofill hint accepts regardless of the HTML input type.
        if (isCreditCardExpirationYear(viewNode)) return true
        // Unlike the month classifier, a month-type input is not examined here. Only text and
        // single-select inputs go on to the identifier checks.
        if (inputInfoType == HtmlInputType.text || inputInfoType == HtmlInputType.selectOne) {
            if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) return true
            if (classificationHelper.htmlNodeContainsQualifyingIdentifier(parser)) return true
            if (classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)) return true
        }
        return false
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher = ContainsIdMatcher(locale, identifiers.matchingIdentifiers)

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher =
            ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)

}
