/*
 * Decides whether one visible view node is a suite field, returning ViewNodeClassification.Suite
 * or null. classify uses the parsed HTML path when the node has HTML info and the native path
 * otherwise. Each path runs ordered checks through one ClassificationMatcher built from the
 * injected identifiers and locale. The native path narrows by autofill value kind, input type and
 * EditText class before trying the identifier pattern. The HTML path relies on identifiers and the
 * hint text alone.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class SuiteClassificationStrategy(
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
        return if (matches) ViewNodeClassification.Suite else null
    }

    private fun matchesNode(viewNode: AssistStructure.ViewNode): Boolean {
        if (matcher.matchesEqualsIdentifier(viewNode)) {
            return true
        }
        if (matcher.matchesContainsIdentifier(viewNode)) {
            // A contains-identifier match ends the check with false before any value, input-type
            // or class test is run.
            return false
        }

        val autofillValue = viewNode.autofillValue
        // Only text autofill values pass, so list, toggle and date values are rejected. A null
        // value passes.
        if (autofillValue != null && !autofillValue.isText) {
            return false
        }
        val inputType = viewNode.inputType
        // The input type must be a text or person-name variation. Other input types are rejected
        // before the class is checked.
        if (!ClassificationHelper.hasTextVariation(inputType) && !ClassificationHelper.hasPersonNameVariation(inputType)) {
            return false
        }
        if (!ClassificationHelper.hasEditTextClass(viewNode.className)) {
            return false
        }
        return matcher.matchesPatternIdentifier(viewNode)
    }

    private fun matchesHtmlNode(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        val parsedHtmlInfo = HtmlInfoParser().parse(htmlInfo)
        // The list checks below search this combined list of parsed HTML values and non-blank
        // autofill hints.
        val identifierValues = parsedHtmlInfo.values + matcher.nonBlankAutofillHints(viewNode)

        if (matcher.matchesListEqualsIdentifier(identifierValues)) {
            return true
        }
        if (matcher.matchesListContainsIdentifier(identifierValues)) {
            return false
        }
        // The HTML path has no input-type or hint filter. The hint text pattern, the list patterns
        // and the node's HTML pattern are tried in that order, and the first match accepts.
        if (matcher.matchesPatternValue(viewNode.hint)) {
            return true
        }
        if (matcher.matchesListPatternIdentifier(identifierValues)) {
            return true
        }
        return matcher.matchesHtmlPatternIdentifier(viewNode)
    }
}
