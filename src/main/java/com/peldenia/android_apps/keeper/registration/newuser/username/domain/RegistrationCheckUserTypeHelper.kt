/*
 * Asks the login service how a username would sign in and turns the answer into a
 * RegistrationCheckUserTypeResult. Each loop pass fetches the device token, calls startLogin, then
 * switches on the returned login state. A region redirect changes the host through hostProvider
 * and loops again, and that change stays on the shared host after this call returns. A failed call
 * becomes DuoEnrollmentRequired when the error JSON asks for Duo enrollment, and Error otherwise.
 */
package com.peldenia.android_apps.keeper.registration.newuser.username.domain

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.DuoEnrollmentHelper
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.veltalix.proto.Authentication
import org.json.JSONObject

class RegistrationCheckUserTypeHelper(
    private val startLoginApi: StartLoginApi,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
    private val hostProvider: HostProvider,
    private val duoEnrollmentHelper: DuoEnrollmentHelper
) {
    /**
     * Public entry point that hands the username straight to login.
     */
    fun checkUserType(username: String) = login(username)

    private fun login(username: String): RegistrationCheckUserTypeResult {
        // Counts region redirects across loop passes; only the REGION_REDIRECT branch continues
        // the loop, and every other branch returns.
        var totalRedirects = 0

        while (true) {
            // The device token is fetched again on every pass; an Error result returns at once,
            // and any other result is read as Success by deviceTokenByteArray.
            val deviceToken = when (val encryptedDeviceTokenResult = encryptedDeviceTokenModel.getDeviceToken()) {
                is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Error ->
                    return RegistrationCheckUserTypeResult.Error(encryptedDeviceTokenResult.errorResponse)
                else -> encryptedDeviceTokenResult.deviceTokenByteArray()
            }
            when (val result = callStartLogin(username, deviceToken)) {
                is StartLoginApi.StartLoginResult.Success -> {
                    val loginResponse = result.loginResponse
                    // SSO states carry the response's URL and client version onward, while states
                    // with no branch of their own fall to NonSsoUser.
                    when (loginResponse.loginState) {
                        Authentication.LoginState.REQUIRES_AUTH_HASH -> {
                            return RegistrationCheckUserTypeResult.RequiresAuthHash(loginResponse)
                        }
                        Authentication.LoginState.REDIRECT_CLOUD_SSO -> {
                            return RegistrationCheckUserTypeResult.SsoCloudUser(createSsoProviderDescription(loginResponse, true))
                        }
                        Authentication.LoginState.REDIRECT_ONSITE_SSO -> {
                            return RegistrationCheckUserTypeResult.SsoOnSiteUser(createSsoProviderDescription(loginResponse, false))
                        }
                        Authentication.LoginState.REGION_REDIRECT -> {
                            // Switch to the redirected region and retry; give up after two redirects.
                            hostProvider.swapTLDFromHost(loginResponse.stateSpecificValue)
                            // The host is swapped before this check, so it stays swapped even when
                            // giving up. For example, redirect one sets the count to 1 and
                            // retries, and redirect two sets it to 2 and returns an unknown error,
                            // so startLogin runs at most twice.
                            totalRedirects++
                            if (totalRedirects >= 2) {
                                return RegistrationCheckUserTypeResult.Error(ApiResponseMessageProvider.unknownError())
                            }
                        }
                        Authentication.LoginState.REQUIRES_2FA -> {
                            return RegistrationCheckUserTypeResult.RequiresTwoFactor(loginResponse)
                        }
                        Authentication.LoginState.ACCOUNT_LOCKED -> {
                            return RegistrationCheckUserTypeResult.AccountLocked(loginResponse)
                        }
                        else -> return RegistrationCheckUserTypeResult.NonSsoUser
                    }
                }
                is StartLoginApi.StartLoginResult.Failure -> {
                    // A failure is mapped to Duo enrollment only when the helper finds that
                    // requirement in the error JSON; otherwise the same JSON is passed through as
                    // the error.
                    return if (duoEnrollmentHelper.isDuoEnrollmentRequired(result.errorJson)) {
                        RegistrationCheckUserTypeResult.DuoEnrollmentRequired(createDuoEnrollmentParameters(result.errorJson))
                    } else {
                        RegistrationCheckUserTypeResult.Error(result.errorJson)
                    }
                }
            }
        }
    }

    /**
     * isCloudSso is true for cloud redirects and false for on-site ones.
     */
    private fun createSsoProviderDescription(loginResponse: Authentication.LoginResponse, isCloudSso: Boolean): SsoProviderDescription {
        return SsoProviderDescription(
            "",
            loginResponse.url,
            isCloudSso,
            loginResponse.ssoClientVersion
        )
    }

    /**
     * Every call uses NORMAL login type and EXISTING_ACCOUNT method with the given username and
     * current device token.
     */
    private fun callStartLogin(username: String, deviceToken: ByteArray) =
        startLoginApi.startLogin(
            StartLoginApi.StartLoginParams(
                deviceToken,
                Authentication.LoginType.NORMAL,
                Authentication.LoginMethod.EXISTING_ACCOUNT,
                true,
                username
            )
        )

    /**
     * Casts to Success, so it is only called after the Error case has been ruled out.
     */
    private fun EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.deviceTokenByteArray() =
        (this as EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success).deviceTokenBytes.toByteArray()

    /**
     * Reads the enrollment parameters from the error JSON, tagged with the Registration use case.
     */
    private fun createDuoEnrollmentParameters(errorJson: JSONObject): DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams =
        duoEnrollmentHelper.extractDuoEnrollmentParams(errorJson, DuoEnrollmentRequiredActivityReference.DuoEnrollmentUseCase.Registration)
}
