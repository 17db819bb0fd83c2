/*
 * Decides whether a view node is a city field, for native views and for web views. One
 * ClassificationHelper is built per classifier from the identifier sets, each wrapped in a
 * ContainsIdMatcher that uses the classifier's locale. Both paths test disqualifying identifiers
 * before qualifying ones, so a node that matches both is rejected. The native path also filters on
 * autofill value, input type and widget class, while the web path accepts only HTML text inputs.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.ViewStructure
import android.view.autofill.AutofillValue
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class CityClassifier(
    private val identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ViewNodeClassifier {
    /**
     * Built once at construction; both matchers read the constructor's identifiers and locale,
     * which are already set when this initializer runs.
     */
    private val classificationHelper = ClassificationHelper(
        identifiers,
        idMatcherForMatchingIdentifiers(),
        idMatcherForDisqualifyingIdentifiers()
    )

    override val classificationType: ViewNodeClassification get() {
        return ViewNodeClassification.City
    }

    /**
     * Checks run in a fixed order and the first failure returns false, so the
     * qualifying-identifier match is reached only by a text-class node of a known editable widget
     * class.
     */
    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) {
            return false
        }
        // A null autofill value passes; only a non-null value that is not text rejects the node.
        val autofillValue: AutofillValue? = viewNode.autofillValue
        if (autofillValue != null && !autofillValue.isText) {
            return false
        }
        // Only the input class is tested, so any text variation is accepted, for example text with
        // postal-address variation (0x71).
        if (!classificationHelper.isTextInputType(viewNode.inputType)) {
            return false
        }
        if (!classificationHelper.isTextFillable(viewNode.className)) {
            return false
        }
        return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
    }

    override fun isWebViewUiMatch(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        // A new parser is created on every call from this node's HtmlInfo and the classifier's
        // locale.
        val htmlInfoParser = HtmlInfoParser(htmlInfo, locale)

        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(htmlInfoParser)) {
            return false
        }
        // For text inputs, the first source that matches wins: the view node hint, then the HTML
        // name, id, label or type, then the autofill hints.
        return when (htmlInfoParser.inputInfoType) {
            HtmlInputType.text -> {
                if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) {
                    return true
                }
                if (classificationHelper.htmlNodeContainsQualifyingIdentifier(htmlInfoParser)) {
                    return true
                }

                // Autofill hints are compared by exact string equality with the matching
                // identifiers, not through the matcher.
                classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)
            }
            else -> false // City classifier only supports text types
        }
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.matchingIdentifiers)
    }

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)
    }

    companion object {
        private const val TAG = "CityClassifier"
    }
}
