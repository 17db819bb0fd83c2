/*
 * Scores a password from 0 to 100. It adds bonuses for length, each character class, non-letters
 * inside the password and class variety, then subtracts penalties for letter-only or digit-only
 * passwords, repeated characters, adjacent same-class characters and alphabet or digit runs. score
 * runs each helper over the same string and passes the results to computeFinalScore, which sums
 * and clamps them. rate maps that number through PasswordRating.fromScore. The variety bonus reads
 * the class bonuses from analyzeCharacters and the length limit
 * ZxcvbnPasswordStrengthMeter.MIN_LENGTH.
 */
package com.peldenia.android_apps.keeper.passwordconfigapi

import java.util.Locale
import kotlin.math.ceil

class SecurityPasswordStrengthMeter {

    /**
     * With forSecurityScore true, a clamped result of 0 is reported as 1, though a blank password
     * still returns 0 from the check below.
     */
    fun score(pwd: String, forSecurityScore: Boolean = false): Int {

        if (pwd.isBlank()) {
            return 0
        }

        val lengthScore = lengthScore(pwd)
        val characters = analyzeCharacters(pwd)
        val middleSymbol = middleSymbolScore(pwd)
        val repeatedChars = repeatedCharsDeduct(pwd)
        val seqLetters = sequenceLettersScore(pwd)
        val seqDigits = sequenceDigitsScore(pwd)

        // add complexity points to the score
        var variationPoints = variationScore(
            pwd.length,
            characters.upperCaseScore,
            characters.lowerCaseScore,
            characters.numberScore,
            characters.symbolsScore
        )

        // variation points only count for long and varied enough passwords
        if (pwd.length < ZxcvbnPasswordStrengthMeter.MIN_LENGTH || variationPoints < 8) {
            // variationPoints is twice the number of met conditions, so below 8 means fewer than
            // four; "abcdefgh1" meets length, lowercase and digit for 6 and so gets nothing.
            variationPoints = 0
        }
        return computeFinalScore(
            lengthScore,
            characters,
            middleSymbol,
            variationPoints,
            repeatedChars,
            seqLetters,
            seqDigits,
            forSecurityScore
        )
    }

    /**
     * counts three-letter alphabet runs, forwards or backwards
     */
    @Suppress("MagicNumber")
    private fun sequenceLettersScore(pwd: String): Int {
        var seqLetters = 0
        var i = 0
        val alphabet = "abcdefghijklmnopqrstuvwxyz"

        // 24 windows cover abc through xyz. Each run counts once however often it appears, and
        // case is ignored: "abcd" holds abc and bcd, giving 6.
        while (i < 24) {
            val seq = alphabet.substring(i, i + 3)
            val seqRevers = seq.reversed()
            if (pwd.lowercase(Locale.getDefault()).indexOf(seq) != -1 || pwd.lowercase(Locale.getDefault())
                    .indexOf(seqRevers) != -1
            ) {
                seqLetters++
            }
            i++
        }

        return seqLetters * 3
    }

    /**
     * counts three-digit runs, forwards or backwards
     */
    @Suppress("MagicNumber")
    private fun sequenceDigitsScore(pwd: String): Int {
        var seqNum = 0
        var i = 0
        val alphabet = "01234567890"

        // The windows run from 012 to 789, with their reverses, eight in all; "1234" holds 123 and
        // 234 and costs 6.
        while (i < 8) {
            val seq = alphabet.substring(i, i + 3)
            val seqRevers = seq.reversed()
            if (pwd.lowercase(Locale.getDefault()).indexOf(seq) != -1 || pwd.lowercase(Locale.getDefault())
                    .indexOf(seqRevers) != -1
            ) {
                seqNum++
            }
            i++
        }

        return seqNum * 3
    }

    /**
     * deduction for characters that occur more than once
     */
    @Suppress("NestedBlockDepth")
    private fun repeatedCharsDeduct(pwd: String): Int {

        // repeatIncr builds up over the whole scan and is divided again each time a character with
        // a duplicate is found.
        var repeatIncr = 0.0
        var uniques = 0
        val charArray  = pwd.toCharArray()

        for (i in charArray.indices) {
            var exists = false
            var j = 0
            while (j < charArray.size) {
                if (charArray[i] == charArray[j] && i != j) {
                    exists = true
                    // Adds the length divided by the distance to the duplicate, using integer
                    // division and then the absolute value, so close duplicates weigh more.
                    repeatIncr += Math.abs(charArray.size.div((j - i))).toDouble()
                }
                j++
            }
            if (exists) {
                // uniques counts positions whose character occurs elsewhere. Example "aab":
                // position 0 adds 3/1=3, then ceil(3/2)=2; position 1 adds |3/-1|=3 for 5, divided
                // by 3-2=1 it stays 5; 'b' adds nothing, so the deduction is 5.
                uniques++
                repeatIncr = if ((charArray.size - uniques) > 0) {
                    ceil(repeatIncr / (charArray.size - uniques))
                } else {
                    ceil(repeatIncr)
                }
            }

        }
        return repeatIncr.toInt()
    }

    private fun variationScore(
        length: Int,
        upperCaseScore: Int,
        lowerCaseScore: Int,
        numberScore: Int,
        symbolsScore: Int
    ): Int {

        var variations = 0
        if (length >= ZxcvbnPasswordStrengthMeter.MIN_LENGTH) variations += 1
        if (upperCaseScore > 0) variations += 1
        if (lowerCaseScore > 0) variations += 1
        if (numberScore > 0) variations += 1
        if (symbolsScore > 0) variations += 1

        // The result runs from 0 to 10 in steps of 2.
        return if (variations > 0)  variations * 2 else 0
    }

    /**
     * intended for use with 3 or more characters
     */
    private fun middleSymbolScore(pwd: String): Int {
        if (pwd.length < 3)
            return 0

        var score = 0
        // Counts digits and symbols that are neither first nor last, at two points each: "ab1c"
        // scores 2.
        for (i in 1 until pwd.length - 1) {
            if (!pwd[i].isLetter())
                score++
        }
        return score * 2
    }

    private fun lengthScore(pwd: String): Int {
        return pwd.length * 4
    }

    /**
     * score is called without forSecurityScore, so a fully penalised password reaches fromScore as
     * 0.
     */
    fun rate(pwd: String): PasswordRating {
        if (pwd.isBlank()) {
            return PasswordRating.NONE
        }
        val score = score(pwd)
        return PasswordRating.fromScore(score)
    }

    private fun analyzeCharacters(pwd: String): CharactersScore {

        var upperCase = 0
        var upperCaseDeduct = 0
        var upperCaseScore = 0

        var lowerCase = 0
        var lowerCaseDeduct = 0
        var lowerCaseScore = 0

        var numbers = 0
        var numericScore = 0
        var numericDeduct = 0
        var numbersOnlyDeduct = 0

        var symbols = 0
        var symbolsScore = 0

        var letters = 0
        var lettersOnlyDeduct = 0


        // scan the pwd characters and calculate the scores
        var lastChar = 0.toChar()
        // lastChar starts as the NUL character, which is neither cased nor a digit, so the first
        // character never forms a consecutive pair; each adjacent same-class pair adds 1, doubled
        // below.
        pwd.toCharArray().forEach {

            if (it.isUpperCase()) upperCase += 1
            if (it.isLowerCase()) lowerCase += 1
            if (!it.isLetterOrDigit()) symbols += 1
            if (it.isLetter()) letters += 1
            if (it.isDigit()) numbers += 1

            if (it.isUpperCase() && lastChar.isUpperCase()) upperCaseDeduct += 1
            if (it.isLowerCase() && lastChar.isLowerCase()) lowerCaseDeduct += 1
            if (it.isDigit() && lastChar.isDigit()) numericDeduct += 1
            lastChar = it
        }

        val pwdLength = pwd.length

        // Each case bonus counts the characters outside that case: "ABc12" gets (5-2)*2=6 for
        // uppercase and (5-1)*2=8 for lowercase. A password written all in one case earns nothing
        // for that case.
        if (upperCase > 0 && upperCase != pwdLength) {
            upperCaseScore = (pwdLength - upperCase) * 2
        }
        if (lowerCase > 0 && lowerCase != pwdLength) {
            lowerCaseScore = (pwdLength - lowerCase) * 2
        }
        if (numbers > 0 && numbers != pwdLength) {
            numericScore = numbers * 4
        }
        // Symbols are anything that is not a letter or digit, spaces included, at 6 points each.
        if (symbols > 0 ) {
            symbolsScore = symbols * 6
        }
        // A password made only of letters, or only of digits, loses one point per character.
        if (letters == pwdLength) {
            lettersOnlyDeduct = letters
        }
        if (numbers == pwdLength) {
            numbersOnlyDeduct = numbers
        }
        if (upperCaseDeduct > 0) {
            upperCaseDeduct *= 2
        }
        if (lowerCaseDeduct > 0) {
            lowerCaseDeduct *= 2
        }
        if (numericDeduct > 0) {
            numericDeduct *= 2
        }

        return CharactersScore(
            upperCaseScore,
            lowerCaseScore,
            numericScore,
            symbolsScore,
            lettersOnlyDeduct,
            numbersOnlyDeduct,
            upperCaseDeduct,
            lowerCaseDeduct,
            numericDeduct)
    }

    /**
     * Bonuses and deductions from analyzeCharacters, already scaled, which computeFinalScore adds
     * or subtracts directly.
     */
    private data class CharactersScore (
        val upperCaseScore: Int,
        val lowerCaseScore: Int,
        val numberScore: Int,
        val symbolsScore: Int,
        val lettersOnlyDeduct: Int,
        val numbersOnlyDeduct: Int,
        val conseqUpperCaseDeduct: Int,
        val conseqLowerCaseDeduct: Int,
        val conseqNumericDeduct: Int
    )
    companion object {
        const val MIN_SCORE = 0

        /**
         * Example "aab": 12 for length, minus 3 for letters only, 5 for repeats and 4 for two
         * lowercase pairs, gives 0, which forSecurityScore turns into 1. Because apply is inline,
         * the return inside it leaves computeFinalScore itself.
         */
        private fun computeFinalScore(
            fLengthScore: Int,
            characters: CharactersScore,
            fMiddleSymbol: Int,
            fVariationScore: Int,
            fRepeatedChars: Int,
            fSequenceLetters: Int,
            fSequenceDigits: Int,
            forSecurityScore: Boolean
        ): Int {
            return (fLengthScore + characters.upperCaseScore + characters.lowerCaseScore +
                    characters.numberScore + characters.symbolsScore + fMiddleSymbol + fVariationScore
                    - characters.lettersOnlyDeduct - characters.numbersOnlyDeduct
                    - fRepeatedChars - characters.conseqUpperCaseDeduct
                    - characters.conseqLowerCaseDeduct - characters.conseqNumericDeduct
                    - fSequenceLetters - fSequenceDigits)
                .coerceIn(MIN_SCORE,100)
                .apply {
                    if (this == MIN_SCORE && forSecurityScore) {
                        return  MIN_SCORE + 1
                    }
                }
        }
    }

}
