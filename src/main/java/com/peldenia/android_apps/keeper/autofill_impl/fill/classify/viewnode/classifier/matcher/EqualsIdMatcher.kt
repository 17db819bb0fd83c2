/*
 * Matches a token against a fixed list of identifiers by case-insensitive equality of the whole
 * string, lowercasing both sides with the given locale.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher

import com.peldenia.android_apps.keeper.utils.StringUtil
import java.util.Locale

class EqualsIdMatcher(
    private val locale: Locale,
    private val identifiers: List<String>
) : IdMatcher {

    override fun doesIdentifierMatch(token: String?): Boolean {
        // A null or blank token, or an empty list, never matches.
        if (StringUtil.isBlank(token) || identifiers.isEmpty()) {
            return false
        }

        token?.apply {
            val lowerToken = this.lowercase(locale)

            for (identifier in identifiers) {
                if (lowerToken == identifier.lowercase(locale)) {
                    return true
                }
            }
        }

        return false
    }
}
