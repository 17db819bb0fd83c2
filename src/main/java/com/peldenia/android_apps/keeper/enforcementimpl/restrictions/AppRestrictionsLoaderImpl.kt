/*
 * Reads the platform's managed app restrictions to tell whether any match a known enforcement key,
 * and on request fetches the account summary and two-factor channel list in parallel and writes
 * the restrictions into settings. loadRestrictions is the entry point: it checks login state, then
 * either answers from the cache or calls fetchAndCombine, which zips the two IO-thread requests
 * into onResultsCombined. Only when both requests succeed and the summary has an account section
 * does saveRestrictions build a RestrictionSaverImpl and save, and the callback then receives
 * whether that section was present.
 */
package com.peldenia.android_apps.keeper.enforcementimpl.restrictions

import android.content.Context
import android.content.RestrictionsManager
import android.os.Bundle

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.cache.EnforcementDataCacheBehavior
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcementapi.restrictions.AppRestrictionsLoader
import com.peldenia.android_apps.keeper.enforcementimpl.Utils
import com.peldenia.android_apps.keeper.accountlocal.LoginStatusInterface
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.TwoFactorApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.veltalix.proto.AccountSummary

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.json.JSONObject

class AppRestrictionsLoaderImpl @Inject constructor(
    private val context: Context,
    private val loginStatus: LoginStatusInterface
) : AppRestrictionsLoader {

    /**
     * Returns false when no RestrictionsManager is available, otherwise true as soon as one key
     * from Enforcement.restrictionEnforcements is found in the restrictions Bundle, so an empty
     * Bundle gives false.
     */
    override fun hasRestrictions(): Boolean {
        val restrictionsManager = getRestrictionsManager(context) ?: return false
        val appRestrictions = restrictionsManager.applicationRestrictions
        return hasAnyEnforcement(appRestrictions)
    }

    override fun loadRestrictions(
        cacheBehavior: EnforcementDataCacheBehavior,
        callback: AppRestrictionsLoader.Callback
    ) {
        // When logged out the method returns without invoking the callback at all, so callers must
        // not wait on it in that state.
        if (!loginStatus.isLoggedIn()) {
            return
        }
        // A fresh cache reports true without fetching or saving, whether or not the cached summary
        // has an account section; with any other cache behavior both requests are made.
        if (cacheBehavior == EnforcementDataCacheBehavior.UseCache && isCacheFresh()) {
            callback.onLoaded(true)
            return
        }
        fetchAndCombine(callback)
    }

    private fun hasAnyEnforcement(appRestrictions: Bundle): Boolean {
        for (enforcement in Enforcement.restrictionEnforcements()) {
            if (appRestrictions.containsKey(enforcement.restrictionKey())) return true
        }
        return false
    }

    /**
     * Combines the account summary and two-factor list results; restrictions are
     * saved only when both calls succeed.
     */
    private fun fetchAndCombine(callback: AppRestrictionsLoader.Callback?) {
        val accountSummary = accountSummaryObservable()
        val twoFactor = twoFactorListObservable()
        val combiner: (AccountSummaryApi.AccountSummaryResult, TwoFactorListApi.TwoFactorListApiResult) -> Unit =
            { accountSummaryResult, twoFactorListApiResult ->
                onResultsCombined(callback, accountSummaryResult, twoFactorListApiResult)
            }
        // zip emits once, after both sources have produced a value, on the IO thread that finished
        // last, so the callback runs off the main thread; no error handler is needed because both
        // sources turn errors into Failure results.
        Observable.zip(accountSummary, twoFactor, BiFunction(combiner)).subscribe()
    }

    private fun onResultsCombined(
        callback: AppRestrictionsLoader.Callback?,
        accountSummaryResult: AccountSummaryApi.AccountSummaryResult,
        twoFactorListApiResult: TwoFactorListApi.TwoFactorListApiResult
    ) {
        // If either call fails, nothing is saved and the callback gets false.
        if (accountSummaryResult is AccountSummaryApi.AccountSummaryResult.Success
            && twoFactorListApiResult is TwoFactorListApi.TwoFactorListApiResult.Success
        ) {
            saveRestrictions(accountSummaryResult.accountSummaryElements, twoFactorListApiResult.twoFactorChannelData, callback)
        } else callback?.onLoaded(false)
    }

    /**
     * onErrorReturn turns any exception thrown by the request into a Failure, which keeps zip from
     * erroring and leads onResultsCombined to report false.
     */
    private fun accountSummaryObservable(): Observable<AccountSummaryApi.AccountSummaryResult> =
        Observable.fromCallable { createAccountSummaryApi().requestAccountSummary() }
            .onErrorReturn { AccountSummaryApi.AccountSummaryResult.Failure(JSONObject()) }
            .subscribeOn(Schedulers.io())

    private fun twoFactorListObservable(): Observable<TwoFactorListApi.TwoFactorListApiResult> =
        Observable.fromCallable { createTwoFactorApi().getTwoFactorList() }
            .onErrorReturn { TwoFactorListApi.TwoFactorListApiResult.Failure(JSONObject()) }
            .subscribeOn(Schedulers.io())

    private fun createAccountSummaryApi(): AccountSummaryApi =
        AccountSummaryApiProvider(context).getCachingAccountSummaryApi()

    private fun createTwoFactorApi(): TwoFactorListApi =
        TwoFactorApiProvider(context).cachingTwoFactorListApi

    /**
     * Both cached entries must be present for the 90000L argument passed to DataCache; if either
     * is missing the caller fetches both again.
     */
    private fun isCacheFresh(): Boolean {
        val accountSummaryFresh = DataCache.Instance[DataCache.Key.AccountSummary, 90000L].isPresent
        val twoFactorListFresh = DataCache.Instance[DataCache.Key.TwoFactorList, 90000L].isPresent
        return accountSummaryFresh && twoFactorListFresh
    }

    private fun getRestrictionsManager(context: Context): RestrictionsManager? =
        context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager?

    private fun saveRestrictions(
        response: AccountSummary.AccountSummaryElements,
        twoFactorChannels: List<Any>,
        callback: AppRestrictionsLoader.Callback?
    ) {
        // The callback receives this flag even when no RestrictionsManager is available and
        // nothing gets saved.
        val hasRestrictions = Utils.hasAccountSection(response)
        if (hasRestrictions) {
            val rm = getRestrictionsManager(context)
            if (rm != null) {
                val settings = SettingsProvider(context).getSettings()
                RestrictionSaverImpl(rm, settings).save(
                    response.enforcements,
                    response.settings,
                    twoFactorChannels
                )
            }
        }
        callback?.onLoaded(hasRestrictions)
    }

    companion object {
        private val TAG = AppRestrictionsLoaderImpl::class.java.simpleName
    }
}
