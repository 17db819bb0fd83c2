/*
 * Rates password strength. score() adds bonuses for length, mixed character classes, inner
 * non-letters and met requirements, then subtracts penalties for single-class passwords, runs of
 * the same class, repeated characters and three-character alphabet or digit runs. The total is
 * clamped to 0..100, and rate() maps it through PasswordRating.fromScore. Every helper is a pure
 * function of the password and keeps no state between calls. ratingForWordCount rates passphrases
 * by word count alone and ignores the words.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil

/**
 * A small strength meter class
 */
class PasswordStrengthMeter {
    companion object {
        /**
         * Returned by score() for blank input, before any helper runs.
         */
        const val DEFAULT_SCORE = 0
    }


    /**
     * Counts characters by Unicode class in one pass and turns the counts into the bonuses and
     * penalties that finalScore adds or subtracts. The classes overlap, so one character can raise
     * several counters.
     */
    private fun scoreCharacters(pwd: String): CharactersScore {
        var upperCase = 0
        var lowerCase = 0
        var specialChars = 0
        var letters = 0
        var numbers = 0
        var consecUpper = 0
        var consecLower = 0
        var consecNumbers = 0
        // Starts as NUL, which is neither a letter nor a digit, so the first character never
        // counts as consecutive.
        var prev = Char(0x00)

            pwd.toCharArray().forEach { c ->
                // Uppercase letters
                if (c.isUpperCase()) {
                    upperCase++
                }

                // Lowercase letters
                if (c.isLowerCase()) {
                    lowerCase++
                }

                // Symbols
                if (!c.isLetterOrDigit()) {
                    // Counts every character that is neither a letter nor a digit, including
                    // spaces.
                    specialChars++
                }

                // Letters
                if (c.isLetter()) {
                    letters++
                }

                // Numbers
                if (c.isDigit()) {
                    numbers++
                }

                // Consecutive Uppercase Letters
                if (c.isUpperCase() && prev.isUpperCase()) {
                    consecUpper++
                }

                // Consecutive Lowercase Letters
                if (c.isLowerCase() && prev.isLowerCase()) {
                    consecLower++
                }

                // Consecutive Numbers
                if (c.isDigit() && prev.isDigit()) {
                    consecNumbers++
                }

                // A letter without case, such as a CJK character, counts as a letter but breaks
                // upper and lower runs.
                prev = c
            }

        // Positive Scores
        // Uppercase
        val uppercaseScore =
            if (upperCase > 0 && upperCase != pwd.length) {
                (pwd.length - upperCase) * 2
            } else {
                // The uppercase bonus is 0 when no character, or every character, is uppercase.
                // Otherwise each non-uppercase character earns 2, so "aB1!" gives (4-1)*2 = 6. The
                // lowercase bonus below works the same way.
                0
            }

        // Lowercase
        val lowercaseScore =
            if (lowerCase > 0 && lowerCase != pwd.length) {
                (pwd.length - lowerCase) * 2
            } else {
                0
            }

        // Numbers
        val numberScore =
            if (numbers > 0 && numbers != pwd.length) {
                // Digits earn 4 each unless the password is all digits.
                numbers * 4
            } else {
                0
            }

        // Special Characters
        val symbolsScore =
            if (specialChars > 0) {
                // Symbols earn 6 each even when the password is all symbols, so "!!!" gets 18
                // here.
                specialChars * 6
            } else {
                0
            }

        // Negative Scores//

        // Letters only
        val lettersOnlyDeduct = if (letters == pwd.length) letters else 0

        // Numbers only
        val numbersOnlyDeduct = if (numbers == pwd.length) numbers else 0

        // Consecutive Upper Case Letters
        val conseqUpperCaseDeduct = if (consecUpper > 0) consecUpper * 2 else 0

        // Consecutive Lower Case Letters
        val conseqLowerCaseDeduct = if (consecLower > 0) consecLower * 2 else 0

        // Consecutive Numbers
        val conseqNumericDeduct =
            if (consecNumbers > 0) {
                // Each character that continues a run of its class costs 2. "ABC" has two such
                // characters, so it loses 4.
                consecNumbers * 2
            } else {
                0
            }
        return CharactersScore(
            uppercaseScore,
            lowercaseScore,
            numberScore,
            symbolsScore,
            lettersOnlyDeduct,
            numbersOnlyDeduct,
            conseqUpperCaseDeduct,
            conseqLowerCaseDeduct,
            conseqNumericDeduct,
        )
    }

    /**
     * Length Score: 4pts for each character
     */
    private fun lengthScore(pwd: String) = pwd.length * 4

    /**
     * Middle Symbols Score: 2pts for each character between the first and the last one that isn't a letter
     */
    private fun middleSymbolScore(pwd: String): Int {
        // Digits count as middle symbols too. "a1!b" checks indices 1 and 2, finds 2 non-letters
        // and scores 4.
        return if (pwd.length < 3) {
            0
        } else {
            var middleSymbols = 0
            for (i in 1..pwd.length - 2) {
                if (!pwd[i].isLetter()) {
                    middleSymbols++
                }
            }
            middleSymbols * 2
        }
    }

    /**
     * For each character that occurs again, adds size/(distance) for every other position holding
     * it. Whenever a repeat is found, the running total is divided by the number of characters not
     * yet marked repeated and rounded up. "aa" gives ceil(2/1) = 2, then 2+2 = 4 with 0 unique
     * left, so it returns 4.
     */
    private fun repeatCharacterDeduct(pwd: String): Int {
        var dblDeduction = 0.0
        var repeats = 0
        val chars = pwd.toCharArray()

        for (i in chars.indices) {
            var charExists = false
            for (j in chars.indices) {
                if (chars[i] == chars[j] && i != j) {
                    // The division is integer division before abs, so a size of 5 at distance 3
                    // adds 1, and a distance of -1 adds the full size.
                    dblDeduction += abs(chars.size / (j - i)).toDouble()
                    charExists = true
                }
            }

            if (charExists) {
                repeats += 1
                val uniqueChars = chars.size - repeats
                // The total carries over between outer iterations, so earlier additions are
                // divided again at each later repeat.
                dblDeduction =
                    if (uniqueChars > 0) ceil(dblDeduction / uniqueChars) else ceil(dblDeduction)
            }
        }

        return dblDeduction.toInt()
    }

    /**
     * Requirement score: Points for including several rules. Points based on how many are included
     * (at most 5)
     */
    private fun requirementsScore(
        rawLength: Int,
        upperCaseScore: Int,
        lowerCaseScore: Int,
        numberScore: Int,
        symbolsScore: Int,
    ): Int {
        val length8ormore = if (rawLength >= 8) 1 else 0
        val hasUpper = if (upperCaseScore > 0) 1 else 0
        val hasLower = if (lowerCaseScore > 0) 1 else 0
        val hasNumber = if (numberScore > 0) 1 else 0
        val hasSymbol = if (symbolsScore > 0) 1 else 0

        val sum = length8ormore + hasUpper + hasLower + hasNumber + hasSymbol

        // The flags test the computed bonuses, not raw counts, so an all-uppercase password does
        // not earn the upper flag. The result is 0..10, two points per flag.
        return if (sum > 0) sum * 2 else 0
    }

    /**
     * Counts each of the 24 windows "abc" to "xyz" once if it or its reverse occurs anywhere.
     * "abcd" matches "abc" and "bcd", so it costs 6.
     */
    private fun letterSequenceScore(pwd: String) : Int {
        var seqScore = 0
        val seqAlpha = "abcdefghijklmnopqrstuvwxyz"

        // Indices 0..23 give the 24 three-letter windows ending with "xyz".
        for (sAlpha in 0 until 24) {
            val sFwd = seqAlpha.substring(sAlpha, sAlpha + 3)
            val sRev = sFwd.reversed()
            // Lowercasing makes the match case-insensitive.
            if (pwd.lowercase(Locale.getDefault()).indexOf(sFwd) != -1 || pwd.lowercase(
                    Locale.getDefault()
                ).indexOf(sRev) != -1
            ) {
                seqScore++
            }
        }

        return if (seqScore >= 0) {
            seqScore * 3
        } else {
            0
        }
    }

    private fun digitSequenceScore(pwd: String) : Int {
        var seqScore = 0
        val seqNumeric = "01234567890"
        // Indices 0..7 give the eight windows "012" to "789", so "1234" matches two and costs 6.
        for (sNum in 0..7) {
            val sFwd = seqNumeric.substring(sNum, sNum + 3)
            val sRev = sFwd.reversed()
            if (pwd.lowercase(Locale.getDefault()).indexOf(sFwd) != -1 || pwd.lowercase(
                    Locale.getDefault()
                ).indexOf(sRev) != -1
            ) {
                seqScore++
            }
        }
        return if (seqScore >= 0) {
            seqScore * 3
        } else {
            0
        }
    }

    /**
     * Zero words is NONE, and each added word raises the rating one step up to STRONG at four or
     * more.
     */
    fun ratingForWordCount(numOfWords: Int): PasswordRating = when (numOfWords) {
        0 -> PasswordRating.NONE
        1 -> PasswordRating.WEAK
        2 -> PasswordRating.FAIR
        3 -> PasswordRating.MEDIUM
        else -> PasswordRating.STRONG
    }

    fun ratingForPassphrase(passphrase: List<String>) = ratingForWordCount(passphrase.size)

    /**
     * A blank password is NONE without scoring. Otherwise the 0..100 score decides the rating.
     */
    fun rate(pwd: String): PasswordRating {
        if (pwd.isBlank()) {
            return PasswordRating.NONE
        }
        val passwordScore = score(pwd)
        return PasswordRating.fromScore(passwordScore)
    }

    /**
     * score() passes the length score, four per character, as rawLength. "aa" sums to 8-2-2-4 = -4
     * and clamps to 0, or to 1 when forSecurityScore is set.
     */
    private fun finalScore(
        rawLength: Int,
        score: CharactersScore,
        middleSymbols: Int,
        requirements: Int,
        repeat: Int,
        letterSequence: Int,
        digitSequence: Int,
        forSecurityScore: Boolean,
    ) : Int {
        val finalScore =
            (rawLength + score.upperCaseScore + score.lowerCaseScore + score.numberScore + score.symbolsScore
                + middleSymbols + requirements - score.lettersOnlyDeduct - score.numbersOnlyDeduct - repeat
                - score.conseqUpperCaseDeduct - score.conseqLowerCaseDeduct - score.conseqNumericDeduct - letterSequence - digitSequence
                ).coerceIn(0, 100)
        // the score as used for security scoring is in the range [1,100]
        return if (finalScore == 0 && forSecurityScore) 1 else finalScore
    }

    /**
     * With default arguments, "aB1!" scores 16 length + 6 + 6 + 4 + 6 + 2 middle = 40. No penalty
     * applies, and the requirement bonus is cut to 0 because the password is shorter than 8.
     */
    fun score(
        pwd: String,
        forSecurityScore: Boolean = false,
    ): Int {
        if (pwd.isBlank()) {
            return DEFAULT_SCORE
        }
        val rawLength = pwd.length
        val rawLengthScore = lengthScore(pwd)
        val rawMiddleSymbols = middleSymbolScore(pwd)
        val scoredChars = scoreCharacters(pwd)
        val repeatDeduct = repeatCharacterDeduct(pwd)
        val rawLetterSeq = letterSequenceScore(pwd)
        val rawDigitSeq = digitSequenceScore(pwd)
        var requirements = requirementsScore(
            rawLength,
            scoredChars.upperCaseScore,
            scoredChars.lowerCaseScore,
            scoredChars.numberScore,
            scoredChars.symbolsScore,
        )

        /* If a password is shorter than 8 characters or it has a score of less than 8 on the
        previous steps, we set the requirements to be 0*/
        if (rawLength < 8 || requirements < 8) {
            // The bonus survives only with at least 8 characters and 4 of the 5 flags. "Password1"
            // has length, upper, lower and digit, so it keeps 8.
            requirements = 0
        }
        return finalScore(
            rawLengthScore,
            scoredChars,
            rawMiddleSymbols,
            requirements,
            repeatDeduct,
            rawLetterSeq,
            rawDigitSeq,
            forSecurityScore,
        )
    }

    /**
     * The first four fields are added to the final score, and the remaining five are subtracted.
     */
    private data class CharactersScore(
        val upperCaseScore: Int,
        val lowerCaseScore: Int,
        val numberScore: Int,
        val symbolsScore: Int,
        val lettersOnlyDeduct: Int,
        val numbersOnlyDeduct: Int,
        val conseqUpperCaseDeduct: Int,
        val conseqLowerCaseDeduct: Int,
        val conseqNumericDeduct: Int,
    )
}
