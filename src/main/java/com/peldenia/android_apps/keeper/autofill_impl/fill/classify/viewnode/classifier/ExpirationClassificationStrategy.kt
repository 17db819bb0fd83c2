package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure.ViewNode
import android.view.View
import android.view.ViewStructure.HtmlInfo
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationHelper.isDateTimeType
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationHelper.isDateType
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationHelper.isSupported
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationHelper.isTextType
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.ClassificationHelper.isTimeType
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

/**
 * Classifies a visible node as Expiration. Date-valued views and DatePicker views count as well as
 * text fields.
 */
internal class ExpirationClassificationStrategy(
    identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ClassificationStrategy {

    companion object {
        const val dateLength = 8
    }

    override val priority: Int = 200

    private val matcher = ClassificationMatcher(identifiers = identifiers, locale = locale)

    override fun classify(context: ClassificationContext): ViewNodeClassification? {
        // Check if the ViewNode is not visible
        if (context.node.visibility != View.VISIBLE) return null

        // The native rules run only when htmlInfo is null. A false result becomes a null
        // classification.
        return (context.node.htmlInfo?.let { htmlInfo ->
            matchesHtmlNode(viewNode = context.node, htmlInfo = htmlInfo)
        } ?: run {
            matchesNode(viewNode = context.node)
        }).takeIf { it }?.let {
            ViewNodeClassification.Expiration
        }
    }

    private fun matchesNode(viewNode: ViewNode): Boolean {
        // If it matches the expiration identifier then we can be pretty sure this is a Expiration field
        if (matcher.matchesEqualsIdentifier(viewNode = viewNode)) {
            return true
        }
        if (matcher.matchesContainsIdentifier(viewNode = viewNode)) {
            return false
        }
        // If the content type isn't a string then the View is likely not a TextView
        if (viewNode.autofillValue?.isText == false && viewNode.autofillValue?.isDate == false) {
            return false
        }
        // If the view is a date view, extra checks are not needed.
        if (hasExpirationHint(viewNode = viewNode) || viewNode.className == "android.widget.DatePicker") {
            return true
        }
        // If the input type doesn't show that this is a date, text, time or datetime field then this isn't an expiration field
        if (!viewNode.inputType.isDateType() &&
            !viewNode.inputType.isTextType() &&
            !viewNode.inputType.isTimeType() &&
            !viewNode.inputType.isDateTimeType() &&
            viewNode.autofillType != View.AUTOFILL_TYPE_DATE
        ) return false
        // If the className isn't supported then it's likely the View isn't one that can accept input
        if (!viewNode.className.isSupported()) return false
        if (matcher.matchesPatternIdentifier(viewNode = viewNode)) {
            return true
        }
        return false
    }

    private fun matchesHtmlNode(viewNode: ViewNode, htmlInfo: HtmlInfo?): Boolean {
        val parser = HtmlInfoParser()
        val ids = parser.parse(htmlInfo).identifiers + matcher.getNonBlankAutofillHints(viewNode = viewNode)
        if (matcher.matchesListEqualsIdentifier(identifiers = ids)) {
            return true
        }
        if (matcher.matchesListContainsIdentifier(identifiers = ids)) {
            return false
        }
        // There is no HTML input type check, so non-text inputs can match too.
        if (hasExpirationHint(viewNode = viewNode) || viewNode.className == "android.widget.DatePicker") {
            return true
        }
        if (matcher.matchesPatternValue(value = viewNode.hint)) {
            return true
        }
        if (matcher.matchesListPatternIdentifier(identifiers = ids)) {
            return true
        }
        if (matcher.hasAutofillHint(viewNode = viewNode)) {
            return true
        }
        return false
    }

    /**
     * Exact, case-sensitive comparison with the platform constant. Null hints give false.
     */
    fun hasExpirationHint(viewNode: ViewNode) =
        viewNode.autofillHints?.any {
            it == View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE
        } ?: false
}
