/*
 * Decides whether a suggested password is a passphrase under a PasswordConfig by splitting it on
 * the separator characters and counting distinct words that match tokenPattern.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

import java.util.LinkedHashSet
import java.util.StringTokenizer

class PassphraseIdentifier {

    /**
     * A whole word of three or more ASCII letters with at most one digit before and one after, so
     * "1cat2" matches but "ab" and "12cat" do not.
     */
    val tokenPattern = Regex("""\b\d?[a-zA-Z]{3,}\d?\b""")

    fun isPassphraseValid(config: PasswordConfig, suggestedPassword: String): Boolean {
        if (!config.allowsPassphrase()) {
            return false
        }
        if (suggestedPassword.isBlank()) {
            return false
        }
        val tokens = StringTokenizer(suggestedPassword, config.passphraseSeparator)
        val matchingWords = LinkedHashSet<String>()
        var hasNumber = false

        while (tokens.hasMoreTokens()) {
            val word = tokens.nextToken()
            // Words that are not capitalized are skipped entirely, so they neither count toward
            // the length nor supply the number.
            if (config.passphraseCapitalize && !word.first().isUpperCase()) {
                continue
            }
            if (config.passphraseNumber && !hasNumber) {
                if (word.first().isDigit() || word.last().isDigit()) {
                    hasNumber = true
                }
            }
            if (matchesTokenPattern(word)) {
                matchingWords.add(word)
            }
        }
        if (config.passphraseNumber && !hasNumber) {
            return false
        }
        return matchingWords.size >= config.passphraseLength
    }

    fun matchesTokenPattern(word: String) = word.matches(tokenPattern)
}
