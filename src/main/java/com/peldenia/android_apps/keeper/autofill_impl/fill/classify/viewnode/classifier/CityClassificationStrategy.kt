package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure.ViewNode
import android.view.View
import android.view.ViewStructure.HtmlInfo
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationHelper.isSupported
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationHelper.isTextType
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

/**
 * Classifies a visible node as City. There is no hint shortcut, so after the exact and excluding
 * identifiers the value, type and class filters always apply.
 */
internal class CityClassificationStrategy(
    identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ClassificationStrategy {

    override val priority: Int = 200

    private val matcher = ClassificationMatcher(identifiers = identifiers, locale = locale)

    override fun classify(context: ClassificationContext): ViewNodeClassification? {
        // Check if the ViewNode is not visible
        if (context.node.visibility != View.VISIBLE) return null

        // The native rules run only when htmlInfo is null. A false result becomes a null
        // classification.
        return (context.node.htmlInfo?.let { htmlInfo ->
            matchesHtmlCityNode(node = context.node, htmlInfo = htmlInfo)
        } ?: run {
            matchesCityNode(viewNode = context.node)
        }).takeIf { it }?.let {
            ViewNodeClassification.City
        }
    }

    private fun matchesCityNode(viewNode: ViewNode): Boolean {
        // If it matches the city identifier then we can be pretty sure this is a city field
        if (matcher.matchesEqualsIdentifier(viewNode = viewNode)) {
            return true
        }

        // A contains-identifier hit excludes the node, but only after the exact check has failed.
        if (matcher.matchesContainsIdentifier(viewNode = viewNode)) {
            return false
        }

        // If the content type isn't a string then the View is likely not a TextView
        if (viewNode.autofillValue?.isText == false) {
            return false
        }
        // If the input type is not Text type then this isn't a city field
        if (!viewNode.inputType.isTextType()) return false
        // If the className isn't supported then it's likely the View isn't one that can accept input
        if (!viewNode.className.isSupported()) return false

        if (matcher.matchesPatternIdentifier(viewNode = viewNode)) {
            return true
        }
        return false
    }

    private fun matchesHtmlCityNode(node: ViewNode, htmlInfo: HtmlInfo?): Boolean {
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
