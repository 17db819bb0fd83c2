/*
 * Decides whether an autofill view node should be classified as OTP. A native node must be free of
 * disqualifying identifiers, have a class that can take text, and carry a qualifying identifier. A
 * web node is checked for disqualifiers, then matched on the view hint, the HTML attributes or the
 * autofill hints, and the first match wins.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.ViewStructure

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

internal class OtpClassifier(
    private val identifiers: ClassificationIdentifier,
    private val locale: Locale,
) : ViewNodeClassifier {

    companion object {
        private const val TAG = "OtpClassifier"
    }

    /**
     * The helper is created during construction from the private matcher factories, which only
     * read the constructor properties already assigned.
     */
    private val classificationHelper = ClassificationHelper(
        identifiers,
        idMatcherForMatchingIdentifiers(),
        idMatcherForDisqualifyingIdentifiers(),
    )

    override val classificationType: ViewNodeClassification = ViewNodeClassification.OTP

    /**
     * No autofill value or input type test is made, so numeric or password-style inputs can still
     * match when their identifiers qualify.
     */
    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) {
            return false
        }

        if (!classificationHelper.isTextFillable(viewNode.className)) {
            return false
        }

        return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
    }

    /**
     * No HTML input type requirement applies, so an input of any type, or with none, can qualify
     * through its identifiers or hints.
     */
    override fun isWebViewUiMatch(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        val htmlInfoParser = HtmlInfoParser(htmlInfo, locale)

        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(htmlInfoParser)) {
            return false
        }

        // Attempt to classify using the view node ID and hint attribute.
        if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) {
            return true
        }

        // Did not get a classification, so check the HTML info attributes.
        if (classificationHelper.htmlNodeContainsQualifyingIdentifier(htmlInfoParser)) {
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
