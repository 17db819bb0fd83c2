/*
 * Decides whether a node is a first street-address line, with one check for native views and one
 * for WebView inputs. Both paths first reject on a disqualifying identifier and then look for a
 * qualifying one. They share a helper built from two ContainsIdMatcher instances over the given
 * identifiers and locale.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure.ViewNode
import android.view.ViewStructure.HtmlInfo

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

internal class Address1Classifier(
    private val identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ViewNodeClassifier {

    override val classificationType = ViewNodeClassification.StreetAddress1

    /**
     * Built during construction from identifiers and locale, which are constructor properties and
     * so are already set when the two matcher functions run.
     */
    private val classificationHelper = ClassificationHelper(
        identifiers,
        idMatcherForMatchingIdentifiers(),
        idMatcherForDisqualifyingIdentifiers()
    )

    /**
     * Every test must pass in order before the qualifying-identifier lookup decides the result:
     * the node is enabled, has no disqualifying identifier, its value is not non-text, its input
     * type is text or postal address, and its class name is fillable.
     */
    override fun isNativeUiMatch(viewNode: ViewNode): Boolean {
        if (!viewNode.isEnabled) {
            return false
        }

        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) {
            return false
        }

        // A null autofillValue gives null == false, which is false, so nodes with no value yet
        // still pass. Only a value that is present and not text is rejected.
        if (viewNode.autofillValue?.isText == false) {
            return false
        }

        return with(classificationHelper) {
            if (isTextInputType(viewNode.inputType) || isTextPostalAddress(viewNode.inputType)) {
                if (isTextFillable(viewNode.className)) {
                    viewNodeContainsQualifyingIdentifier(viewNode)
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    /**
     * The HTML input type must be exactly text. After that, a qualifying identifier found in the
     * view hint, the HTML attributes or the autofill hints is enough, and these are checked in
     * that order.
     */
    override fun isWebViewUiMatch(viewNode: ViewNode, htmlInfo: HtmlInfo): Boolean {
        if (!viewNode.isEnabled) {
            return false
        }

        // A parser is created on each call from this node's HtmlInfo and the classifier's locale.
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
        private const val TAG = "Address1Classifier"
    }
}
