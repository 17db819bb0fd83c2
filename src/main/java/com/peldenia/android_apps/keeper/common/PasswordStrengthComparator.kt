/*
 * Orders records weakest password first, ranking each password by the ordinal of its strength
 * rating. When two ratings match, it falls back to title order. Ratings are cached by password
 * text for the life of the comparator, so each distinct password is rated only once per instance.
 */
package com.peldenia.android_apps.keeper.common

import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordTitleComparator
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils

class PasswordStrengthComparator : Comparator<Record> {
    /**
     * Keyed by the password string, so records that share a password share one entry; the map is
     * never cleared.
     */
    private val passwordScores = HashMap<String, Int>()
    private val strengthMeter = PasswordStrengthMeter()
    private val recordTitleComparator = RecordTitleComparator()
    private val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
    private val recordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)

    override fun compare(r1: Record, r2: Record): Int {
        val password1 = getPassword(r1)
        val password2 = getPassword(r2)
        if (!passwordScores.containsKey(password1)) {
            passwordScores[password1] = strengthMeter.ratePassword(password1).ordinal
        }

        if (!passwordScores.containsKey(password2)) {
            passwordScores[password2] = strengthMeter.ratePassword(password2).ordinal
        }

        val score1 = getPasswordScore(password1)
        val score2 = getPasswordScore(password2)
        if (score1 != score2) {
            // For example, ordinals 1 and 3 give -2, which puts r1 first.
            return score1 - score2
        }

        return recordTitleComparator.compare(r1, r2)
    }

    private fun getPasswordScore(password: String) = passwordScores[password] ?: 0

    private fun getPassword(record: Record): String {
        val typedRecord = record.typedRecord
        // Typed records take their password from the typed fields; all others use the plain
        // password property.
        return if (typedRecord != null) recordTypeFieldUtils.getTypedRecordPassword(typedRecord) else record.password
    }
}
