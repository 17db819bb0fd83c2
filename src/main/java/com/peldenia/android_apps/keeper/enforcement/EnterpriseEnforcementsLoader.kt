/*
 * Decides whether enterprise enforcement data must be fetched and, when it must, requests the
 * account summary and two-factor channel list in parallel on the IO scheduler. The results are
 * joined with zip, and only when both succeed are they saved through EnforcementHelper. The
 * optional callback then reports whether the summary carried any elements. A fresh cache under
 * UseCache skips the requests and reports true at once, and nothing happens while logged out.
 */
package com.peldenia.android_apps.keeper.enforcement

import android.content.Context
import com.peldenia.android_apps.keeper.accountlocal.LoginStatusInterface
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.cache.EnforcementDataCacheBehavior
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class EnterpriseEnforcementsLoader(
    private val context: Context,
    private val loginStatusInterface: LoginStatusInterface
) {

    companion object {
        private const val TAG = "EnterpriseEnforcementsLoader"
        /**
         * 1000 * 60 * 1.5 is the Double 90000.0, so cache entries older than 90,000 ms (90
         * seconds) count as absent.
         */
        const val MAX_CACHE_AGE_MILLIS: Long = (1000 * 60 * 1.5).toLong()
    }

    interface Callback {
        fun done(success: Boolean)
    }

    fun loadEnforcements(behavior: EnforcementDataCacheBehavior, callback: Callback?) {
        // Returns before checking the cache or the network, and the callback is not invoked in
        // this case.
        if (!loginStatusInterface.isLoggedIn) return

        when {
            behavior == EnforcementDataCacheBehavior.UseCache && isCachedDataAvailable() ->
                callback?.done(true) // Use the cache.
            else -> downloadEnforcementData(callback)
        }
    }

    fun isCachedDataAvailable(): Boolean {
        val accountSummaryCache = DataCache.Instance.get(DataCache.Key.AccountSummary, MAX_CACHE_AGE_MILLIS)
        val twoFactorListCache = DataCache.Instance.get(DataCache.Key.TwoFactorList, MAX_CACHE_AGE_MILLIS)
        // Both entries must be within the age limit, so one fresh entry alone still leads to a
        // download.
        return accountSummaryCache.isPresent && twoFactorListCache.isPresent
    }

    private fun downloadEnforcementData(callback: Callback?) {
        // zip waits for one value from each source, so both calls run concurrently and the
        // combiner runs on the IO thread that finishes last. If either result is a Failure,
        // nothing is saved and the callback is not called.
        Observable.zip(getAccountSummary(), getTwoFactorList()) { accountSummaryResult, twoFactorListApiResult ->
            if (accountSummaryResult is AccountSummaryApi.AccountSummaryResult.Success &&
                twoFactorListApiResult is TwoFactorListApi.TwoFactorListApiResult.Success
            ) {
                saveEnforcementsAndNotifyCallback(
                    accountSummaryResult.accountSummaryElements,
                    twoFactorListApiResult.twoFactorChannelData,
                    callback
                )
            }
        }.subscribe()
    }

    /**
     * A thrown exception becomes a Failure with an empty JSONObject, so zip gets a value instead
     * of an error; getTwoFactorList does the same.
     */
    private fun getAccountSummary(): Observable<AccountSummaryApi.AccountSummaryResult> =
        Observable.fromCallable { accountSummaryApi.requestAccountSummary() }
            .onErrorReturn { AccountSummaryApi.AccountSummaryResult.Failure(JSONObject()) }
            .subscribeOn(Schedulers.io())

    private fun getTwoFactorList(): Observable<TwoFactorListApi.TwoFactorListApiResult> =
        Observable.fromCallable { twoFactorApiProvider.getTwoFactorList() }
            .onErrorReturn { TwoFactorListApi.TwoFactorListApiResult.Failure(JSONObject()) }
            .subscribeOn(Schedulers.io())

    private fun saveEnforcementsAndNotifyCallback(
        elements: AccountSummary.AccountSummaryElements,
        twoFactorChannelInfoList: List<Authentication.TwoFactorChannelInfo>,
        callback: Callback?
    ) {
        EnforcementHelper.newInstance(context).saveEnforcements(elements, twoFactorChannelInfoList)
        // The callback runs only after saving, with true when Utils.hasElements finds at least one
        // section set.
        callback?.done(Utils.hasElements(elements))
    }

    /**
     * The getter builds a new provider on every access, so no API instance is kept between loads.
     */
    private val accountSummaryApi: AccountSummaryApi
        get() = AccountSummaryApiProvider(context).getCachingAccountSummaryApi()

    private val twoFactorApiProvider: TwoFactorListApi
        get() = TwoFactorApiProvider(context).cachingTwoFactorListApi
}
