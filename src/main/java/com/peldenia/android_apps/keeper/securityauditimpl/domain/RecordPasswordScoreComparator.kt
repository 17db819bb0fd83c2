/*
 * Orders records for display by password rating, then by title ignoring case.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.domain

import com.peldenia.android_apps.keeper.common.password.Score

import java.util.Comparator

class RecordPasswordScoreComparator : Comparator<RecordPasswordScoreComparator.Data> {

    override fun compare(data1: Data, data2: Data): Int {
        var scoreRatingDifference = 0
        // Ratings are compared by enum ordinal only when their colors differ. Entries whose
        // ratings share a color fall through to the title comparison, so two different ratings
        // with one color sort alphabetically.
        if (data1.passwordScoreRatingColor != data2.passwordScoreRatingColor) {
            scoreRatingDifference = data1.passwordScoreRating.ordinal - data2.passwordScoreRating.ordinal
        }

        return if (scoreRatingDifference == 0) {
            data1.title.compareTo(data2.title, ignoreCase = true)
        } else {
            scoreRatingDifference
        }
    }

    data class Data(
        val title: String,
        val passwordScoreRating: Score.Rating,
        val passwordScoreRatingColor: Int
    )
}
