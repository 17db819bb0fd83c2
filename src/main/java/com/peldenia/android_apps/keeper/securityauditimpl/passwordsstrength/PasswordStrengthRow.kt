/*
 * Describes one record's row in the password strength list and makes rows sortable. compareTo
 * packs the title, score rating and rating color into a RecordPasswordScoreComparator.Data and
 * leaves the ordering to that comparator.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength

import androidx.annotation.AttrRes
import com.peldenia.android_apps.keeper.common.password.Score
import com.peldenia.android_apps.keeper.securityauditimpl.domain.RecordPasswordScoreComparator

data class PasswordStrengthRow(
    val recordUid: String,
    val title: String,
    val username: String,
    val passwordScoreRating: Score.Rating,
    @AttrRes val passwordScoreRatingColor: Int
) : Comparable<PasswordStrengthRow> {

    /**
     * Each row builds its own comparator. The comparator sits in the class body, not the
     * constructor, so equals, hashCode and copy ignore it.
     */
    private val recordPasswordScoreComparator = RecordPasswordScoreComparator()

    override fun compareTo(other: PasswordStrengthRow): Int {
        return recordPasswordScoreComparator.compare(comparatorData, other.comparatorData)
    }

    /**
     * This is rebuilt on every access. recordUid and username are left out, so they play no part
     * in ordering.
     */
    private val comparatorData: RecordPasswordScoreComparator.Data
        get() = RecordPasswordScoreComparator.Data(
            title,
            passwordScoreRating,
            passwordScoreRatingColor
        )
}
