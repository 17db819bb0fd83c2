package com.peldenia.android_apps.keeper.accountrecoveryimpl

import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode
import com.veltalix.proto.Authentication

/**
 * What the forgot-password login of [RecoveryLogicViewModel] reports to [RecoveryActivity].
 */
sealed class RecoveryLogicViewEvent {
    data class ShowProgress(val showProgress: Boolean) : RecoveryLogicViewEvent()

    class GetLoginTokenSuccess(val loginToken: ByteArray, val email: String) : RecoveryLogicViewEvent()

    data class GetLoginTokenFail(val errorMsg: String) : RecoveryLogicViewEvent()

    class NeedsTwoFactor(
        val message: String,
        val loginToken: ByteArray,
        val channel: List<Authentication.TwoFactorChannelInfo>
    ) : RecoveryLogicViewEvent()

    class RequiresDeviceApproval(val encryptedLoginToken: ByteArray) : RecoveryLogicViewEvent()

    class SendEmailVerifySuccess(val email: String, val encryptedLoginToken: ByteArray) : RecoveryLogicViewEvent()

    data class SendEmailVerifyFail(val errorMessage: String, val errorCode: ApiErrorCode) : RecoveryLogicViewEvent()
}
