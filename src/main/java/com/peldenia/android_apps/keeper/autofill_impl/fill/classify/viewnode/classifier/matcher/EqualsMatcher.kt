/*
 * Matches a field identifier against a fixed list, ignoring case by lowercasing both sides with
 * the given locale. A null or blank identifier never matches, and neither does an empty list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier.matcher

import java.util.Locale

class EqualsMatcher(private val locale: Locale, private val identifiers: List<String>) {

    fun matches(identifier: String?): Boolean {
        return when {
            identifier.isNullOrBlank() -> false
            identifiers.isEmpty() -> false
            else -> {
                val identifierLower = identifier.lowercase(locale)
                identifiers.any { identifierLower == it.lowercase(locale) }
            }
        }
    }
}
