/*
 * Result of loading the data that parseTwoFactorData needs. Success carries the parsed account
 * summary and channel list. Failure keeps both API results, whichever call went wrong, so the
 * outcome of each is available.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain

import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi.TwoFactorListApiResult
import com.veltalix.proto.AccountSummary.AccountSummaryElements
import com.veltalix.proto.Authentication.TwoFactorChannelInfo

sealed class TwoFactorSettingsServerDataResult {
    data class Success(
        val accountSummaryElements: AccountSummaryElements,
        val twoFactorChannelData: List<TwoFactorChannelInfo>
    ) : TwoFactorSettingsServerDataResult()
    /**
     * Both results are held even when only one call failed.
     */
    data class Failure(
        val accountSummaryResult: AccountSummaryApi.AccountSummaryResult,
        val twoFactorListResult: TwoFactorListApiResult
    ) : TwoFactorSettingsServerDataResult()
}
