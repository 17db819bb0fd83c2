/*
 * Decides whether an autofill view node is a state field, accepting text inputs and single-choice
 * lists alike. No standard autofill hint is consulted, so a match rests only on identifier text.
 * Identifier matching is reached only after the disqualifying identifiers have not vetoed the node
 * and its value type, class or HTML type allows text or list input.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.ViewStructure
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.ContainsIdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class StateClassifier(private val identifiers: ClassificationIdentifier, private val locale: Locale) :
    ViewNodeClassifier {

    override val classificationType: ViewNodeClassification = ViewNodeClassification.State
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
            // A null value passes; a non-null value must be text or a list, so other value kinds
            // such as toggles or dates are rejected.
            if (!value.isText && !value.isList) return false
        }

        // Either a text-fillable or a list-fillable class is enough to continue.
        if (!classificationHelper.isTextFillable(viewNode.className) &&
            !classificationHelper.isListFillable(viewNode.className)) return false

        return classificationHelper.viewNodeContainsQualifyingIdentifier(viewNode)
    }

    override fun isWebViewUiMatch(
        viewNode: AssistStructure.ViewNode,
        htmlInfo: ViewStructure.HtmlInfo
    ): Boolean {
        val parser = HtmlInfoParser(htmlInfo, locale)

        if (classificationHelper.htmlNodeContainsDisqualifyingIdentifier(parser)) return false

        val type = parser.inputInfoType

        // Here the type filter runs before any positive check, so even a qualifying hint cannot
        // rescue an input of any type other than text or selectOne.
        if (type != HtmlInputType.text && type != HtmlInputType.selectOne) return false

        if (classificationHelper.viewNodeHintContainsQualifyingIdentifier(viewNode)) return true

        // The helper's HTML identifier check covers the name, id, label and input type.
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
        private val TAG = StateClassifier::class.java.simpleName
    }
}
