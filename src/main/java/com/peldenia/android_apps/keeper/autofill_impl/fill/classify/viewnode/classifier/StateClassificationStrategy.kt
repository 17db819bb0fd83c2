/*
 * Decides whether one visible view node is a state field, returning ViewNodeClassification.State
 * or null. classify routes nodes with HTML info to matchesHtmlNode and the rest to matchesNode.
 * Both paths start with an equals-identifier accept and a contains-identifier reject from the
 * shared ClassificationMatcher. Unlike the other strategies, neither path consults autofill hints
 * directly, and the HTML path never looks at the parsed input type.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class StateClassificationStrategy(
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
        return if (matches) ViewNodeClassification.State else null
    }

    private fun matchesNode(viewNode: AssistStructure.ViewNode): Boolean {
        if (matcher.matchesEqualsIdentifier(viewNode)) {
            return true
        }
        if (matcher.matchesContainsIdentifier(viewNode)) {
            return false
        }

        val autofillValue = viewNode.autofillValue
        // Text and list values pass, which keeps list-valued pickers eligible. Other value kinds
        // are rejected, and a null value passes.
        if (autofillValue != null && !autofillValue.isText && !autofillValue.isList) {
            return false
        }
        // Either an EditText or a spinner class is enough here. Input type is never checked on
        // this path.
        if (!ClassificationHelper.hasEditTextClass(viewNode.className) && !ClassificationHelper.hasSpinnerClass(viewNode.className)) {
            return false
        }
        return matcher.matchesPatternIdentifier(viewNode)
    }

    private fun matchesHtmlNode(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        val parsedHtmlInfo = HtmlInfoParser().parse(htmlInfo)
        // The parsed HTML values and the node's non-blank autofill hints form the single list that
        // the list checks below search.
        val identifierValues = parsedHtmlInfo.values + matcher.nonBlankAutofillHints(viewNode)

        if (matcher.matchesListEqualsIdentifier(identifierValues)) {
            return true
        }
        if (matcher.matchesListContainsIdentifier(identifierValues)) {
            return false
        }
        // After the veto, the order is: hint text pattern, then identifier list patterns, then the
        // HTML pattern check on the node. The first of these that matches accepts.
        if (matcher.matchesPatternValue(viewNode.hint)) {
            return true
        }
        if (matcher.matchesListPatternIdentifier(identifierValues)) {
            return true
        }
        return matcher.matchesHtmlPatternIdentifier(viewNode)
    }
}
