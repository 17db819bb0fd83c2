/*
 * Finishes signing in after account recovery. It fetches the account summary on an IO context,
 * turns the password-protected server keys into working keys, stores the account on the device,
 * runs the post-login tasks and then emits a navigation event. postRecoveryLogin starts a job that
 * calls getSummaryResults, which starts a second job that does the work. Each job is skipped while
 * its earlier run is still active. The steps share the loginToken, the KeyManager singleton and a
 * settings store built on demand, and they run in a fixed order: save the account, post-process,
 * then navigate.
 */
package com.peldenia.android_apps.keeper.login.recovery.presentation

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.common.CoroutineContextProvider
import com.peldenia.android_apps.keeper.common.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.account.AccountSummaryResult
import com.peldenia.android_apps.keeper.common.account.EncryptedServerKeys
import com.peldenia.android_apps.keeper.common.analytics.AsyncAnalyticsProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.MasterPasswordBreachWatchHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType
import com.peldenia.android_apps.keeper.common.database.room.processors.localuser.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementHelper
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.SecurityAudit
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.encryption.ClientKeyStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.common.util.encryption.NewClientKeyProcessor
import com.peldenia.android_apps.keeper.login.recovery.data.RecoveryNavigationEvent
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.veltalix.proto.AccountSummary.AccountSummaryElements

import java.util.Locale

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The loginToken is mutable and must carry a non-blank password and a postRecoveryDataKey for the
 * flow to start. Later steps dereference it with !!, so clearing it mid-flow throws.
 */
class RecoveryLoadingViewModel(
    application: Application,
    internal var loginToken: LoginToken?,
    private val asyncAnalyticsProcessor: AsyncAnalyticsProcessor,
    private val securityAudit: SecurityAudit,
    internal val summaryModel: AccountSummaryModel,
    private val accountSummaryKeysAggregator: AccountSummaryKeysAggregator,
    private val popupProcessor: PopupProcessor,
    private val loginStatus: LoginStatus,
    internal val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
) :
    AndroidViewModel(application) {

    /**
     * An active job here makes postRecoveryLogin return early.
     */
    private var runLoginJob: Job? = null
    /**
     * An active job here makes getSummaryResults return early, which keeps a second summary
     * request from running while one is in flight.
     */
    private var runSummaryJob: Job? = null

    // Failures in the login and summary jobs are ignored.
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
    }

    /**
     * Each event is wrapped in a ViewEvent and set only on the main context by navigateTo.
     */
    internal val _navigationEvent = MutableLiveData<ViewEvent<RecoveryNavigationEvent>>()
    val navigationEvents: LiveData<ViewEvent<RecoveryNavigationEvent>> = _navigationEvent

    companion object {
        private val TAG = RecoveryLoadingViewModel::class.java.simpleName
    }

    /**
     * It returns silently, with no navigation event, when a login job is active, the token is
     * null, the password is blank or the token has no postRecoveryDataKey.
     */
    fun postRecoveryLogin() {
        if (runLoginJob?.isActive == true) {
            return
        }

        if (loginToken == null || StringUtil.isBlank(loginToken?.password)) {
            return
        }

        if (loginToken?.postRecoveryDataKey != null) {
            // getSummaryResults is not suspending and only launches another job. So this job ends
            // almost at once, and the longer work is guarded by runSummaryJob.
            runLoginJob = viewModelScope.launch(contextProvider.main + exceptionHandler) {
                getSummaryResults()
            }
        }
    }

    /**
     * The token is read with !!, so a null token throws here and the swallowing handler hides it.
     */
    internal fun loginPostProcessingComplete() {
        navigateTo(RecoveryNavigationEvent.PostRecoveryLoginSuccess(loginToken!!))
    }

    private fun getSummaryResults() {
        if (runSummaryJob?.isActive == true) {
            return
        }

        // Any exception in the steps below is swallowed by exceptionHandler. A failure after the
        // summary call therefore ends the flow without any navigation event.
        runSummaryJob = viewModelScope.launch(exceptionHandler) {
            withContext(contextProvider.io) {
                val summaryResult = summaryModel.requestAccountSummary()
                // On failure nothing is saved and the flow stops with a login-fail navigation event.
                if (summaryResult is AccountSummaryResult.Failure) {
                    navigateTo(RecoveryNavigationEvent.PostRecoveryLoginFail(ApiExts.messageProp(summaryResult.errorJson)))
                    return@withContext
                }

                // Any result that is not a Failure is cast to Success.
                val summarySuccessResult = summaryResult as AccountSummaryResult.Success
                val summaryElements = summarySuccessResult.accountSummaryElements
                // The keys must be set in KeyManager and the local user saved before postProcess
                // runs the client key conversion and the audits.
                saveAccountToDevice(loginToken!!, summaryElements)
                postProcess(summaryElements, loginToken!!.password!!)
                loginPostProcessingComplete()
            }
        }
    }

    /**
     * The steps run in order: enforcements, client key conversion, analytics, master password
     * audit, then popup data and the foreground flag.
     */
    internal fun postProcess(
        accountSummaryElements: AccountSummaryElements,
        password: String
    ) {
        saveEnforcements(accountSummaryElements)

        runClientKeyConversion(password, accountSummaryElements)

        runAnalyticsProcessor()

        scanMasterPassword(password)

        setServerLoginComplete(accountSummaryElements)
    }

    private fun saveEnforcements(summaryElements: AccountSummaryElements) {
        EnforcementHelper(settings, getApplication()).saveEnforcements(summaryElements)
    }

    /**
     * A null or blank password skips the conversion. Otherwise the raw client key bytes from the
     * summary are passed to NewClientKeyProcessor.
     */
    private fun runClientKeyConversion(password: String?, summaryElements: AccountSummaryElements) {
        password?.let {
            if (password.isBlank()) return
            val clientKey = summaryElements.clientKey.toByteArray()
            NewClientKeyProcessor(getApplication(), clientKey, 1)
                .processClientKey(password)
        }
    }

    private fun runAnalyticsProcessor() {
        asyncAnalyticsProcessor.runAnalyticsProcessor()
    }

    /**
     * Only a null password is skipped. A blank password would still be audited and scanned.
     */
    private fun scanMasterPassword(password: String?) {
        password?.let {
            securityAudit.runMasterPasswordAudit(password)
            MasterPasswordBreachWatchHelper(getApplication()).scanPassword(password)
        }
    }

    /**
     * Hands the summary to the popup processor and marks the login as not backgrounded.
     */
    private fun setServerLoginComplete(accountSummaryElements: AccountSummaryElements?) {
        popupProcessor.accountSummaryElements = accountSummaryElements
        loginStatus.setBackgrounded(false)
    }

    /**
     * The encrypted client key, RSA and ECC private keys and encryption params are bundled as
     * KeysByPassword. The aggregator then resolves them using the token's password and
     * postRecoveryDataKey. Both are read with !!, so a missing value throws.
     */
    internal fun saveAccountToDevice(
        loginToken: LoginToken,
        accountSummaryElements: AccountSummaryElements
    ) {
        val keysInfo = accountSummaryElements.keysInfo
        val license = accountSummaryElements.license

        val accountUid = license.accountUid.toByteArray()
        val serverKeys = EncryptedServerKeys.KeysByPassword(
            accountSummaryElements.clientKey.toByteArray(),
            keysInfo.encryptedPrivateKey.toByteArray(),
            keysInfo.encryptedEccPrivateKey.toByteArray(),
            keysInfo.encryptionParams.toByteArray()
        )
        val keys = accountSummaryKeysAggregator.aggregateKeysFromRecovery(
            serverKeys,
            loginToken.password!!,
            loginToken.postRecoveryDataKey!!
        )

        KeyManager.getInstance().setPrivateKey(keys.rsaPrivateKey)
        KeyManager.getInstance().setClientKey(keys.decryptedClientKey)
        KeyManager.getInstance().setDataKey(keys.decryptedDataKey)
        // The iteration count comes from the aggregated encryption params.
        updateIterations(keys.encryptionParams.iterations)
        ensureDatabaseUid()
        // The decrypted client key is passed on so it can be stored locally under the master
        // password.
        saveUserDataToDatabase(loginToken.email, accountUid, loginToken.password, keys.decryptedClientKey)
    }

    private fun saveUserDataToDatabase(
        emailAddress: String,
        accountUid: ByteArray,
        password: String?,
        decryptedClientKey: ByteArray?
    ) {
        val localAccountInfo = createLocalAccountInfo(null, emailAddress)
        getLocalAccountHelper(getApplication())?.saveLocalAccountInfo(localAccountInfo)

        val emailLowerCaseEnglish = emailAddress.lowercase(Locale.ENGLISH)
        val isUserSaved = LocalUserProcessor().saveUser(emailLowerCaseEnglish, accountUid)
        // The client key is stored and its status set only when saveUser reports success and both
        // the key and the password are non-null.
        if (isUserSaved && decryptedClientKey != null && password != null) {
            ClientKey.createAndSave(password, decryptedClientKey, LocalKeyType.MasterPassword)
            setClientKeyStatus()
        }
        loginStatus.setAccountName(getApplication(), emailLowerCaseEnglish)
        saveRegistrationSettings(emailLowerCaseEnglish)
    }

    /**
     * The counters first_time and retries are reset to 0, and the lowercased email is stored as
     * plaintext.
     */
    private fun saveRegistrationSettings(emailLowerCaseEnglish: String) {
        settings.save("first_time", 0)
        settings.save("email_address", emailLowerCaseEnglish, SettingsInterface.Options.PLAINTEXT)
        settings.save("retries", 0)
    }

    private fun setClientKeyStatus() {
        AppClientKey.getInstance().saveClientKeyStatus(ClientKeyStatus.OnServer)
    }

    private fun getLocalAccountHelper(context: Context): LocalAccountHelper {
        return LocalAccountHelper(context.applicationContext, SharedDatabaseFacade.INSTANCE)
    }

    /**
     * Every call in this class passes a null provider, so only the non-SSO branch runs.
     */
    private fun createLocalAccountInfo(ssoProvider: SsoProviderDescription?, emailAddress: String): LocalAccountInfo {
        return if (ssoProvider == null) {
            LocalAccountInfo.create(emailAddress)
        } else {
            LocalAccountInfo.createForSso(
                emailAddress,
                ssoProvider.name,
                    ssoProvider.url,
                    ssoProvider.cloudSso,
                    ssoProvider.clientVersion
            )
        }
    }

    /**
     * It throws IllegalStateException when no uid string is stored. A blank uid or "0" is replaced
     * with a newly generated Uid.
     */
    private fun ensureDatabaseUid() {
        val uid = settings?.getString("uid") ?: throw IllegalStateException("settings are null")
        if (uid.isBlank() || uid == "0") {
            settings.save("uid", Uid().toString(), SettingsInterface.Options.PLAINTEXT)
        }
    }

    private fun updateIterations(iterations: Int) {
        // This EnforcementHelper comes from a different package than the one imported for
        // saveEnforcements.
        IterationsUtil(getApplication(), com.peldenia.android_apps.keeper.enforcement.EnforcementHelper.newInstance(getApplication())).setIterations(iterations)
    }

    /**
     * Each access builds a new Settings over the application database.
     */
    private val settings: Settings
    get() = Settings(Database.getDB(getApplication()), EncrypterFactory.INSTANCE)

    /**
     * The event is launched in GlobalScope rather than viewModelScope, so it is still posted if
     * the view model is cleared. It switches to the main context because LiveData.value must be
     * set on the main thread.
     */
    private fun navigateTo(navEvent: RecoveryNavigationEvent) =
        GlobalScope.launch {
            withContext(contextProvider.main) {
                _navigationEvent.value = ViewEvent(navEvent)
            }
        }
}
