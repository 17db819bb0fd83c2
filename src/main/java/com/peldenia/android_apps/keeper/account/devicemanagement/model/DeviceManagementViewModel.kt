/*
 * Loads the signed-in user's devices from the device-management API, sorts them into list items,
 * and runs lock, unlock, logout and remove actions on them. Confirmation, information and error
 * dialogs are all published through one StateFlow of UI state. loadDevices and performAction share
 * currentJob and requestCounter, so only one request runs at a time. Each coroutine checks a
 * captured token before touching state, so cancelPendingActions can make in-flight work stale. API
 * errors whose result code or error property is in sessionErrorCodes get a session-expired dialog
 * instead of a plain error.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.account.devicemanagement.ui.DialogState
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.resources.R
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode
import com.peldenia.android_apps.keeper.servicecallapi.ApiResultCode
import com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl.DeviceManagementApi
import com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl.DeviceManagementResult
import com.peldenia.android_apps.keeper.servicecallapi.devicemanagementimpl.DeviceManagementUserDevicesResult
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.peldenia.android_apps.keeper.utilsui.DateUtil
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication.LoginState
import com.veltalix.proto.DeviceManagement.Device
import com.veltalix.proto.DeviceManagement.DeviceActionStatus
import com.veltalix.proto.DeviceManagement.DeviceActionType
import com.veltalix.proto.DeviceManagement.DeviceGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The io context from coroutineContextProvider is used both for the outer withContext blocks and
 * for the runInterruptible API calls, so replacing the provider moves all blocking work.
 */
class DeviceManagementViewModel(
  private val resourceProvider: ResourceProvider,
  private val deviceManagementApi: DeviceManagementApi,
  private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
  private val settingsStore: SettingsInterface,
  private val dateUtil: DateUtil,
  private val coroutineContextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
) : ViewModel() {

  /**
   * Every write goes through update with copy, so writes from the IO context and the main thread
   * each change only their own fields of the latest state.
   */
  private val mutableUiState =
    MutableStateFlow(DeviceManagementUiState())
  val uiState: StateFlow<DeviceManagementUiState> = mutableUiState.asStateFlow()

  /**
   * Holds the most recently launched load or action. While it is active, new loadDevices and
   * performAction calls are dropped rather than queued or restarted.
   */
  private var currentJob: Job? = null
  /**
   * Each launch captures ++requestCounter, and cancelPendingActions also increments it. Results
   * and the isLoading reset apply only while the captured value still equals the counter. For
   * example, a load takes token 1, then a cancel moves the counter to 2; if the API call still
   * returns, its result is discarded.
   */
  private var requestCounter = 0
  /**
   * Built once at construction and mixes result codes and error codes as strings, so either kind
   * of status can match.
   */
  private val sessionErrorCodes: Set<String> = buildSessionErrorCodes()

  fun loadDevices() {
    // A dropped call does not increment requestCounter, so the running job's token stays valid.
    if (currentJob?.isActive == true) return
    val requestToken = ++requestCounter

    currentJob = viewModelScope.launch {
      mutableUiState.update { it.copy(isLoading = true) }
      try {
        withContext(coroutineContextProvider.io) {
          // The token and username are cached in uiState after the first load, so later loads skip
          // the token model and settings. The cached token is what filterDevicesForAction compares
          // against to exclude the current device.
          val deviceToken: ByteString = uiState.value.currentDeviceToken
            ?: encryptedDeviceTokenModel.getDeviceToken().deviceToken
          val username: String = uiState.value.username
            ?: settingsStore.getString("email_address")

          mutableUiState.update {
            it.copy(currentDeviceToken = deviceToken, username = username)
          }

          // runInterruptible lets cancelling the job interrupt the blocking API call instead of
          // waiting for it to return.
          when (
            val result = runInterruptible(context = coroutineContextProvider.io) {
                deviceManagementApi.getUserDevices()
              }
          ) {
              is DeviceManagementUserDevicesResult.Success -> {
                // If the request was superseded while the call was in flight, the result is
                // ignored.
                if (requestToken != requestCounter) return@withContext
                updateDeviceList(result.devices.filterIsInstance<DeviceGroup>())
              }

              is DeviceManagementUserDevicesResult.Error -> {
                if (requestToken != requestCounter) return@withContext
                val message = result.error
                  ?.let(ApiExts::errorMessage)
                  ?: resourceProvider.getString(R.string.unknown_error)
                // Collects whichever of the result code and error property are non-null. A match
                // on either one chooses the session-expired dialog.
                val status = listOfNotNull(
                  result.error?.let(ApiExts::resultCode),
                  result.error?.let(ApiExts::errorProp),
                )
                if (status.any { it in sessionErrorCodes }) {
                  showSessionExpiredError(resourceProvider.getString(R.string.Error), message)
                } else {
                  showErrorDialog(resourceProvider.getString(R.string.Error), message)
                }
              }
            }
        }
      } finally {
        // The finally block also runs on cancellation. A superseded job leaves isLoading alone,
        // because cancelPendingActions has already cleared it.
        if (requestToken == requestCounter) {
            mutableUiState.update { it.copy(isLoading = false) }
        }
      }
    }
  }

  fun performAction(actionType: DeviceActionType, devices: List<DeviceManagementListItem>) {
    // The dialog is hidden before the active-job check, so even a dropped call closes the
    // confirmation dialog.
    hideDialog()

    if (currentJob?.isActive == true) return

    val requestToken = ++requestCounter

    currentJob = viewModelScope.launch {
      mutableUiState.update { it.copy(isLoading = true) }
      try {
        withContext(coroutineContextProvider.io) {
          // Eligibility is filtered again here, not only in confirmDeviceAction. If nothing is
          // eligible, no API call is made and the finally block clears isLoading.
          val devicesForAction = filterDevicesForAction(actionType, devices)

          if (devicesForAction.isEmpty()) return@withContext

          val targetDeviceTokens = devicesForAction.map { it.encryptedDeviceToken }
          when (
            val result = runInterruptible(context = coroutineContextProvider.io) {
                deviceManagementApi.applyDeviceAction(targetDeviceTokens, actionType)
              }
          ) {
              is DeviceManagementResult.DeviceActionSuccess -> {
                if (requestToken != requestCounter) return@withContext
                // SUCCESS refreshes the list from the device groups returned with the action
                // result. Every other status shows an error dialog whose message includes the
                // status name.
                when (result.actionStatus) {
                  DeviceActionStatus.SUCCESS -> {
                    onActionSuccess(result)
                  }

                  DeviceActionStatus.INVALID,
                  DeviceActionStatus.NOT_ALLOWED,
                  DeviceActionStatus.UNRECOGNIZED,
                  -> {
                    showActionError(result)
                  }
                }
              }

              is DeviceManagementResult.Error -> {
                if (requestToken != requestCounter) return@withContext
                showApiError(result)

              }
            }
        }
      } finally {
        if (requestToken == requestCounter) mutableUiState.update { it.copy(isLoading = false) }
      }
    }
  }

  fun confirmDeviceAction(actionType: DeviceActionType, device: DeviceManagementListItem) {
    val sessionTypeDescription = device.formattedDescription
    // Falls back to an empty string if no load has stored a username yet, so the lock message then
    // has nothing in place of XXX.
    val username = mutableUiState.value.username ?: ""

    // The tapped device's whole group is filtered by eligibility. For example, with a group of
    // three that includes the current device and DA_REMOVE, two devices remain, so the group
    // dialog is shown. If at most one remains, the single-device dialog below is used for the
    // tapped device.
    val groupDevices = filterDevicesForAction(actionType, findGroupDevices(device))
    if (groupDevices.size > 1 && actionType in listOf(
        DeviceActionType.DA_DEVICE_ACCOUNT_LOCK,
        DeviceActionType.DA_DEVICE_ACCOUNT_UNLOCK,
        DeviceActionType.DA_LOGOUT,
        DeviceActionType.DA_REMOVE
      )
    ) {
      // The guard admits only these four types, so the else branches in these whens exist only to
      // make them exhaustive.
      val title = when (actionType) {
        DeviceActionType.DA_DEVICE_ACCOUNT_LOCK ->
            resourceProvider.getString(R.string.lock_session_title)

        DeviceActionType.DA_DEVICE_ACCOUNT_UNLOCK ->
            resourceProvider.getString(R.string.unlock_session_title)

        DeviceActionType.DA_LOGOUT ->
            resourceProvider.getString(R.string.logout_session_title)

        DeviceActionType.DA_REMOVE ->
            resourceProvider.getString(R.string.remove_session_title)

          else ->
            resourceProvider.getString(R.string.Error)
        }

      val message = when (actionType) {
        // Only the lock message puts the username in place of the XXX placeholder.
        DeviceActionType.DA_DEVICE_ACCOUNT_LOCK ->
            resourceProvider.getString(R.string.lock_session_message)
                .replace("XXX", username)

        DeviceActionType.DA_DEVICE_ACCOUNT_UNLOCK ->
            resourceProvider.getString(R.string.unlock_session_message)

        DeviceActionType.DA_LOGOUT ->
            resourceProvider.getString(R.string.logout_session_message)

        DeviceActionType.DA_REMOVE ->
            resourceProvider.getString(R.string.remove_session_message)

          else ->
            resourceProvider.getString(R.string.restart_with_error_code)
                .replace("XXX", resourceProvider.getInteger(R.integer.device_management_error).toString())
        }

      val buttonText = when (actionType) {
        DeviceActionType.DA_DEVICE_ACCOUNT_LOCK ->
            resourceProvider.getString(R.string.lock)

        DeviceActionType.DA_DEVICE_ACCOUNT_UNLOCK ->
            resourceProvider.getString(R.string.unlock)

        DeviceActionType.DA_LOGOUT ->
            resourceProvider.getString(R.string.log_out)

        DeviceActionType.DA_REMOVE ->
            resourceProvider.getString(R.string.Remove)

          else ->
            resourceProvider.getString(R.string.OK)
        }
      // Every group action except unlock is marked destructive.
      val isLockIcon = actionType != DeviceActionType.DA_DEVICE_ACCOUNT_UNLOCK
      setDialogState(
        DialogState.GroupActionConfirm(
          title = title,
          message = message,
          actionButtonText = buttonText,
          devices = groupDevices,
          destructive = isLockIcon,
          actionType = actionType,
        )
      )

      return
    }

    // Single-device path: unlock shows an Information dialog, while lock, logout and remove show
    // an Alert. Any other action type goes straight to an error that shows the configured
    // device-management error code.
    when (actionType) {
      DeviceActionType.DA_DEVICE_ACCOUNT_LOCK -> showAlert(
        title = resourceProvider.getString(R.string.lock_session_title),
        message = resourceProvider.getString(R.string.lock_session_message).replace("XXX", username),
        actionButtonText = resourceProvider.getString(R.string.lock),
        sessionTypeDescription = sessionTypeDescription,
        device = device,
        actionType = actionType,
      )

      DeviceActionType.DA_DEVICE_ACCOUNT_UNLOCK -> showInformation(
        title = resourceProvider.getString(R.string.unlock_session_title),
        message = resourceProvider.getString(R.string.unlock_session_message),
        actionButtonText = resourceProvider.getString(R.string.unlock),
        sessionTypeDescription = sessionTypeDescription,
        device = device,
        actionType = actionType,
      )

      DeviceActionType.DA_LOGOUT -> showAlert(
        title = resourceProvider.getString(R.string.logout_session_title),
        message = resourceProvider.getString(R.string.logout_session_message),
        actionButtonText = resourceProvider.getString(R.string.log_out),
        sessionTypeDescription = sessionTypeDescription,
        device = device,
        actionType = actionType,
      )

      DeviceActionType.DA_REMOVE -> showAlert(
        title = resourceProvider.getString(R.string.remove_session_title),
        message = resourceProvider.getString(R.string.remove_session_message),
        actionButtonText = resourceProvider.getString(R.string.Remove),
        sessionTypeDescription = sessionTypeDescription,
        device = device,
        actionType = actionType,
      )

        else -> {
          showErrorDialog(
            resourceProvider.getString(R.string.Error),
            resourceProvider.getString(R.string.restart_with_error_code)
                .replace("XXX", resourceProvider.getInteger(R.integer.device_management_error).toString())
          )
        }
    }
  }

  /** A device action was successful. Update the app with the new device list. */
  private fun onActionSuccess(result: DeviceManagementResult.DeviceActionSuccess) {
    // The success path and outside callers of applyDeviceGroups both end in updateDeviceList.
    applyDeviceGroups(result.devices.filterIsInstance<DeviceGroup>())
  }

  fun applyDeviceGroups(deviceGroups: List<DeviceGroup>) {
    updateDeviceList(deviceGroups)
  }

  fun resetDialogFlags() {
    // Only debugLinkDialogOpen is cleared; setRefreshing sets the same flag to true.
    mutableUiState.update { it.copy(debugLinkDialogOpen = false) }
  }

  fun setRefreshing() {
    mutableUiState.update { it.copy(debugLinkDialogOpen = true) }
  }

  // --- helpers ---

  private fun updateDeviceList(userDevices: List<DeviceGroup>) {
    // Separate devices into list of Current, Other Active, Inactive
    val allDevices = mutableListOf<Device>()
      // Devices from every group are flattened into one list before being split into sections.
      userDevices.forEach { user ->
        allDevices.addAll(user.devicesList)
      }

    // Devices in the LOGGED_IN state form the first section; all other states go to otherDevices.
    val (currentSessionDevices, otherDevices) = allDevices.partition {
        it.loginState == LoginState.LOGGED_IN
    }

    // Only groups with more than one device count as groups. For example, group A holds d1 (logged
    // in) and d2 (locked) and group B holds d3 alone. Then current is [d1], grouped is [d2] and
    // other is [d3], and d1 and d2 are marked linked.
    val multiDeviceGroups = userDevices.filter { it.devicesCount > 1 }
    val groupDevices = multiDeviceGroups
        .flatMap { it.devicesList }
        .filter { it !in currentSessionDevices }

    // Devices already placed in the grouped section are removed so they are not listed again under
    // other.
    val otherDevicesUnique = otherDevices.filter { it !in groupDevices }

    // Create a Set of all encrypted device tokens included in any group (> 1 device)
    val deviceTokensInGroupsWithMultipleDevices: Set<ByteString> =
      userDevices
        .filter { it.devicesCount > 1 }
        .flatMap { it.devicesList }
        .map { it.encryptedDeviceToken }
        .toSet()

    val deviceListItems: MutableList<DeviceListItem> = mutableListOf()

    deviceListItems.addAll(currentSessionDevices.map { device ->
      device.toDeviceListItem(deviceTokensInGroupsWithMultipleDevices, DeviceListType.LoggedIn)
    })

    deviceListItems.addAll(groupDevices.map { device ->
      device.toDeviceListItem(deviceTokensInGroupsWithMultipleDevices, DeviceListType.Grouped)
    })

    deviceListItems.addAll(otherDevicesUnique.map { device ->
      device.toDeviceListItem(deviceTokensInGroupsWithMultipleDevices, DeviceListType.Other)
    })

    // distinctBy keeps the first occurrence of a token, so a device appearing in several sections
    // stays in the earliest of LoggedIn, Grouped and Other.
    val distinctDeviceListItems = deviceListItems.distinctBy { it.device.encryptedDeviceToken }

    // The raw groups are stored alongside the list items because findGroupDevices looks them up
    // later.
    mutableUiState.update {
      it.copy(
        devices = distinctDeviceListItems,
        deviceGroups = userDevices,
      )
    }
  }

  /**
   * The button text defaults to the OK string when no text is given.
   */
  fun showSessionExpiredError(title: String, message: String, actionButtonText: String = resourceProvider.getString(R.string.OK)) {
    setDialogState(DialogState.SessionExpiredError(title, message, actionButtonText))
  }

  fun showErrorDialog(title: String, message: String, actionButtonText: String = resourceProvider.getString(R.string.OK)) {
    setDialogState(
      DialogState.Error(
        title = title,
        message = message,
        actionButtonText = actionButtonText,
      )
    )
  }

  fun showInformation(
    title: String,
    message: String,
    actionButtonText: String,
    sessionTypeDescription: String,
    device: DeviceManagementListItem,
    actionType: DeviceActionType,
  ) {
    setDialogState(
      DialogState.Information(
        title = title,
        message = message,
        actionButtonText = actionButtonText,
        sessionTypeDescription = sessionTypeDescription,
        device = device,
        actionType = actionType,
      )
    )
  }

  fun showAlert(
    title: String,
    message: String,
    actionButtonText: String,
    sessionTypeDescription: String,
    device: DeviceManagementListItem,
    actionType: DeviceActionType,
  ) {
    setDialogState(
      DialogState.Alert(
        title = title,
        message = message,
        actionButtonText = actionButtonText,
        sessionTypeDescription = sessionTypeDescription,
        device = device,
        actionType = actionType,
      )
    )
  }

  fun hideDialog() {
    setDialogState(DialogState.Hidden)
  }

  /**
   * Every dialog helper goes through here, so only one dialog exists at a time and each new one
   * replaces the last.
   */
  fun setDialogState(state: DialogState) {
    mutableUiState.update { it.copy(dialogState = state) }
  }

  /**
   * The counter is bumped before cancelling so the in-flight coroutine sees a mismatch. isLoading
   * is cleared here because that coroutine's finally block will no longer reset it.
   */
  fun cancelPendingActions() {
    ++requestCounter
    currentJob?.cancel()
    mutableUiState.update { it.copy(isLoading = false) }
  }

  // --- mapping helper ---

  private fun Device.toDeviceListItem(
    deviceTokensToInclude: Set<ByteString>,
    type: DeviceListType,
  ): DeviceListItem =
    DeviceListItem(
      device = this.toListItem(dateUtil, resourceProvider),
      type = type,
      linked = deviceTokensToInclude.contains(this.encryptedDeviceToken),
    )

  /**
   * This is reached with the DeviceActionSuccess type even though the status is not SUCCESS. The
   * message comes from buildSuccessMessage and carries the status name.
   */
  private fun showActionError(result: DeviceManagementResult.DeviceActionSuccess) {
    val title = resourceProvider.getString(R.string.Error)
    val message = buildSuccessMessage(result)
    val okButton = resourceProvider.getString(R.string.OK)

    setDialogState(
      DialogState.Error(
        title = title,
        message = message,
        actionButtonText = okButton,
      )
    )
  }

  private fun filterDevicesForAction(
    actionType: DeviceActionType,
    devices: List<DeviceManagementListItem>,
  ): List<DeviceManagementListItem> {
    // If no load has run yet, this is null, so the token comparisons below exclude no device.
    val currentDeviceToken = uiState.value.currentDeviceToken

    return when (actionType) {
      // Lock skips devices that are already locked and the current device. Unlock keeps only
      // locked devices. DA_LOCK and DA_REMOVE skip the current device. Any other type, DA_LOGOUT
      // included, keeps every device.
      DeviceActionType.DA_DEVICE_ACCOUNT_LOCK ->
        devices.filter {
          it.loginState != LoginState.DEVICE_ACCOUNT_LOCKED &&
              it.encryptedDeviceToken != currentDeviceToken
        }

      DeviceActionType.DA_DEVICE_ACCOUNT_UNLOCK ->
        devices.filter { it.loginState == LoginState.DEVICE_ACCOUNT_LOCKED }

      DeviceActionType.DA_LOCK,
      DeviceActionType.DA_REMOVE,
      -> devices.filter { it.encryptedDeviceToken != currentDeviceToken }

        else -> devices
    }
  }

  /**
   * Matches groups by encrypted token and returns fresh list items for the whole group, including
   * the tapped device. If no group contains the device, the result is just that item, so the
   * caller sees a size of one.
   */
  fun findGroupDevices(deviceItem: DeviceManagementListItem): List<DeviceManagementListItem> {
    val groupForDevice = uiState.value.deviceGroups
      .firstOrNull { group ->
        group.devicesList.any { it.encryptedDeviceToken == deviceItem.encryptedDeviceToken }
      }
      ?: return listOf(deviceItem)

    return groupForDevice.devicesList.map { it.toListItem(dateUtil, resourceProvider) }
  }

  fun buildSessionErrorCodes(): Set<String> {
    // The resource integer is turned into a string so it can be compared with the string result
    // and error codes.
    return setOf(
      resourceProvider.getInteger(R.integer.incorrect_session_token_type).toString(),
      ApiResultCode.AUTH_FAILED.resultCode,
      ApiResultCode.INVALID_SESSION.resultCode,
      ApiResultCode.SESSION_TOKEN_EXPIRED.resultCode,
      ApiResultCode.INVALID_CLIENT_VERSION.resultCode,
      ApiErrorCode.AUTH_FAILED.errorCode,
      ApiErrorCode.SESSION_TOKEN_EXPIRED.errorCode,
      ApiErrorCode.INVALID_CREDENTIALS.errorCode,
    )
  }

  fun buildSuccessMessage(result: DeviceManagementResult.DeviceActionSuccess): String {
    // Replaces XXX with the configured error integer, a dash and the status name, for example "N -
    // NOT_ALLOWED".
    return resourceProvider
      .getString(R.string.restart_with_error_code)
      .replace(
        "XXX",
        "${resourceProvider.getInteger(R.integer.device_management_error)} - ${result.actionStatus}",
      )
  }

  /**
   * Follows the same session-versus-generic choice as the error branch of loadDevices, but passes
   * the OK text explicitly.
   */
  private fun showApiError(result: DeviceManagementResult.Error) {
      val title = resourceProvider.getString(R.string.Error)
      val message = result.error
        ?.let { ApiExts.errorMessage(it) }
        ?: resourceProvider.getString(R.string.unknown_error)
    val okButton = resourceProvider.getString(R.string.OK)
    val status = listOfNotNull(
      result.error?.let(ApiExts::resultCode),
      result.error?.let(ApiExts::errorProp),
    )
    val isSessionError = status.any { it in sessionErrorCodes }

    if (isSessionError) {
      showSessionExpiredError(title, message, okButton)
    } else {
      setDialogState(
        DialogState.Error(
          title = title,
          message = message,
          actionButtonText = okButton,
        )
      )
    }
  }

  companion object
}
