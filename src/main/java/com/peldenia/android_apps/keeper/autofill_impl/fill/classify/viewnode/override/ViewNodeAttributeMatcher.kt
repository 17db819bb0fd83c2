/*
 * Decides whether an AssistStructure.ViewNode satisfies a ViewNodeAttributes pattern. isMatch
 * pairs each configured Regex or Int with the node's value through the overloaded
 * attributeMatches, which returns a three-way MatchResult. Unset attributes are skipped, the first
 * mismatch rejects the node, and a node passes only if at least one configured attribute matched.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

import android.app.assist.AssistStructure

internal class ViewNodeAttributeMatcher private constructor() {
    companion object {
        fun isMatch(viewNode: AssistStructure.ViewNode, viewNodeAttributes: ViewNodeAttributes): Boolean {
            // The checks are lambdas, so they run in list order and stop at the first NotAMatch.
            // If an earlier attribute fails, the inputType check, and its negative-value require,
            // is never reached.
            val checks = listOf<() -> MatchResult>(
                { attributeMatches(viewNodeAttributes.idEntry, viewNode.idEntry) },
                { attributeMatches(viewNodeAttributes.className, viewNode.className) },
                {
                    @Suppress("NULLABLE_EXTENSION_OPERATOR_WITH_SAFE_CALL_RECEIVER")
                    attributeMatches(viewNodeAttributes.contentDescription, viewNode.contentDescription?.toString())
                },
                { attributeMatches(viewNodeAttributes.hint, viewNode.hint) },
                { attributeMatches(viewNodeAttributes.webDomain, viewNode.webDomain) },
                { attributeMatches(viewNodeAttributes.inputType, viewNode.inputType) },
            )

            // If every attribute is null, this stays false, so an empty pattern matches no node
            // rather than every node.
            var atLeastOneMatcherAttributeConfigured = false
            for (check in checks) {
                when (check()) {
                    MatchResult.MatcherAttributeNotConfigured -> { /* Fine, keep going */ }
                    MatchResult.NotAMatch -> return false // Short-circuit
                    MatchResult.Match -> atLeastOneMatcherAttributeConfigured = true
                }
            }
            return atLeastOneMatcherAttributeConfigured
        }

        /**
         * Tests if a string regex matches a given string from a [AssistStructure.ViewNode]
         */
        private fun attributeMatches(regex: Regex?, viewNodeAttr: String?): MatchResult =
            if (regex == null) {
                MatchResult.MatcherAttributeNotConfigured
            } else {
                // A configured regex never matches a missing value. For example, a hint pattern
                // set against a node with no hint gives NotAMatch.
                if (viewNodeAttr == null) {
                    MatchResult.NotAMatch
                } else {
                    // The `matches` operator needs the whole string to match, so the regex "pass"
                    // does not match "password".
                    if (viewNodeAttr matches regex) MatchResult.Match else MatchResult.NotAMatch
                }
            }

        /**
         * Tests if an int arg matches the value from a [AssistStructure.ViewNode]
         *
         * @throws IllegalArgumentException if [matcherAttr] is negative
         */
        private fun attributeMatches(matcherAttr: Int?, viewNodeAttr: Int): MatchResult =
            matcherAttr?.let {
                // A negative inputType is rejected only here, at match time, and only once the
                // earlier checks have passed.
                require(it >= 0) { "negative matcher attr not allowed" }
                // This is plain equality, not a flag test, so a pattern of 0x1 does not match a
                // node inputType of 0x81.
                if (matcherAttr == viewNodeAttr) MatchResult.Match else MatchResult.NotAMatch
            } ?: MatchResult.MatcherAttributeNotConfigured

        enum class MatchResult {
            MatcherAttributeNotConfigured, Match, NotAMatch
        }
    }
}
