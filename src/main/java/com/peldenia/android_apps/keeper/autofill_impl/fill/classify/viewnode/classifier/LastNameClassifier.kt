package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.ViewStructure

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

/**
 * Classifies last-name fields. Disqualifying identifiers are checked first in both paths, so they
 * override any qualifying match.
 */
internal class LastNameClassifier(
    private val identifiers: ClassificationIdentifier,
    private val locale: Locale,
) : ViewNodeClassifier {

    companion object {
        private const val TAG = "LastNameClassifier"
    }

    private val classificationHelper = ClassificationHelper(
        identifiers,
        idMatcherForMatchingIdentifiers(),
        idMatcherForDisqualifyingIdentifiers(),
    )

    override val classificationType: ViewNodeClassification = ViewNodeClassification.LastName

    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) {
            return false
        }

        val autofillValue = viewNode.autofillValue
        // A null value passes because nothing is known yet. Only a known non-text value rejects.
        if (autofillValue != null && !autofillValue.isText) {
            return false
        }

        val inputType = viewNode.inputType
        // Password and visible-password types are rejected before the general text-type check.
        if (classificationHelper.isPasswordInputType(inputType) ||
            classificationHelper.isVisiblePasswordInputType(inputType)
        ) {
            return false
        }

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

        // First checking HTML info input type, if the input type does not equal HtmlInputType.text
        // then this is not the droid you are looking for.
        if (htmlInfoParser.inputInfoType != HtmlInputType.text) {
            // A missing type attribute leaves inputInfoType null, and that also rejects here.
            return false
        }

        // Attempt to classify using the view node ID and hint attribute.
        if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) {
            return true
        }

        // Did not get a classification, so check the HTML info name attribute.
        if (idMatcherForMatchingIdentifiers().doesIdentifierMatch(htmlInfoParser.htmlInfoName)) {
            return true
        }

        // Neither the view node nor HTML node had an acceptable value, so check
        // the autofill hints, if present.
        return classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.matchingIdentifiers)
    }

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)
    }
}
