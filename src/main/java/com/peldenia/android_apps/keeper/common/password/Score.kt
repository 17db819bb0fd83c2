/*
 * Holds the bonus and deduction fields for one password and combines them into a total clamped to
 * 0..100. PasswordStrengthMeter fills the fields and then calls tally once. rating, isWeak and
 * isStrong read passwordScore, so they reflect the password only after tally.
 */
package com.peldenia.android_apps.keeper.common.password

class Score {

    var passwordScore: Int = 0
    var lengthScore: Int = 0
    var upperCaseScore: Int = 0
    var lowerCaseScore: Int = 0
    var numberScore: Int = 0
    var symbolsScore: Int = 0
    var midScore: Int = 0
    /**
     * A write below 8, or one made while rawLength is under 8, is ignored and leaves the earlier
     * value (0 on a new Score), so rawLength must be set first.
     */
    var requirementsMetScore: Int = 0
        set(value) {
            // Only counts once the password is long enough and enough requirements are met
            if (rawLength >= 8 && value >= 8) {
                field = value
            }
        }
    var lettersOnlyDeduct: Int = 0
    var numbersOnlyDeduct: Int = 0
    var repCharDeduct: Int = 0
    var conseqUpperCaseDeduct: Int = 0
    var conseqLowerCaseDeduct: Int = 0
    var conseqNumericDeduct: Int = 0
    var seqAlphaDeduct: Int = 0
    var seqNumbersDeduct: Int = 0
    var rawLength: Int = 0

    fun tally() {
        // The previous passwordScore is part of the sum and starts at 0 on a new Score. Parts
        // summing to 130 clamp to 100, and parts summing to -5 clamp to 0.
        passwordScore = (
                passwordScore +
                        lengthScore +
                        upperCaseScore +
                        lowerCaseScore +
                        numberScore +
                        symbolsScore +
                        midScore +
                        requirementsMetScore -
                        lettersOnlyDeduct -
                        numbersOnlyDeduct -
                        repCharDeduct -
                        conseqUpperCaseDeduct -
                        conseqLowerCaseDeduct -
                        conseqNumericDeduct -
                        seqAlphaDeduct -
                        seqNumbersDeduct
                )
        if (passwordScore > 100) {
            passwordScore = 100
        } else if (passwordScore < 0) {
            passwordScore = 0
        }
    }

    val rating: Rating
        get() {
            // Bands of 20: 0 or less is NONE, 1..19 VERY_WEAK, 20..39 WEAK, 40..59 GOOD, 60..79
            // STRONG and 80..100 VERY_STRONG.
            return when {
                passwordScore <= 0 -> Rating.NONE
                passwordScore < 20 -> Rating.VERY_WEAK
                passwordScore < 40 -> Rating.WEAK
                passwordScore < 60 -> Rating.GOOD
                passwordScore < 80 -> Rating.STRONG
                else -> Rating.VERY_STRONG
            }
        }

    val isWeak: Boolean
        get() = passwordScore < 40

    /**
     * Strictly above 80, so a score of exactly 80 rates VERY_STRONG but is not isStrong.
     */
    val isStrong: Boolean
        get() = passwordScore > 80

    enum class Rating {
        /**
         * UI Rating = NONE (Weak)
         */
        NONE,

        /**
         * UI Rating = WEAK
         */
        VERY_WEAK,

        /**
         * UI Rating = WEAK
         */
        WEAK,

        /**
         * UI Rating = FAIR
         */
        GOOD,

        /** UI Rating = MEDIUM
         */
        STRONG,

        /** UI Rating = STRONG
         */
        VERY_STRONG;

        companion object {
            /**
             * The ordinal of the last entry, which is 5.
             */
            @JvmStatic
            val ratingMax: Int
                get() = VERY_STRONG.ordinal
        }
    }
}
