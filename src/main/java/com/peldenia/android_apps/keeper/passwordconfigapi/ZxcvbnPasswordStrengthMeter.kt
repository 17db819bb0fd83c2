/*
 * Rates passwords with the zxcvbn estimator. Its score of 0 to 4 is scaled by scorePassword to 0,
 * 25, 50, 75 or 100 and then mapped by PasswordRating.fromScore. Before measuring, the password is
 * cut to 23 characters and the user inputs are split into words of at least three characters.
 * Passphrases are rated by word count alone.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

import com.nulabinc.zxcvbn.Zxcvbn

@Suppress("TooManyFunctions")
class ZxcvbnPasswordStrengthMeter(private val estimator: Zxcvbn) {

    companion object {
        fun create() = ZxcvbnPasswordStrengthMeter(Zxcvbn())

        /**
         * SecurityPasswordStrengthMeter also reads this for its length and variety checks.
         */
        const val MIN_LENGTH = 8

        private val wordSplitPattern = Regex("""[\s./@:?&=#_\-+,;()\[\]{}<>"']+""")
    }

    private fun truncatePassword(password: String): String {
        // Characters after the 23rd have no effect on the rating.
        return password.take(23)
    }

    private fun ratingForWordCount(numOfWords: Int): PasswordRating {
        return when (numOfWords) {
            0-> PasswordRating.NONE
            1-> PasswordRating.WEAK
            2-> PasswordRating.FAIR
            3-> PasswordRating.MEDIUM
            else -> PasswordRating.STRONG
        }
    }

    fun passphraseRating(passphrase: List<String>): PasswordRating {
        // Only the number of entries matters; four or more counts as STRONG.
        return ratingForWordCount(passphrase.size )
    }

    fun rate(password: String, userInputs: List<String> = listOf()): PasswordRating {
        if (password.isBlank()) {
            return PasswordRating.NONE
        }
        val score = scorePassword(password, userInputs)
        return PasswordRating.fromScore(score)
    }

    fun filterUserInputs(userInputs: List<String>): List<String> {
        if (userInputs.isEmpty()) {
            return listOf()
        }
        val splitInputs = mutableListOf<String>()
        userInputs.forEach {
            splitInputs.addAll(wordSplitPattern.split(it))
        }
        return splitInputs.filter { it.length >= 3 }.toList()
    }

    private  fun scorePassword(password: String, userInputs: List<String>): Int {
        if (password.isBlank()) {
            return 0
        }
        val truncated = truncatePassword(password)
        val f = filterUserInputs(userInputs)
        // Zxcvbn scores range 0 to 4, multiply by 25 for percent
        @Suppress("MagicNumber")
        return estimator.measure(truncated, f).score.coerceIn(0,4) * 25
    }

}
