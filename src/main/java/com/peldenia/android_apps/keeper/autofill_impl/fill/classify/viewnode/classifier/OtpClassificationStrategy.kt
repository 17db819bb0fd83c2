/*
 * Decides whether one visible autofill node is an OTP field, returning OTP or null. Hidden nodes
 * are dropped. Nodes with HtmlInfo then go to matchesHtmlNode and native views to
 * matchesPlainNode, both using a matcher built from the identifiers and locale. Neither path has
 * its own hint helper or any input-type check, so the matcher's identifier, pattern and
 * autofill-hint tests alone decide the result.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.view.View
import android.view.ViewStructure

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

import java.util.Locale

internal class OtpClassificationStrategy(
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

        return if (matches) ViewNodeClassification.OTP else null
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

        // Native views skip any autofill-value or input-type test; only the EditText class gate
        // stands between the identifier checks and the pattern test.
        if (!ClassificationHelper.isEditTextClassName(
                viewNode.className
            )
        ) return false

        return matcher.matchesPatternIdentifier(
            viewNode
        )
    }

    private fun matchesHtmlNode(
        viewNode: AssistStructure.ViewNode,
        htmlInfo: ViewStructure.HtmlInfo
    ): Boolean {
        val html = HtmlInfoParser().parse(htmlInfo)
        val hints = html.hints + matcher.getNonBlankAutofillHints(viewNode)

        // An exact identifier in the combined hints accepts and a contains identifier vetoes;
        // every later HTML check runs whatever the parsed input type is.
        if (matcher.matchesListEqualsIdentifier(hints)) return true
        if (matcher.matchesListContainsIdentifier(hints)) return false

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
}
