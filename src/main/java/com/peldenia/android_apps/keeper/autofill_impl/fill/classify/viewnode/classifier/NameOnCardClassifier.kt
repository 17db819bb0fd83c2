/*
 * Decides whether an autofill view node should be classified as NameOnCard, for native views and
 * web inputs. A ClassificationHelper built from matchers over the identifiers' matching and
 * disqualifying lists does the lookups. Each path checks disqualifiers first, so they override any
 * qualifying identifier. The web path demands a text input, then tries the view hint, the HTML
 * attributes and the autofill hints in turn, returning at the first match.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.ViewStructure

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

internal class NameOnCardClassifier(
    private val identifiers: ClassificationIdentifier,
    private val locale: Locale,
) : ViewNodeClassifier {

    companion object {
        private const val TAG = "NameOnCardClassifier"
    }

    private val classificationHelper = ClassificationHelper(
        identifiers,
        idMatcherForMatchingIdentifiers(),
        idMatcherForDisqualifyingIdentifiers(),
    )

    override val classificationType: ViewNodeClassification = ViewNodeClassification.NameOnCard

    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) {
            return false
        }

        // A missing autofill value passes, so a node that has not reported a value yet is still
        // judged on its input type and identifiers.
        val autofillValue = viewNode.autofillValue
        if (autofillValue != null && !autofillValue.isText) {
            return false
        }

        // No password input type test is made here, unlike the FullName check. Only a text input
        // type and a text-fillable class are required before the identifier search.
        val inputType = viewNode.inputType
        if (!classificationHelper.isTextInputType(inputType)) {
            return false
        }

        if (!classificationHelper.isTextFillable(viewNode.className)) {
            return false
        }

        return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
    }

    override fun isWebViewUiMatch(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        val htmlInfoParser = HtmlInfoParser(htmlInfo, locale)

        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(htmlInfoParser)) {
            return false
        }

        // First checking HTML info input type, if the input type does not equal
        // HtmlInputType.text then this is not the droid you are looking for.
        val htmlInputType = htmlInfoParser.inputInfoType
        // A null inputInfoType, from an input with no type attribute, also fails here.
        if (htmlInputType != HtmlInputType.text) {
            return false
        }

        val viewNodeHint = classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)
        if (viewNodeHint) {
            return true
        }

        val htmlInputNameHint = classificationHelper.htmlNodeContainsQualifyingIdentifier(htmlInfoParser)
        if (htmlInputNameHint) {
            return true
        }

        // We did not find an acceptable value, so check the autofill
        // hints, if present.
        return classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.matchingIdentifiers)
    }

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)
    }
}
