/*
 * Reports whether a string contains any configured identifier as a substring, ignoring case under
 * the given locale.
 */
package unnamed

import java.util.Locale

class ContainsIdMatcher(private val locale: Locale, private val identifiers: List<String>) :
    IdMatcher {

    override fun doesIdentifierMatch(identifier: String?): Boolean {
        // Blank or null input, or an empty list, never matches.
        if (StringUtil.isBlank(identifier) || identifiers.isEmpty() || identifier == null) {
            return false
        }

        val lowercaseField = identifier.toLowerCase(locale)
        return identifiers.any {
            // For example, "user_email" matches the identifier "Email".
            lowercaseField.contains(it.toLowerCase(locale))
        }
    }
}
