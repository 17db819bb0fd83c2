/*
 * Models the two outcomes of an existing-user server login. One holds encrypted login tokens per
 * TLD when device approval is required, and the other wraps any other start-login result as it is.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.veltalix.proto.Authentication

sealed class ExistingUserServerLoginResult {
    data class OtherLoginResult(val loginResult: StartLoginApi.StartLoginResult): ExistingUserServerLoginResult() {
        init {
            // A Failure has no response, so it is checked against the default LoginResponse's
            // state instead.
            val loginState = when(loginResult) {
                is StartLoginApi.StartLoginResult.Success -> loginResult.loginResponse.loginState
                is StartLoginApi.StartLoginResult.Failure -> Authentication.LoginResponse.getDefaultInstance().loginState
            }
            // Throwing here ensures a DEVICE_APPROVAL_REQUIRED state can only be expressed through
            // DeviceApprovalRequired.
            assertNotDeviceApprovalRequired(loginState)
        }

        private fun assertNotDeviceApprovalRequired(state: Authentication.LoginState) {
            if (state == Authentication.LoginState.DEVICE_APPROVAL_REQUIRED) {
                throw IllegalArgumentException("this result type is not to be used for DEVICE_APPROVAL_REQUIRED")
            }
        }
    }

    /**
     * ByteArray values compare by identity, so two results with equal token bytes in separate
     * arrays are not equal.
     */
    data class DeviceApprovalRequired(
        val tldToEncryptedLoginToken: Map<TLD, ByteArray>
    ): ExistingUserServerLoginResult()
}
