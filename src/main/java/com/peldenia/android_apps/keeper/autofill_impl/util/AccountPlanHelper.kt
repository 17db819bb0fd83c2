/*
 * Decides whether an account whose plan has lapsed already holds enough owned records to hit the
 * record limit. Both checks combine plan state from AccountPlan with one shared owned-record count
 * that is read once and then reused.
 */
package com.peldenia.android_apps.keeper.autofill_impl.util

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import javax.inject.Inject

class AccountPlanHelper @Inject constructor(
    private val accountPlan: AccountPlan,
    private val recordDaoFacade: RecordDaoFacade
) {

    // Evaluated once, on first use
    private val reachedFreeRecordLimit: Boolean by lazy {
        val recordsCount = recordDaoFacade.getOwnedRecordsCount()
        recordsCount >= 10
    }

    /**
     * True when either the free trial or the unlimited plan has expired and the cached count is at
     * the limit.
     */
    fun expiredFreeUserReachedRecordLimit(): Boolean =
        (accountPlan.expiredFreeTrial() || accountPlan.expiredUnlimited()) && reachedFreeRecordLimit

    fun expiredFamilyPlanReachedRecordLimit(): Boolean =
        accountPlan.expiredFamily() && reachedFreeRecordLimit
}
