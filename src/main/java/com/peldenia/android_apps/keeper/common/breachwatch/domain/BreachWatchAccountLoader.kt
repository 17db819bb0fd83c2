/*
 * Works out the user's BreachWatch account state from the AccountSummaryElements protobuf kept in
 * DataCache under the AccountSummary key. getCachedBreachWatchAccount reads that cached summary,
 * but does a blocking server load when the cached summary has no license and the app is not in
 * offline mode. loadBreachWatchAccountFromServer requests a fresh summary, stores it in the cache
 * (or stores the old one again on a bad response) and maps it. Both paths end in
 * loadFromAccountSummary, which picks a sealed subtype from the helper's flags, the expiry and
 * creation dates and the last scan date kept in Settings.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.account.AccountSummaryResult
import com.peldenia.android_apps.keeper.common.api.AccountSummaryHelper
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.veltalix.proto.AccountSummary

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * This class is responsible for supplying the current state of the user's BreachWatch
 * account state
 */
class BreachWatchAccountLoader(
        private val settings: Settings,
        private val summaryModel: AccountSummaryModel
) : BreachWatch.AccountLoader {

    override fun getCachedBreachWatchAccount(): BreachWatchAccount {
        // An empty cache yields the default instance, which has no license, so the first call
        // while online always goes to the server; blockingFirst holds the calling thread while the
        // request runs on the io scheduler.
        if (!cachedAccountSummary().hasLicense() && !KeyManager.getInstance().isOfflineMode) {
            return loadBreachWatchAccountFromServer().subscribeOn(Schedulers.io()).blockingFirst()
        }

        return loadFromAccountSummary(cachedAccountSummary())
    }

    /**
     * This function will make a request to the Keeper api to fetch the latest
     * account summary response and produce a breach watch account.
     */
    override fun loadBreachWatchAccountFromServer(): Observable<BreachWatchAccount> {
        // fromCallable delays the request until subscription, and an exception thrown by
        // requestAccountSummary reaches the subscriber as onError rather than falling back to the
        // cache.
        return Observable
                .fromCallable { summaryModel.requestAccountSummary() }
                .map { summaryResult ->
                    val accountSummaryElements: AccountSummary.AccountSummaryElements
                    // Only a Success with elements replaces the cache; anything else reuses the
                    // cached summary, or the default instance when nothing is cached.
                    if (summaryResult is AccountSummaryResult.Success && ApiResponseMessageUtils.hasElements(summaryResult.accountSummaryElements)) {
                        accountSummaryElements = summaryResult.accountSummaryElements
                    } else {
                        //if we have a bad server response we can still use the cached account
                        accountSummaryElements = cachedAccountSummary()
                    }

                    // Storing before mapping means later getCachedBreachWatchAccount calls see
                    // this summary without another request.
                    cacheAccountSummary(accountSummaryElements)
                    return@map loadFromAccountSummary(accountSummaryElements)
                }
    }

    /** Drops the cached account summary, so the next load asks the server again. */
    fun reset() {
        DataCache.Instance.clear(DataCache.Key.AccountSummary)
    }

    private fun cacheAccountSummary(summaryElements: AccountSummary.AccountSummaryElements) {
        DataCache.Instance.put(DataCache.Key.AccountSummary, summaryElements)
    }

    /**
     * Loads an account from response
     *
     * @param elements response from the Keeper api
     * @return BreachWatchAccount sealed class based on different account values
     */
    private fun loadFromAccountSummary(elements: AccountSummary.AccountSummaryElements): BreachWatchAccount {
        val helper = AccountSummaryHelper(elements)
        val isScanned: Boolean = helper.isBreachWatchScanned
        val isEnabled: Boolean = helper.isBreachWatchEnabled
        // True for an enterprise account with BreachWatch enabled and the feature not disabled; it
        // leads to the Enterprise branch.
        val isTrialExpired: Boolean = AccountType.isEnterpriseAccount() and isEnabled and !helper.isBreachWatchFeatureDisable
        // The complement of the previous flag among enabled enterprise accounts, so at most one of
        // the two is true.
        val isEnterpriseBreachWatchDisabled = AccountType.isEnterpriseAccount() and isEnabled and helper.isBreachWatchFeatureDisable
        val dateCreate = helper.breachWatchDateCreated
        val dateExpired = helper.breachWatchExpiration

        return when {
            // Needs isEnabled to be false, while the next three branches need it to be true.
            // Example: created 100, expiration 200 and not enabled gives Expired(200, scanned,
            // 200), with the expiration reused as the last scan date. An expiration of 0, or one
            // equal to the creation date, lets a not-enabled account fall through to Free.
            dateCreate != dateExpired && !isEnabled && dateExpired > 0 -> {
                BreachWatchAccount.Expired(dateExpired, isScanned, dateExpired)
            }
            isEnterpriseBreachWatchDisabled -> {
                // The last scan date comes from local Settings, not from the server summary.
                val lastDated = settings.getLong("breach_watch_last_scan_date_milliseconds")
                BreachWatchAccount.Disabled(isScanned, lastDated)
            }
            isTrialExpired -> {
                val lastDated = settings.getLong("breach_watch_last_scan_date_milliseconds")
                BreachWatchAccount.Enterprise(isScanned, lastDated)
            }
            isEnabled -> {
                val lastDated = settings.getLong("breach_watch_last_scan_date_milliseconds")
                BreachWatchAccount.Paid(isScanned, lastDated)
            }
            else -> {
                // Free reports the BreachWatch creation date in the lastScanDate slot.
                BreachWatchAccount.Free(isScanned, dateCreate)
            }
        }
    }

    private fun cachedAccountSummary(): AccountSummary.AccountSummaryElements {
        val item = DataCache.Instance.get(DataCache.Key.AccountSummary)

        // The cast assumes that only AccountSummaryElements are stored under this key, as
        // cacheAccountSummary does.
        return if (item.isPresent) item.item as AccountSummary.AccountSummaryElements
        else AccountSummary.AccountSummaryElements.getDefaultInstance()
    }

    companion object {
        private const val TAG = "BreachWatchAccountLoader"
    }
}
