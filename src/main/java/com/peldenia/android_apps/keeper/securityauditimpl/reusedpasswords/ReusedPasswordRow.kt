/*
 * Holds the display data for one record in the reused-password list and makes rows sortable by
 * passing their title, score rating and rating color to RecordPasswordScoreComparator. recordUid,
 * username and numOfPasswordReuse never affect the order, so two rows can compare as equal while
 * their equals still differs.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords

import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.securityauditimpl.domain.RecordPasswordScoreComparator

data class ReusedPasswordRow(
    val recordUid: String,
    val title: String,
    val username: String,
    val passwordScoreRating: Score.Rating,
    val passwordScoreRatingColor: Int,
    val numOfPasswordReuse: Int,
) : Comparable<ReusedPasswordRow> {
    /**
     * Each row owns its own comparator. Because this is a body property rather than a constructor
     * parameter, it is left out of the generated equals, hashCode, toString and copy.
     */
    private val recordPasswordScoreComparator = RecordPasswordScoreComparator()
    private val comparatorData: RecordPasswordScoreComparator.Data
        get() =
            RecordPasswordScoreComparator.Data(
                title,
                passwordScoreRating,
                passwordScoreRatingColor,
            )

    override fun compareTo(other: ReusedPasswordRow): Int {
        return recordPasswordScoreComparator.compare(comparatorData, other.comparatorData)
    }
}
