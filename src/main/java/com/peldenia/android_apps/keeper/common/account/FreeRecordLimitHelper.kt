/*
 * Reports whether a user on the free plan already owns the maximum number of records allowed.
 */
package com.peldenia.android_apps.keeper.common.account

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade

import javax.inject.Inject

class FreeRecordLimitHelper @Inject constructor(private val accountPlan: AccountPlan, private val recordDaoFacade: RecordDaoFacade) {

    /**
     * The plan check short-circuits, so records are counted only for free-plan users; an owned
     * count of 10 already returns true.
     */
    fun isFreeRecordLimitReached(): Boolean =
            accountPlan.isKeeperFreePlan &&
                    recordDaoFacade.getOwnedRecordsCount() >= FREE_RECORD_LIMIT

    companion object {
        private const val FREE_RECORD_LIMIT = 10
    }
}
