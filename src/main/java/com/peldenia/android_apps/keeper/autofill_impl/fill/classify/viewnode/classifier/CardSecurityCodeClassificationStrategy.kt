/*
 * Decides whether a visible view node is a card security code field, returning CardSecurityCode or
 * null. HTML-backed nodes and native views take separate paths. Both paths check exact identifiers
 * before contains exclusions, and then accept a security-code autofill hint. Unlike the address
 * strategies, neither path filters on input type, and the native path accepts a security-code hint
 * before the className support check.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure.ViewNode
import android.view.View
import android.view.ViewStructure.HtmlInfo
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationHelper.isSupported
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

internal class CardSecurityCodeClassificationStrategy(
    identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ClassificationStrategy {

    override val priority: Int = 200

    private val matcher = ClassificationMatcher(identifiers = identifiers, locale = locale)

    override fun classify(context: ClassificationContext): ViewNodeClassification? {
        // Check if the ViewNode is not visible
        if (context.node.visibility != View.VISIBLE) return null

        return (context.node.htmlInfo?.let { htmlInfo ->
            matchesHtmlNode(node = context.node, htmlInfo = htmlInfo)
        } ?: run {
            matchesNode(viewNode = context.node)
        }).takeIf { it }?.let {
            ViewNodeClassification.CardSecurityCode
        }
    }

    private fun matchesNode(viewNode: ViewNode): Boolean {
        if (matcher.matchesEqualsIdentifier(viewNode = viewNode)) {
            return true
        }

        if (matcher.matchesContainsIdentifier(viewNode = viewNode)) {
            return false
        }

        // If the content type isn't a string then the View is likely not a TextView
        if (viewNode.autofillValue?.isText == false) {
            return false
        }
        // If the hint contains any Security Code hints then it's a Security Code field according to our hints
        if (hasSecurityCodeHint(viewNode = viewNode)) {
            return true
        }

        // If the className isn't supported then it's likely the View isn't one that can accept input
        if (!viewNode.className.isSupported()) return false

        if (matcher.matchesPatternIdentifier(viewNode = viewNode)) {
            return true
        }
        return false
    }

    private fun matchesHtmlNode(node: ViewNode, htmlInfo: HtmlInfo?): Boolean {
        val parser = HtmlInfoParser()
        // Identifiers from the parsed HtmlInfo plus the node's non-blank autofill hints form the
        // list that every list-based check below uses.
        val ids = parser.parse(htmlInfo).identifiers + matcher.getNonBlankAutofillHints(viewNode = node)

        if (matcher.matchesListEqualsIdentifier(identifiers = ids)) {
            return true
        }
        if (matcher.matchesListContainsIdentifier(identifiers = ids)) {
            return false
        }
        if (hasSecurityCodeHint(viewNode = node)) {
            return true
        }
        // Only the node's own hint string is tested here; the combined identifier list is tried
        // next.
        if (matcher.matchesPatternValue(value = node.hint)) {
            return true
        }
        if (matcher.matchesListPatternIdentifier(identifiers = ids)) {
            return true
        }

        if (matcher.hasAutofillHint(viewNode = node)) {
            return true
        }
        return false
    }

    /**
     * True if any autofill hint equals the platform security-code constant or the literal cc-csc.
     * Null hints give false.
     */
    fun hasSecurityCodeHint(viewNode: ViewNode) =
        viewNode.autofillHints?.any {
            it == View.AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE || it == "cc-csc"
        } ?: false
}
