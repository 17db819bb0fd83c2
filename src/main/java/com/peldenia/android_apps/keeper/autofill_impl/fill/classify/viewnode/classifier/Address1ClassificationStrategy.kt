/*
 * Decides whether a visible view node is the first street-address line, returning StreetAddress1
 * when it is and null otherwise. classify sends nodes with HtmlInfo through the HTML path and all
 * others through the native-view path. Both paths consult the shared ClassificationMatcher in a
 * fixed order: an exact identifier match accepts, a contains match rejects, and a street-address
 * autofill hint accepts. Pattern matches are tried only after the type checks pass.
 */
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

internal class Address1ClassificationStrategy(
    identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ClassificationStrategy {

    override val priority: Int = 200

    private val matcher = ClassificationMatcher(identifiers = identifiers, locale = locale)

    override fun classify(context: ClassificationContext): ViewNodeClassification? {
        // Check if the ViewNode is not visible
        if (context.node.visibility != View.VISIBLE) return null

        // htmlInfo?.let yields a non-null Boolean whenever htmlInfo exists, so the elvis branch
        // runs only for nodes without HtmlInfo. takeIf then turns false into null, so the caller
        // sees no classification.
        return (context.node.htmlInfo?.let { htmlInfo ->
            matchesHtmlAddressNode(node = context.node, htmlInfo = htmlInfo)
        } ?: run {
            matchesAddressNode(viewNode = context.node)
        }).takeIf { it }?.let {
            ViewNodeClassification.StreetAddress1
        }
    }

    fun matchesAddressNode(viewNode: ViewNode): Boolean {
        // Disabled views are rejected before any identifier is examined, so on this path even an
        // exact identifier match cannot classify them.
        if (!viewNode.isEnabled) return false

        if (matcher.matchesEqualsIdentifier(viewNode = viewNode)) {
            return true
        }
        // Contains identifiers act as exclusions. This check runs after the equals check, so an
        // exact match still wins over a broader contains hit.
        if (matcher.matchesContainsIdentifier(viewNode = viewNode)) {
            return false
        }
        if (hasStreetAddressHint(viewNode = viewNode)) {
            return true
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

    /**
     * Compares each hint exactly and case-sensitively against the platform postal-address constant
     * or the literal streetAddress. A node with no hints yields false.
     */
    fun hasStreetAddressHint(viewNode: ViewNode) =
        viewNode.autofillHints?.any { it == View.AUTOFILL_HINT_POSTAL_ADDRESS || it == "streetAddress" } ?: false

    fun matchesHtmlAddressNode(node: ViewNode, htmlInfo: HtmlInfo?): Boolean {
        val parser = HtmlInfoParser()
        val parse = parser.parse(htmlInfo = htmlInfo)
        // Parsed HTML identifiers are joined with the node's non-blank autofill hints, so both
        // sources feed the equals, contains and pattern list checks.
        val ids = parse.identifiers + matcher.getNonBlankAutofillHints(viewNode = node)

        if (matcher.matchesListEqualsIdentifier(identifiers = ids)) {
            return true
        }
        if (matcher.matchesListContainsIdentifier(identifiers = ids)) {
            return false
        }
        if (hasStreetAddressHint(viewNode = node)) {
            return true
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
        // As a last resort, accepts the node when one of its autofill hints exactly equals a
        // pattern identifier.
        if (matcher.hasAutofillHint(viewNode = node)) {
            return true
        }

        return false
    }
}
