/*
 * Decides whether an autofill view node should be classified as Suite, accepting text input only.
 * The native path requires a text autofill value or none, a text or postal-address input type and
 * a text-fillable class before identifier text is consulted. No standard autofill hint constant is
 * checked on either path. The web path admits only inputs of HTML type text, then tries hint, HTML
 * and autofill-hint identifier matches in turn.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.ViewStructure
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class SuiteClassifier(private val identifiers: ClassificationIdentifier, private val locale: Locale) :
    ViewNodeClassifier {

    override val classificationType: ViewNodeClassification = ViewNodeClassification.Suite
    private val classificationHelper =
        ClassificationHelper(
            identifiers,
            idMatcherForMatchingIdentifiers(),
            idMatcherForDisqualifyingIdentifiers()
        )

    override fun isNativeUiMatch(viewNode: AssistStructure.ViewNode): Boolean {
        if (classificationHelper.viewNodeContainsDisqualifyingIdentifier(viewNode)) return false

        val value = viewNode.autofillValue

        if (value != null) {
            // Only a text value or a null value passes; list values are rejected, unlike in the
            // state rule.
            if (!value.isText) return false
        }
        val inputType = viewNode.inputType

        // The input type must pass one of the two helper checks, and the class check below must
        // also pass; all of these gates apply before identifier text is consulted.
        if (!classificationHelper.isTextInputType(inputType) && !classificationHelper.isTextPostalAddress(inputType))
            return false

        if (!classificationHelper.isTextFillable(viewNode.className)) return false

        return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
    }

    override fun isWebViewUiMatch(
        viewNode: AssistStructure.ViewNode,
        htmlInfo: ViewStructure.HtmlInfo
    ): Boolean {
        val parser = HtmlInfoParser(htmlInfo, locale)

        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(parser)) return false

        val type = parser.inputInfoType

        // Only text-type HTML inputs qualify, so a selectOne list, which the state rule accepts,
        // is rejected here.
        if (type != HtmlInputType.text) return false

        if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) return true

        if (classificationHelper.htmlNodeContainsQualifyingIdentifier(parser)) return true

        // The last fallback matches identifiers against the node's autofill hints.
        return classificationHelper.autofillHintsContainQualifyingIdentifier(viewNode)
    }

    private fun idMatcherForMatchingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.matchingIdentifiers)
    }

    private fun idMatcherForDisqualifyingIdentifiers(): IdMatcher {
        return ContainsIdMatcher(locale, identifiers.identifiersToDisqualifyClassification)
    }

    companion object {
        private val TAG = SuiteClassifier::class.java.simpleName
    }
}
