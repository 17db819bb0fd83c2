/*
 * Drives the Duo second-factor screen in one of two modes taken from twoFactorMethodParams. In
 * login authentication it sends a Duo push, text or call, or it validates a typed passcode against
 * the encrypted login token. In setup it registers the Duo channel, validates its code, deletes
 * the other non-security-key channels and then requests backup codes. Each server call runs in
 * ioContext inside a coroutine launched on main, and its result becomes either a StateFlow UI
 * state (progress, toast, backup codes) or a navigation event posted to LiveData.
 * twoFactorMethodParams must be assigned before nearly any other member is used, because the use
 * case, channel uid and login token all come from it.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoViewEvent.DisplayBackupCodes
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference.Companion.TwoFactorUseCase
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorProp
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi.TwoFactorAddApiParams
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi.TwoFactorAddApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi.TwoFactorAddValidateApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi.TwoFactorAddValidateParams
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi.TwoFactorListApiResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi.TwoFactorSendPushResult
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi.TwoFactorValidateApiResult
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorExpiration
import com.peldenia.android_apps.keeper.twofactorimpl.TwoFactorAuthenticationType
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoNavigationEvent.DuoVerificationDenied
import com.peldenia.android_apps.keeper.twofactorimpl.channel.duo.TwoFactorDuoNavigationEvent.TwoFactorValidated
import com.peldenia.android_apps.keeper.twofactorimpl.domain.TwoFactorMethodParams
import com.peldenia.android_apps.keeper.twofactorimpl.presentation.TwoFactorExpirationMenuItem
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorExpirationMenuHelper.ExpirationDescriptionFormat.Require2FaEveryXHourOrDays
import com.peldenia.android_apps.keeper.twofactorimpl.utils.TwoFactorUtils
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isDuo
import com.peldenia.android_apps.keeper.twofactorimpl.utils.isSecurityKeyChannel
import com.veltalix.proto.Authentication
import com.veltalix.proto.Authentication.TwoFactorChannelType.TWO_FA_CT_BACKUP
import com.veltalix.proto.Authentication.TwoFactorChannelType.TWO_FA_CT_DUO
import com.veltalix.proto.Authentication.TwoFactorPushType.TWO_FA_PUSH_DUO_CALL
import com.veltalix.proto.Authentication.TwoFactorPushType.TWO_FA_PUSH_DUO_PUSH
import com.veltalix.proto.Authentication.TwoFactorPushType.TWO_FA_PUSH_DUO_TEXT
import com.veltalix.proto.Authentication.TwoFactorPushType.TWO_FA_PUSH_NONE
import com.veltalix.proto.Authentication.TwoFactorValueType.TWO_FA_CODE_DUO
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

class TwoFactorDuoViewModel @Inject constructor(
  internal val twoFactorSendPushApi: TwoFactorSendPushApi,
  internal val twoFactorValidateApi: TwoFactorValidateApi,
  private val appAuthenticationParams: AppAuthenticationParams,
  internal val twoFactorAddApi: TwoFactorAddApi,
  internal val twoFactorAddValidateApi: TwoFactorAddValidateApi,
  private val twoFactorListApi: TwoFactorListApi,
  internal val twoFactorDeleteApi: TwoFactorDeleteApi,
  private val enforcementHelper: EnforcementHelper,
  private val twoFactorExpirationMenuHelper: TwoFactorExpirationMenuHelper,
  contextProvider: CoroutineContextProvider
) : ViewModel() {

  /**
   * Built from viewModelScope and the injected context provider; every launchOnMain and ioContext
   * call below goes through this helper.
   */
  private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

  /**
   * navigateTo writes this with setValue, which LiveData only allows on the main thread, so events
   * must be posted from main-dispatched code.
   */
  private val _navEvents = MutableLiveData<ViewEvent<TwoFactorDuoNavigationEvent>>()

  /**
   * Most updates replace the whole state with a fresh TwoFactorDuoUiState rather than copying it,
   * so showing a toast also clears progress and backup codes. Only toastDisplayed and
   * backupCodesDisplayed copy the state and clear a single field.
   */
  private val _uiState = MutableStateFlow(TwoFactorDuoUiState())
  val uiState: StateFlow<TwoFactorDuoUiState> = _uiState.asStateFlow()

  /**
   * Must be set by the caller before use; reading any property derived from it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var twoFactorMethodParams: TwoFactorMethodParams

  /**
   * There is one job per request kind. Each matching entry point returns early while its own job
   * is still active, so repeated taps do not stack duplicate requests.
   */
  private var validateTwoFactorJob: Job? = null
  private var sendTwoFactorPushJob: Job? = null
  private var twoFactorAddJob: Job? = null
  private var twoFactorAddValidateJob: Job? = null

  /**
   * Set only through twoFactorExpirationSelected. In auth mode a non-null value takes priority
   * over the stored expiry days.
   */
  private var twoFactorExpiration: TwoFactorExpiration? = null

  private val useCase: TwoFactorUseCase
    get() = when (twoFactorMethodParams) {
      is TwoFactorMethodParams.TwoFactorAuth -> TwoFactorUseCase.TwoFactorAuth
      is TwoFactorMethodParams.TwoFactorSetup -> TwoFactorUseCase.TwoFactorSetup
    }

  /**
   * Is null in setup mode. sendTwoFactorPush and validateTwoFactorCode throw IllegalStateException
   * on null, so only the auth branches may reach them.
   */
  private val encryptedLoginToken: ByteArray?
    get() = when (val params = twoFactorMethodParams) {
      is TwoFactorMethodParams.TwoFactorAuth -> params.encryptedLoginToken
      is TwoFactorMethodParams.TwoFactorSetup -> null
    }

  fun navigationEvents(): LiveData<ViewEvent<TwoFactorDuoNavigationEvent>> = _navEvents

  /**
   * Matches the method's mode string against the channel's capabilities. For example, capabilities
   * ["push", "sms"] allow Push and TextMessage but not Phone.
   */
  fun isDuo2faMethodAllowed(duoMethod: DuoMethod) = duoMethod.twoFactorMode in twoFactorMethodParams
    .twoFactorChannelInfo.capabilitiesList.toSet()

  /**
   * In auth mode the resolved expiry days are stored before the push is sent. In setup mode the
   * Duo channel is registered with the chosen push type, and a successful add sets
   * addTwoFactorForDuoCalled so that a later passcode skips re-adding the channel.
   */
  fun duoMethodSelected(duoMethod: DuoMethod) {
    when (useCase) {
      TwoFactorUseCase.TwoFactorAuth -> {
        appAuthenticationParams.deviceTokenExpireDays = deviceTokenExpireDays
        sendTwoFactorPush(duoMethod)
      }
      TwoFactorUseCase.TwoFactorSetup -> {
        val duoPushType = duoMethod.toTwoFactorPushType()
        addTwoFactorForDuo(duoPushType, channelUid) { addTwoFactorForDuoCalled = true }
      }
      else -> { }
    }
  }

  /**
   * Becomes true only in a success callback of addTwoFactorForDuo, and passcodeSubmitted reads it.
   */
  private var addTwoFactorForDuoCalled = false

  private fun addTwoFactorForDuo(
    duoPushType: Authentication.TwoFactorPushType,
    channelUid: ByteArray,
    successAction: () -> Unit
  ) {
    if (twoFactorAddJob?.isActive == true) return

    val twoFactorAddApiParams = TwoFactorAddApiParams(
      channelUid = channelUid,
      channelType = TWO_FA_CT_DUO,
      channelName = TwoFactorAuthenticationType.Duo.channel,
      duoPushType = duoPushType
    )
    // Sets the registration-in-progress flag before the call. On failure the server message is
    // shown as a toast, and a login_token_expired error also ends the flow with a failure result.
    // successAction runs on main only after a successful add.
    twoFactorAddJob = coroutineHelper.launchOnMain {
      appAuthenticationParams.isTwoFactorRegistrationInProgress = true
      val twoFactorAddApiResult = coroutineHelper.ioContext {
        twoFactorAddApi.twoFactorAdd(twoFactorAddApiParams)
      }
      when (twoFactorAddApiResult) {
        is TwoFactorAddApiResult.Failure -> {
          displayToast(twoFactorAddApiResult.errorJson.messageProp())
          if (twoFactorAddApiResult.errorJson.isLoginTokenExpired) {
            loginTokenExpired(twoFactorAddApiResult.errorJson)
          }
        }
        is TwoFactorAddApiResult.Success -> {
          successAction()
        }
        else -> { }
      }
    }
  }

  fun passcodeSubmitted(passcode: String) {
    // Resolved once so that the value stored in appAuthenticationParams and the value sent for
    // validation are the same.
    val deviceTokenExpireDays = deviceTokenExpireDays

    when (useCase) {
      TwoFactorUseCase.TwoFactorAuth -> {
        appAuthenticationParams.deviceTokenExpireDays = deviceTokenExpireDays
        validateTwoFactorCode(passcode, deviceTokenExpireDays)
      }
      TwoFactorUseCase.TwoFactorSetup -> {
        if (!addTwoFactorForDuoCalled) {
          // the Duo channel has to be added before its code can be validated
          addTwoFactorForDuo(
            TWO_FA_PUSH_NONE,
            channelUid
          ) {
            addTwoFactorForDuoCalled = true
            validateForTwoFactorAdd(passcode, deviceTokenExpireDays)
          }
        }
        else {
          validateForTwoFactorAdd(passcode, deviceTokenExpireDays)
        }
      }
      else -> { }
    }
  }

  /**
   * Only Duo push and call carry an expiration. A text message returns null here, so its push
   * request is sent with no expiration.
   */
  private fun getExpirationForTwoFactorPushType(
    twoFactorPushType: Authentication.TwoFactorPushType
  ): Authentication.TwoFactorExpiration? {
    return when (twoFactorPushType) {
      TWO_FA_PUSH_DUO_PUSH, TWO_FA_PUSH_DUO_CALL -> {
        TwoFactorExpiration.getTwoFactorExpirationProtobuf(deviceTokenExpireDays)
      }
      else -> null
    }
  }

  private fun validateForTwoFactorAdd(
    totpCode: String,
    deviceTokenExpireDays: Int
  ) {
    if (twoFactorAddValidateJob?.isActive == true) return

    // Allowed only in setup mode; in auth mode it throws IllegalArgumentException.
    val params = twoFactorMethodParams as? TwoFactorMethodParams.TwoFactorSetup
      ?: throw IllegalArgumentException("Failed requirement.")

    val channelUid = params.twoFactorChannelInfo.channelUid

    _uiState.update {
      TwoFactorDuoUiState(
        showProgress = true
      )
    }

    twoFactorAddValidateJob = coroutineHelper.launchOnMain {

      // The channel list is fetched before validation, and after a successful validation each
      // non-security-key channel in it is deleted. A failed list call yields an empty list, so
      // nothing is deleted.
      val allEnabledChannels = getEnabledTwoFactorChannels()

      appAuthenticationParams.isTwoFactorRegistrationInProgress = true

      // The passcode is sent as UTF-8 bytes; for example, "123456" becomes six bytes.
      val twoFactorAddValidateParams = TwoFactorAddValidateParams(
        totpCode.toByteArray(Charsets.UTF_8),
        deviceTokenExpireDays,
        TWO_FA_CODE_DUO,
        channelUid.toByteArray()
      )

      val twoFactorAddValidateApiResult = coroutineHelper.ioContext {
        twoFactorAddValidateApi.twoFactorAddValidate(twoFactorAddValidateParams)
      }

      // Progress is cleared before the result is handled, and a failure toast then replaces this
      // state.
      _uiState.update {
        TwoFactorDuoUiState(
          showProgress = false
        )
      }

      when (twoFactorAddValidateApiResult) {
        is TwoFactorAddValidateApiResult.Failure -> {
          displayToast(twoFactorAddValidateApiResult.errorJson.messageProp())
          if (twoFactorAddValidateApiResult.errorJson.isLoginTokenExpired) {
            loginTokenExpired(twoFactorAddValidateApiResult.errorJson)
          }
        }
        is TwoFactorAddValidateApiResult.Success -> {
          // The deletions finish one after another before backup codes are requested, because both
          // are suspend calls made in sequence.
          deleteNonSecurityKeyTwoFactorChannels(allEnabledChannels)
          requestBackupCodes()
        }
        else -> { }
      }
    }
  }

  /**
   * Adds a backup channel with a freshly generated uid and an empty name. On success each returned
   * key is decoded from UTF-8 and shown through backupCodes. Any other result leaves the UI state
   * unchanged.
   */
  private fun requestBackupCodes() {
    coroutineHelper.launchOnMain {
      val twoFactorAddApiParams = TwoFactorAddApiParams(
        channelUid = generateChannelUid(),
        channelType = TWO_FA_CT_BACKUP,
        channelName = ""
      )

      val twoFactorAddApiResult = coroutineHelper.ioContext {
        twoFactorAddApi.twoFactorAdd(twoFactorAddApiParams)
      }
      when (twoFactorAddApiResult) {
        is TwoFactorAddApiResult.Success -> {
          val backupKeys = twoFactorAddApiResult.backupKeyList.map {
            String(it.toByteArray(), Charsets.UTF_8)
          }
          _uiState.update {
            TwoFactorDuoUiState(
              backupCodes = DisplayBackupCodes(backupKeys),
              showProgress = false
            )
          }
        }
        else -> { }
      }
    }
  }

  private fun sendTwoFactorPush(twoFactorMode: DuoMethod) {

    if (sendTwoFactorPushJob?.isActive == true) return

    val encryptedLoginToken = encryptedLoginToken
      ?: throw IllegalStateException("encryptedLoginToken only available for 2fa-auth")

    val twoFactorPushType = twoFactorMode.toTwoFactorPushType()
    // The expiration depends on the push type: push and call use the resolved expiry days, while a
    // text message sends null.
    val expiration = getExpirationForTwoFactorPushType(twoFactorPushType)

    val channel = twoFactorMethodParams.twoFactorChannelInfo
    sendTwoFactorPushJob = coroutineHelper.launchOnMain {

      val sendTwoFactorPushResult = coroutineHelper.ioContext {
        twoFactorSendPushApi.sendTwoFactorPush(twoFactorPushType, encryptedLoginToken, channel.channelUid.toByteArray(), expiration)
      }

      // Only a failure is acted on here. A success result changes neither the UI state nor
      // navigation in this method.
      when (sendTwoFactorPushResult) {
        is TwoFactorSendPushResult.Failure -> twoFactorSendPushResultFailure(sendTwoFactorPushResult)
        else -> { }
      }
    }
  }

  /**
   * The mapping is exhaustive over DuoMethod, so adding a new enum value makes this when fail to
   * compile until it is mapped.
   */
  private fun DuoMethod.toTwoFactorPushType(): Authentication.TwoFactorPushType {
    return when (this) {
      DuoMethod.Push -> TWO_FA_PUSH_DUO_PUSH
      DuoMethod.TextMessage -> TWO_FA_PUSH_DUO_TEXT
      DuoMethod.Phone -> TWO_FA_PUSH_DUO_CALL
    }
  }

  private fun twoFactorSendPushResultFailure(failure: TwoFactorSendPushResult.Failure) {
    displayToast(failure.errorJson.messageProp())
    if (failure.errorJson.isLoginTokenExpired) {
      loginTokenExpired(failure.errorJson)
    }
  }

  fun getDuoPhoneNumber(): String = twoFactorMethodParams.twoFactorChannelInfo.phoneNumber

  /**
   * Setup mode returns the stored value unchanged. Auth mode takes the user's selection first,
   * then the stored value if it matches a known expiration, and otherwise the days of
   * ExpireForEveryLogin. For example, with no selection and a stored value that matches no
   * expiration, the result is ExpireForEveryLogin's days.
   */
  private val deviceTokenExpireDays: Int
    get() = when (useCase) {
      TwoFactorUseCase.TwoFactorSetup -> appAuthenticationParams.deviceTokenExpireDays
      TwoFactorUseCase.TwoFactorAuth -> {
        twoFactorExpiration?.deviceTokenExpireDays
          ?: if (appAuthenticationParams.deviceTokenExpireDays.isValidExpirationDays) {
            appAuthenticationParams.deviceTokenExpireDays
          } else {
            defaultTwoFactorExpirationMenuItem.twoFactorExpiration.deviceTokenExpireDays
          }
      }
      else -> TwoFactorExpiration.Invalid.deviceTokenExpireDays
    }

  fun twoFactorExpirationSelected(twoFactorExpiration: TwoFactorExpiration) {
    this.twoFactorExpiration = twoFactorExpiration
  }

  /**
   * The initial menu selection is the stored expiry if it is valid, and ExpireForEveryLogin
   * otherwise; it ignores any later twoFactorExpirationSelected call.
   */
  val preselectedDeviceTokenExpireDays: Int
    get() = when {
      appAuthenticationParams.deviceTokenExpireDays.isValidExpirationDays -> {
        appAuthenticationParams.deviceTokenExpireDays
      }
      else -> {
        TwoFactorExpiration.ExpireForEveryLogin.deviceTokenExpireDays
      }
    }

  /**
   * Throws IllegalStateException if the menu item list has no ExpireForEveryLogin entry.
   */
  private val defaultTwoFactorExpirationMenuItem: TwoFactorExpirationMenuItem
    get() {
      return TwoFactorExpirationMenuItem.allTwoFactorExpirationMenuItems.find {
        it.twoFactorExpiration == TwoFactorExpiration.ExpireForEveryLogin
      } ?: throw IllegalStateException("${TwoFactorExpiration.ExpireForEveryLogin} missing from menu item list")
    }

  private fun validateTwoFactorCode(
    totpCode: String,
    deviceTokenExpiry: Int
  ) {

    // Auth-only counterpart of validateForTwoFactorAdd. It shows progress, validates on IO with
    // the login token and channel uid, clears progress, then navigates on success or toasts on
    // failure.
    if (validateTwoFactorJob?.isActive == true) return

    val encryptedLoginToken = encryptedLoginToken
      ?: throw IllegalStateException("encryptedLoginToken only available for 2fa-auth")

    val channel = twoFactorMethodParams.twoFactorChannelInfo

    _uiState.update {
      TwoFactorDuoUiState(showProgress = true)
    }

    validateTwoFactorJob = coroutineHelper.launchOnMain {

      val validateCodeResult = coroutineHelper.ioContext {
        twoFactorValidateApi.validateTwoFactor(
          totpCode,
          deviceTokenExpiry,
          encryptedLoginToken,
          TWO_FA_CODE_DUO,
          channel.channelUid.toByteArray()
        )
      }

      _uiState.update {
        TwoFactorDuoUiState(showProgress = false)
      }

      when (validateCodeResult) {
        is TwoFactorValidateApiResult.Success -> {
          validateTwoFactorCodeSuccess(validateCodeResult.encryptedLoginToken)
        }
        is TwoFactorValidateApiResult.Failure -> {
          validateTwoFactorCodeFailure(validateCodeResult)
        }
        else -> { }
      }
    }
  }

  /**
   * Wraps the token returned by the server, or the one taken from a broadcast, in a Success result
   * and ends the flow through TwoFactorValidated.
   */
  private fun validateTwoFactorCodeSuccess(encryptedLoginToken: ByteArray) {

    val validated = TwoFactorActivityResult.Success(encryptedLoginToken)
    navigateTo(TwoFactorValidated(validated))
  }

  private fun validateTwoFactorCodeFailure(failure: TwoFactorValidateApiResult.Failure) {
    displayToast(failure.errorJson.messageProp())
    if (failure.errorJson.isLoginTokenExpired) {
      loginTokenExpired(failure.errorJson)
    }
  }

  /**
   * An expired login token ends the flow through the same TwoFactorValidated event as a success,
   * but carries a Failure result with the error JSON.
   */
  private fun loginTokenExpired(errorJson: JSONObject) {
    val failed = TwoFactorActivityResult.Failure(errorJson)
    navigateTo(TwoFactorValidated(failed))
  }

  /**
   * True only when the error property equals the login_token_expired constant.
   */
  private val JSONObject.isLoginTokenExpired
    get() = errorProp() == TwoFactorDuoViewModel.login_token_expired

  private fun sendVerificationDenied() {
    navigateTo(DuoVerificationDenied)
  }

  private fun displayToast(message: String) {
    _uiState.update {
      TwoFactorDuoUiState(toastMessage = message)
    }
  }

  /**
   * In auth mode the broadcast must carry an "encryptedLoginToken" byte array; if it is missing,
   * verification is reported as denied. In setup mode a null or blank "pt" string is reported as
   * denied, and any other value completes setup.
   */
  fun receivedTotpBroadcast(intent: Intent) {
    when (useCase) {
      TwoFactorUseCase.TwoFactorAuth -> {
        val validated = intent.getByteArrayExtra("encryptedLoginToken")
        if (validated == null) {
          sendVerificationDenied()
        } else {
          validateTwoFactorCodeSuccess(validated)
        }
      }

      TwoFactorUseCase.TwoFactorSetup -> {
        val passThroughToken = intent.getStringExtra("pt")
        if (passThroughToken.isNullOrBlank()) {
          sendVerificationDenied()
        }
        else {
          completeTwoFactorSetup(passThroughToken)
        }
      }
      else -> { }
    }
  }

  /**
   * Lists the enabled channels, drops the Duo ones, deletes the remaining non-security-key
   * channels and then requests backup codes. If the list call fails, only the backup-code request
   * runs.
   */
  private fun completeTwoFactorSetup(passThroughToken: String) {
    coroutineHelper.launchOnMain {
      val twoFactorChannelsServerError = getEnabledTwoFactorChannels()

      val allTwoFactorChannelData = twoFactorChannelsServerError.filterNot {
        it.channelType.isDuo()
      }

      if (allTwoFactorChannelData.isNotEmpty()) {
        deleteNonSecurityKeyTwoFactorChannels(allTwoFactorChannelData)
      }

      requestBackupCodes()
    }
  }

  private fun navigateTo(navEvent: TwoFactorDuoNavigationEvent) {
    _navEvents.value = ViewEvent(navEvent)
  }

  /**
   * In auth mode the channel's maxExpiration is passed to the helper along with the format. Setup
   * mode calls the helper overload without it.
   */
  fun getTwoFactorExpirationMenuItems(): List<TwoFactorExpirationMenuItem> {
    return when (twoFactorMethodParams) {
      is TwoFactorMethodParams.TwoFactorAuth -> {
        val maxExpiration = twoFactorMethodParams.twoFactorChannelInfo.maxExpiration
        twoFactorExpirationMenuHelper.getTwoFactorExpirationMenuItems(
          maxExpiration,
          Require2FaEveryXHourOrDays
        )
      }
      else -> {
        twoFactorExpirationMenuHelper.getTwoFactorExpirationMenuItems(Require2FaEveryXHourOrDays)
      }
    }
  }

  /**
   * Converts the channel uid into a new byte array on every read.
   */
  private val channelUid: ByteArray
    get() = twoFactorMethodParams.twoFactorChannelInfo.channelUid.toByteArray()


  /**
   * Any non-success result from the list call becomes an empty list, so callers cannot tell a
   * failed call from an account with no channels.
   */
  private suspend fun getEnabledTwoFactorChannels(): List<Authentication.TwoFactorChannelInfo> {
    val twoFactorListApiResult = coroutineHelper.ioContext {
      twoFactorListApi.getTwoFactorList()
    }
    return when (twoFactorListApiResult) {
      is TwoFactorListApiResult.Success -> {
        twoFactorListApiResult.twoFactorChannelData
      }
      else -> emptyList()
    }
  }

  /**
   * Deletes the channels one by one on IO, in list order. The delete result isn't read, so the
   * loop goes on through every channel whatever each call returns.
   */
  private suspend fun deleteNonSecurityKeyTwoFactorChannels(twoFactorChannels: List<Authentication.TwoFactorChannelInfo>) {
    val nonSecurityKeyTwoFactorChannels = twoFactorChannels.filterNot {
      it.isSecurityKeyChannel()
    }
    if (nonSecurityKeyTwoFactorChannels.isNotEmpty()) {
      for (twoFactor in nonSecurityKeyTwoFactorChannels) {
        coroutineHelper.ioContext {
          twoFactorDeleteApi.deleteTwoFactor(twoFactor.channelUid.toByteArray())
        }
      }
    }
  }

  private fun generateChannelUid(): ByteArray {
    return TwoFactorUtils.generateChannelUid()
  }

  /**
   * Reads the enforcement setting on every access, so the value reflects the current state of the
   * helper.
   */
  val isTwoFactorRequired: Boolean
    get() = enforcementHelper.getBoolean(Enforcement.twoFactorRequiredSetting)

  /**
   * True only if the value equals the deviceTokenExpireDays of some TwoFactorExpiration other than
   * Invalid; the set is rebuilt on each call.
   */
  private val Int.isValidExpirationDays: Boolean
    get() {
      return TwoFactorExpiration.values()
        .filter { it != TwoFactorExpiration.Invalid }
        .map { it.deviceTokenExpireDays }.toSet().contains(this)
    }

  /**
   * Clears only the toast and keeps the other fields, so the same message is not shown again after
   * the screen has displayed it.
   */
  fun toastDisplayed() {
    _uiState.update {
      it.copy(toastMessage = null)
    }
  }

  /**
   * Clears only the backup codes after they have been shown, keeping the other fields.
   */
  fun backupCodesDisplayed() {
    _uiState.update {
      it.copy(backupCodes = null)
    }
  }

  /**
   * Each mode string is matched against the channel's capabilities in isDuo2faMethodAllowed.
   */
  enum class DuoMethod(val twoFactorMode: String) {
    Push("push"),
    TextMessage("sms"),
    Phone("phone")
  }

  companion object {
    private const val TAG = "TwoFactorDuoViewModel"
    /**
     * Compared with the errorProp of server error JSON to detect an expired login token.
     */
    private const val login_token_expired = "login_token_expired"
  }
}
