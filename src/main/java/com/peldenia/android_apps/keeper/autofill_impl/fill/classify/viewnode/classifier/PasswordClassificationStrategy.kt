/*
 * Decides whether one visible view node is a password field, returning
 * ViewNodeClassification.Password or null. classify sends nodes that carry HTML info to
 * matchesHtmlNode and all other nodes to matchesNode. Both paths run ordered checks against one
 * ClassificationMatcher, built from the injected identifiers and locale. An equals-identifier
 * match accepts at once, and a contains-identifier match then rejects, before autofill hints,
 * input-type flags or patterns are looked at.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class PasswordClassificationStrategy(
    identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ClassificationStrategy {

    private val matcher = ClassificationMatcher(identifiers, locale)

    override val priority = 200

    override fun classify(context: ClassificationContext): ViewNodeClassification? {
        val viewNode = context.viewNode
        // Invisible and gone nodes are never classified, so neither matching path ever sees them.
        if (viewNode.visibility != View.VISIBLE) {
            return null
        }

        val matches = when (val htmlInfo = viewNode.htmlInfo) {
            null -> matchesNode(viewNode)
            else -> matchesHtmlNode(viewNode, htmlInfo)
        }
        return if (matches) ViewNodeClassification.Password else null
    }

    private fun matchesNode(viewNode: AssistStructure.ViewNode): Boolean {
        if (matcher.matchesEqualsIdentifier(viewNode)) {
            return true
        }
        // Returning false here, rather than falling through, lets a contains-identifier match
        // override even an explicit password autofill hint or a password input type checked
        // further down.
        if (matcher.matchesContainsIdentifier(viewNode)) {
            return false
        }
        if (viewNode.hasPasswordHint()) {
            return true
        }

        val inputType = viewNode.inputType

        if (ClassificationHelper.hasPasswordInputTypeFlag(inputType)) {
            return true
        }
        if (ClassificationHelper.hasWebPasswordInputTypeFlag(inputType)) {
            return true
        }
        val hasEditTextClass = ClassificationHelper.hasEditTextClass(viewNode.className)
        val hasTextVariation = ClassificationHelper.hasTextVariation(inputType)
        // Identifier patterns are tried only on EditText-class nodes or text-variation input
        // types. Any other node with no password hint or password flag is rejected without a
        // pattern test.
        val shouldCheckPattern = hasEditTextClass || hasTextVariation
        if (!shouldCheckPattern) {
            return false
        }
        return matcher.matchesPatternIdentifier(viewNode)
    }

    private fun matchesHtmlNode(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        val parsedHtmlInfo = HtmlInfoParser().parse(htmlInfo)
        // Parsed HTML values and the node's non-blank autofill hints are searched together as one
        // list by every list check below.
        val identifierValues = parsedHtmlInfo.values + matcher.nonBlankAutofillHints(viewNode)

        if (matcher.matchesListEqualsIdentifier(identifierValues)) {
            return true
        }
        if (matcher.matchesListContainsIdentifier(identifierValues)) {
            return false
        }
        // The hint text pattern is tested before the HTML input type, so a matching hint accepts
        // the node even when its HTML type is not password.
        if (matcher.matchesPatternValue(viewNode.hint)) {
            return true
        }

        // A missing HTML input type rejects the node, and from here on only HTML password inputs
        // can match.
        val htmlInputType = parsedHtmlInfo.inputType ?: return false
        if (htmlInputType != HtmlInputType.password) {
            return false
        }
        if (viewNode.hasPasswordHint()) {
            return true
        }
        if (matcher.matchesListPatternIdentifier(identifierValues)) {
            return true
        }
        return matcher.matchesHtmlPatternIdentifier(viewNode)
    }

    fun AssistStructure.ViewNode.hasPasswordHint(): Boolean =
        autofillHints?.any { it == View.AUTOFILL_HINT_PASSWORD } ?: false
}
