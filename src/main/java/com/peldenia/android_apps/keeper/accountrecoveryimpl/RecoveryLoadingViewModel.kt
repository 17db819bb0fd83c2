/*
 * Finishes sign-in after account recovery. It downloads the account summary and the two-factor
 * channel list at the same time on the IO context. If either download fails, it emits an error
 * dialog event. If both succeed, it decrypts and stores the user's keys, saves the local account
 * and settings, runs enforcement, client key, analytics and master password steps, caches the
 * summary, and emits a navigation event. The heavy work runs inside one ioContext block in a fixed
 * order; only LiveData updates happen on the main dispatcher.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.app.Application
import android.content.Context

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryLoadingViewEvent.DisplayDialog
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryNavigationEvent.PostRecoveryLoginSuccess
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator
import com.peldenia.android_apps.keeper.common.account.EncryptedServerKeys
import com.peldenia.android_apps.keeper.common.analytics.AsyncAnalyticsProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.MasterPasswordBreachWatchHelper
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.MasterPasswordAuditor
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.common.util.encryption.NewClientKeyProcessor
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.encryption.ClientKeyStatus
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.veltalix.proto.AccountSummary.AccountSummaryElements
import com.veltalix.proto.Authentication.TwoFactorChannelInfo

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.async

/**
 * Hilt injects every dependency, and the application context is cast to Application for the
 * AndroidViewModel superclass.
 */
class RecoveryLoadingViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val asyncAnalyticsProcessor: AsyncAnalyticsProcessor,
    private val passwordAuditor: MasterPasswordAuditor,
    private val accountSummaryApi: AccountSummaryApi,
    private val twoFactorListApi: TwoFactorListApi,
    private val accountSummaryKeysAggregator: AccountSummaryKeysAggregator,
    private val popupProcessor: PopupProcessor,
    private val loginStatus: LoginStatus,
    private val contextProvider: CoroutineContextProvider,
    private val dataCache: DataCache,
    private val keyManager: KeyManager,
    private val localUserProcessor: LocalUserProcessor,
    private val appClientKey: AppClientKey,
    private val iterationsUtil: IterationsUtil,
) : AndroidViewModel(context.applicationContext as Application){

    /**
     * Built on viewModelScope, so postRecoveryLogin's launchOnMain and ioContext calls go through
     * the view model's own scope.
     */
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Each event is wrapped in ViewEvent and exposed read-only through navigationEvents;
     * navigateTo sets it.
     */
    private val _navigationEvent = MutableLiveData<ViewEvent<RecoveryNavigationEvent>>()
    val navigationEvents: LiveData<ViewEvent<RecoveryNavigationEvent>> = _navigationEvent

    /**
     * Carries dialog requests produced by displayErrorDialog, exposed read-only through
     * viewEvents.
     */
    private val _viewEvent = MutableLiveData<ViewEvent<RecoveryLoadingViewEvent>>()
    val viewEvents: LiveData<ViewEvent<RecoveryLoadingViewEvent>> = _viewEvent

    /**
     * Set once by postRecoveryLogin and never cleared, so the recovery flow can begin at most once
     * per instance.
     */
    private val recoveryStarted = AtomicBoolean(false)

    fun postRecoveryLogin(loginToken: LoginToken?) {
        // Only the first call on this instance gets past this line, whatever its token holds;
        // later calls return at once.
        if (!recoveryStarted.compareAndSet(false, true)) return

        // The token must carry a non-blank password and a postRecoveryDataKey, the same
        // preconditions that saveAccountToDevice enforces with require.
        if (loginToken == null || loginToken.password.isNullOrBlank() || loginToken.postRecoveryDataKey == null) {
            return
        }
        // Copies the password into a non-null local so the coroutine below can pass it to
        // postProcess.
        val password = loginToken.password ?: return

        coroutineHelper.launchOnMain {
            // Both requests start before either is awaited, so they run concurrently; awaiting the
            // summary first does not hold back the two-factor request.
            val summaryDeferred = async(contextProvider.io) { downloadAccountSummary() }
            val twoFactorDeferred = async(contextProvider.io) { downloadTwoFactorList() }
            val summaryResult = summaryDeferred.await()
            val twoFactorResult = twoFactorDeferred.await()

            // The summary is checked first, so if both downloads fail, only the summary's server
            // message is shown.
            if (summaryResult is AccountSummaryApi.AccountSummaryResult.Failure) {
                displayErrorDialog(ApiExts.messageProp(summaryResult.errorJson))
                return@launchOnMain
            }
            if (twoFactorResult is TwoFactorListApi.TwoFactorListApiResult.Failure) {
                displayErrorDialog(ApiExts.messageProp(twoFactorResult.jsonResponse))
                return@launchOnMain
            }
            val elements = (summaryResult as AccountSummaryApi.AccountSummaryResult.Success)
                .accountSummaryElements
            val channels =
                (twoFactorResult as TwoFactorListApi.TwoFactorListApiResult.Success).twoFactorChannelData
            // Saving to the device comes first so keys, iterations and the local account are in
            // place before post-processing and caching. If anything in this block throws, the
            // exception leaves the coroutine and navigation below is never reached.
            coroutineHelper.ioContext {
                saveAccountToDevice(loginToken, elements)
                postProcess(elements, channels, password)
                cacheAccountSummary(elements)
            }
            // Runs back on the main dispatcher after ioContext returns, which setting
            // LiveData.value requires.
            loginPostProcessingComplete(loginToken)
        }
    }

    private fun loginPostProcessingComplete(localLoginToken: LoginToken) {
        navigateTo(PostRecoveryLoginSuccess(localLoginToken))
    }

    @AnyThread
    internal fun postProcess(
        accountSummaryElements: AccountSummaryElements,
        twoFactorChannelData: List<TwoFactorChannelInfo>,
        password: String
    ) {
        require(!CoreUtils.isUiThread())

        saveEnforcements(accountSummaryElements, twoFactorChannelData)
        runClientKeyConversion(password, accountSummaryElements)
        runAnalyticsProcessor()
        scanMasterPassword(password)
        setServerLoginComplete(accountSummaryElements)
    }

    @WorkerThread
    private fun saveEnforcements(
        summaryElements: AccountSummaryElements,
        twoFactorChannelData: List<TwoFactorChannelInfo>
    ) {
        // A new EnforcementHelper is built on each call from the current settings and application.
        val enforcementHelper = EnforcementHelper(settings, getApplication())

        enforcementHelper.saveEnforcements(summaryElements, twoFactorChannelData)
    }


    private fun runClientKeyConversion(
        password: String?,
        summaryElements: AccountSummaryElements
    ) {
        // With a null or blank password the conversion is skipped entirely; postRecoveryLogin
        // already rules this out.
        if (password.isNullOrBlank()) return

        // The encrypted client key bytes from the summary are handed to NewClientKeyProcessor with
        // KEY_ITERATIONS, and the password is supplied at processing time.
        summaryElements.clientKey.toByteArray().let { encryptedClientKey ->
            NewClientKeyProcessor(
                getApplication(),
                encryptedClientKey,
                KEY_ITERATIONS
            ).processClientKey(
                password
            )
        }
    }

    @WorkerThread
    private fun runAnalyticsProcessor() {
        asyncAnalyticsProcessor.runAnalyticsProcessor()
    }

    @WorkerThread
    private fun scanMasterPassword(password: String) {
        // The password goes through the local auditor first, then through a BreachWatch scan.
        passwordAuditor.audit(password)
        MasterPasswordBreachWatchHelper(getApplication()).scanPassword(password)
    }

    @WorkerThread
    private fun setServerLoginComplete(elements: AccountSummaryElements) {
        // Hands the summary to the popup processor, then marks the login status as not
        // backgrounded.
        popupProcessor.accountSummaryElements = elements
        loginStatus.setBackgrounded(
            getApplication(),
            false
        )
    }

    /**
     * Throws IllegalArgumentException unless the password is non-blank and postRecoveryDataKey is
     * present. The aggregator decrypts the server keys using the password and recovery data key,
     * and the results are loaded into keyManager before the user is persisted.
     */
    @WorkerThread
    internal fun saveAccountToDevice(
        loginToken: LoginToken,
        accountSummaryElements: AccountSummaryElements
    ) {
        val password = loginToken.password
        val postRecoveryDataKey = loginToken.postRecoveryDataKey
        require(!password.isNullOrBlank())
        require(postRecoveryDataKey != null)
        accountSummaryElements.keysInfo.let { keysInfo ->
            val encAccountUid = accountSummaryElements.license.accountUid.toByteArray()
            // Packs the encrypted client key, RSA and ECC private keys and encryption params from
            // the summary for password-based decryption.
            val encryptedKeys = EncryptedServerKeys.KeysByPassword(
                accountSummaryElements.clientKey.toByteArray(),
                keysInfo.encryptedPrivateKey.toByteArray(),
                keysInfo.encryptedEccPrivateKey.toByteArray(),
                keysInfo.encryptionParams.toByteArray()
            )
            val userKeys = accountSummaryKeysAggregator.aggregateKeysFromRecovery(
                encryptedKeys,
                password,
                postRecoveryDataKey
            )
            keyManager.privateKey = userKeys.rsaPrivateKey
            keyManager.eccPrivateKey = userKeys.decryptedEccPrivateKey
            keyManager.clientKey = userKeys.decryptedClientKey
            keyManager.dataKey = userKeys.decryptedDataKey
            // The iteration count comes from the decrypted encryption params and is stored through
            // IterationsUtil.
            updateIterations(userKeys.encryptionParams.iterations)

            // Makes sure a device uid setting exists before any user data is written.
            ensureDatabaseUid()
            saveUserDataToDatabase(
                loginToken.email,
                encAccountUid,
                password,
                userKeys.decryptedClientKey
            )
        }
    }

    @WorkerThread
    private fun saveUserDataToDatabase(
        emailAddress: String, accountUid: ByteArray,
        password: String?,
        decryptedClientKey: ByteArray?
    ) {
        // The local account info is saved before and regardless of the user-table result.
        val localAccountHelper = getLocalAccountHelper(getApplication())
        localAccountHelper.saveLocalAccountInfo(createLocalAccountInfo(emailAddress))

        val lowerCaseEmail = emailAddress.lowercase(Locale.ENGLISH)
        val savedEncAcctUid = base64Encode(accountUid)
        // The client key is stored locally, and its status set to OnServer, only when
        // saveOrUpdateUser reports true and both the decrypted key and the password are non-null.
        if (localUserProcessor.saveOrUpdateUser(lowerCaseEmail, savedEncAcctUid)) {
            if (decryptedClientKey != null && password != null) {
                ClientKey.createAndSave(
                    password,
                    decryptedClientKey,
                    LocalKeyType.MasterPassword
                )
                setClientKeyStatus()
            }
        }

        // The account name and registration settings are written even when saveOrUpdateUser
        // returned false.
        loginStatus.setAccountName(getApplication(), lowerCaseEmail)
        saveRegistrationSettings(lowerCaseEmail)
    }

    @WorkerThread
    private fun saveRegistrationSettings(emailLowerCaseEnglish: String) {
        // Read once into a local, because each access to the settings property builds a new
        // provider.
        val settings = settings
        // Resets the first_time and retries counters to 0 and stores the lowercased email
        // unencrypted.
        settings.save("first_time", 0)
        settings.save("email_address", emailLowerCaseEnglish, SettingsInterface.Options.PLAINTEXT)
        settings.save("retries", 0)
    }

    private fun setClientKeyStatus() {
        appClientKey.saveClientKeyStatus(ClientKeyStatus.OnServer)
    }

    private fun getLocalAccountHelper(context: Context): LocalAccountHelper =
        LocalAccountHelper(context.applicationContext, SharedDatabaseFacade.INSTANCE)

    private fun createLocalAccountInfo(emailAddress: String): LocalAccountInfo =
        LocalAccountInfo.create(emailAddress)

    private fun ensureDatabaseUid() {
        val uid = settings.getString("uid")
        // A missing, blank or "0" uid is replaced by a fresh Uid; any other existing value is
        // kept.
        if (uid.isNullOrBlank() || uid == "0") {
            settings.save("uid", Uid().toString(), SettingsInterface.Options.PLAINTEXT)
        }
    }

    private fun updateIterations(iterations: Int) {
        iterationsUtil.setIterations(iterations)
    }

    /**
     * Evaluated on every access, so each use constructs a new SettingsProvider for the
     * application.
     */
    private val settings: SettingsInterface
        get() = SettingsProvider(getApplication()).getSettings()

    private fun navigateTo(navEvent: RecoveryNavigationEvent) {
        // Setting value must happen on the main thread; this is called only from the launchOnMain
        // body.
        _navigationEvent.value = ViewEvent(navEvent)
    }

    /**
     * The dialog text is the server's message extracted from the failure JSON, with Error as the
     * title and OK as the button.
     */
    private fun displayErrorDialog(text: String) {
        viewEvent(
            DisplayDialog(
                text,
                R.string.Error,
                R.string.OK
            )
        )
    }

    /**
     * A synchronous call; postRecoveryLogin runs it through async on the IO context.
     */
    @WorkerThread
    internal fun downloadAccountSummary() =
        accountSummaryApi.requestAccountSummary()


    /**
     * A synchronous call, run concurrently with the summary download by postRecoveryLogin.
     */
    @WorkerThread
    internal fun downloadTwoFactorList() =
        twoFactorListApi.getTwoFactorList()


    private fun viewEvent(viewEvent: RecoveryLoadingViewEvent) {
        _viewEvent.value = ViewEvent(viewEvent)
    }

    @WorkerThread
    internal fun cacheAccountSummary(accountSummaryElements: AccountSummaryElements) {
        // Stores the summary under the AccountSummary key. It is called last in the IO block,
        // after post-processing has finished.
        dataCache.put(DataCache.Key.AccountSummary, accountSummaryElements)
    }

    companion object {
        /**
         * Passed to NewClientKeyProcessor in runClientKeyConversion.
         */
        private const val KEY_ITERATIONS = 1
        @Suppress("UNUSED")
        private const val TAG = "RecoveryLoadingViewModel"
    }
}
