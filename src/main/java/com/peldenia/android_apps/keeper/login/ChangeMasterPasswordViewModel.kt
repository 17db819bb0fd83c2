/*
 * Drives the screen for choosing a new master password, keeping Compose state for three password
 * fields, a progress flag and one validation error, and posting one-off outcomes as LiveData view
 * events. setChangeParams must run before init, submit or cancel, because each of them reads the
 * lateinit change params. init marks a change in progress in appAuthParams, and only a successful
 * change clears it. submit runs a single job that loads password rules, checks the current
 * password and validates the new one. It then decrypts a data key from the params and changes the
 * password through either the registration helper or ChangeMasterPasswordLogic.
 */
package com.peldenia.android_apps.keeper.login

import android.app.Application

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyProcessor
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.login.ChangePasswordFailType
import com.peldenia.android_apps.keeper.common.login.ChangePasswordResult
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.login.MasterPasswordValidationResult
import com.peldenia.android_apps.keeper.common.login.sso.update_password.RegistrationChangePasswordHelper
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordParams
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.utilsui.ViewEvent

import java.util.Objects

import kotlinx.coroutines.Job

class ChangeMasterPasswordViewModel(
    application: Application,
    private val appAuthParams: AppAuthenticationParams,
    private val loginStatus: LoginStatus,
    private val registrationPasswordHelper: RegistrationChangePasswordHelper,
    private val masterPasswordUtil: MasterPasswordUtil,
    private val masterPasswordValidator: MasterPasswordValidator,
    private val networkStatus: NetworkStatus,
    private val passwordLogic: ChangeMasterPasswordLogic,
    private val resourceProvider: ResourceProvider,
    coroutineContextProvider: CoroutineContextProvider,
    private val eciesCryptoHelper: EciesCryptoHelper,
    private val deviceTokenModel: EncryptedDeviceTokenModel,
    private val localKeyProcessor: LocalKeyProcessor,
    private val userSettingsHelper: UserSettingsHelper,
    private val accountSummaryApi: AccountSummaryApi,
) : AndroidViewModel(application) {

    /**
     * Set only by setChangeParams; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var changeMasterPasswordParams: ChangeMasterPasswordParams

    private val coroutineHelper = CoroutineHelper(viewModelScope, coroutineContextProvider)

    /**
     * Values are assigned with setValue, which LiveData allows only on the main thread, so
     * assignments made after withIoContext blocks rely on coroutineHelper.launch resuming on the
     * main thread.
     */
    private val viewEvents = MutableLiveData<ViewEvent<ChangeMasterPasswordViewEvent>>()

    /**
     * Starts with the reset texts that init's INVALID branch also applies, empty password fields,
     * no progress and no error.
     */
    private val uiState = mutableStateOf(
        ChangeMasterPasswordUiState(
            title = resourceProvider.getString(R.string.recovery_password_reset),
            message = resourceProvider.getString(R.string.recovery_choosemasterpass),
            currentPassword = "",
            newPassword = "",
            confirmPassword = "",
            showProgress = false,
            validationError = null
        )
    )

    /**
     * Holds the running submit so that a second tap while it is active starts nothing.
     */
    private var submitJob: Job? = null

    fun init() {
        // Set before anything else and cleared only in changeMasterPasswordCompleted after
        // success, so a cancel or a failed change leaves it set.
        appAuthParams.setChangeInProgress(true)
        // INVALID re-applies the default reset texts and EXPIRED swaps in the expired-password
        // texts; any other change type keeps the current title and message.
        if (getChangeMasterPasswordParams().changeType == ChangeMasterPasswordActivityReference.ChangeType.INVALID) {
            setUiState(
                getUiState().copy(
                    title = resourceProvider.getString(R.string.recovery_password_reset),
                    message = resourceProvider.getString(R.string.recovery_choosemasterpass)
                )
            )

        } else if (getChangeMasterPasswordParams().changeType == ChangeMasterPasswordActivityReference.ChangeType.EXPIRED) {
            setUiState(
                getUiState().copy(
                    title = resourceProvider.getString(R.string.expired_master_password),
                    message = resourceProvider.getString(R.string.expired_master_password_description)
                )
            )
        }
    }

    fun getViewEvents(): LiveData<ViewEvent<ChangeMasterPasswordViewEvent>> = viewEvents

    /**
     * Each call copies the whole state and replaces one field; any validationError already shown
     * stays in place.
     */
    fun updateField(field: UiField, value: String) {
        when (field) {
            UiField.CurrentPassword -> setUiState(getUiState().copy(currentPassword = value))
            UiField.NewPassword -> setUiState(getUiState().copy(newPassword = value))
            UiField.ConfirmNewPassword -> setUiState(getUiState().copy(confirmPassword = value))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun submit() {
        attemptSubmit()
    }

    private fun attemptSubmit() {
        // Read before launching, so the job works on a snapshot and edits made while it runs don't
        // affect this attempt.
        val currentPassword = getUiState().currentPassword
        val newPassword = getUiState().newPassword
        val confirmPassword = getUiState().confirmPassword

        // True when no job has run yet or the last one has finished or been cancelled.
        if (submitJob == null || submitJob?.isActive == false) {
            setLoadingIndicator(true)
            submitJob = coroutineHelper.launch {
                // Rules are fetched on every attempt but applied only from a Success result, so a
                // failed summary call keeps the rules set earlier and validation still runs.
                coroutineHelper.withIoContext { applyPasswordRules(accountSummaryApi.getAccountSummary()) }
                val isCurrentPasswordValid =
                    coroutineHelper.withIoContext { isCurrentMasterPassword(currentPassword) }
                // When requiresCurrentPassword is false, a wrong current password stops here; for
                // example registrationInProgress false plus a failed matchesCurrentPassword shows
                // the incorrect-password error on the current field. During registration this
                // check is skipped and decrypting the data key stands in for it.
                if (!requiresCurrentPassword() && !isCurrentPasswordValid) {
                    showIncorrectPasswordError()

                } else if (newPassword == currentPassword) {
                    showValidationError(UiField.NewPassword, resourceProvider.getString(R.string.recovery_choosemasterpass))

                } else {
                    // evaluateNewPassword returns a nullable result; null falls to the else branch
                    // and throws NoWhenBranchMatchedException.
                    when (val result =
                        coroutineHelper.withIoContext { evaluateNewPassword(newPassword, confirmPassword) }) {
                        MasterPasswordValidationResult.Success -> {
                            submitChange(currentPassword, newPassword, confirmPassword)
                        }
                        is MasterPasswordValidationResult.Error -> {
                            // The validator's offending field picks where the message shows:
                            // CONFIRM goes to the confirm field and MASTER to the new-password
                            // field.
                            when (result.offendingField) {
                                MasterPasswordUtil.OffendingField.CONFIRM -> {
                                    showValidationError(
                                        UiField.ConfirmNewPassword,
                                        result.message
                                    )
                                }
                                MasterPasswordUtil.OffendingField.MASTER -> {
                                    showValidationError(
                                        UiField.NewPassword,
                                        result.message
                                    )
                                }
                                // Progress is hidden before the IllegalStateException so the
                                // spinner doesn't stay on; the exception then leaves the job.
                                MasterPasswordUtil.OffendingField.NONE -> {
                                    setLoadingIndicator(false)
                                    error("unexpected state, errorField is ${result.offendingField}")
                                }
                                else -> {
                                    throw NoWhenBranchMatchedException()
                                }
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }

    /**
     * The network is checked only after validation passes, so an offline user still sees
     * validation errors first; when offline, nothing is sent and an Offline event is posted.
     */
    private suspend fun submitChange(
        currentPassword: String?,
        newPassword: String?,
        confirmPassword: String?
    ) {
        if (isOnline()) {
            // The registration flow goes through the registration helper without the confirm
            // password; otherwise passwordLogic receives all three passwords.
            if (requiresCurrentPassword()) {
                changeMasterPasswordInRegistration(newPassword, currentPassword)

            } else {
                changeMasterPassword(newPassword, confirmPassword, currentPassword)
            }

        } else {
            setLoadingIndicator(false)
            viewEvents.value = ViewEvent(ChangeMasterPasswordViewEvent.Offline)
        }
    }

    /**
     * Each params variant gives the data key in its own way: already decrypted, decrypted from
     * server params with the current password, or ECIES-decrypted with the device token's private
     * key.
     */
    private suspend fun changeMasterPassword(
        newPassword: String?,
        confirmNewPassword: String?,
        currentPassword: String?
    ) {
        val decryptedBiometricDataKey: ByteArray?

        when (val params = getChangeMasterPasswordParams()) {
            is ChangeMasterPasswordParams.DecryptedBiometricDataKey -> {
                decryptedBiometricDataKey = params.decryptedBiometricDataKey
            }

            is ChangeMasterPasswordParams.ServerEncryptionParamsByPassword -> {
                // EncryptionParams splits the server blob into the encrypted key, salt and
                // iteration count that getDecryptedKey feeds to PasswordBasedEncrypter.
                val paramsByPassword = EncryptionParams(params.encryptedServerEncryptionParams)
                decryptedBiometricDataKey = getDecryptedKey(currentPassword, paramsByPassword.encryptedDataKey,
                    paramsByPassword.salt, paramsByPassword.iterations
                )
                // A current password that can't decrypt the key makes getDecryptedKey return null
                // and this throws; the step sits before the try below, so showErrorMessage doesn't
                // catch it.
                if (decryptedBiometricDataKey == null) {
                    error("failed to get decrypted data key")
                }
            }

            is ChangeMasterPasswordParams.ServerEncryptionParamsByPublicKey -> {
                // getDeviceToken throws when no device token is available, which also happens
                // before the try.
                decryptedBiometricDataKey = eciesCryptoHelper.decrypt(
                    params.encryptedServerEncryptionParams,
                    getDeviceToken().deviceToken.privateKey
                )
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }

        // Any throwable from decrypting the client key, from the logic call or from completion
        // becomes the generic error on the current-password field, with progress hidden.
        try {
            // Null when there is no current user, the userId isn't positive, no local key is
            // stored or decryption fails; that null is passed on to passwordLogic as is.
            val decryptedClientKey = getDecryptedClientKey(currentPassword)
            val changeResult = coroutineHelper.withIoContext {
                passwordLogic.changeMasterPassword(
                    newPassword,
                    confirmNewPassword,
                    decryptedBiometricDataKey,
                    decryptedClientKey,
                    SsoHelper.isSsoUser(getApplication<Application>()),
                )
            }

            changeMasterPasswordCompleted(changeResult, newPassword, decryptedBiometricDataKey)

        } catch (e: Throwable) {
            showErrorMessage()
        }
    }

    private suspend fun changeMasterPasswordInRegistration(
        newPassword: String?,
        currentPassword: String?,
    ) {
        // Unlike changeMasterPassword, a key that can't be decrypted here is reported as an
        // incorrect password instead of throwing.
        val decryptedBiometricDataKey: ByteArray?
        val params = getChangeMasterPasswordParams()
        when (params) {
            is ChangeMasterPasswordParams.DecryptedBiometricDataKey -> {
                // The registration change needs server encryption params, so the pre-decrypted key
                // variant is rejected with IllegalStateException.
                error("invalid type of ${ChangeMasterPasswordParams::class.java.simpleName} for changing master password in registration")
            }

            is ChangeMasterPasswordParams.ServerEncryptionParamsByPassword -> {
                val paramsByPassword = EncryptionParams(params.encryptedServerEncryptionParams)
                decryptedBiometricDataKey = getDecryptedKey(
                    currentPassword,
                    paramsByPassword.encryptedDataKey,
                    paramsByPassword.salt,
                    paramsByPassword.iterations
                )
            }

            is ChangeMasterPasswordParams.ServerEncryptionParamsByPublicKey -> {
                decryptedBiometricDataKey = eciesCryptoHelper.decrypt(
                    params.encryptedServerEncryptionParams,
                    getDeviceToken().deviceToken.privateKey
                )
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }

        // Covers a wrong current password in the password variant and a null result from the ECIES
        // decrypt.
        if (decryptedBiometricDataKey == null) {
            showIncorrectPasswordError()
            return
        }

        val result = coroutineHelper.withIoContext {
            registrationPasswordHelper.changePassword(
                newPassword,
                decryptedBiometricDataKey,
                false
            )
        }
        // SessionExpired shows the same text as other failures but sets the event's
        // session-expired flag; only a Success result reaches changeMasterPasswordCompleted from
        // this path.
        if (result.status != ChangePasswordResult.Status.Success) {
            if (result.failType == ChangePasswordFailType.SessionExpired) {
                showSessionExpiredError()

            } else {
                showErrorMessage()
            }
        } else {
            changeMasterPasswordCompleted(result, newPassword, decryptedBiometricDataKey)
        }
    }

    /**
     * Shared finish for both flows; a failed result posts a toast with the result message, or an
     * empty string when it has none, and leaves the change-in-progress flag set.
     */
    private suspend fun changeMasterPasswordCompleted(
        changeResult: ChangePasswordResult,
        newPassword: String?,
        biometricDataKey: ByteArray?,
    ) {
        setLoadingIndicator(false)

        if (changeResult.status != ChangePasswordResult.Status.Success) {
            viewEvents.value = ViewEvent(
                ChangeMasterPasswordViewEvent.Toast(
                    changeResult.message ?: ""
                )
            )
            return
        }

        // On success the change flag is cleared, local sync is re-enabled (cancelClicked may
        // disable it), and the email is read before the completion event is built.
        clearChangeInProgress()
        coroutineHelper.withIoContext { userSettingsHelper.setLocalSyncDisabled(false) }
        val email = coroutineHelper.withIoContext { Database.getProperty("email_address") }

        // requireNonNull throws a NullPointerException when no email property is stored, and no
        // completion event is posted in that case.
        viewEvents.value = ViewEvent(
            ChangeMasterPasswordViewEvent.PasswordChangeCompleted(
                Objects.requireNonNull(email),
                newPassword,
                biometricDataKey
            )
        )
    }

    private fun showIncorrectPasswordError() {
        showValidationError(UiField.CurrentPassword, resourceProvider.getString(R.string.Incorrect_password))
    }

    /**
     * Public and also called from the catch in changeMasterPassword.
     */
    fun showErrorMessage() {
        showValidationError(UiField.CurrentPassword, resourceProvider.getString(R.string.Error))
    }

    /**
     * Uses the same generic Error text as showErrorMessage; only the true session-expired flag in
     * the event differs.
     */
    private fun showSessionExpiredError() {
        showValidationError(UiField.CurrentPassword, resourceProvider.getString(R.string.Error), true)
    }

    private fun isCurrentMasterPassword(currentMasterPassword: String?): Boolean {
        return masterPasswordValidator.matchesCurrentPassword(currentMasterPassword)
    }

    private fun isOnline(): Boolean {
        return networkStatus.isNetworkAvailable
    }

    /**
     * The third argument is the registration flag from requiresCurrentPassword; a null result is
     * treated by the caller as an unmatched branch.
     */
    private fun evaluateNewPassword(
        newPassword: String?,
        confirmPassword: String?
    ): MasterPasswordValidationResult? {
        return masterPasswordUtil.validateNewPassword(
            newPassword,
            confirmPassword,
            requiresCurrentPassword()
        )
    }

    // True while the account registration is still in progress.
    private fun requiresCurrentPassword(): Boolean {
        // The pre-decrypted key variant always counts as false, and any other params subtype
        // throws.
        val params = getChangeMasterPasswordParams()

        return when (params) {
            is ChangeMasterPasswordParams.ServerEncryptionParamsByPassword -> {
                params.registrationInProgress
            }

            is ChangeMasterPasswordParams.ServerEncryptionParamsByPublicKey -> {
                params.registrationInProgress
            }

            is ChangeMasterPasswordParams.DecryptedBiometricDataKey -> {
                false
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Only a Success result replaces the rules in masterPasswordUtil; errors change nothing.
     */
    private fun applyPasswordRules(result: AccountSummaryApi.AccountSummaryResult) {
        if (result is AccountSummaryApi.AccountSummaryResult.Success) {
            masterPasswordUtil.setPasswordRules(result.accountSummary.settings.rulesList)
        }
    }

    private fun clearChangeInProgress() {
        appAuthParams.setChangeInProgress(false)
    }

    /**
     * Hides progress, posts an event carrying only the session-expired flag, then stores field and
     * message in state for the view to render; each call replaces the previous error.
     */
    private fun showValidationError(field: UiField, message: String, sessionExpiredError: Boolean = false) {
        setLoadingIndicator(false)
        viewEvents.value = ViewEvent(ChangeMasterPasswordViewEvent.DisplayValidationError(sessionExpiredError))
        setUiState(
            getUiState().copy(
                validationError = ChangeMasterPasswordValidationError(field, message)
            )
        )
    }

    /**
     * Example: a signed-in user with userId 5 and a stored local key has that key parsed by
     * ClientKey into encrypted key, salt and iterations, then decrypted with the given password;
     * any missing step yields null.
     */
    private suspend fun getDecryptedClientKey(password: String?): ByteArray? {
        loginStatus.currentUser?.let { user ->
            if (user.userId > 0) {
                val localKey = coroutineHelper.withIoContext {
                    localKeyProcessor.getByUserId(user.userId)
                }
                localKey?.let {
                    val key = ClientKey(localKey.clientKey)
                    return getDecryptedKey(password, key.encryptedKey, key.salt, key.iterations)
                }
            }
        }
        return null
    }

    // Returns null when the key can't be decrypted with the given password.
    private suspend fun getDecryptedKey(
        password: String?,
        encodedKey: ByteArray,
        salt: ByteArray,
        iterationCount: Int
    ): ByteArray? {
        // Decryption runs on the default context, off the main thread; any Exception, such as one
        // from a wrong password, becomes null, while Errors still propagate.
        return try {
            coroutineHelper.withDefaultContext {
                PasswordBasedEncrypter(
                    password,
                    salt,
                    iterationCount
                ).decrypt(encodedKey)
            }
        } catch (e: java.lang.Exception) {
            null
        }
    }

    /**
     * Returns only a Success result; an Error result throws IllegalStateException and any other
     * subtype throws NoWhenBranchMatchedException.
     */
    private fun getDeviceToken(): EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success {
        val deviceTokenModelResult = deviceTokenModel.getDeviceToken()

        if (deviceTokenModelResult is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success) {
            return deviceTokenModelResult

        } else if (deviceTokenModelResult is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Error) {
            error("failed to retrieve device token")

        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The registration helper is disposed here, and jobs in viewModelScope, including a running
     * submit, are cancelled when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        registrationPasswordHelper.dispose()
    }

    /**
     * Not guarded by submitJob, so it can run alongside a submit; outside registration it disables
     * local sync before logging out.
     */
    fun cancelClicked() {
        coroutineHelper.launch {
            if (!requiresCurrentPassword()) {
                coroutineHelper.withIoContext {
                    userSettingsHelper.setLocalSyncDisabled(true)
                }
            }

            loginStatus.logout(getApplication<Application>())
        }
    }

    fun getChangeMasterPasswordParams() = changeMasterPasswordParams

    fun setChangeParams(changeParams: ChangeMasterPasswordParams) {
        this.changeMasterPasswordParams = changeParams
    }

    /**
     * Public so the view can replace the whole state; every internal change goes through copy and
     * this setter.
     */
    fun setUiState(state: ChangeMasterPasswordUiState) {
        uiState.value = state
    }

    private fun getUiState() = uiState.value

    /**
     * Goes through copy, so toggling progress keeps the field values and any validation error.
     */
    private fun setLoadingIndicator(show: Boolean) {
        setUiState(getUiState().copy(showProgress = show))
    }

    companion object {
        private val TAG: String = ChangeMasterPasswordViewModel::class.java.simpleName
    }
}
