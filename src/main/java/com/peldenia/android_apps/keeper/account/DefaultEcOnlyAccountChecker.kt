/*
 * Decides whether the account is EC-only, using the forbidKeyType2 flag from one of three sources.
 * If the key manager holds only an EC key, the stored setting answers. Otherwise a cached account
 * summary is used, and a server request is made only when nothing is cached. Both the cache path
 * and the server path write the flag into settings. The check must run off the main thread; a
 * main-thread call goes to the guard and returns false.
 */
package com.peldenia.android_apps.keeper.account

import com.peldenia.android_apps.keeper.accountapi.EcOnlyAccountChecker
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.veltalix.proto.AccountSummary
import guard.CoroutineGuard
import errors.InternalErrors

class DefaultEcOnlyAccountChecker(
    private val keyManager: KeyManager,
    private val dataCache: DataCache,
    private val settingsProvider: SettingsProvider,
    private val accountSummaryApi: AccountSummaryApi,
    private val coreUtilsFacade: CoreUtilsFacade
) : EcOnlyAccountChecker {

    private val settings: SettingsInterface
        get() = settingsProvider.getSettings()

    override fun isEcOnly(): Boolean {
        if (coreUtilsFacade.isMainThread()) {
            // On the main thread the guard is triggered and the answer is false, so no cache or
            // network work runs there.
            CoroutineGuard.ensureBackground("must be called on a background thread")
            return false
        }
        return if (keyManager.isEcKeyOnly) {
            // Reads the value that an earlier cache or server read saved; it is false until one
            // has saved it, if the settings default is false.
            settings.getBoolean("ec_aware_is_forbid_type_2")
        } else {
            val cachedAccountSummaryResult = readCachedResult()
            if (cachedAccountSummaryResult is CachedAccountSummaryResult.CachedResult) {
                return cachedAccountSummaryResult.isEcOnly
            }
            // Reached only when the cache had no account summary.
            fetchEcOnlyFromServer()
        }
    }

    private fun fetchEcOnlyFromServer(): Boolean {
        // The result is returned directly, so this request runs on the calling background thread.
        val result = accountSummaryApi.requestAccountSummary()
        return if (result is AccountSummaryApi.AccountSummaryResult.Success) {
            val isForbidType2 = result.accountSummaryElements.forbidKeyType2
            settings.save("ec_aware_is_forbid_type_2", isForbidType2)
            isForbidType2
        } else if (result is AccountSummaryApi.AccountSummaryResult.Failure) {
            // A failed request answers false and saves nothing, so the stored setting keeps its
            // previous value.
            false
        } else {
            // Any other result type is reported as an internal error and treated as false.
            InternalErrors.report()
            false
        }
    }

    private fun readCachedResult(): CachedAccountSummaryResult {
        val cacheItem = dataCache.get(DataCache.Key.AccountSummary)
        if (cacheItem.isPresent) {
            // Assumes the cache holds AccountSummaryElements under this key; any other type throws
            // ClassCastException.
            val accountSummaryElements = cacheItem.item as AccountSummary.AccountSummaryElements
            val isForbidType2 = accountSummaryElements.forbidKeyType2
            settings.save(
                "ec_aware_is_forbid_type_2",
                accountSummaryElements.forbidKeyType2
            )
            return CachedAccountSummaryResult.CachedResult(isForbidType2)
        }
        return CachedAccountSummaryResult.DataNotCached
    }

    /**
     * Separates no cached data from a cached false, which a plain Boolean could not express.
     */
    private sealed class CachedAccountSummaryResult {

        data object DataNotCached : CachedAccountSummaryResult()

        data class CachedResult(val isEcOnly: Boolean) : CachedAccountSummaryResult()
    }
}
