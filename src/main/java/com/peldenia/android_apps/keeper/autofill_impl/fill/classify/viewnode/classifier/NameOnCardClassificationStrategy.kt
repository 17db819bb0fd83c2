/*
 * Decides whether one visible autofill node is a name-on-card field, returning NameOnCard or null.
 * classify drops hidden nodes, then routes nodes with HtmlInfo to matchesHtmlNode and native views
 * to matchesPlainNode. Both paths share a matcher built from the identifiers and locale. Each
 * accepts an exact identifier, vetoes a contains identifier, and then tries hasNameOnCardHint
 * before any type-based test.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

internal class NameOnCardClassificationStrategy(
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

        return if (matches) ViewNodeClassification.NameOnCard else null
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
        // Uses the same "personName" token as FullNameClassificationStrategy, so it only counts
        // when the node also matches a name-on-card pattern.
        if (hasNameOnCardHint(
                viewNode
            )
        ) return true

        @Suppress("DEPRECATION") val autofillValue = viewNode.autofillValue
        // Null and text values continue, and any other value type rejects the node.
        if (autofillValue != null && !autofillValue.isText) return false

        val inputType = viewNode.inputType

        // Unlike the personal-name strategies, number and date input types are not excluded first;
        // only text input types on an EditText class reach the pattern test.
        if (ClassificationHelper.isTextInputType(
                inputType
            )
        ) {
            if (!ClassificationHelper.isEditTextClassName(
                    viewNode.className
                )
            ) return false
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

        // On web nodes the same combined hint-and-pattern check runs before the text-type gate, so
        // a node that passes it is accepted whatever its HTML type.
        if (hasNameOnCardHint(
                viewNode
            )
        ) return true

        if (html.inputType != HtmlInputType.text) return false

        // These are tried in order: the node's hint text as a value, then the combined hints
        // against patterns, then the matcher's autofill-hint test; the first true accepts.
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

    private fun hasNameOnCardHint(viewNode: AssistStructure.ViewNode): Boolean {
        // The pattern test runs again for each personName entry, and the first entry that matches
        // returns true; a null hint array gives false.
        viewNode.autofillHints?.forEach { hint ->
            if (hint == "personName" && matcher.matchesPatternIdentifier(viewNode)) return true
        }
        return false
    }
}
