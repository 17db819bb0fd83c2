/*
 * Decides whether one visible view node is a phone number field, returning
 * ViewNodeClassification.PhoneNumber or null. Nodes with HTML info go through matchesHtmlNode, and
 * all others go through matchesNode. Both paths use the same ClassificationMatcher and the same
 * opening order: an equals-identifier match accepts, then a contains-identifier match rejects. The
 * literal "phoneNumber" autofill hint accepts on either path.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class PhoneClassificationStrategy(
    identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ClassificationStrategy {

    private val matcher = ClassificationMatcher(identifiers, locale)

    override val priority = 200

    override fun classify(context: ClassificationContext): ViewNodeClassification? {
        val viewNode = context.viewNode
        if (viewNode.visibility != View.VISIBLE) {
            return null
        }

        val matches = when (val htmlInfo = viewNode.htmlInfo) {
            null -> matchesNode(viewNode)
            else -> matchesHtmlNode(viewNode, htmlInfo)
        }
        return if (matches) ViewNodeClassification.PhoneNumber else null
    }

    private fun matchesNode(viewNode: AssistStructure.ViewNode): Boolean {
        if (matcher.matchesEqualsIdentifier(viewNode)) {
            return true
        }
        if (matcher.matchesContainsIdentifier(viewNode)) {
            return false
        }

        val autofillValue = viewNode.autofillValue
        // Only text autofill values pass. Unlike the card and state strategies, a list value is
        // rejected here, while a null value passes.
        if (autofillValue != null && !autofillValue.isText) {
            return false
        }
        if (viewNode.hasPhoneHint()) {
            return true
        }

        // The native path makes no input-type check, so any EditText-class node that gets this far
        // reaches the pattern test.
        if (!ClassificationHelper.hasEditTextClass(viewNode.className)) {
            return false
        }
        return matcher.matchesPatternIdentifier(viewNode)
    }

    private fun matchesHtmlNode(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        val parsedHtmlInfo = HtmlInfoParser().parse(htmlInfo)
        val identifierValues = parsedHtmlInfo.values + matcher.nonBlankAutofillHints(viewNode)

        if (matcher.matchesListEqualsIdentifier(identifierValues)) {
            return true
        }
        if (matcher.matchesListContainsIdentifier(identifierValues)) {
            return false
        }
        // The hint text pattern and the phoneNumber hint are both tried before the HTML input
        // type, so either one can accept a node of any HTML type.
        if (matcher.matchesPatternValue(viewNode.hint)) {
            return true
        }
        if (viewNode.hasPhoneHint()) {
            return true
        }

        // Only tel and text inputs go on to the identifier patterns. Any other type, or a null
        // parsed type, falls into else and returns false.
        when (parsedHtmlInfo.inputType) {
            HtmlInputType.tel,
            HtmlInputType.text -> {
                // check identifiers
            }
            else -> return false
        }

        if (matcher.matchesListPatternIdentifier(identifierValues)) {
            return true
        }
        return matcher.matchesHtmlPatternIdentifier(viewNode)
    }

    fun AssistStructure.ViewNode.hasPhoneHint(): Boolean =
        autofillHints?.any { it == "phoneNumber" } ?: false
}
