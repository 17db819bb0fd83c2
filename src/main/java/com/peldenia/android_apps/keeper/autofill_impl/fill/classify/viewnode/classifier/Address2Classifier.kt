/*
 * Decides whether a node is a second street-address line, with the same structure as the
 * first-line classifier. Disqualifying identifiers reject first, then input type and class checks
 * apply, and then a qualifying identifier accepts. The native and WebView checks share one helper
 * holding matchers built from the identifiers and locale.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure.ViewNode
import android.view.ViewStructure.HtmlInfo

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

internal class Address2Classifier(
    private val identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ViewNodeClassifier {

    override val classificationType = ViewNodeClassification.StreetAddress2

    /**
     * Built during construction, and relies on the constructor properties already being set when
     * the matcher functions run.
     */
    private val classificationHelper = ClassificationHelper(
        identifiers,
        idMatcherForMatchingIdentifiers(),
        idMatcherForDisqualifyingIdentifiers()
    )

    /**
     * This path does not consult enabled state, so a disabled node goes through the same tests as
     * an enabled one.
     */
    override fun isNativeUiMatch(viewNode: ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) {
            return false
        }

        // A null autofillValue passes because null == false is false. Only a present, non-text
        // value rejects the node.
        if (viewNode.autofillValue?.isText == false) {
            return false
        }

        // Inside with, this is the Int input type, so both helper checks read the same value, and
        // either a text or a postal-address input type qualifies.
        with(viewNode.inputType) {
            return if (classificationHelper.isTextInputType(this) || classificationHelper.isTextPostalAddress(this)) {
                if (classificationHelper.isTextFillable(viewNode.className)) {
                    classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    /**
     * The HTML type must be exactly text. Then the view hint, the HTML attributes and the autofill
     * hints are tried in order, and the first hit returns true; if neither of the first two hits,
     * the result is whatever the autofill-hint check gives.
     */
    override fun isWebViewUiMatch(viewNode: ViewNode, htmlInfo: HtmlInfo): Boolean {
        val htmlInfoParser = HtmlInfoParser(htmlInfo, locale)

        with(classificationHelper) {
            if (htmlNodeContainsDisqualifyingIdentifier(htmlInfoParser)) {
                return false
            }

            val htmlInputType = htmlInfoParser.inputInfoType

            if (htmlInputType != HtmlInputType.text) {
                return false
            }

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
        private const val TAG = "Address2Classifier"
    }
}
