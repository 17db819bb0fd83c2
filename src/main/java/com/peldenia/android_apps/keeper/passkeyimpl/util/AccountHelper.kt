/*
 * Decides whether to show a record-limit upsell for an expired plan. It returns true only when the
 * plan check passes and the user owns at least MAX_RECORDS records.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import javax.inject.Inject

class AccountHelper @Inject constructor(
    private val accountPlan: AccountPlan,
    private val recordDaoFacade: RecordDaoFacade,
) {

    /**
     * The count is read once, on first use, and cached for this object's lifetime. With
     * MAX_RECORDS at 10, owning exactly 10 records already counts as reached.
     */
    private val reachedFreeRecordLimit: Boolean by lazy {
        recordDaoFacade.ownedRecordsCount >= MAX_RECORDS
    }

    fun shouldShowExpiredUnlimitedRecordLimitUpsell(): Boolean {
        // Because of &&, the record count is queried only after an expired plan is found.
        return (accountPlan.expiredFreeTrial() || accountPlan.expiredUnlimited()) && reachedFreeRecordLimit
    }

    fun shouldShowExpiredFamilyRecordLimitUpsell(): Boolean {
        return accountPlan.expiredFamily() && reachedFreeRecordLimit
    }

    private companion object {
        const val MAX_RECORDS = 10
    }
}
