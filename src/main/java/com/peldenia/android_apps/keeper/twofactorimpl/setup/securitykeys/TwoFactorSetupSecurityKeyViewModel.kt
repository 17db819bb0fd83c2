/*
 * Drives the screen that lists, deletes and registers WebAuthn security keys as two-factor
 * channels. Each load fetches the account summary and channel list through
 * TwoFactorSettingsServerDataHelper, keeps the parsed result in latestTwoFactorServerData, and
 * publishes the WebAuthn channels as SecurityKeyUiItem values. Registration takes two steps:
 * twoFactorAdd returns a challenge that becomes request params for the UI, and the activity result
 * returned to onFido2DeviceRegistrationResult is checked by twoFactorAddValidate under the same
 * channel uid. An expiration chosen in the prompt stays in tmpDeviceTokenExpireDays and is written
 * to appAuthenticationParams only after validation succeeds. Results go out as LiveData view
 * events, StateFlows for the prompt and navigation, and Compose state for progress.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys

import androidx.activity.result.ActivityResult
import androidx.annotation.MainThread
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.twofactorimpl.R
import com.peldenia.android_apps.keeper.accountlocal.AccountType
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorProp
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi.TwoFactorAddApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi.TwoFactorAddValidateApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi.TwoFactorAddValidateParams
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi.TwoFactorDeleteApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi.TwoFactorListApiResult
import com.peldenia.android_apps.keeper.twofactorapi.EnforcedTwoFactorChannels
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.domain.Fido2SecurityKeyRegistrationResponse
import com.peldenia.android_apps.keeper.twofactorimpl.domain.WebauthnHelper
import com.peldenia.android_apps.keeper.twofactorimpl.domain.WebauthnSecurityKeyRegistrationRequestParams
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataHelper
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataParser.LatestTwoFactorServerData
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSettingsServerDataResult
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorStatus
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isWebauthn
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorUtils
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.veltalix.proto.AccountSummary.AccountSummaryElements
import com.veltalix.proto.Authentication
import com.veltalix.proto.Authentication.TwoFactorChannelInfo
import com.veltalix.proto.Authentication.TwoFactorChannelType
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONException
import org.json.JSONObject

/**
 * Injected dependencies; contextProvider is used only to build coroutineHelper, so it is not kept
 * as a field.
 */
class TwoFactorSetupSecurityKeyViewModel @Inject constructor(
    private val errorMessageMapper: TwoFactorSetupSecurityKeyMessageMapper,
    private val networkStatus: NetworkStatus,
    private val twoFactorAddValidateApi: TwoFactorAddValidateApi,
    private val twoFactorAddApi: TwoFactorAddApi,
    private val twoFactorDeleteApi: TwoFactorDeleteApi,
    private val webauthnHelper: WebauthnHelper,
    private val resourceProvider: ResourceProvider,
    contextProvider: CoroutineContextProvider,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val enforcementHelper: EnforcementHelper,
    private val serverDataParser: TwoFactorSettingsServerDataParser,
    private val twoFactorSettingsServerDataHelper: TwoFactorSettingsServerDataHelper,
    private val enforcedTwoFactorChannels: EnforcedTwoFactorChannels,
    private val accountPlan: AccountPlan,
) : ViewModel() {


    /**
     * Built on viewModelScope; launchOnMain starts UI-side work, and ioContext moves each network
     * or storage call off the main thread.
     */
    private val coroutineHelper: CoroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    /**
     * Carries the request params made from the server challenge once twoFactorAdd succeeds and the
     * challenge needs no user verification.
     */
    private val _registerDeviceWithWebauthn = MutableLiveData<ViewEvent<WebauthnSecurityKeyRegistrationRequestParams>>()
    fun registerDeviceWithFido2(): LiveData<ViewEvent<WebauthnSecurityKeyRegistrationRequestParams>> = _registerDeviceWithWebauthn

    /**
     * Holds only the WebAuthn channels from the latest successful load, so other channel types
     * never appear in the list.
     */
    private val _securityKeysLiveData: MutableLiveData<List<SecurityKeyUiItem>> = MutableLiveData()
    fun existingSecurityKeys(): MutableLiveData<List<SecurityKeyUiItem>> = _securityKeysLiveData

    private val _viewEventLiveData: MutableLiveData<ViewEvent<SecurityKeysViewEvent>> = MutableLiveData()
    fun viewEvents(): LiveData<ViewEvent<SecurityKeysViewEvent>> = _viewEventLiveData

    /**
     * True while the UI should ask for a token expiration; set by
     * promptForTwoFactorTokenExpiration and reset by acknowledgePromptForTwoFactorExpiration.
     */
    private val _promptForTwoFactorExpiration: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val promptForTwoFactorExpiration = _promptForTwoFactorExpiration.asStateFlow()

    /**
     * Null means no navigation is pending; registerSecurityKey sets SecurityKeysRestricted and
     * securityKeysRestrictedAcknowledged clears it.
     */
    private val _navEvent = MutableStateFlow<TwoFactorSetupSecurityKeyNavigationEvent?>(null)
    val navEvent: StateFlow<TwoFactorSetupSecurityKeyNavigationEvent?> = _navEvent.asStateFlow()

    /**
     * Compose state set around each server round trip; every path that shows it also hides it
     * before emitting its outcome.
     */
    var showProgress by mutableStateOf(false)
        private set

    /**
     * Asks networkStatus again on every read instead of caching the value.
     */
    val isDeviceOnline get() = networkStatus.isOnline()

    /**
     * Job that handles the most recent registration result; resume checks it so a reload does not
     * overlap validation, which reloads by itself on success.
     */
    private var processRegistrationResultJob: Job? = null

    /**
     * Key name held while the expiration prompt is open, so twoFactorExpirationSelected can
     * restart the same registration.
     */
    private var securityKeyName: String? = null

    /**
     * Expiration picked in the prompt but not yet saved; where present it wins over
     * appAuthenticationParams.deviceTokenExpireDays.
     */
    private var tmpDeviceTokenExpireDays: Int? = null

    /**
     * Keeps the two-factor-required toast to at most one showing for the lifetime of this
     * ViewModel.
     */
    private var twoFactorRequiredMessageDisplayed = false
    /**
     * Default before the first load: no channels and twoFactorRequired false, so
     * mayUserLeaveScreen returns true until server data says otherwise.
     */
    private var latestTwoFactorServerData: LatestTwoFactorServerData = LatestTwoFactorServerData(
        twoFactorChannelData = listOf(),
        twoFactorStatus = TwoFactorStatus.twoFactorStatusNone,
        twoFactorRequired = false,
        accountType = AccountType.Consumer,
        rsaConfigured = false,
        securityKeysCount = 0
    )

    /**
     * Skips the reload while a registration result is still being processed, because a successful
     * validation fetches the server data itself.
     */
    fun resume() {
        if (processRegistrationResultJob?.isActive == true) return
        loadKeys()
    }

    /**
     * Offline shows a toast and fetches nothing, which leaves the current list and
     * latestTwoFactorServerData unchanged.
     */
    private fun loadKeys() {
        if (!isDeviceOnline) {
            showToastMessage(R.string.Wi_FiOrDCRequired)
            return
        }

        coroutineHelper.launchOnMain {
            showProgressbar()
            val result = getTwoFactorSettingsServerData()
            hideProgressbar()
            handleServerDataResult(result)
        }
    }

    /**
     * On Failure a channel-list error takes precedence over an account-summary error, and no
     * message is shown if neither part is a Failure. On Success the data is parsed first because
     * the list, the expiration check and the required-toast all read latestTwoFactorServerData.
     */
    private suspend fun handleServerDataResult(result: TwoFactorSettingsServerDataResult) {
        when (result) {
            is TwoFactorSettingsServerDataResult.Failure -> {
                if (result.twoFactorListResult is TwoFactorListApiResult.Failure) {
                    val errMsg = errorMessageMapper.getTwoFactorListResultErrorMessage(result.twoFactorListResult)
                    viewEvent(SecurityKeysViewEvent.ToastStringMessage(errMsg))
                } else if (result.accountSummaryResult is AccountSummaryApi.AccountSummaryResult.Failure) {
                    viewEvent(SecurityKeysViewEvent.ToastStringMessage(result.accountSummaryResult.errorJson.errorProp()))
                }
            }
            is TwoFactorSettingsServerDataResult.Success -> {
                latestTwoFactorServerData = serverDataParser.parseTwoFactorData(result.accountSummaryElements, result.twoFactorChannelData)

                // Runs on the IO context and suspends, so the list is not published until the
                // enforcements are stored.
                saveEnforcements(result.accountSummaryElements, result.twoFactorChannelData)

                val securityKeyData = latestTwoFactorServerData.twoFactorChannelData.filter { it.isWebauthn() }
                _securityKeysLiveData.value = securityKeyData.map { it.toSecurityKeyUiItem() }

                // Checks channels of every type, not only keys: an account with one non-WebAuthn
                // channel and no keys keeps its saved expiration, and one with no channels at all
                // gets it reset to Invalid.
                if (latestTwoFactorServerData.twoFactorChannelData.isEmpty()) {
                    clearDeviceTokenExpireDays()
                }

                displayTwoFactorRequiredIfNecessary()
            }
        }
    }

    /**
     * Keeps the raw createdOn for ordering or comparison next to its formatted text, and copies
     * the uid into a byte array that deleteSecurityKeys later passes to the delete API.
     */
    private fun Authentication.TwoFactorChannelInfo.toSecurityKeyUiItem(): SecurityKeyUiItem {
        return SecurityKeyUiItem(
            deviceName = channelName,
            createdOnFormatted = getDateTimeAdded(createdOn),
            createdOn = createdOn,
            channelUid = channelUid.toByteArray(),
        )
    }

    /**
     * Deletes the selected keys one after another, reloads the server data once, and then reports
     * on the deletions. For example, with three keys selected and two deleted the success event
     * carries the text with XXX replaced by 2; if none are deleted the failure toast is shown
     * instead.
     */
    fun deleteSecurityKeys(selectedSecurityKeys: Set<SecurityKeyUiItem>) {
        if (!networkStatus.isOnline()) {
            showToastMessage(R.string.Wi_FiOrDCRequired)
            return
        }

        coroutineHelper.launchOnMain {
            showProgressbar()
            var keysDeleted = 0
            var keysFailedToDelete = 0

            // Each deletion suspends until its IO call returns, so the calls run one at a time in
            // the set's iteration order.
            selectedSecurityKeys.forEach { keyToBeDeleted ->
                val result = deleteSecurityKey(keyToBeDeleted.channelUid)

                when (result) {
                    TwoFactorDeleteApiResult.Success -> keysDeleted++
                    is TwoFactorDeleteApiResult.Failure -> keysFailedToDelete++
                }
            }

            // The list is fetched after every deletion attempt so it shows what actually remains
            // on the server, even after partial failures.
            val result = getTwoFactorSettingsServerData()
            hideProgressbar()

            when {
                keysDeleted == 0 -> {
                    showToastMessage(R.string.Delete_Security_Key_Failed)
                }
                keysDeleted > 0 -> {
                    viewEvent(SecurityKeysViewEvent.KeysSuccessfullyDeleted(keysSuccessfullyDeletedMessage(keysDeleted)))
                }
            }

            // May emit a second event, such as a load error or the two-factor-required toast,
            // after the deletion message.
            handleServerDataResult(result)
        }
    }

    /**
     * Puts the count in place of the XXX placeholder in the localized string.
     */
    private fun keysSuccessfullyDeletedMessage(keysDeleted: Int) = getString(R.string.security_keys_deleted)
        .replace("XXX", "$keysDeleted")

    /**
     * Checks run in order: the enforcement restriction, then the token expiration, then
     * connectivity, then the add call. If neither the pending nor the saved expiration matches a
     * valid TwoFactorExpiration, the name is stored and the prompt is raised, and
     * twoFactorExpirationSelected calls back here with that name.
     */
    fun registerSecurityKey(securityKeyName: String) {
        if (securityKeysRestricted()) {
            _navEvent.value = TwoFactorSetupSecurityKeyNavigationEvent.SecurityKeysRestricted
            return
        }

        if (!isValidExpiration(tmpDeviceTokenExpireDays ?: appAuthenticationParams.deviceTokenExpireDays)) {
            this.securityKeyName = securityKeyName
            promptForTwoFactorTokenExpiration()
            return
        }

        // Clears the stored name so a later expiration choice does not start a second
        // registration.
        this.securityKeyName = null
        coroutineHelper.launchOnMain {
            // A fresh channel uid is made for each attempt and kept in securityKeyData, because
            // the activity-result handler must validate under the same uid.
            securityKeyData = SecurityKeyData(securityKeyName, TwoFactorUtils.generateChannelUid())

            if (!isDeviceOnline) {
                showToastMessage(R.string.Wi_FiOrDCRequired)
                return@launchOnMain
            }

            showProgressbar()
            // No code shown here sets securityKeyData back to null, so it holds the value assigned
            // just above.
            val result = twoFactorAddForWebauthnKey(securityKeyData!!.channelUid, securityKeyName)
            hideProgressbar()

            if (result is TwoFactorAddApiResult.Success) {
                // Registration stops with a dialog when the challenge asks for user verification,
                // so the registration request is never sent to the UI.
                if (webauthnHelper.createPublicKeyRequiresUserVerification(result.challenge)) {
                    showSecurityKeyPinsNotSupported()
                    return@launchOnMain
                }

                val params = createWebauthnRegisterRequestParams(result)
                _registerDeviceWithWebauthn.value = ViewEvent(params)
            } else if (result is TwoFactorAddApiResult.Failure) {
                val errMsg = errorMessageMapper.getTwoFactorAddResultErrorMessage(result)
                viewEvent(SecurityKeysViewEvent.ToastStringMessage(errMsg))
            }
        }
    }

    /**
     * Dialog whose message is a resolved string, while the title and button are passed as resource
     * ids.
     */
    private fun showSecurityKeyPinsNotSupported() {
        viewEvent(SecurityKeysViewEvent.DialogMessage(
            getString(R.string.security_key_pin_not_supported_on_android),
            R.string.security_key_pin_required,
            R.string.OK))
    }

    /**
     * A challenge that is not valid JSON becomes an empty object and still goes to the helper.
     * checkNotNull then throws IllegalStateException if the built options carry no user id.
     */
    private fun createWebauthnRegisterRequestParams(twoFactorAddApiResult: TwoFactorAddApiResult.Success): WebauthnSecurityKeyRegistrationRequestParams {
        val json = try {
            JSONObject(twoFactorAddApiResult.challenge)
        } catch (e: JSONException) {
            JSONObject()
        }

        val params = webauthnHelper.createWebauthnRegisterRequestParams(json)

        params.credentialCreationOptions.user.let {
            checkNotNull(it.id)
        }

        return params
    }

    /**
     * Pairs the chosen name with the uid generated for the pending registration.
     */
    private data class SecurityKeyData(val deviceName: String, val channelUid: ByteArray)

    /**
     * Written by registerSecurityKey and read when the activity result arrives; it is not cleared
     * after use.
     */
    private var securityKeyData: SecurityKeyData? = null

    /**
     * Stores the launched job for resume. A null result or a missing securityKeyData ends with an
     * error dialog whose code comes from an integer resource; otherwise the parsed response
     * decides the path, and a cancelled request shows nothing.
     */
    fun onFido2DeviceRegistrationResult(activityResult: ActivityResult?) {
        processRegistrationResultJob = coroutineHelper.launchOnMain {
            if (activityResult == null) {
                dialogErrorMessage(getSecurityKeySetupErrorMessage(R.integer.security_key_setup_activity_result_null))
                return@launchOnMain
            }

            val responseData = securityKeyData

            if (responseData == null) {
                dialogErrorMessage(getSecurityKeySetupErrorMessage(R.integer.security_key_setup_security_key_data_null))
                return@launchOnMain
            }

            val parsedKeyRegistrationResponse = webauthnHelper.parseWebauthnRegistrationResult(activityResult)

            when (parsedKeyRegistrationResponse) {
                is Fido2SecurityKeyRegistrationResponse.ErrorResponse -> {
                    handleRegistrationErrorResponse(parsedKeyRegistrationResponse.data)
                }
                Fido2SecurityKeyRegistrationResponse.ActivityResultDataWasNull -> {
                    handleActivityResultDataWasNull()
                }
                Fido2SecurityKeyRegistrationResponse.RequestCancelled -> {
                    // do nothing.
                }
                is Fido2SecurityKeyRegistrationResponse.SuccessResponse -> {
                    handleWebauthnRegisterResponseData(parsedKeyRegistrationResponse, responseData.channelUid)
                }
                Fido2SecurityKeyRegistrationResponse.UnexpectedActivityResultCode -> {
                    handleUnexpectedResultCodeError()
                }
                Fido2SecurityKeyRegistrationResponse.Fido2KeyResponseExtraWasNull -> {
                    handleFido2KeyResponseExtraWasNull()
                }
            }
        }
    }

    /**
     * Compares against channels of every type, not only keys. For example, with one key and one
     * other channel, deleting the single key gives 2 == 1, which is false, so no warning is shown.
     */
    fun displayWarningBeforeDeletingLast2faMethod(numOfKeyBeingDeleted: Int) = latestTwoFactorServerData.twoFactorChannelData.size == numOfKeyBeingDeleted

    /**
     * Uses the same expiration choice as registerSecurityKey: the pending value if one exists,
     * otherwise the saved one. Null validation params end in an error dialog, a failed validation
     * shows the server message as a toast, and success saves the expiration before reloading the
     * list.
     */
    private suspend fun handleWebauthnRegisterResponseData(
        response: Fido2SecurityKeyRegistrationResponse.SuccessResponse,
        channelUid: ByteArray
    ) {
        showProgressbar()
        val webauthnResponse = response.data
        val expireDays = tmpDeviceTokenExpireDays ?: appAuthenticationParams.deviceTokenExpireDays
        val params = webauthnHelper.createTwoFactorAddValidateParams(webauthnResponse, channelUid, expireDays)

        if (params == null) {
            hideProgressbar()
            handleFailedToCreateTwoFactorAddValidateParams()
            return
        }

        val result = twoFactorAddValidate(params)
        when (result) {
            is TwoFactorAddValidateApiResult.Failure -> {
                hideProgressbar()
                val message = result.errorJson.messageProp()
                viewEvent(SecurityKeysViewEvent.ToastStringMessage(message))
            }
            is TwoFactorAddValidateApiResult.Success -> {
                // The pending expiration is saved only here, so a cancelled or failed registration
                // leaves the stored setting unchanged.
                tmpDeviceTokenExpireDays?.let {
                    appAuthenticationParams.deviceTokenExpireDays = it
                    tmpDeviceTokenExpireDays = null
                }

                // Progress stays visible across validation and this reload; hideProgressbar runs
                // only once the fetch returns.
                val result = getTwoFactorSettingsServerData()
                hideProgressbar()
                showToastMessage(R.string.event_add_security_key)
                handleServerDataResult(result)
            }
        }
    }

    private fun handleFido2KeyResponseExtraWasNull() {
        dialogErrorMessage(getSecurityKeySetupErrorMessage(
            R.integer.security_key_setup_fido2_key_response_null))
    }

    private fun handleUnexpectedResultCodeError() {
        dialogErrorMessage(getSecurityKeySetupErrorMessage(
            R.integer.security_key_setup_unexpected_result_code))
    }

    /**
     * Uses the authenticator's numeric error code, or a fallback code from an integer resource
     * when the response is null, placed into the shared err-code string.
     */
    private fun handleRegistrationErrorResponse(response: AuthenticatorErrorResponse?) {
        val errorCode = response?.errorCodeAsInt
            ?: getInteger(R.integer.security_key_setup_error_code_as_int_null)

        val message = getString(R.string.security_key_setup_err_code)
            .replace("XXX", "$errorCode")

        dialogErrorMessage(message)
    }

    private fun handleActivityResultDataWasNull() {
        dialogErrorMessage(getSecurityKeySetupErrorMessage(R.integer.security_key_setup_activity_result_data_null))
    }

    /**
     * Registers the new channel as WebAuthn on the IO context; a Success result carries the
     * challenge used to build the registration request.
     */
    private suspend fun twoFactorAddForWebauthnKey(channelUid: ByteArray, keyName: String): TwoFactorAddApiResult {
        return coroutineHelper.ioContext {
            twoFactorAddApi.twoFactorAdd(
                TwoFactorAddApi.TwoFactorAddApiParams(
                    channelUid = channelUid,
                    channelType = TwoFactorChannelType.TWO_FA_CT_WEBAUTHN,
                    channelName = keyName
                )
            )
        }
    }

    private suspend fun twoFactorAddValidate(params: TwoFactorAddValidateParams): TwoFactorAddValidateApiResult {
        return coroutineHelper.ioContext {
            twoFactorAddValidateApi.twoFactorAddValidate(params = params)
        }
    }

    private suspend fun deleteSecurityKey(channelUid: ByteArray): TwoFactorDeleteApiResult {
        return coroutineHelper.ioContext {
            twoFactorDeleteApi.deleteTwoFactor(channelUid = channelUid)
        }
    }

    private fun handleFailedToCreateTwoFactorAddValidateParams() {
        dialogErrorMessage(getSecurityKeySetupErrorMessage(R.integer.security_key_setup_2fa_add_validate_params_err))
    }

    // region Messages

    private fun showToastMessage(resId: Int) {
        viewEvent(SecurityKeysViewEvent.ToastMessage(resId))
    }

    private fun showProgressbar() {
        showProgress = true
    }

    private fun hideProgressbar() {
        showProgress = false
    }

    private fun viewEvent(event: SecurityKeysViewEvent) {
        _viewEventLiveData.value = ViewEvent(event)
    }

    /**
     * Every error dialog here has the Error title and an OK button; only the message changes.
     */
    private fun dialogErrorMessage(msg: String) = viewEvent(SecurityKeysViewEvent.DialogMessage(
        message = msg,
        titleResId = R.string.Error,
        positiveButtonId = R.string.OK))

    // endregion

    // region Misc

    private fun clearDeviceTokenExpireDays() {
        // Saves Invalid's day count, so isValidExpiration fails on the next registration and the
        // user is asked to choose an expiration again.
        appAuthenticationParams.deviceTokenExpireDays = TwoFactorExpiration.Invalid.deviceTokenExpireDays
    }

    /**
     * Formats as month/day/year, then 12-hour time with an AM/PM marker, in UserLocale's locale,
     * and puts the result in place of XXX in the added_xxx string.
     */
    private fun getDateTimeAdded(milliseconds: Long): String {
        val date = Date(milliseconds)
        val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy, h:mm a", UserLocale.getLocale())
        val addedXxx = simpleDateFormat.format(date)

        return getString(R.string.added_xxx)
            .replace("XXX", addedXxx)
    }

    /**
     * Turns an integer resource into the code shown in the shared err-code message, matching the
     * format used for authenticator errors.
     */
    private fun getSecurityKeySetupErrorMessage(errorCodeResId: Int): String {
        val errorCode = getInteger(errorCodeResId)

        val secSetupErrString = getString(R.string.security_key_setup_err_code)
            .replace("XXX", "$errorCode")

        return secSetupErrString
    }

    private fun getString(resId: Int) = resourceProvider.getString(resId)
    private fun getInteger(resId: Int) = resourceProvider.getInteger(resId)

    // endregion Misc

    // region Token Expiration

    fun twoFactorExpirationSelected(deviceTokenExpireDays: Int) {
        // Day counts that match no expiration, or match Invalid, are ignored. A valid choice is
        // kept as pending and, if a registration was waiting on the prompt, that registration is
        // restarted.
        val expiration = TwoFactorExpiration.getTwoFactorExpirationForDays(deviceTokenExpireDays)
        if (expiration != null && expiration != TwoFactorExpiration.Invalid) {
            tmpDeviceTokenExpireDays = expiration.deviceTokenExpireDays

            securityKeyName?.let {
                registerSecurityKey(it)
            }
        }
    }

    /**
     * Valid only when the day count matches a TwoFactorExpiration entry other than Invalid; an
     * unknown count finds no entry and is rejected.
     */
    private fun isValidExpiration(deviceTokenExpireDays: Int): Boolean {
        val twoFactorExpiration = TwoFactorExpiration.values()
            .firstOrNull { it.deviceTokenExpireDays == deviceTokenExpireDays }

        return twoFactorExpiration != null && twoFactorExpiration != TwoFactorExpiration.Invalid
    }

    @MainThread
    private fun promptForTwoFactorTokenExpiration() {
        _promptForTwoFactorExpiration.value = true
    }

    fun acknowledgePromptForTwoFactorExpiration() {
        _promptForTwoFactorExpiration.value = false
    }

    // endregion Token Expiration

    // region Security Keys restricted


    fun securityKeysRestricted(): Boolean {
        // Reads the flag from the enforcements that saveEnforcements stores after each successful
        // load.
        return enforcementHelper.getBoolean(Enforcement.restrictTwoFactorChannelSecurityKeys)
    }

    fun shouldShowExpiredUnlimitedUpsell(): Boolean = accountPlan.expiredUnlimited()

    fun shouldShowExpiredFamilyUpsell(): Boolean = accountPlan.expiredFamily()

    fun shouldShowExpiredFreeTrialUpsell(): Boolean = accountPlan.expiredFreeTrial()

    fun securityKeysRestrictedAcknowledged() {
        _navEvent.value = null
    }

    // endregion Security Keys restricted

    // region Settings backend data

    private fun displayTwoFactorRequiredIfNecessary() {
        // Shows the toast only when the user may not leave, and only the first time that happens.
        if (mayUserLeaveScreen(latestTwoFactorServerData) || twoFactorRequiredMessageDisplayed) {
            return
        }

        twoFactorRequiredMessageDisplayed = true

        showToastMessage(R.string.two_factor_required)
    }

    fun mayUserLeaveScreen() = mayUserLeaveScreen(latestTwoFactorServerData)

    /**
     * Leaving is allowed once any channel exists or two-factor is not required. When it is
     * required and no channel exists, only an allowed set of exactly {WEBAUTHN} blocks leaving; a
     * set with WebAuthn plus another type still allows it.
     */
    private fun mayUserLeaveScreen(twoFactorServerData: LatestTwoFactorServerData): Boolean {
        if (twoFactorServerData.twoFactorChannelData.isNotEmpty()) {
            return true
        }
        if (!twoFactorServerData.twoFactorRequired) {
            return true
        }

        val enfTwoFAChannels = enforcedTwoFactorChannels.allowedTwoFactorChannels

        // Security keys are the only allowed 2FA channel
        val appearsSfa = enfTwoFAChannels.size == 1 &&
                enfTwoFAChannels.contains(TwoFactorChannelType.TWO_FA_CT_WEBAUTHN)

        return !appearsSfa
    }

    /**
     * The one server fetch used by loading, deleting and post-validation refresh.
     */
    private suspend fun getTwoFactorSettingsServerData() =
        twoFactorSettingsServerDataHelper.getTwoFactorSettingsData()

    /**
     * Runs on the IO context so storing the enforcements stays off the main thread.
     */
    private suspend fun saveEnforcements(
        accountSummaryElements: AccountSummaryElements,
        twoFactorChannelData: List<TwoFactorChannelInfo>
    ) = coroutineHelper.ioContext {
        enforcementHelper.saveEnforcements(accountSummaryElements, twoFactorChannelData)
    }

    // endregion Settings backend data

    companion object {
        private val TAG: String = TwoFactorSetupSecurityKeyViewModel::class.java.simpleName
    }
}
