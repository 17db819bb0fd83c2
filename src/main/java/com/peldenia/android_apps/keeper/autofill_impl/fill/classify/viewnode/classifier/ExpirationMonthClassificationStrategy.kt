/*
 * Decides whether one visible autofill node is a card expiration-month field, returning
 * ExpirationMonth or null. classify rejects hidden nodes. It then sends web nodes that carry
 * HtmlInfo to matchesHtmlNode and native views to matchesPlainNode. Both paths consult one matcher
 * built from the injected identifiers and locale. Each path runs its checks in a fixed order: an
 * exact identifier hit accepts, and a contains hit vetoes, before any looser test runs.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

internal class ExpirationMonthClassificationStrategy(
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

        return if (matches) ViewNodeClassification.ExpirationMonth else null
    }

    private fun matchesPlainNode(viewNode: AssistStructure.ViewNode): Boolean {
        // Exact identifier matches are tried before the contains check, so a node hit by both is
        // accepted; reversing the two would turn such nodes into rejections.
        if (matcher.matchesEqualsIdentifier(
                viewNode
            )
        ) return true
        if (matcher.matchesContainsIdentifier(
                viewNode
            )
        ) return false

        @Suppress("DEPRECATION") val autofillValue = viewNode.autofillValue
        // A null value passes, and so do text and list values, while toggle or date values end the
        // check with false.
        if (autofillValue != null && !autofillValue.isText && !autofillValue.isList) return false

        if (!ClassificationHelper.isEditTextClassName(
                viewNode.className
            ) && !ClassificationHelper.isAutoCompleteClassName(
                viewNode.className
            )
        ) return false

        // Only EditText class names reach the pattern test; an autocomplete node that passed the
        // gate above ends at false.
        if (ClassificationHelper.isEditTextClassName(
                viewNode.className
            )
        ) {
            return matcher.matchesPatternIdentifier(viewNode)
        }

        return false
    }

    private fun matchesHtmlNode(
        viewNode: AssistStructure.ViewNode,
        htmlInfo: ViewStructure.HtmlInfo
    ): Boolean {
        val html = HtmlInfoParser().parse(htmlInfo)
        val hints = html.hints + matcher.getNonBlankAutofillHints(viewNode)

        if (matcher.matchesListEqualsIdentifier(hints)) return true
        if (matcher.matchesListContainsIdentifier(hints)) return false

        // The node's own hint is checked before the input-type gate, so a field hinted
        // cc-exp-month with an HTML type other than text, month or select-one is still accepted.
        if (hasExpirationMonthHint(
                viewNode
            )
        ) return true

        if (html.inputType != HtmlInputType.text && html.inputType != HtmlInputType.month && html.inputType != HtmlInputType.selectOne
        ) return false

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

    fun hasExpirationMonthHint(viewNode: AssistStructure.ViewNode): Boolean {
        // Hints are compared exactly and case-sensitively, and a node whose hints are null yields
        // false.
        viewNode.autofillHints?.forEach { hint ->
            if (hint == View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_MONTH || hint == "cc-exp-month") return true
        }
        return false
    }
}
