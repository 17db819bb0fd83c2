/*
 * Models the outcome of a login call as a sealed hierarchy with two open branches: Failure, which
 * keeps the StartLoginApi result, and Success, which keeps the protobuf LoginResponse. Each
 * concrete case adds only the fields its outcome needs. A `when` over the sealed type can
 * therefore match either the broad branch or the exact case.
 */
package com.peldenia.android_apps.keeper.login.api

import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.veltalix.proto.Authentication.LoginResponse

sealed class ServerLoginV3ResponseWrapper {
    /**
     * Only these two base classes accept a null showMessage; every subclass requires a non-null
     * one.
     */
    open class Failure(val showMessage: String?, val loginResult: StartLoginApi.StartLoginResult) :
        ServerLoginV3ResponseWrapper()

    open class Success(val showMessage: String?, val loginResponse: LoginResponse) :
        ServerLoginV3ResponseWrapper()

    class AfterSsoCloudLogin(showMessage: String, loginResponse: LoginResponse) :
        Success(showMessage, loginResponse)

    class LoginErrorReceived(
        showMessage: String,
        loginResult: StartLoginApi.StartLoginResult,
        val loginError: ServerLoginError
    ) :
        Failure(showMessage, loginResult)

    class AccountErrorReceived(
        showMessage: String,
        loginResult: StartLoginApi.StartLoginResult,
        val serverAccountError: ServerAccountError
    ) :
        Failure(showMessage, loginResult)

    class RegionServerRedirect(showMessage: String, loginResponse: LoginResponse) :
        Success(showMessage, loginResponse)

    class SsoServerRedirect(
        showMessage: String,
        val primaryUserName: String,
        val url: String,
        val cloudSso: Boolean,
        val ssoClientVersion: String,
        loginResponse: LoginResponse
    ) : Success(showMessage, loginResponse)

    /**
     * Keeps the username and the encrypted login token together with the step that is still
     * pending.
     */
    class ServerLoginAdditionalStepNeeded(
        showMessage: String,
        val username: String,
        val encryptedLoginToken: ByteArray,
        val serverLoginAdditionalStep: ServerLoginAdditionalStep,
        loginResponse: LoginResponse
    ) : Success(showMessage, loginResponse)

    class RequiresAuthHash(showMessage: String, loginResponse: LoginResponse) :
        Success(showMessage, loginResponse)

    class ServerLoggedIn(showMessage: String, loginResponse: LoginResponse) :
        Success(showMessage, loginResponse)
}
