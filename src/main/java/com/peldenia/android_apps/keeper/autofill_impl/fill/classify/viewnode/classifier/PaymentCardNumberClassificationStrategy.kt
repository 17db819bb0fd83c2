/*
 * Decides whether one visible view node holds a payment card number, returning
 * ViewNodeClassification.CardNumber or null. classify picks the HTML path when the node carries
 * HTML info and the native path otherwise, and each path runs ordered checks through a shared
 * ClassificationMatcher. On both paths an equals-identifier match accepts and a
 * contains-identifier match then rejects. Only the native path filters by autofill value kind,
 * input type and EditText class before the identifier pattern is tried.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class PaymentCardNumberClassificationStrategy(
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
        return if (matches) ViewNodeClassification.CardNumber else null
    }

    private fun matchesNode(viewNode: AssistStructure.ViewNode): Boolean {
        if (matcher.matchesEqualsIdentifier(viewNode)) {
            return true
        }
        if (matcher.matchesContainsIdentifier(viewNode)) {
            return false
        }

        val autofillValue = viewNode.autofillValue
        // Nodes whose autofill value is neither text nor a list, such as a toggle or date value,
        // are rejected. A null autofill value still passes.
        if (autofillValue != null && !autofillValue.isText && !autofillValue.isList) {
            return false
        }
        if (viewNode.hasCardNumberHint()) {
            return true
        }

        val inputType = viewNode.inputType
        // The input type must pass one of the three checks in isNumericInputType, and the class
        // must be EditText, before identifier patterns are tried.
        if (!isNumericInputType(inputType)) {
            return false
        }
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

        // The HTML path applies no input-type or value-kind filter: once past the contains veto,
        // only hints and patterns decide.
        if (viewNode.hasCardNumberHint()) {
            return true
        }
        if (matcher.matchesPatternValue(viewNode.hint)) {
            return true
        }
        if (matcher.matchesListPatternIdentifier(identifierValues)) {
            return true
        }
        return matcher.matchesHtmlPatternIdentifier(viewNode)
    }

    fun AssistStructure.ViewNode.hasCardNumberHint(): Boolean =
        autofillHints?.any {
            // Both the platform constant and the literal "cc-number" are accepted. A node with no
            // hints at all yields false.
            it == View.AUTOFILL_HINT_CREDIT_CARD_NUMBER || it == "cc-number"
        } ?: false

    fun isNumericInputType(type: Int): Boolean =
        ClassificationHelper.hasTextVariation(type) or ClassificationHelper.hasNumberVariation(type) or ClassificationHelper.hasNumberSigned(type)
}
