package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure.ViewNode
import android.view.View
import android.view.ViewStructure.HtmlInfo
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationHelper.isNumericType
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationHelper.isSupported
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationHelper.isTextType
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

/**
 * Same flow as the StreetAddress1 strategy, but it yields StreetAddress2. The native path has no
 * enabled check and no street address hint shortcut.
 */
internal class Address2ClassificationStrategy(
    identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ClassificationStrategy {

    override val priority: Int = 200

    private val matcher = ClassificationMatcher(identifiers = identifiers, locale = locale)

    override fun classify(context: ClassificationContext): ViewNodeClassification? {
        // Check if the ViewNode is not visible
        if (context.node.visibility != View.VISIBLE) return null

        // The HTML result is never null, so the native rules run only for nodes without htmlInfo.
        // A false result becomes a null classification.
        return (context.node.htmlInfo?.let { htmlInfo ->
            matchesHtmlAddressNode(node = context.node, htmlInfo = htmlInfo)
        } ?: run {
            matchesAddressNode(viewNode = context.node)
        }).takeIf { it }?.let {
            ViewNodeClassification.StreetAddress2
        }
    }

    private fun matchesAddressNode(viewNode: ViewNode): Boolean {
        if (matcher.matchesEqualsIdentifier(viewNode = viewNode)) {
            return true
        }
        // Contains identifiers exclude the node. They are checked after the exact identifiers, so
        // an exact match wins.
        if (matcher.matchesContainsIdentifier(viewNode = viewNode)) {
            return false
        }
        // If the content type isn't a string then the View is likely not a TextView
        if (viewNode.autofillValue?.isText == false) {
            return false
        }
        // If the input type shows that this is a not text or numeric based field then this isn't a address field
        if (!viewNode.inputType.isTextType() && !viewNode.inputType.isNumericType()) return false
        // If the className isn't supported then it's likely the View isn't one that can accept input
        if (!viewNode.className.isSupported()) return false

        if (matcher.matchesPatternIdentifier(viewNode = viewNode)) {
            return true
        }
        return false
    }

    private fun matchesHtmlAddressNode(node: ViewNode, htmlInfo: HtmlInfo?): Boolean {
        val parser = HtmlInfoParser()
        val parse = parser.parse(htmlInfo = htmlInfo)
        val ids = parse.identifiers + matcher.getNonBlankAutofillHints(viewNode = node)

        if (matcher.matchesListEqualsIdentifier(identifiers = ids)) {
            return true
        }
        if (matcher.matchesListContainsIdentifier(identifiers = ids)) {
            return false
        }
        // Allow only text based input types
        if (parse.inputType != HtmlInputType.text) {
            return false
        }
        // The hint alone is tried against the patterns before the full identifier list.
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
}
