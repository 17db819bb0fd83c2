/*
 * Reports whether a string equals any configured identifier, ignoring case under the given locale.
 */
package unnamed

import java.util.Locale

class EqualsIdMatcher(private val locale: Locale, private val identifiers: List<String>) : IdMatcher {

    override fun doesIdentifierMatch(identifier: String?): Boolean {

        if (StringUtil.isBlank(identifier) || identifiers.isEmpty() || identifier == null) {
            return false
        }

        val lowercaseField = identifier.toLowerCase(locale)
        return identifiers.any {
            // Whole-string comparison, so "user_email" does not match "email", unlike
            // ContainsIdMatcher.
            lowercaseField == it.toLowerCase(locale)
        }
    }
}
