/*
 * Drives two device approval actions for SSO login, a push sent across regions and a request to an
 * admin, and reports each outcome to the view as events. Each public approve method launches a
 * coroutine, posts a progress event, runs its request inside coroutineHelper.ioContext, clears
 * progress and then posts one result or error event on the same LiveData. Each action has its own
 * Job, so a second call is ignored while that action's request is still active. The caller must
 * set tldToEncryptedLoginToken and username before calling the approve method that reads them.
 */
package com.peldenia.android_apps.keeper.deviceapproval.methods.sso

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.util.ViewEvent
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.admin.domain.RequestDeviceAdminApprovalModel
import com.peldenia.android_apps.keeper.deviceapproval.admin.domain.RequestDeviceAdminApprovalModelResult
import com.peldenia.android_apps.keeper.deviceapproval.domain.CrossRegionTwoFactorPush
import com.peldenia.android_apps.keeper.deviceapproval.domain.TwoFactorPushModelResult
import com.peldenia.android_apps.keeper.deviceapproval.presentation.CopyrightHelper
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import kotlinx.coroutines.Job

internal class SsoApprovalMethodsViewModel(
    private val requestAdminApprovalModel: RequestDeviceAdminApprovalModel,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
    private val crossRegionTwoFactorPush: CrossRegionTwoFactorPush,
    copyrightHelper: CopyrightHelper,
    contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
) : ViewModel() {

    private val _viewEvents = MutableLiveData<ViewEvent<SsoApprovalMethodsViewEvent>>()
    fun viewEvents(): LiveData<ViewEvent<SsoApprovalMethodsViewEvent>> = _viewEvents
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)
    private var adminApprovalJob: Job? = null
    private var keeperPushJob: Job? = null

    val copyright: String = copyrightHelper.copyright

    /**
     * Both are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException inside the launched coroutine.
     */
    lateinit var tldToEncryptedLoginToken: Map<TLD, ByteArray>
    lateinit var username: String

    fun approveByKeeperPush() {
        // Once the earlier job has finished or been cancelled, isActive is false and a new push is
        // launched; the admin job is tracked separately and does not block this.
        if (keeperPushJob?.isActive == true) return
        keeperPushJob = coroutineHelper.launchOnMain {
            showProgress(true)
            val result = sendKeeperPush()
            showProgress(false)
            // Setting value directly relies on this block running on the main thread, as
            // LiveData.setValue requires.
            _viewEvents.value = when (result) {
                is TwoFactorPushModelResult.Success -> ViewEvent(SsoApprovalMethodsViewEvent.KeeperPushSent)
                is TwoFactorPushModelResult.Failure -> {
                    // Only an expired login token sets requiresLogin to true; every other push
                    // error shows the message with requiresLogin false.
                    val requiresLogin = setOf(TwoFactorPushModelResult.Failure.Error.LOGIN_TOKEN_EXPIRED)
                        .contains(result.error)
                    ViewEvent(SsoApprovalMethodsViewEvent.ShowError(result.errorMessage, requiresLogin))
                }
            }
        }
    }

    private suspend fun sendKeeperPush() = coroutineHelper.ioContext {
        crossRegionTwoFactorPush.sendKeeperPushRequest(tldToEncryptedLoginToken)
    }

    fun approveByAdmin() {
        if (adminApprovalJob?.isActive == true) return
        adminApprovalJob = coroutineHelper.launchOnMain {
            showProgress(true)
            val result = sendAdminApprovalRequest()
            showProgress(false)
            handleAdminApprovalRequestResult(result)
        }
    }

    private suspend fun sendAdminApprovalRequest() =
        coroutineHelper.ioContext {
            // The stored device token is turned into bytes here and sent together with username.
            val deviceToken = encryptedDeviceTokenModel.getDeviceToken().deviceToken.toByteArray()
            requestAdminApprovalModel.requestAdminApproval(deviceToken, username)
        }

    private fun handleAdminApprovalRequestResult(result: RequestDeviceAdminApprovalModelResult) {
        _viewEvents.value = when (result) {
            is RequestDeviceAdminApprovalModelResult.Success -> {
                // A success can mean no request was needed because the device is already approved.
                if (result.deviceAlreadyApproved) {
                    ViewEvent(SsoApprovalMethodsViewEvent.DeviceAlreadyApproved)
                } else {
                    ViewEvent(SsoApprovalMethodsViewEvent.AdminApprovalRequestSent)
                }
            }
            is RequestDeviceAdminApprovalModelResult.Failure -> {
                // Unlike the push path, admin failures never ask the user to log in again.
                ViewEvent(SsoApprovalMethodsViewEvent.ShowError(result.errorMessage, false))
            }
        }
    }

    /**
     * Progress shares the result stream, so the result event posted right after
     * ShowProgress(false) becomes the latest value.
     */
    private fun showProgress(show: Boolean) {
        _viewEvents.value = ViewEvent(SsoApprovalMethodsViewEvent.ShowProgress(show))
    }
}
