/*
 * Classifies a node as ViewNodeClassification.FirstName for native views and WebView HTML inputs,
 * using a ClassificationHelper built from the given identifiers and locale. Both paths reject on a
 * disqualifying identifier first. The native path then needs a non-password text input on a
 * text-fillable class with a qualifying identifier. The web path needs an HTML text input and a
 * match from the hint, the HTML name, or the autofill hints.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.ViewStructure

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

class FirstNameClassifier(
        private val identifiers: ClassificationIdentifier,
        private val locale: Locale
) : ViewNodeClassifier {

    companion object {
        private val TAG = FirstNameClassifier::class.java.simpleName
    }

    override val classificationType: ViewNodeClassification get() {
        return ViewNodeClassification.FirstName
    }

    private val classificationHelper = ClassificationHelper(
            identifiers = identifiers,
            idMatcherForMatchingIdentifiers = idMatcherForMatchingIdentifiers(),
            idMatcherForDisqualifyingIdentifiers = idMatcherForDisqualifyingIdentifiers()
    )

    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) return false
        val autofillValue = viewNode.autofillValue
        // Only a null or text value continues. Date and list values are rejected.
        if (autofillValue != null && !autofillValue.isText) {
            return false
        }
        //todo: autofill hints
        val inputType = viewNode.inputType
        // Tested before the text check, so a password or visible-password field returns false even
        // if its input type would also pass the text test.
        if (classificationHelper.isPasswordInputType(inputType) ||
                classificationHelper.isVisiblePasswordInputType(inputType)) {
            return false
        } else if (classificationHelper.isTextInputType(inputType)) {
            if (!classificationHelper.isTextFillable(viewNode.className)) return false
            return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
        }
        return false
    }

    override fun isWebViewUiMatch(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        val parser = HtmlInfoParser(htmlInfo = htmlInfo, locale = locale)
        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(parser)) return false
        val inputInfoType = parser.inputInfoType
        // Any HTML input type other than text rejects at once. Number or tel inputs never match.
        if (inputInfoType != HtmlInputType.text) return false
        if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) return true
        // Only the parsed HTML name is checked here, with a matching-identifier matcher newly
        // built on each call rather than the helper's HTML check.
        val isIdMatch = idMatcherForMatchingIdentifiers().doesIdentifierMatch(parser.htmlInfoName)
        if (isIdMatch) return true
        // Checked last; the node hint and the HTML name are tried before it.
        if (classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)) return true
        //todo: also if any of the nodes parents (grandparents, etc) have a non-null id with a qualifying identifier (or attached to a header?)
        return false
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher = ContainsIdMatcher(locale, identifiers.matchingIdentifiers)

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher =
            ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)

}
