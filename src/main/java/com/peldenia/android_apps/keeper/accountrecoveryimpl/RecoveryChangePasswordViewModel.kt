/*
 * Runs the last step of account recovery. It checks the new master password pair and rebuilds
 * encryption params around the account data key, taken from a recovery-phrase or security-answer
 * backup. It then sends a change-master-password request and, on success, stores the client key
 * and session token. Progress and toasts go through uiState, and one-shot outcomes go through
 * viewEvents, which the UI must acknowledge. The caller must set backupKeyType,
 * dataKeyBackupV3Response and securityAnswerOrRecoveryPhrase before nextClicked. It must also set
 * decryptedClientKey before a successful reply is handled.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import android.app.Application
import android.content.Context

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySharedViewEvent.PasswordResetError
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySharedViewEvent.PasswordResetFail
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoverySharedViewEvent.PasswordResetSuccess
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypter
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.encryption.ClientKeyStatus
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter
import com.peldenia.android_apps.keeper.encryption.SpongyPasswordBasedKeyDerivationFunction
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi.ChangeMasterPasswordRequest
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.veltalix.proto.Authentication.BackupKeyType
import com.veltalix.proto.Authentication.BackupKeyType.BKT_PASSPHRASE_HASH
import com.veltalix.proto.Authentication.BackupKeyType.BKT_SEC_ANSWER
import com.veltalix.proto.Authentication.GetDataKeyBackupV3Response
import com.veltalix.proto.Authentication.SessionTokenType

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The Application for AndroidViewModel comes from casting context.applicationContext, so any
 * Context passed in must belong to an Application.
 */
class RecoveryChangePasswordViewModel @Inject constructor(
    context: Context,
    contextProvider: CoroutineContextProvider,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val resourceProvider: ResourceProvider,
    private val accountRecoveryStatus: AccountRecoveryStatus,
    private val loginStatus: LoginStatus,
    private val appClientKey: AppClientKey,
    private val iterationsUtil: IterationsUtil,
    private val masterPasswordUtil: MasterPasswordUtil,
    private val changeMasterPasswordApi: ChangeMasterPasswordApi,
    private val copyrightHelper: CopyrightHelper,
    private val strengthMeter: PasswordStrengthMeter,
    private val recoveryKeyHelper: RecoveryKeyHelper,
) : AndroidViewModel(context.applicationContext as Application) {

    /**
     * Holds at most one pending outcome, with null meaning none; a new event replaces one the UI
     * has not yet acknowledged, since a StateFlow keeps only its latest value.
     */
    private val _viewEvents = MutableStateFlow<RecoverySharedViewEvent?>(null)
    val viewEvents: StateFlow<RecoverySharedViewEvent?> = _viewEvents.asStateFlow()
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Bound to the password fields; nextClicked reads both values at the moment it runs.
     */
    val masterPassword = mutableStateOf("")
    val confirmMasterPassword = mutableStateOf("")

    var uiState by mutableStateOf(
        RecoveryChangePasswordUiState(
            copyright = keeperIncText()
        )
    )
        private set

    lateinit var email: String
    /**
     * Chooses which branch in startPasswordReset rebuilds the data key; any value other than the
     * two handled types ends in the data-key error.
     */
    lateinit var backupKeyType: BackupKeyType

    /**
     * Read on the main thread by getIterations before the coroutine starts, so it must be assigned
     * before nextClicked or a lateinit access exception is thrown.
     */
    lateinit var dataKeyBackupV3Response: GetDataKeyBackupV3Response
    /**
     * Holds either the recovery phrase or the raw security answer, depending on backupKeyType.
     */
    lateinit var securityAnswerOrRecoveryPhrase: String

    /**
     * Read with a non-null assertion once the server accepts the change, so it must already hold
     * the key bytes by then.
     */
    var decryptedClientKey: ByteArray? = null

    /* Jobs */
    private var job: Job? = null

    fun nextClicked() {
        startPasswordReset(masterPassword.value, confirmMasterPassword.value)
    }

    private fun startPasswordReset(password: String, passwordVerify: String) {
        // Ignores repeat taps while a reset is still running.
        if (job?.isActive == true) return

        // Blank input only raises a toast and never starts the checks or the spinner.
        if (password.isBlank() || passwordVerify.isBlank()) {
            uiState = uiState.copy(toastMessage = getString(R.string.enter_a_password))
            return
        }

        // On a failed match or policy check, the util's passwordError is sent as an event and the
        // progress state is left unchanged.
        if (!masterPasswordUtil.verifyPassword(password, passwordVerify)) {
            val passwordError = masterPasswordUtil.passwordError
            viewEvent(PasswordResetError(passwordError))
            return
        }

        uiState = uiState.copy(showProgress = true)
        // Computed before launching so that the verifier and the new params share the same
        // iteration count.
        val iterations = getIterations()

        job = coroutineHelper.launchOnMain {
            // The verifier gets its own fresh salt, separate from the salt used for the encryption
            // params below.
            val verifier = coroutineHelper.ioContext {
                appAuthenticationParams.createNewAuthVerifier(password, iterations, EncryptionUtil.generateSalt())
            }

            val params = try {
                when (backupKeyType) {
                    // The recovery key derived from the phrase decrypts the backed-up data key,
                    // and that plain key is then wrapped under the new password with another fresh
                    // salt.
                    BKT_PASSPHRASE_HASH ->
                        coroutineHelper.ioContext {
                            val storedPassphrase = RecoveryPhrase(securityAnswerOrRecoveryPhrase)
                            val encryptedDataKey = dataKeyBackupV3Response.dataKeyBackup.toByteArray()
                            val dataKey = decryptDataKey(storedPassphrase, encryptedDataKey)
                            EncryptionUtil.createEncryptionParams(
                                password,
                                iterations,
                                EncryptionUtil.generateSalt(),
                                dataKey
                            )
                        }

                    // This overload receives the normalized answer and the backup wrapped as
                    // EncryptionParams instead of an already decrypted key.
                    BKT_SEC_ANSWER ->
                        coroutineHelper.ioContext {
                            EncryptionUtil.createEncryptionParams(
                                password,
                                StringUtil.normalizeSecurityAnswer(
                                    securityAnswerOrRecoveryPhrase
                                ),
                                EncryptionParams(
                                    dataKeyBackupV3Response.dataKeyBackup.toByteArray()
                                ),
                                iterations,
                                EncryptionUtil.generateSalt()
                            )
                        }

                    else ->
                        throw IllegalArgumentException("unexpected backupKeyType '$backupKeyType'")
                }
            } catch (ex: IllegalArgumentException) {
                // The data key backup could not be used, so recovery has to start over
                accountRecoveryStatus.inProgress = false
                // Only IllegalArgumentException is handled in this block, and it clears the
                // in-progress recovery flag before reporting.
                val errorCode = resourceProvider.getInteger(R.integer.account_recovery_data_key_decryption_error)
                // The resource text carries an XXX placeholder that is replaced by the integer
                // code, so a code of 12 puts 12 where XXX stood.
                val errorMessage = resourceProvider.getString(R.string.unexpected_error_with_code).replace("XXX", errorCode.toString())

                uiState = uiState.copy(showProgress = false)
                viewEvent(PasswordResetFail(errorMessage))
                // Leaves the coroutine so no change request is sent once the data key could not be
                // rebuilt.
                return@launchOnMain
            }
            runRecoveryPasswordReset(password, verifier, params)
        }
    }

    /**
     * Wraps the recovery key derived from the phrase in a GCM encrypter and returns the decrypted
     * data key bytes.
     */
    private fun decryptDataKey(
        recoveryPhrase: RecoveryPhrase,
        encryptedDataKey: ByteArray
    ): ByteArray {
        val recoveryKey = recoveryKeyHelper.generateRecoveryKey(recoveryPhrase.recoveryPhrase)
        return GCMEncrypter(recoveryKey).decrypt(encryptedDataKey)
    }

    /**
     * Sends the new verifier and params, then on success decrypts the data key back out of the
     * params so the success event can carry it.
     */
    private suspend fun runRecoveryPasswordReset(
        newPassword: String,
        verifier: AuthVerifier,
        params: EncryptionParams
    ) {
        // Both flags are false, so the request is an ordinary password change rather than a
        // provider-driven or iterations-only update.
        val request = ChangeMasterPasswordRequest(
            authVerifier = verifier.encoded, encryptionParams = params.encoded,
            fromServiceProvider = false,
            iterationsChange = false
        )

        when (val response = coroutineHelper.ioContext { changeMasterPasswordApi.changeMasterPassword(request) }) {
            is ChangeMasterPasswordApiResponse.Failure -> {
                // A server failure ends the recovery attempt, and the message comes from the
                // server response.
                accountRecoveryStatus.inProgress = false
                val errorMessage = ApiResponseMessageUtils.resultMessage(getApplication(), response.response)
                uiState = uiState.copy(showProgress = false)
                viewEvent(PasswordResetFail(errorMessage))
            }
            is ChangeMasterPasswordApiResponse.Success -> {
                // Rederives the key from the new password and the salt and iterations in params,
                // which also checks that the new params can be opened.
                val dataKey =
                    coroutineHelper.ioContext { decryptDataKey(params, newPassword) }
                // A null result reports an unknown error even though the server has already
                // accepted the new password.
                if (dataKey == null) {
                    accountRecoveryStatus.inProgress = false
                    uiState = uiState.copy(showProgress = false)
                    val error = getString(R.string.unknown_error)
                    viewEvent(PasswordResetFail(error))
                    return
                }

                // Done before the client key and session token are stored; on the failure paths
                // above it is never reached.
                loginStatus.setLastLoggedInAccount()

                // The client key is stored under the new master password, replacing protection by
                // the old one.
                coroutineHelper.ioContext { saveClientKey(newPassword, decryptedClientKey!!) }
                // The server's encrypted token bytes are saved as Base64 with no restriction type.
                saveSessionToken(response.response.encryptedSessionToken.toByteArray())
                uiState = uiState.copy(showProgress = false)
                viewEvent(PasswordResetSuccess(newPassword, dataKey))
            }
        }
    }

    private fun saveSessionToken(encryptedSessionToken: ByteArray) {
        appAuthenticationParams.setSessionToken(
            base64Encode(encryptedSessionToken),
            SessionTokenType.NO_RESTRICTION,
        )
    }

    /**
     * Rebuilds the password-based key from salt and iterations in params and decrypts the wrapped
     * data key; a null result reaches the caller as failure.
     */
    private fun decryptDataKey(
        encryptionParams: EncryptionParams,
        password: String
    ): ByteArray? {
        val passwordBasedEncrypter = PasswordBasedEncrypter(
            password,
            encryptionParams.salt,
            encryptionParams.iterations,
            SpongyPasswordBasedKeyDerivationFunction()
        )
        return passwordBasedEncrypter.decryptDataKey(encryptionParams.encryptedDataKey)
    }

    private fun saveClientKey(clientKeyPassword: String, clientKeyBytes: ByteArray) {
        // The key is stored as a master-password local key, and its status is then marked as held
        // on the server.
        ClientKey.createAndSave(clientKeyPassword, clientKeyBytes, LocalKeyType.MasterPassword)
        appClientKey.saveClientKeyStatus(ClientKeyStatus.OnServer)
    }

    /**
     * Takes the larger of the local default and the server minimum, so a default of 100000 against
     * a minimum of 600000 yields 600000.
     */
    private fun getIterations(): Int {
        val iterations = iterationsUtil.iterationsForNewEncryptionParams()
        val minIterations = dataKeyBackupV3Response.minimumPbkdf2Iterations
        return maxOf(iterations, minIterations)
    }

    private fun getString(@StringRes resId: Int): String {
        return resourceProvider.getString(resId)
    }

    /**
     * Setting the value replaces any event the UI has not yet handled.
     */
    private fun viewEvent(viewEvent: RecoverySharedViewEvent) {
        _viewEvents.value = viewEvent
    }

    /**
     * The UI calls this after handling an event so the same outcome is not handled again.
     */
    fun viewEventAcknowledged() {
        _viewEvents.value = null
    }

    private fun keeperIncText(): String {
        return copyrightHelper.keeperIncText()
    }

    /**
     * Clears the toast so it is shown only once.
     */
    fun acknowledgeToast() {
        uiState = uiState.copy(toastMessage = null)
    }

    /**
     * Rates the password and maps the result to a color int through the application context.
     */
    fun getPasswordStrengthColor(password: String): Int {
        val result = strengthMeter.ratePassword(password)
        return strengthMeter.getM2ColorInt(result, getApplication())
    }

    /**
     * Wrapping the phrase in its own type keeps the two decryptDataKey overloads apart by
     * parameter type.
     */
    @JvmInline
    private value class RecoveryPhrase(val recoveryPhrase: String)

    companion object {
        private const val TAG = "RecoveryChangePasswordViewModel"
    }
}
