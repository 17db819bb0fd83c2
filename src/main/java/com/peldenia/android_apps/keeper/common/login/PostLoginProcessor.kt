/*
 * Runs the work that follows a successful sign-in, in an online and an offline form. runPostLogin
 * first makes sure a local user row exists and fetches the encrypted device token. It then
 * decrypts the account keys into the shared KeyManager, and returns a failure result without doing
 * anything else if no RSA private key comes back. Only after the keys are set does it sync device
 * info, check iteration counts, apply the summary settings, start background jobs, audit the
 * master password and share the data key. If the iteration check changes the account, a fresh
 * account summary is downloaded and its settings replace the ones passed in. runPostLoginOffline
 * only sets the client key from the local copy, marks offline mode, starts fast fill work and runs
 * the audits.
 */
package com.peldenia.android_apps.keeper.common.login

import android.app.Application
import android.content.Context
import android.os.AsyncTask

import androidx.work.WorkManager

import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator
import com.peldenia.android_apps.keeper.common.account.AccountSummaryUserKeys
import com.peldenia.android_apps.keeper.common.account.EncryptedServerKeys
import com.peldenia.android_apps.keeper.common.analytics.AsyncAnalyticsProcessor
import com.peldenia.android_apps.keeper.common.breachwatch.domain.MasterPasswordBreachWatchHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.processors.AuditDataProcessor
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.login.MinimumIterationsProcessor.EnsureMinimumIterationsResult
import com.peldenia.android_apps.keeper.common.login.setenterprisedatakey.ShareDataKeyWithDevicePublicKeyProcessor
import com.peldenia.android_apps.keeper.common.login.setenterprisedatakey.ShareDataKeyWithEccPublicKeyProcessor
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.payment.ProfileQueueDispatcher
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes.GetRecordTypesFactory
import com.peldenia.android_apps.keeper.common.recordtype.domain.getrecordtypes.GetRecordTypesProcessor
import com.peldenia.android_apps.keeper.common.reference.keeperfill.FastFillInputMethodServiceInterface
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.tasks.AutoSuggestUrlsDownloader
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSourceImpl
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.MasterPasswordAuditor
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.common.util.encryption.NewClientKeyProcessor
import com.peldenia.android_apps.keeper.encryption.ClientKeyStatus
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi.AccountSummaryResult
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.DeviceRenameApiProvider
import com.peldenia.android_apps.keeper.servicecallapi.di.DeviceUpdateApiProvider
import com.peldenia.android_apps.keeper.localaccountapi.di.UserSettingsHelperProvider
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication

import kotlin.Pair
import kotlin.math.max

/**
 * Every collaborator comes in through the constructor, so tests can pass their own. Production
 * code goes through create, which builds the default set from a Context.
 */
class PostLoginProcessor(
    private val loginStatus: LoginStatus,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
    private val enforcementHelper: EnforcementHelper,
    private val accountSummaryKeysAggregator: AccountSummaryKeysAggregator,
    private val getRecordTypesProcessor: GetRecordTypesProcessor,
    private val userProcessor: LocalUserProcessor,
    private val masterPasswordAuditor: MasterPasswordAuditor,
    private val iterationsUtil: IterationsUtil,
    private val accountSummaryApi: AccountSummaryApi
) {
    companion object {
        private const val TAG: String = "PostLoginProcessor"

        /**
         * JvmStatic lets Java callers write PostLoginProcessor.create(context). Most processors
         * are built from the application context rather than the caller's context. The account
         * summary API here is the caching variant, and retrieveUpdatedEncryptionParams uses it
         * when it downloads the summary again.
         */
        @JvmStatic
        fun create(context: Context): PostLoginProcessor {
            return PostLoginProcessor(
                LoginStatus.INSTANCE,
                EncryptedDeviceTokenModel.create(context),
                EnforcementHelper.newInstance(context),
                AccountSummaryKeysAggregator.create(context),
                GetRecordTypesFactory.createGetRecordTypesProcessor(context.applicationContext as Application),
                LocalUserProcessor(context.applicationContext),
                MasterPasswordAuditor(AuditDataProcessor(), PasswordStrengthMeter(), LoginStatus.INSTANCE),
                IterationsUtil.newInstance(context.applicationContext),
                AccountSummaryApiProvider(context.applicationContext).getCachingAccountSummaryApi()
            )
        }
    }

    /**
     * The result handed to callers of runPostLogin. isError is true for every case other than
     * Success, so any subclass added later counts as an error without changes here.
     */
    sealed class PostLoginProcessorResult {
        object Success : PostLoginProcessorResult()
        object FailedToDecryptRsaPrivateKey : PostLoginProcessorResult()

        val isError: Boolean
            get() = this != Success
    }

    /**
     * A private mirror of the public result, produced by setKeys and converted by
     * correspondingPostLoginProcessorResult.
     */
    private sealed class SetKeysResult {
        object Success : SetKeysResult()
        object FailedToDecryptRsaPrivateKey : SetKeysResult()

        val isError: Boolean
            get() = this != Success
    }


    /**
     * The offline path sets only the client key and the offline flag, then starts fast fill work
     * and marks the session as foreground. The biometric flag is forwarded so that a biometric
     * unlock skips the master password audits.
     */
    fun runPostLoginOffline(context: Context, password: String, isBiometricLogin: Boolean) {
        setOfflineKeys(KeyManager.instance, password)
        startFastFillMethodService(context)
        loginStatus.setBackgrounded(context, false)
        scanMasterPassword(password, context, isBiometricLogin)
    }

    fun runPostLogin(
        summaryElements: AccountSummary.AccountSummaryElements,
        context: Context,
        accountUidBytes: ByteArray,
        password: String?,
        encryptedServerKeys: EncryptedServerKeys,
        biometricKey: ByteArray?,
        twoFactorChannelInfoList: List<Authentication.TwoFactorChannelInfo>,
    ): PostLoginProcessorResult {

        // Ensure the local user profile exists in the database
        if (loginStatus.localUser?.id ?: 0 <= 0) {
            // The elvis operator binds tighter than <=, so the test reads as (id ?: 0) <= 0. A
            // missing local user or an id of 0 or less causes the account name and base64-encoded
            // account UID to be saved. The boolean result of the save is not checked.
            saveLocalUser(loginStatus.getAccountName(context), accountUidBytes)
        }

        // Throws IllegalStateException when the token model reports an error, so this method can
        // throw rather than return a failure result. The token is used by setKeys for public-key
        // login and by DeviceInfoUpdater.
        val encryptedDeviceToken: EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success = getEncryptedDeviceToken()

        // Decrypt the account keys and store them in the key manager
        val setKeysResult: SetKeysResult =
            setKeys(context, encryptedServerKeys, encryptedDeviceToken, KeyManager.instance, password, biometricKey)

        // Returning here skips all settings, enforcements, device sync and background work. The
        // only error case maps to FailedToDecryptRsaPrivateKey.
        if (setKeysResult.isError) {
            return setKeysResult.correspondingPostLoginProcessorResult()
        }

        loginStatus.setBackgroundedIfExpired(context)

        // The device's own name, form factor and platform reach the server (a rename once they did)
        DeviceInfoUpdater(DeviceUpdateApiProvider(context).getDeviceUpdateApi2(),
            DeviceRenameApiProvider(context).getDeviceRenameApi2(),
            UserSettingsHelperProvider(context).getUserSettingsHelper(), context.applicationContext)
            .syncDeviceInfo(encryptedDeviceToken)

        // Stores the iteration count the server sent before ensureMinimumIterations can raise it.
        // Only password-based keys carry encryption params, so other key sources leave the stored
        // count unchanged.
        updateIterationsInDb(encryptedServerKeys)
        // Yields NoChangesMade unless a password was supplied and the keys came by password. A
        // biometric or device-key login therefore never changes iterations.
        val iterationsUpdateResult: EnsureMinimumIterationsResult = ensureMinimumIterations(context, password, encryptedServerKeys)
        // Of the pair, only the summary elements are carried forward. They are either the
        // originals or a freshly downloaded summary when iterations were raised.
        val (updatedEncryptedServerKeys, updatedSummaryElements) = retrieveUpdatedEncryptionParams(encryptedServerKeys, iterationsUpdateResult, summaryElements)

        val actualSummaryElements = updatedSummaryElements

        // The settings below come from the possibly re-downloaded summary, so they reflect the
        // account state after an iteration change.
        setRecordTypesEnabled(actualSummaryElements.settings)
        setPasswordRules(actualSummaryElements.settings)
        saveLogoutTimer(context, actualSummaryElements.settings)

        // Save enforcements
        saveEnforcements(actualSummaryElements, twoFactorChannelInfoList)

        // Start autofill suggest url downloader
        startAutoSuggestDownloader(context)

        // Run analytics processor
        runAnalyticsProcessor(context)

        // Start the fastfill method service
        startFastFillMethodService(context)

        // Upload queued profile changes
        uploadQueuedProfileChanges(context)

        // Mark the server login as complete
        setServerLoginComplete(actualSummaryElements, context)

        // Once logged in, prompt to create or re-verify the security question that backs up the
        // data key.
        PostLoginBackupDataKeyProcessor(context, loginStatus)
            .checkDataKeyBackup(actualSummaryElements.keysInfo.takeIf { actualSummaryElements.hasKeysInfo() })

        // Run master password scans
        scanMasterPassword(password, context, biometricKey != null)

        // Share the data key with the enterprise ECC public key from the settings
        shareDataKeyWithEnterprisePublicKey(context, actualSummaryElements)
        // Share the data key with the device public key
        shareDataKeyWithDevicePublicKey(context, actualSummaryElements)
        // Save whether event audit is enabled
        saveEventAuditEnabledStatus(context, actualSummaryElements.settings.audit)

        // Runs after setRecordTypesEnabled has updated the local user. The download is started
        // only when RecordTypeStatus reports record types as enabled.
        downloadRecordTypes()

        return PostLoginProcessorResult.Success
    }

    /**
     * Turns the token model's sealed result into a plain value: Success is returned as is and
     * Error becomes an IllegalStateException.
     */
    private fun getEncryptedDeviceToken(): EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success {
        return when (val deviceToken = encryptedDeviceTokenModel.getDeviceToken()) {
            is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success -> deviceToken
            is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Error -> throw IllegalStateException("failed to get encrypted-device-token")
        }
    }

    /**
     * Stores the account UID as base64 text. Its boolean result is ignored by runPostLogin.
     */
    private fun saveLocalUser(primaryEmail: String, accountUid: ByteArray): Boolean {
        return userProcessor.saveOrUpdateUser(primaryEmail, accountUid.base64Encode())
    }

    private fun setKeys(
        context: Context,
        encryptedServerKeys: EncryptedServerKeys,
        encryptedDeviceToken: EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success,
        keyManager: KeyManager,
        password: String?,
        biometricKey: ByteArray?,
    ): SetKeysResult {
        // The when is exhaustive over the three key sources. For KeysByPassword the password is
        // forced non-null, so a null password with password keys throws NullPointerException. For
        // biometric keys a null biometricKey is passed on as is.
        val userKeys: AccountSummaryUserKeys = when (encryptedServerKeys) {
            is EncryptedServerKeys.KeysByPassword -> accountSummaryKeysAggregator.aggregateKeysByPassword(encryptedServerKeys, password!!)
            is EncryptedServerKeys.KeysByPublicKey -> accountSummaryKeysAggregator.aggregateKeysByPublicKey(encryptedServerKeys, encryptedDeviceToken)
            is EncryptedServerKeys.KeysByBiometricKey -> accountSummaryKeysAggregator.aggregateKeysByBiometrics(encryptedServerKeys, biometricKey)
        }

        // A null RSA private key ends the method before anything is written to the KeyManager.
        if (userKeys.rsaPrivateKey == null) {
            return SetKeysResult.FailedToDecryptRsaPrivateKey
        }

        // A Failure result with a non-null RSA key leaves the KeyManager untouched and still
        // yields Success. Otherwise the data key, RSA key, ECC key and client key are all written
        // to the shared KeyManager.
        if (userKeys !is AccountSummaryUserKeys.Failure) {
            keyManager.dataKey = (userKeys.decryptedDataKey)
            keyManager.setPrivateKey(userKeys.rsaPrivateKey)
            keyManager.setEccPrivateKey(userKeys.decryptedEccPrivateKey)
            keyManager.setClientKey(userKeys.decryptedClientKey)

            // Keys derived from the password trigger client key migration, using the server's
            // encrypted client key and the password. Every other source marks the client key as
            // held on the server, in memory only.
            if (userKeys is AccountSummaryUserKeys.KeysByPassword) {
                runClientKeyMigration(context, encryptedServerKeys.encryptedClientKey, password)
            } else {
                AppClientKey.instance.setClientKeyStatusInMemory(ClientKeyStatus.OnServer)
            }
        }

        return SetKeysResult.Success
    }

    /**
     * Unlike setKeys, the offline path sets only the client key, decrypted from the local copy
     * with the password. No data key or private keys are set here.
     */
    private fun setOfflineKeys(keyManager: KeyManager, password: String) {
        // Offline login: the client key is decrypted from the locally stored copy.
        keyManager.setClientKey(
            LocalKeysVerifier.INSTANCE.getDecryptedLocalClientKeyByPassword(password)
        )
        // Sets the offline flag on the shared KeyManager, which persists there for later callers.
        keyManager.isOfflineMode = true
    }

    /**
     * Fast fill work happens only when the context is itself the fast fill input method service.
     * In that case the pending post-login flag is cleared and an internet sync is started; any
     * other context does nothing here.
     */
    private fun startFastFillMethodService(context: Context) {
        if (context is FastFillInputMethodServiceInterface) {
            loginStatus.setFastfillPostLoginRequired(false)
            executeInternetSyncForKeeperFill(context)
        }
    }

    /**
     * Each call builds a new downloader with its own Settings and HTTP client, then starts it.
     */
    private fun startAutoSuggestDownloader(context: Context) {
        // autofill suggestions downloader
        val autoSuggestUrlsDownloader = AutoSuggestUrlsDownloader(
            SuggestionsDataSourceImpl(context, settings(context), HttpClientUtil(context))
        )
        autoSuggestUrlsDownloader.start()
    }

    private fun saveLogoutTimer(context: Context, summarySettings: AccountSummary.Settings?) {
        // A negative timer saves nothing. Otherwise minutes become seconds with a 60-second floor:
        // 0 minutes saves 60, 1 minute saves 60, and 5 minutes saves 300 under "timeout_secs".
        if (summarySettings != null && summarySettings.logoutTimerMinutes >= 0) {
            // At least 60 seconds
            val timeOutSeconds = max(60, summarySettings.logoutTimerMinutes * 60)
            settings(context).save("timeout_secs", timeOutSeconds)
        }
    }

    private fun saveEnforcements(summaryElements: AccountSummary.AccountSummaryElements, twoFactorChannelInfo: List<Authentication.TwoFactorChannelInfo>) {
        enforcementHelper.saveEnforcements(summaryElements, twoFactorChannelInfo)
    }

    /**
     * Returns without changes when settings or the local user is missing. Otherwise it copies the
     * server's record-types flag onto the local user and persists it.
     */
    private fun setRecordTypesEnabled(settings: AccountSummary.Settings?) {
        if (settings == null) return

        val localUser = loginStatus.localUser
        if (localUser == null) {
            return
        }

        // Read before the overwrite on the next line, because the full-sync decision below needs
        // the old value.
        val wereRecordTypesPreviouslyEnabled = localUser.recordTypesEnabled

        localUser.recordTypesEnabled = settings.recordTypesEnabled

        userProcessor.updateLocalUser(localUser)

        // A full sync is requested only on an off-to-on change, for example false before and true
        // now. A change from true to false, or no change, leaves sIsFullSync as it was.
        if (!wereRecordTypesPreviouslyEnabled && settings.recordTypesEnabled) {
            SyncHandler.sIsFullSync = true
        }
    }

    /**
     * Replaces the master password rules with the list from the account settings. Null settings
     * leave the current rules in place.
     */
    private fun setPasswordRules(settings: AccountSummary.Settings?) {
        if (settings != null) {
            MasterPasswordUtil.setRulesFromSettings(settings.rulesList)
        }
    }

    /**
     * runPostLogin passes biometricKey != null, and the offline path passes its own flag. Only a
     * non-biometric login runs the local audit and the breach scan, and the password may be null
     * here.
     */
    private fun scanMasterPassword(password: String?, context: Context, isBiometricLogin: Boolean) {
        if (!isBiometricLogin) {
            // do not audit master password and run Security Audit on each Biometric login. These scans will run only as part of regular login.
            masterPasswordAuditor.audit(password)

            // BreachWatch scan of the master password
            MasterPasswordBreachWatchHelper(context).scanPassword(password)
        }
    }

    /**
     * Starts dispatching queued profile changes and then cancels the unique WorkManager job named
     * "Upload-Profile-Work". Both calls use the application context.
     */
    private fun uploadQueuedProfileChanges(context: Context) {
        ProfileQueueDispatcher().dispatchProfileFromUiThread(context.applicationContext)
        WorkManager.getInstance(context.applicationContext).cancelUniqueWork("Upload-Profile-Work")
    }

    /**
     * SERIAL_EXECUTOR runs AsyncTasks one at a time in submission order. This sync therefore waits
     * behind any other task already queued on that executor.
     */
    private fun executeInternetSyncForKeeperFill(context: Context) {
        val syncTask = InternetSyncTask(context)
        syncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
    }

    /**
     * Called only for password-derived keys. It hands the server's encrypted client key and the
     * password to NewClientKeyProcessor.
     */
    private fun runClientKeyMigration(
        context: Context,
        encryptedClientKey: ByteArray,
        password: String?,
    ) {
        val newClientKeyProcessor = NewClientKeyProcessor(context, encryptedClientKey, 1)
        newClientKeyProcessor.processClientKey(password)
    }

    /**
     * Creates a new analytics processor on each login and runs it.
     */
    private fun runAnalyticsProcessor(context: Context) {
        val analyticsProcessor = AsyncAnalyticsProcessor(context)
        analyticsProcessor.runAnalyticsProcessor()
    }

    /**
     * Publishes the summary elements to the PopupProcessor singleton and marks the session as not
     * backgrounded. runPostLogin calls this after all settings and background jobs have been
     * started.
     */
    private fun setServerLoginComplete(elements: AccountSummary.AccountSummaryElements, context: Context) {
        PopupProcessor.instance.accountSummaryElements = elements

        loginStatus.setBackgrounded(context, false)
    }

    /**
     * Hands the account settings to the ECC public-key sharing processor, which is created fresh
     * on each call.
     */
    private fun shareDataKeyWithEnterprisePublicKey(context: Context, summaryElements: AccountSummary.AccountSummaryElements) {
        ShareDataKeyWithEccPublicKeyProcessor.create(context).shareDataKeyWithEccPublicKey(summaryElements.settings)
    }

    /**
     * Unlike the enterprise path, this processor receives the whole summary rather than only the
     * settings.
     */
    private fun shareDataKeyWithDevicePublicKey(context: Context, summaryElements: AccountSummary.AccountSummaryElements) {
        ShareDataKeyWithDevicePublicKeyProcessor.create(context).shareDataKeyWithDevicePublicKey(summaryElements)
    }

    /**
     * Stores the boolean under the key "audit" in the same Settings store that holds
     * "timeout_secs".
     */
    private fun saveEventAuditEnabledStatus(context: Context, auditAndReportingEnabled: Boolean) {
        settings(context).save("audit", auditAndReportingEnabled)
    }

    /**
     * Builds a new Settings over the application database on every call, with EncrypterFactory as
     * its encrypter source.
     */
    private fun settings(context: Context) = Settings(Database.getDB(context.applicationContext), EncrypterFactory)

    /**
     * Whether to download is decided by the RecordTypeStatus singleton, not by the settings just
     * applied. The download itself runs asynchronously.
     */
    private fun downloadRecordTypes() {
        if (RecordTypeStatus.instance.isRecordTypesEnabled) {
            this.getRecordTypesProcessor.getRecordTypesAsync()
        }
    }

    /**
     * An exhaustive when, so adding a SetKeysResult case forces a matching mapping here.
     */
    private fun SetKeysResult.correspondingPostLoginProcessorResult(): PostLoginProcessorResult {
        return when (this) {
            SetKeysResult.Success -> PostLoginProcessorResult.Success
            SetKeysResult.FailedToDecryptRsaPrivateKey -> PostLoginProcessorResult.FailedToDecryptRsaPrivateKey
        }
    }

    /**
     * Parses the iteration count out of the password keys' encryption params and stores it through
     * IterationsUtil. Other key sources are ignored.
     */
    private fun updateIterationsInDb(encryptedServerKeys: EncryptedServerKeys) {
        if (encryptedServerKeys is EncryptedServerKeys.KeysByPassword) {
            val serverKeysWithIterations = EncryptionParams(encryptedServerKeys.encryptedEncryptionParams).iterations
            iterationsUtil.setIterations(serverKeysWithIterations)
        }
    }

    /**
     * Runs the minimum-iterations processor only when it has what it needs: a non-null password
     * and password-based keys.
     */
    private fun ensureMinimumIterations(context: Context, password: String?, encryptedServerKeys: EncryptedServerKeys): EnsureMinimumIterationsResult {
        return if (password != null && encryptedServerKeys is EncryptedServerKeys.KeysByPassword) {
            MinimumIterationsProcessor.newInstance(context).ensureMinimumIterations(password, encryptedServerKeys)
        } else {
            EnsureMinimumIterationsResult.NoChangesMade
        }
    }

    /**
     * Uses the caching account summary API passed into the constructor.
     */
    private fun downloadAccountSummary(): AccountSummaryResult {
        return accountSummaryApi.requestAccountSummary()
    }

    /**
     * NoChangesMade returns the inputs unchanged. On IterationsUpdated, a new account summary is
     * downloaded, and any non-Success result falls back to the elements passed in. Password keys
     * are copied with the new encoded params; biometric and public-key keys are returned
     * unchanged.
     */
    private fun retrieveUpdatedEncryptionParams(
        encryptedServerKeys: EncryptedServerKeys,
        ensureMinimumIterationsResult: EnsureMinimumIterationsResult,
        defaultSummaryElements: AccountSummary.AccountSummaryElements
    ): Pair<EncryptedServerKeys, AccountSummary.AccountSummaryElements> = when (ensureMinimumIterationsResult) {
        EnsureMinimumIterationsResult.NoChangesMade -> Pair(encryptedServerKeys, defaultSummaryElements)

        is EnsureMinimumIterationsResult.IterationsUpdated -> {
            val summaryElements = when (val result = downloadAccountSummary()) {
                is AccountSummaryResult.Success -> result.accountSummaryElements
                else -> defaultSummaryElements
            }

            val updatedEncryptedServerKeys: EncryptedServerKeys = when (encryptedServerKeys) {
                is EncryptedServerKeys.KeysByBiometricKey -> encryptedServerKeys
                is EncryptedServerKeys.KeysByPublicKey -> encryptedServerKeys
                is EncryptedServerKeys.KeysByPassword -> {
                    encryptedServerKeys.copy(
                        encryptedEncryptionParams = ensureMinimumIterationsResult.encryptionParams.encoded
                    )
                }
            }

            Pair(updatedEncryptedServerKeys, summaryElements)
        }
    }
}
