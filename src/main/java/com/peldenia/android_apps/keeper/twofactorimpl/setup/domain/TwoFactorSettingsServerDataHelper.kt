/*
 * Loads the account summary and the two-factor channel list at the same time. It then folds them
 * into one result. Success holds the data from both calls. Failure holds both raw results, so
 * callers can see which request failed.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi.AccountSummaryResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi.TwoFactorListApiResult

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class TwoFactorSettingsServerDataHelper @Inject constructor(
    internal val twoFactorListApi: TwoFactorListApi,
    internal val accountSummaryApi: AccountSummaryApi,
    private val contextProvider: CoroutineContextProvider
) {
    suspend fun getTwoFactorSettingsData(): TwoFactorSettingsServerDataResult =
        coroutineScope {
            // Both requests are started on the io context before either is awaited, so they run
            // concurrently.
            val accountSummary = async(contextProvider.io) { accountSummaryApi.requestAccountSummary() }
            val twoFactorChannelData = async(contextProvider.io) { twoFactorListApi.getTwoFactorList() }
            val accountSummaryResult = accountSummary.await()
            val twoFactorChannelListResult = twoFactorChannelData.await()

            // Success needs both calls to succeed. If either fails, Failure is returned with both
            // results, including the one that succeeded.
            return@coroutineScope if (
                accountSummaryResult is AccountSummaryResult.Success &&
                twoFactorChannelListResult is TwoFactorListApiResult.Success
            ) {
                TwoFactorSettingsServerDataResult.Success(
                    accountSummaryResult.accountSummaryElements,
                    twoFactorChannelListResult.twoFactorChannelData
                )
            } else {
                TwoFactorSettingsServerDataResult
                    .Failure(
                        accountSummaryResult,
                        twoFactorChannelListResult
                    )
            }
        }
}
