/*
 * Refreshes enterprise restrictions for a logged-in user. When the cache can be used and holds
 * data, it reports success at once. Otherwise it fetches the account summary and the two-factor
 * channel list in parallel on IO threads and hands them to RestrictionSaver, which writes them
 * into settings. The companion object also tells whether the device supplies a
 * managed-configuration bundle by checking it for any Enforcement key.
 */
package com.peldenia.android_apps.keeper.enforcement.restrictions

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle
import com.peldenia.android_apps.keeper.accountlocal.LoginStatusInterface
import com.peldenia.android_apps.keeper.cache.EnforcementDataCacheBehavior
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnterpriseEnforcementsLoader
import com.peldenia.android_apps.keeper.enforcement.Utils
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class AppRestrictionsLoader(
    private val context: Context,
    private val loginStatusInterface: LoginStatusInterface,
) {
    /**
     * A logged-out user gets an immediate return and the callback is never called, so callers must
     * not wait on it in that state.
     */
    fun loadRestrictions(
        behavior: EnforcementDataCacheBehavior,
        callback: Callback?,
    ) {
        if (!loginStatusInterface.isLoggedIn) {
            return
        }

        // The cache path calls done(true) synchronously on the caller's thread. The download path
        // calls back later from an IO thread, and only when both requests succeed.
        if (behavior == EnforcementDataCacheBehavior.UseCache && isCachedDataAvailable) {
            callback?.done(true)
        } else downloadAppRestrictionsData(callback)
    }

    /**
     * Each read builds a fresh EnterpriseEnforcementsLoader, so the check reflects the cache at
     * the moment loadRestrictions runs.
     */
    private val isCachedDataAvailable: Boolean
        get() =
            EnterpriseEnforcementsLoader(context, loginStatusInterface)
                .isCachedDataAvailable()

    private fun downloadAppRestrictionsData(callback: Callback?) {
        val accountSummaryObservable = accountSummary
        val twoFactorApiResultObservable = twoFactorList

        // zip emits once, after both sources emit. Errors have already been turned into Failure
        // results, so a failed request reaches this lambda rather than ending the stream. If
        // either result is a Failure, nothing is saved and the callback is not invoked.
        Observable
            .zip(accountSummaryObservable, twoFactorApiResultObservable) { accountSummaryResult, twoFactorListApiResult ->
                if (accountSummaryResult is AccountSummaryApi.AccountSummaryResult.Success &&
                    twoFactorListApiResult is TwoFactorListApi.TwoFactorListApiResult.Success
                ) {
                    saveAppRestrictionsAndNotifyCallback(
                        accountSummaryResult.accountSummaryElements,
                        twoFactorListApiResult.twoFactorChannelData,
                        callback,
                    )
                }
            }.subscribe()
    }

    private fun saveAppRestrictionsAndNotifyCallback(
        elements: AccountSummary.AccountSummaryElements,
        twoFactorChannelData: List<Authentication.TwoFactorChannelInfo>,
        callback: Callback?,
    ) {
        // The same flag gates saving and is passed to the callback. If the summary has elements
        // but no RestrictionsManager is available, nothing is written, yet done(true) is still
        // reported.
        val hasElements = Utils.hasElements(elements)
        if (hasElements) {
            restrictionsManager(context)
                ?.let { restrictionsManager ->
                    RestrictionSaver(
                        restrictionsManager,
                        SettingsProvider(context).getSettings(),
                    ).saveAppRestrictions(elements.enforcements, elements.settings, twoFactorChannelData)
                }
        }
        callback?.done(hasElements)
    }

    /**
     * Each read builds a new cold Observable, so the request runs when zip subscribes, on an IO
     * thread. Any thrown error becomes a Failure carrying an empty JSONObject.
     */
    private val accountSummary: Observable<AccountSummaryApi.AccountSummaryResult>
        get() =
            Observable
                .fromCallable {
                    accountSummaryApi
                        .requestAccountSummary()
                }.onErrorReturn { AccountSummaryApi.AccountSummaryResult.Failure(JSONObject()) }
                .subscribeOn(Schedulers.io())

    private val twoFactorList: Observable<TwoFactorListApi.TwoFactorListApiResult>
        get() =
            Observable
                .fromCallable { twoFactorApiProvider.getTwoFactorList() }
                .onErrorReturn { TwoFactorListApi.TwoFactorListApiResult.Failure(JSONObject()) }
                .subscribeOn(Schedulers.io())

    /**
     * A new provider is built on every access; the returned API is the caching variant.
     */
    private val accountSummaryApi: AccountSummaryApi
        get() =
            AccountSummaryApiProvider(context)
                .getCachingAccountSummaryApi()
    private val twoFactorApiProvider: TwoFactorListApi
        get() =
            TwoFactorApiProvider(context)
                .cachingTwoFactorListApi

    interface Callback {
        fun done(success: Boolean)
    }

    companion object {
        const val ENFORCEMENTS_AND_RESTRICTIONS_LOADED = "enforcements_and_restrictions_loaded"
        private const val TAG = "AppRestrictionsLoader"

        @JvmStatic
        fun isInManagedProfile(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            val restrictionsManager = restrictionsManager(context) ?: return false
            val appRestrictions = restrictionsManager.applicationRestrictions
            return anyRestrictionsFound(appRestrictions)
        }

        /**
         * The cast is to a nullable type, so an absent service gives null instead of throwing.
         */
        private fun restrictionsManager(context: Context): RestrictionsManager? =
            context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?

        private fun anyRestrictionsFound(appRestrictions: Bundle): Boolean =
            Enforcement.entries.any { e ->
                appRestrictions.containsKey(e.keyName)
            }
    }
}
