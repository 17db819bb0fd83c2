/*
 * Reloads the fragment's record from the DAO by uid, and throws IllegalArgumentException when no
 * stored record matches.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import com.peldenia.android_apps.keeper.common.record.Record

internal suspend fun RecordTypeFragment.fetchRecordForDefaultCard(): Record =
    recordDaoFacade.getRecordByUid(record.uid)
        ?: throw IllegalArgumentException("no record found for uid ${record.uid}")
