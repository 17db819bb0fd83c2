/*
 * Runs a start-login call against one region on the IO context and sorts the response. Device
 * approval required returns a single-entry map from the current TLD to the encrypted login token.
 * A region redirect swaps the host provider to the TLD of the returned host and retries.
 * Everything else, including failures, is wrapped as OtherLoginResult. The redirect counter lives
 * on the instance and is never reset, so a redirect is followed only when it answers the
 * instance's first call.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import android.app.Application

import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginParams
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3Factory
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.veltalix.proto.Authentication

import kotlinx.coroutines.withContext

internal class SingleRegionServerLogin(
    private val serverLoginV3: ServerLoginV3,
    private val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    private val hostProviderFacade: HostProviderFacade
) : ExistingUserServerLogin {

    /**
     * Counts every loginToServer call on this instance, including the recursive retry.
     */
    private var loginRedirectCount = 0

    override suspend fun loginToServer(
        serverLoginParams: ServerLoginParams
    ): ExistingUserServerLoginResult {
        val startLoginResult = withContext(contextProvider.io) {
            serverLoginV3.loginToServer(serverLoginParams)
        }

        // Trace: first call makes this 1, so a REGION_REDIRECT passes the check below and triggers
        // one retry. The retry makes it 2, so a second redirect is returned as OtherLoginResult.
        loginRedirectCount++

        return when (startLoginResult) {
            is StartLoginApi.StartLoginResult.Success ->
                if (isDeviceApprovalRequired(startLoginResult.loginResponse)) {
                    // The TLD is read here, after any swapRegions made by an earlier redirect in
                    // this chain.
                    val tld = hostProviderFacade.hostProvider.tld
                    val tldToTokenMap = mapOf(tld to startLoginResult.loginResponse.encryptedLoginTokenBytes())
                    ExistingUserServerLoginResult.DeviceApprovalRequired(tldToTokenMap)
                } else if (isRegionRedirect(startLoginResult.loginResponse)) {
                    // Only one region redirect is followed
                    if (loginRedirectCount > 1) {
                        ExistingUserServerLoginResult.OtherLoginResult(startLoginResult)
                    } else {
                        // For a redirect, the response's stateSpecificValue is treated as the new
                        // host.
                        val newHost = startLoginResult.loginResponse.stateSpecificValue
                        swapRegions(newHost)
                        // Recursion retries with the same params against the swapped host, and the
                        // counter limits it to one extra call.
                        loginToServer(serverLoginParams)
                    }
                } else {
                    ExistingUserServerLoginResult.OtherLoginResult(startLoginResult)
                }

            is StartLoginApi.StartLoginResult.Failure ->
                ExistingUserServerLoginResult.OtherLoginResult(startLoginResult)
        }
    }

    private fun swapRegions(newHost: String) {
        val tld = TLD.fromHost(newHost)
        // A host that maps to no TLD leaves the provider unchanged. The retry then goes to the
        // same host, and a second redirect is not followed.
        if (tld != TLD.NONE) {
            hostProviderFacade.hostProvider.swapTLD(tld)
        }
    }

    /**
     * Converts the protobuf ByteString token into a plain byte array for the result map.
     */
    private fun Authentication.LoginResponse.encryptedLoginTokenBytes(): ByteArray =
        encryptedLoginToken.toByteArray()

    private fun isDeviceApprovalRequired(loginResponse: Authentication.LoginResponse): Boolean =
        loginResponse.loginState == Authentication.LoginState.DEVICE_APPROVAL_REQUIRED

    private fun isRegionRedirect(loginResponse: Authentication.LoginResponse): Boolean =
        loginResponse.loginState == Authentication.LoginState.REGION_REDIRECT

    companion object {
        /**
         * Default wiring: the default coroutine context provider, a NoOpRegionRedirectHandler on
         * the server login, and a new DefaultHostProviderFacade.
         */
        fun create(application: Application) =
            SingleRegionServerLogin(
                ServerLoginV3Factory.create(application, NoOpRegionRedirectHandler()),
                hostProviderFacade = DefaultHostProviderFacade()
            )
    }
}
