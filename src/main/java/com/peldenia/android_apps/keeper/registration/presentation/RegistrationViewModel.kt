/*
 * Drives the registration flow's view-model state and its post-registration setup. The login
 * token, the successful new-user result and the SSO provider description are kept in
 * SavedStateHandle, so they outlive process recreation. performPostRegistrationProcessing clears
 * the in-progress flag, fetches the account summary on the IO context and passes it to the
 * record-type and enterprise data-key steps. It then starts the suggestion download, awaits the
 * emergency check, syncs and fetches record templates. Separately, setInitialTld picks the
 * starting TLD once per instance, from extras or the device locale, and swaps the host provider to
 * it when it differs.
 */
package com.peldenia.android_apps.keeper.registration.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.http.HttpUtils
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.login.setenterprisedatakey.ShareDataKeyWithEccPublicKeyProcessor
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes.GetRecordTypesProcessor
import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.tasks.AutoSuggestUrlsDownloader
import com.peldenia.android_apps.keeper.common.tasks.EmergencyCheckTask
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSourceImpl
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.registration.LocaleToTopLevelDomain
import com.peldenia.android_apps.keeper.registration.domain.LocaleHelper
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.RegisterNewUserResult
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RegistrationViewModel(
    application: Application,
    private val loginStatus: LoginStatus,
    private val keyManager: KeyManager,
    private val recordTypeStatus: RecordTypeStatus,
    private val getRecordTypesProcessor: GetRecordTypesProcessor,
    private val contextProvider: CoroutineContextProvider,
    private val localUserProcessor: LocalUserProcessor,
    private val accountSummaryApi: AccountSummaryApi,
    private val localeToTopLevelDomain: LocaleToTopLevelDomain,
    private val localeHelper: LocaleHelper,
    private val hostProviderFacade: HostProviderFacade,
    private val savedStateHandle: SavedStateHandle,
    private val internetSyncFacade: InternetSyncFacade
) : AndroidViewModel(application) {

    /**
     * Outcome of the emergency check. toString joins a prefix with the subclass's simple name, so
     * Success prints as "EmergencyCheckResultSuccess".
     */
    sealed class EmergencyCheckResult {
        object Success : EmergencyCheckResult()
        object Cancelled : EmergencyCheckResult()

        override fun toString(): String {
            return "EmergencyCheckResult${javaClass.simpleName}"
        }
    }

    /**
     * Assigned only in setInitialTld, whose isInitialized check uses it as a run-once guard for
     * this instance.
     */
    private lateinit var detectedTld: TLD

    /**
     * Backed by SavedStateHandle instead of a field, so the value is restored after process death;
     * assigning null stores null under the key.
     */
    var loginToken: LoginToken?
        get() = savedStateHandle.get(LOGIN_TOKEN_KEY)
        set(value) {
            savedStateHandle[LOGIN_TOKEN_KEY] = value
        }

    var registerNewUserResult: RegisterNewUserResult.Success?
        get() = savedStateHandle.get(REGISTER_NEW_USER_RESULT_SUCCESS_KEY)
        set(value) {
            savedStateHandle.set(REGISTER_NEW_USER_RESULT_SUCCESS_KEY, value)
        }

    var ssoProviderDescription: SsoProviderDescription?
        get() = savedStateHandle.get(SSO_PROVIDER_DESC_KEY)
        set(value) {
            savedStateHandle.set(SSO_PROVIDER_DESC_KEY, value)
        }

    /**
     * Order matters. The account summary is downloaded first because both setRecordTypesEnabled
     * and shareDataKeyWithEnterprise read it and return early unless it is a Success.
     * runEmergencyCheck suspends until its listener fires, so sync and template download begin
     * only after the check completes or is cancelled; its result is not inspected here.
     */
    suspend fun performPostRegistrationProcessing() {
        loginStatus.setRegistrationInProgress(false)
        loginStatus.setLastLoggedInAccount()

        val accountSummaryResult = downloadAccountSummary()

        setRecordTypesEnabled(accountSummaryResult)
        shareDataKeyWithEnterprise(getApplication(), accountSummaryResult)
        downloadAutoSuggestions(getApplication())
        runEmergencyCheck(getApplication())
        runInternetSync()
        getRecordTemplates()
        setHandlePostLoginRestrictionsAndEnforcements()
    }

    @SuppressWarnings("deprecation")
    private suspend fun runInternetSync() {
        ioContext {
            // Keep the global full-sync flag as it was before this sync
            val isFullSync = SyncHandler.sIsFullSync
            internetSyncFacade.runInternetSync(SyncHandler.SyncType.Full)
            SyncHandler.sIsFullSync = isFullSync
        }
    }

    private fun setHandlePostLoginRestrictionsAndEnforcements() {
        loginStatus.setHandlePostLoginRestrictionsAndEnforcements(true)
    }

    private suspend fun getRecordTemplates() {
        // Template download happens only when logged in, not in offline mode and with record types
        // enabled; otherwise this step does nothing.
        if (loginStatus.isLoggedIn() && !keyManager.isOfflineMode && recordTypeStatus.isRecordTypesEnabled) {
            ioContext { getRecordTypesProcessor.getRecordTypesSync() }
        }
    }

    private suspend fun downloadAccountSummary(): AccountSummaryApi.AccountSummaryResult =
        ioContext { accountSummaryApi.requestAccountSummary() }

    private suspend fun shareDataKeyWithEnterprise(
        application: Application,
        accountSummaryResult: AccountSummaryApi.AccountSummaryResult
    ) {
        // Any non-success summary skips sharing; the smart cast to Success in the call below
        // depends on this check.
        if (accountSummaryResult !is AccountSummaryApi.AccountSummaryResult.Success) return
        val shareDataKeyWithEccPublicKeyProcessor =
            ShareDataKeyWithEccPublicKeyProcessor.create(application)
        ioContext { shareDataKeyWithEccPublicKeyProcessor.shareDataKeyWithEccPublicKey(accountSummaryResult.accountSummaryElements.settings) }
    }

    /**
     * Starts the downloader and returns without waiting; nothing in this class observes its
     * completion.
     */
    private fun downloadAutoSuggestions(application: Application) {
        val suggestionsDataSourceImpl = SuggestionsDataSourceImpl.newInstance(application)
        AutoSuggestUrlsDownloader(suggestionsDataSourceImpl).start()
    }

    @Suppress("UNCHECKED_CAST")
    @SuppressWarnings("deprecation")
    private suspend fun runEmergencyCheck(application: Application): EmergencyCheckResult =
        suspendCoroutine { continuation ->
            val emergencyCheckTask =
                EmergencyCheckTask(
                    application,
                    object : EmergencyCheckListener {
                        override fun onEmergencyCheckComplete() {
                            continuation.resume(EmergencyCheckResult.Success)
                        }

                        override fun onEmergencyCheckCancelled() {
                            continuation.resume(EmergencyCheckResult.Cancelled)
                        }
                    }
                )

            emergencyCheckTask.execute()
        }

    /**
     * Valid means a non-null token, a non-blank email, and at least one non-blank value among
     * loginToken, password and newPassword. For example, email "a@b" with only newPassword "x"
     * gives true, while email "  " gives false.
     */
    fun isValidSsoLoginToken(ssoLoginToken: SsoLoginToken?): Boolean {
        if (ssoLoginToken == null) return false
        if (ssoLoginToken.email.isBlank()) return false
        if (ssoLoginToken.loginToken.isNullOrBlank() && ssoLoginToken.password.isNullOrBlank() && ssoLoginToken.newPassword.isNullOrBlank()) return false
        return true
    }

    /**
     * Runs block on the provider's io context and returns its value; the caller suspends until
     * block finishes.
     */
    private suspend fun <T> ioContext(block: suspend CoroutineScope.() -> T): T =
        withContext(contextProvider.io, block)

    /**
     * Generates a fresh Uid and saves it as plaintext under "uid", replacing any earlier value in
     * the settings store.
     */
    fun recreateDatabaseUid() {
        val settings: Settings = getSettings()
        settings.getString("uid")
        val uid = Uid().toString()
        settings.save("uid", uid, SettingsInterface.Options.PLAINTEXT)
    }

    /**
     * Builds a new Settings over the application database on each call. The cast fails with
     * ClassCastException unless EncrypterFactory.INSTANCE is an AbstractEncrypterFactory.
     */
    private fun getSettings(): Settings {
        return Settings(
            Database.getDB(getApplication()),
            EncrypterFactory.INSTANCE as AbstractEncrypterFactory
        )
    }

    /**
     * Works only by clearing WebView cookies through HttpUtils; none of the SavedStateHandle keys
     * are touched.
     */
    fun clearSavedPreferredSsoProvider() {
        HttpUtils.clearWebViewCookies()
    }

    companion object {
        private val TAG = RegistrationViewModel::class.java.simpleName
        /**
         * Keys into savedStateHandle for the properties above; renaming one means earlier saved
         * values are no longer found.
         */
        private const val LOGIN_TOKEN_KEY = "LOGIN_TOKEN_KEY"
        private const val REGISTER_NEW_USER_RESULT_SUCCESS_KEY =
            "REGISTER_NEW_USER_RESULT_SUCCESS_KEY"
        private const val SSO_PROVIDER_DESC_KEY = "SSO_PROVIDER_DESC_KEY"
    }

    private fun setRecordTypesEnabled(accountSummaryResult: AccountSummaryApi.AccountSummaryResult) {
        if (accountSummaryResult !is AccountSummaryApi.AccountSummaryResult.Success) return
        val accountSummaryElements = accountSummaryResult.accountSummaryElements
        val settings = accountSummaryElements.settings
        // Without a local user there is nothing to update, so the summary's setting is dropped.
        // Otherwise the recordTypesEnabled flag is copied onto the user and persisted through
        // localUserProcessor.
        val localUser = loginStatus.localUser ?: return
        localUser.recordTypesEnabled = settings.recordTypesEnabled
        localUserProcessor.updateLocalUser(localUser)
    }

    fun setInitialTld(topLevelDomainFromExtras: String?) {
        // Returns at once on repeat calls, so only the first call on this instance decides the
        // TLD.
        if (::detectedTld.isInitialized) return
        val initialTldToUse = getInitialTldToUse(topLevelDomainFromExtras)
        detectedTld = initialTldToUse
        // Swaps the host provider's TLD only when it differs from the current one.
        if (detectedTld != currentTld()) setTld(detectedTld)
    }

    /**
     * Extras take precedence only when they name a known TLD. Null or blank extras, or a value
     * that forTldValue maps to TLD.NONE, fall back to the TLD derived from localeHelper.locale.
     */
    private fun getInitialTldToUse(topLevelDomainFromExtras: String?): TLD {
        val detectedTld =
            localeToTopLevelDomain.getTld(localeHelper.locale)
        return if (topLevelDomainFromExtras.isNullOrBlank()) {
            detectedTld
        } else {
            val passedTld = TLD.forTldValue(topLevelDomainFromExtras)
            if (passedTld != TLD.NONE) passedTld else detectedTld
        }
    }

    private fun currentTld() = hostProviderFacade.hostProvider.tld

    private fun setTld(tld: TLD) {
        hostProviderFacade.hostProvider.swapTLD(tld)
    }
}
