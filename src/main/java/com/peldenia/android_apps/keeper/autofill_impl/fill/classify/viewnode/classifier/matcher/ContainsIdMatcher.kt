/*
 * Matches a token when any identifier occurs inside it as a substring, ignoring case under the
 * given locale.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher

import java.util.Locale

class ContainsIdMatcher(
    private val locale: Locale,
    private val identifiers: List<String>
) : IdMatcher {

    override fun doesIdentifierMatch(token: String?): Boolean {
        // A null or blank token, or an empty identifier list, never matches.
        if (token.isNullOrBlank() || identifiers.isEmpty()) return false
        val tokenLowerCaseShort = token.lowercase(locale)
        // For example, "billing_ZipCode" becomes "billing_zipcode", which matches the identifier
        // "Zip" after it is lowercased to "zip".
        return identifiers.any { tokenLowerCaseShort.contains(it.lowercase(locale)) }
    }

}
