/*
 * Decides whether one visible view node is a username or email field, returning
 * ViewNodeClassification.Username or null. classify routes HTML nodes to matchesHtmlNode and the
 * rest to matchesNode. Each path first accepts on an equals-identifier match and rejects on a
 * contains-identifier match. On the native path, password input flags reject, a visible-password
 * type needs a pattern match, and email input types accept without one. On the HTML path, only
 * email and text inputs reach the pattern checks.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import android.text.InputType
import android.view.View
import android.view.ViewStructure
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier
import java.util.Locale

class UsernameClassificationStrategy(
    identifiers: ClassificationIdentifier,
    private val locale: Locale
) : ClassificationStrategy {

    private val matcher = ClassificationMatcher(identifiers, locale)

    override val priority = 200

    override fun classify(context: ClassificationContext): ViewNodeClassification? {
        val viewNode = context.viewNode
        if (viewNode.visibility != View.VISIBLE) {
            return null
        }

        val matches = when (val htmlInfo = viewNode.htmlInfo) {
            null -> matchesNode(viewNode)
            else -> matchesHtmlNode(viewNode, htmlInfo)
        }
        return if (matches) ViewNodeClassification.Username else null
    }

    private fun matchesNode(viewNode: AssistStructure.ViewNode): Boolean {
        if (matcher.matchesEqualsIdentifier(viewNode)) {
            return true
        }
        if (matcher.matchesContainsIdentifier(viewNode)) {
            return false
        }
        // Either the username hint or the email address hint accepts before any input-type test,
        // as hasUsernameHint checks both.
        if (viewNode.hasUsernameHint()) {
            return true
        }

        val inputType = viewNode.inputType
        // Computed before the password check because both the visible-password branch and the final
        // return use it.
        val isPattern = matcher.matchesPatternIdentifier(viewNode)
        // Any password input flag rejects the node, even when isPattern is true.
        if (ClassificationHelper.hasPasswordInputTypeFlag(inputType)) {
            return false
        }
        // A visible password input type counts as username only when the identifiers also match the
        // pattern.
        if ((inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) ==
            (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) && isPattern
        ) {
            // Example: TYPE_CLASS_TEXT (0x1) with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (0x90) and
            // TYPE_TEXT_FLAG_NO_SUGGESTIONS (0x80000) masks down to 0x91, which equals the target,
            // so extra flag bits do not block this match.
            return true
        }

        // Despite its name, this value holds the EditText-class check, not an input-type check.
        val hasTextVariation = ClassificationHelper.hasEditTextClass(viewNode.className)
        // Email variations or web email flags accept without any pattern match. Otherwise the node
        // needs both a pattern match and the EditText class.
        return ClassificationHelper.hasEmailVariation(inputType) ||
            ClassificationHelper.hasWebEmailAddressInputTypeFlag(inputType) ||
            (isPattern && hasTextVariation)
    }

    private fun matchesHtmlNode(viewNode: AssistStructure.ViewNode, htmlInfo: ViewStructure.HtmlInfo): Boolean {
        val parsedHtmlInfo = HtmlInfoParser().parse(htmlInfo)
        val identifierValues = parsedHtmlInfo.values + matcher.nonBlankAutofillHints(viewNode)

        if (matcher.matchesListEqualsIdentifier(identifierValues)) {
            return true
        }
        if (matcher.matchesListContainsIdentifier(identifierValues)) {
            return false
        }

        val htmlInputType = parsedHtmlInfo.inputType

        // The username or email hint and the web email flag on the node's own inputType both
        // accept before the HTML type is examined.
        if (viewNode.hasUsernameHint()) {
            return true
        }
        if (ClassificationHelper.hasWebEmailAddressInputTypeFlag(viewNode.inputType)) {
            return true
        }

        // Only email and text HTML inputs reach the pattern checks. Any other type, or a null
        // type, returns false.
        when (htmlInputType) {
            HtmlInputType.email,
            HtmlInputType.text -> {
                // continue to matcher
            }
            else -> return false
        }

        // Unlike the phone and password strategies, the hint text pattern here is tried only after
        // the HTML type filter.
        if (matcher.matchesPatternValue(viewNode.hint)) {
            return true
        }
        if (matcher.matchesListPatternIdentifier(identifierValues)) {
            return true
        }
        return matcher.matchesHtmlPatternIdentifier(viewNode)
    }

    fun AssistStructure.ViewNode.hasUsernameHint(): Boolean =
        autofillHints?.any {
            it == View.AUTOFILL_HINT_USERNAME || it == View.AUTOFILL_HINT_EMAIL_ADDRESS
        } ?: false
}
