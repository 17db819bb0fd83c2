/*
 * Decides whether one visible view node is a postal code field, returning
 * ViewNodeClassification.ZipCode or null. classify sends HTML nodes to matchesHtmlNode and the
 * rest to matchesNode. Both paths accept on an equals-identifier match and reject on a
 * contains-identifier match through one shared ClassificationMatcher. The postal code autofill
 * hint then accepts on either path. The native path adds value-kind, input-type and EditText-class
 * filters before the pattern test.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class ZipClassificationStrategy(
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
        return if (matches) ViewNodeClassification.ZipCode else null
    }

    private fun matchesNode(viewNode: AssistStructure.ViewNode): Boolean {
        if (matcher.matchesEqualsIdentifier(viewNode)) {
            return true
        }
        if (matcher.matchesContainsIdentifier(viewNode)) {
            return false
        }

        val autofillValue = viewNode.autofillValue
        // Only text autofill values pass, so list values are rejected, unlike in the card and
        // state strategies. A null value passes.
        if (autofillValue != null && !autofillValue.isText) {
            return false
        }
        // The postal code hint accepts before the input-type and class filters, so a hinted node
        // of any input type or class matches.
        if (viewNode.hasPostalCodeHint()) {
            return true
        }

        val inputType = viewNode.inputType
        // Any one of the number, signed-number or text checks is enough. Failing all three rejects
        // the node before its class is looked at.
        if (!ClassificationHelper.hasNumberVariation(inputType) &&
            !ClassificationHelper.hasNumberSigned(inputType) &&
            !ClassificationHelper.hasTextVariation(inputType)) {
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
        // The HTML path has no input-type filter: after the contains veto, the hint, the hint text
        // pattern and the identifier patterns alone decide, in that order.
        if (viewNode.hasPostalCodeHint()) {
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

    fun AssistStructure.ViewNode.hasPostalCodeHint(): Boolean =
        autofillHints?.any { it == View.AUTOFILL_HINT_POSTAL_CODE } ?: false
}
