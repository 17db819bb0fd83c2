/*
 * Holds the identifier set and two matchers, one for qualifying and one for disqualifying
 * identifiers, and answers whether a view node or HTML node contains either kind. Classifiers call
 * the disqualifying checks first and then the qualifying ones. View node checks go through
 * ClassifierUtils.identifierMatches with a bitmask that selects which attributes to test. The
 * input-type and widget-class methods pass straight through to ClassifierUtils.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher.IdMatcher
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.identifier.ClassificationIdentifier

class ClassificationHelper(
    identifiers: ClassificationIdentifier,
    idMatcherForMatchingIdentifiers: IdMatcher,
    idMatcherForDisqualifyingIdentifiers: IdMatcher
) {
    /**
     * The identifier set is used directly for the empty-list guards and the exact autofill hint
     * comparison; the two matchers are used for all other matching.
     */
    private val identifier = identifiers
    private val matchingIdHelper = idMatcherForMatchingIdentifiers
    private val disqualifyingIdMatcher = idMatcherForDisqualifyingIdentifiers


    /**
     * Returns true if the hint attribute of this view node matches any of the qualifying
     * identifiers during matching.
     */
    internal fun viewNodeHintContainsQualifyingIdentifier(viewNode: AssistStructure.ViewNode): Boolean {
        return matchingIdHelper.doesIdentifierMatch(viewNode.hint)
    }

    /**
     * Returns true if the [android.view.View.getAutofillHints] attribute of this
     * view node contains any of the qualifying identifiers.
     */
    internal fun autofillHintsContainQualifyingIdentifier(viewNode: AssistStructure.ViewNode): Boolean {
        // A node without autofill hints never qualifies by this route.
        val autofillHints = viewNode.autofillHints ?: return false
        // Each matching identifier is compared with every hint by exact, case-sensitive equality,
        // and the first hit returns true; for example, an identifier "city" does not match a hint
        // "City".
        return identifier.matchingIdentifiers
            .any { autofillHintsContains(autofillHints, it) }
    }

    /**
     * A null array returns false, and so does an empty one, because any over no elements is false.
     */
    fun autofillHintsContains(autofillHints: Array<String>?, hint: String): Boolean {
        if (autofillHints == null) return false
        return autofillHints.any { value: String ->
            hint == value
        }
    }

    internal fun viewNodeContainsDisqualifyingIdentifier(
        viewNode: AssistStructure.ViewNode,
        checks: Int = ClassifierUtils.VIEW_NODE_CHECK_ALL
    ): Boolean {
        // With no disqualifying identifiers the matcher is never consulted and the node is never
        // disqualified.
        if (identifier.identifiersToDisqualifyClassification.isEmpty()) return false

        // The checks bitmask limits which attributes are tested; the default tests all of them.
        return ClassifierUtils.identifierMatches(viewNode, checks, disqualifyingIdMatcher)
    }

    internal fun htmlNodeContainsDisqualifyingIdentifier(htmlInfoParser: HtmlInfoParser): Boolean {
        // Same empty-list guard as the view node version, so an empty disqualifying list never
        // rejects an HTML node.
        if (identifier.identifiersToDisqualifyClassification.isEmpty()) return false

        // Short-circuits on the first matching attribute; the type value is null when the parser
        // found no input type.
        return (disqualifyingIdMatcher.doesIdentifierMatch(htmlInfoParser.htmlInfoName)
                || disqualifyingIdMatcher.doesIdentifierMatch(htmlInfoParser.htmlInfoId)
                || disqualifyingIdMatcher.doesIdentifierMatch(htmlInfoParser.htmlInfoLabel)
                || disqualifyingIdMatcher.doesIdentifierMatch(htmlInfoParser.inputInfoType?.typeValue)
                )
    }


    /**
     * Returns true if the [android.view.ViewStructure.HtmlInfo.getAttributes]
     * NAME, ID, TYPE, or LABEL attribute contains any of the qualifying identifiers during matching.
     */
    internal fun htmlNodeContainsQualifyingIdentifier(htmlInfoParser: HtmlInfoParser): Boolean {
        return (matchingIdHelper.doesIdentifierMatch(htmlInfoParser.htmlInfoName)
                || matchingIdHelper.doesIdentifierMatch(htmlInfoParser.htmlInfoId)
                || matchingIdHelper.doesIdentifierMatch(htmlInfoParser.htmlInfoLabel)
                || matchingIdHelper.doesIdentifierMatch(htmlInfoParser.inputInfoType?.typeValue))
    }

    /**
     * Unlike the disqualifying check, this has no empty-list guard, so the result depends entirely
     * on the matcher.
     */
    internal fun viewNodeContainsQualifyingIdentifier(
        viewNode: AssistStructure.ViewNode,
        checks: Int = ClassifierUtils.VIEW_NODE_CHECK_ALL
    ): Boolean {
        return ClassifierUtils.identifierMatches(viewNode, checks, matchingIdHelper)
    }

    fun isTextFillable(className: String?): Boolean {
        return ClassifierUtils.isTextFillable( className)
    }

    fun isTextInputType(inputType: Int): Boolean {
        return ClassifierUtils.isTextInputType(inputType)
    }

    fun isEmailInputType(inputType: Int): Boolean {
        return ClassifierUtils.isEmailInputType(inputType)
    }

    fun isTextPostalAddress(inputType: Int): Boolean {
        return ClassifierUtils.isTextPostalAddress(inputType)
    }

    fun isListFillable(className: String?): Boolean {
        return ClassifierUtils.isListFillable(className)
    }

    fun isWebEmailInputType(inputType: Int): Boolean {
        return ClassifierUtils.isWebEmailInputType(inputType)
    }

    fun isPasswordInputType(inputType: Int): Boolean {
        return ClassifierUtils.isPasswordInputType(inputType)
    }

    fun isVisiblePasswordInputType(inputType: Int): Boolean {
        return ClassifierUtils.isVisiblePasswordInputType(inputType)
    }

    fun isPhoneInputType(inputType: Int): Boolean {
        return ClassifierUtils.isPhoneInputType(inputType)
    }

    fun isNumericInputType(inputType: Int): Boolean {
        return ClassifierUtils.isNumericInputType(inputType)
    }

    fun isDateInputType(inputType: Int): Boolean {
        return ClassifierUtils.isDateInputType(inputType)
    }
}
