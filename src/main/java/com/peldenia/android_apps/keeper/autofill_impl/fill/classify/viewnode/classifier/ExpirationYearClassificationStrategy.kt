/*
 * Decides whether one visible autofill node is a card expiration-year field, returning
 * ExpirationYear or null. Web nodes with HtmlInfo go through matchesHtmlNode and native views
 * through matchesPlainNode. Both are driven by a matcher built from the injected identifiers and
 * locale. Checks run in a fixed order and the first one that returns settles the answer, so moving
 * a step changes which nodes are accepted.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

internal class ExpirationYearClassificationStrategy(
    identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ClassificationStrategy {

    override val priority = 200

    private val matcher = ClassificationMatcher(
        identifiers,
        locale
    )

    override fun classify(context: ClassificationContext): ViewNodeClassification? {
        val viewNode = context.node

        if (viewNode.visibility != View.VISIBLE) return null

        val htmlInfo = viewNode.htmlInfo

        val matches = if (htmlInfo == null) {
            matchesPlainNode(
                viewNode
            )
        } else {
            matchesHtmlNode(
                viewNode,
                htmlInfo
            )
        }

        return if (matches) ViewNodeClassification.ExpirationYear else null
    }

    private fun matchesPlainNode(viewNode: AssistStructure.ViewNode): Boolean {
        if (matcher.matchesEqualsIdentifier(
                viewNode
            )
        ) return true
        if (matcher.matchesContainsIdentifier(
                viewNode
            )
        ) return false

        @Suppress("DEPRECATION") val autofillValue = viewNode.autofillValue
        // The value check runs before the year hint, so a node hinted as expiration year but
        // holding a toggle or date value is rejected.
        if (autofillValue != null && !autofillValue.isText && !autofillValue.isList) return false

        if (hasExpirationYearHint(
                viewNode
            )
        ) return true
        // Both EditText and autocomplete class names go on to the pattern test; any other class
        // returns false.
        if (!ClassificationHelper.isEditTextClassName(
                viewNode.className
            ) && !ClassificationHelper.isAutoCompleteClassName(
                viewNode.className
            )
        ) return false

        return matcher.matchesPatternIdentifier(viewNode)
    }

    private fun matchesHtmlNode(
        viewNode: AssistStructure.ViewNode,
        htmlInfo: ViewStructure.HtmlInfo
    ): Boolean {
        val html = HtmlInfoParser().parse(htmlInfo)
        val hints = html.hints + matcher.getNonBlankAutofillHints(viewNode)

        // Exact identifier hits are accepted before the input-type gate, so they pass whatever the
        // HTML type is; the contains veto and every later check apply only to text and select-one
        // inputs.
        if (matcher.matchesListEqualsIdentifier(hints)) return true
        if (html.inputType != HtmlInputType.text && html.inputType != HtmlInputType.selectOne
        ) return false
        if (matcher.matchesListContainsIdentifier(hints)) return false

        if (hasExpirationYearHint(
                viewNode
            )
        ) return true

        if (matcher.matchesPatternValue(
                viewNode.hint
            )
        ) return true

        if (matcher.matchesListPatternIdentifier(
                hints
            )
        ) return true

        if (matcher.hasAutofillHint(
                viewNode
            )
        ) return true

        return false
    }

    fun hasExpirationYearHint(viewNode: AssistStructure.ViewNode): Boolean {
        // The comparison against the platform constant and the HTML token is exact and
        // case-sensitive, and null hints give false.
        viewNode.autofillHints?.forEach { hint ->
            if (hint == View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_YEAR || hint == "cc-exp-year") return true
        }
        return false
    }
}
