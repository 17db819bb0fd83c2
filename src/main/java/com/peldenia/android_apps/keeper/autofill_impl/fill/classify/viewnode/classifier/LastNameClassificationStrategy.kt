/*
 * Decides whether one visible autofill node is a last-name field, returning LastName or null.
 * classify drops hidden nodes, then routes nodes with HtmlInfo to matchesHtmlNode and native views
 * to matchesPlainNode, which share a matcher built from the identifiers and locale. The native
 * path follows the same step order as the first-name strategy but uses the personFamilyName hint.
 * The HTML path applies no input-type filter at all.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

internal class LastNameClassificationStrategy(
    identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ClassificationStrategy {

    override val priority: Int = 200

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

        return if (matches) ViewNodeClassification.LastName else null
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
        // This is checked before the value and input-type tests, so the personFamilyName hint
        // overrides a non-text value or a number input type.
        if (hasLastNameHint(
                viewNode
            )
        ) return true

        @Suppress("DEPRECATION") val autofillValue = viewNode.autofillValue
        if (autofillValue != null && !autofillValue.isText) return false

        val inputType = viewNode.inputType

        // Number and date input types are rejected even when the node is an EditText; only text
        // input types reach the pattern test.
        if (ClassificationHelper.isNumberInputType(
                inputType
            ) || ClassificationHelper.isDateInputType(
                inputType
            )
        ) return false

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
        // Combines the parsed HTML hints with the node's non-blank autofill hints for the list
        // checks.
        val hints = html.hints + matcher.getNonBlankAutofillHints(viewNode)

        if (matcher.matchesListEqualsIdentifier(hints)) return true
        if (matcher.matchesListContainsIdentifier(hints)) return false

        if (hasLastNameHint(
                viewNode
            )
        ) return true

        // No HTML input-type gate comes before this, so an input of any HTML type can be
        // classified as LastName through its hint text, patterns or autofill hint.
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

    fun hasLastNameHint(viewNode: AssistStructure.ViewNode): Boolean {
        // The match on personFamilyName is exact and case-sensitive, and null hints give false.
        viewNode.autofillHints?.forEach { hint ->
            if (hint == "personFamilyName") return true
        }
        return false
    }

}
