/*
 * Scores a password by adding bonuses and subtracting deductions into one Score object, then turns
 * the resulting Score.Rating into a label, a color and a progress value for display. scorePassword
 * creates the Score and fills its fields through a fixed sequence of private helpers.
 * requirementsMetScore must run after the helpers that set the upper-case, lower-case, number and
 * symbol scores, because it reads them. tally runs last so the total includes every field. The
 * display getters look up the rating in a private map that folds the six internal ratings into
 * five UiRating entries.
 */
package com.peldenia.android_apps.keeper.common.password

import android.content.Context
import android.text.TextUtils
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.ceil

class PasswordStrengthMeter @Inject constructor() {

    /**
     * User-facing levels whose progress runs 0 to 4 in declaration order, equal to each entry's
     * ordinal, so getMaxProgress can take its maximum from the entry count.
     */
    private enum class UiRating(
        @StringRes val displayLabelRes: Int,
        @AttrRes val m3ColorAttr: Int,
        @Deprecated("Use m3ColorAttr for M3 themes")
        @ColorRes val m2ColorRes: Int,
        val progress: Int
    ) {
        NONE(R.string.password_strength, R.attr.colorError, R.color.password_strength_weak, 0),
        WEAK(R.string.kg_weak, R.attr.colorError, R.color.password_strength_weak, 1),
        FAIR(R.string.kg_fair, R.attr.colorKeeperOrange, R.color.password_strength_fair, 2),
        MEDIUM(R.string.kg_medium, R.attr.colorKeeperOrange, R.color.password_strength_medium, 3),
        STRONG(R.string.kg_strong, R.attr.colorKeeperGreen, R.color.password_strength_strong, 4)
    }

    // Internal ratings (from Score.Rating) map to (a subset of) the user facing rating
    private val internalRatingToUiRatingMap = mapOf(
        Score.Rating.NONE to UiRating.NONE,
        Score.Rating.VERY_WEAK to UiRating.WEAK,
        Score.Rating.WEAK to UiRating.WEAK,
        Score.Rating.GOOD to UiRating.FAIR,
        Score.Rating.STRONG to UiRating.MEDIUM,
        Score.Rating.VERY_STRONG to UiRating.STRONG
    )

    /**
     * Empty input returns NONE without building a Score. Otherwise the rating comes from the
     * clamped total: for example, a total of 45 falls in the 40..59 band and gives GOOD.
     */
    fun ratePassword(pwd: String): Score.Rating {
        return if (TextUtils.isEmpty(pwd)) {
            Score.Rating.NONE
        } else {
            scorePassword(pwd).rating
        }
    }

    /**
     * An empty password returns a fresh Score whose total is 0 and whose rating is NONE. Among the
     * helpers, order matters only for requirementsMetScore, which reads earlier results, and for
     * tally, which must come last.
     */
    fun scorePassword(pwd: String): Score {
        val score = Score()
        if (TextUtils.isEmpty(pwd)) {
            return score
        }

        // Set before the helpers because requirementsMetScore and the Score setter both test it
        // against 8.
        score.rawLength = pwd.length
        lengthScore(pwd, score)
        midScore(pwd, score)
        charactersScore(pwd, score)
        repeatDeductions(pwd, score)
        sequentialAlphaDeduction(pwd, score)
        sequentialNumericDeduction(pwd, score)
        requirementsMetScore(score)
        score.tally()

        return score
    }

    private fun lengthScore(pwd: String, score: Score) {
        val passwordLength = pwd.length
        // Four points per character, so a 10-character password gets 40.
        score.lengthScore = passwordLength * 4
    }

    private fun midScore(pwd: String, score: Score) {
        if (pwd.length < 3) {
            return
        }
        val last = pwd.length - 1
        var countNonLetter = 0
        // Skips the first and last characters: for "a1b2c", indices 1..3 hold '1', 'b', '2',
        // giving 2 non-letters and a midScore of 4.
        for (i in 1 until last) {
            val c = pwd[i]
            if (!Character.isLetter(c)) {
                countNonLetter++
            }
        }
        score.midScore = 2 * countNonLetter
    }

    private fun charactersScore(pwd: String, score: Score) {
        val pwdArr = pwd.toCharArray()
        var countUpperCase = 0
        var countLowerCase = 0
        var countDigits = 0
        var countSymbols = 0
        var countLetters = 0
        var countConseqUpCase = 0
        var countConseqLowCase = 0
        var countConseqDigits = 0
        // Starts as NUL so the first character never counts as part of a consecutive run.
        var lastCharType = '\u0000'
        for (c in pwdArr) {
            if (Character.isUpperCase(c)) {
                countUpperCase++
            }
            if (Character.isLowerCase(c)) {
                countLowerCase++
            }
            if (!Character.isLetterOrDigit(c)) {
                countSymbols++
            }
            if (Character.isLetter(c)) {
                countLetters++
            }
            if (Character.isDigit(c)) {
                countDigits++
            }

            // Counts adjacent pairs of the same class, so "ABC" adds 2 to countConseqUpCase.
            if (Character.isUpperCase(c) && Character.isUpperCase(lastCharType)) {
                countConseqUpCase++
            }
            if (Character.isLowerCase(c) && Character.isLowerCase(lastCharType)) {
                countConseqLowCase++
            }
            if (Character.isDigit(c) && Character.isDigit(lastCharType)) {
                countConseqDigits++
            }
            lastCharType = c
        }

        // The bonus counts the characters that are not upper case, and applies only when upper
        // case is mixed with other characters: "Abcd" gives (4 - 1) * 2 = 6.
        if (countUpperCase > 0 && countUpperCase != pwd.length) {
            score.upperCaseScore = (pwd.length - countUpperCase) * 2
        }

        if (countLowerCase > 0 && countLowerCase != pwd.length) {
            score.lowerCaseScore = (pwd.length - countLowerCase) * 2
        }

        // Digits earn 4 each only when they are not the whole password. An all-digit password
        // instead gets numbersOnlyDeduct below.
        if (countDigits > 0 && countDigits != pwd.length) {
            score.numberScore = 4 * countDigits
        }

        if (countSymbols > 0) {
            score.symbolsScore = 6 * countSymbols
        }

        // An all-letter password loses one point per letter, so "abcdef" loses 6.
        if (countLetters == pwd.length) {
            score.lettersOnlyDeduct = countLetters
        }

        if (countDigits == pwd.length) {
            score.numbersOnlyDeduct = countDigits
        }

        if (countConseqUpCase > 0) {
            score.conseqUpperCaseDeduct = 2 * countConseqUpCase
        }

        if (countConseqLowCase > 0) {
            score.conseqLowerCaseDeduct = 2 * countConseqLowCase
        }

        if (countConseqDigits > 0) {
            score.conseqNumericDeduct = 2 * countConseqDigits
        }
    }

    /**
     * Counts up to five requirements: a length of at least 8, plus a non-zero score in each of the
     * four character classes. The Score setter keeps the 2-per-requirement result only when it
     * reaches 8, meaning at least four requirements on a password of 8 or more characters.
     * Otherwise the field stays 0.
     */
    private fun requirementsMetScore(score: Score) {
        var requirementsMet = 0
        if (score.rawLength >= 8) {
            requirementsMet++
        }
        if (score.upperCaseScore > 0) {
            requirementsMet++
        }
        if (score.lowerCaseScore > 0) {
            requirementsMet++
        }
        if (score.numberScore > 0) {
            requirementsMet++
        }
        if (score.symbolsScore > 0) {
            requirementsMet++
        }
        if (requirementsMet > 0) {
            score.requirementsMetScore = 2 * requirementsMet
        }
    }

    /**
     * For each character that also appears elsewhere, adds the array size divided by the index
     * distance to every other matching position. It then divides the running total by the size
     * minus the repeated characters found so far (at least 1) and rounds up. For "aa", i=0 adds 2,
     * divided by 1 gives 2; i=1 adds |2 / -1| = 2 for 4, divided by max(0, 1) = 1, giving a
     * deduction of 4.
     */
    private fun repeatDeductions(pwd: String, score: Score) {
        val pwdArr = pwd.toCharArray()
        var countUniqueChars = 0
        var countRepChar = 0.0
        for (i in pwdArr.indices) {
            var charExists = false
            for (j in pwdArr.indices) {
                if (pwdArr[i] == pwdArr[j] && i != j) {
                    charExists = true
                    countRepChar += abs(pwdArr.size / (j - i)).toDouble() // TODO: int division?
                }
            }
            if (charExists) {
                countUniqueChars++
                var countRepUnit = pwdArr.size - countUniqueChars
                countRepUnit = if (countRepUnit > 0) countRepUnit else 1
                countRepChar /= countRepUnit
                countRepChar = ceil(countRepChar)
            }
        }
        score.repCharDeduct = countRepChar.toInt()
    }

    private fun sequentialAlphaDeduction(pwd: String, score: Score) {
        val alphaArr = "abcdefghijklmnopqrstuvwxyz"
        val minimumCharsReq = 3
        var containsCharCount = 0
        // Slides a 3-letter window over the alphabet (24 windows, "abc" through "xyz") and counts
        // each window found forward or reversed in the lower-cased password. "xabcd" matches "abc"
        // and "bcd", deducting 6.
        for (x in 0..alphaArr.length - minimumCharsReq) {
            val fwd = alphaArr.substring(x, x + minimumCharsReq)
            val rev = fwd.reversed()
            if (pwd.lowercase(Locale.getDefault()).indexOf(fwd) != -1 ||
                pwd.lowercase(Locale.getDefault()).indexOf(rev) != -1
            ) {
                containsCharCount++
            }
        }
        if (containsCharCount >= 0) {
            score.seqAlphaDeduct = minimumCharsReq * containsCharCount
        }
    }

    private fun sequentialNumericDeduction(pwd: String, score: Score) {
        val numArr = "01234567890"
        val minimumCharsReq = 3
        var containsCharCount = 0
        // Checks the 8 windows "012" through "789", forward or reversed. "9876" matches reversed
        // "789" and reversed "678", deducting 6.
        for (x in 0 until numArr.length - minimumCharsReq) {
            val fwd = numArr.substring(x, x + minimumCharsReq)
            val rev = fwd.reversed()
            if (pwd.lowercase(Locale.getDefault()).indexOf(fwd) != -1 ||
                pwd.lowercase(Locale.getDefault()).indexOf(rev) != -1
            ) {
                containsCharCount++
            }
        }
        if (containsCharCount >= 0) {
            score.seqNumbersDeduct = minimumCharsReq * containsCharCount
        }
    }

    @AttrRes
    fun getM3ThemeColorAttr(rating: Score.Rating): Int {
        // The map has an entry for every Rating value, so the lookup is non-null for any argument.
        val uiRating = internalRatingToUiRatingMap[rating]!!
        return uiRating.m3ColorAttr
    }

    @ColorInt
    fun getM3ThemeColorInt(rating: Score.Rating, context: Context): Int {
        val attr = getM3ThemeColorAttr(rating)
        // Turns the attribute into a color through ThemeUtil with the caller's context.
        return ThemeUtil.getThemeColorInt(context, attr)
    }

    @ColorInt
    @Deprecated("Use getM3ThemeColorInt() for M3 themes")
    fun getM2ColorInt(rating: Score.Rating, context: Context): Int {
        val uiRating = internalRatingToUiRatingMap[rating]!!
        return ContextCompat.getColor(context, uiRating.m2ColorRes)
    }

    fun getStrengthLabel(rating: Score.Rating, context: Context): String {
        val uiRating = internalRatingToUiRatingMap[rating]!!
        val resId = uiRating.displayLabelRes
        return context.getString(resId)
    }

    /**
     * Returns 0..4: for example, GOOD maps to FAIR and gives 2.
     */
    fun getProgress(rating: Score.Rating): Int {
        val uiRating = internalRatingToUiRatingMap[rating]!!
        return uiRating.progress
    }

    fun getMaxProgress(): Int {
        // Five entries give 4, which equals STRONG's progress.
        return UiRating.values().size - 1
    }
}
