package com.peldenia.android_apps.keeper.common.api.serverlogin

import com.peldenia.android_apps.keeper.common.login.DefaultLoginResponseCacher
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.peldenia.android_apps.keeper.servicecallapi.validateauthhash.ValidateAuthHashApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication.LoginResponse
import com.veltalix.proto.Authentication.LoginState
import com.veltalix.proto.Authentication.LoginType
import io.reactivex.Observable

/**
 * Authenticates with the keeper server through the start login and validate auth hash APIs,
 * handing region redirects to a [RegionRedirectHandler].
 */
class ServerLoginV3(
    private val appAuthenticationParams: AppAuthenticationParams,
    private val validateAuthHashApi: ValidateAuthHashApi,
    private val startLoginParamsCreator: StartLoginParamsCreator,
    private val startLoginApi: StartLoginApi,
    private val regionRedirectHandler: RegionRedirectHandler
) {
    /**
     * Attempts to log into the keeper server using the credentials found in the provided
     * ServerLoginParams
     *
     * @param serverLoginParams the account credentials.
     * @return a Success with a LoginResponse Protobuf or a Failure wrapping a JSONObject.
     */
    fun loginToServer(serverLoginParams: ServerLoginParams): StartLoginApi.StartLoginResult {
        // Start login runs first, and its result is then handled by login state. That handling may
        // make one more network call, either for the region redirect or for auth hash validation.
        return processStartLoginResult(
            serverLoginParams,
            runStartLogin(serverLoginParams)
        )
    }

    /**
     * Returns an Observable, running loginToServer on Observable.fromCallable
     */
    fun observeLoginToServer(serverLoginParams: ServerLoginParams): Observable<StartLoginApi.StartLoginResult> {
        // fromCallable defers the login until subscription and delivers any thrown exception as
        // onError. No scheduler is set here, so the subscriber decides which thread does the
        // network work.
        return Observable
            .fromCallable { loginToServer(serverLoginParams) }
    }

    private fun runStartLogin(serverLoginParams: ServerLoginParams): StartLoginApi.StartLoginResult {
        val startLoginParams = createStartLoginParams(serverLoginParams)
        return startLoginApi.startLogin(startLoginParams)
    }

    private fun processStartLoginResult(
        serverLoginParams: ServerLoginParams,
        loginResult: StartLoginApi.StartLoginResult
    ): StartLoginApi.StartLoginResult {
        var newLoginResult = loginResult

        // A Failure from start login is returned unchanged; only a Success is inspected.
        if (newLoginResult is StartLoginApi.StartLoginResult.Success) {

            newLoginResult = when (newLoginResult.loginResponse.loginState) {
                // Whatever the handler returns replaces this result and is not passed back through
                // this when. A second redirect or an auth hash state in it is therefore returned
                // as is.
                LoginState.REGION_REDIRECT -> regionRedirectHandler.handleRegionRedirect(
                    serverLoginParams,
                    newLoginResult
                )
                // Both states are answered by sending a password-derived hash along with the
                // encrypted login token from this response.
                LoginState.REQUIRES_AUTH_HASH, LoginState.LOGGED_OUT -> loginResultValidateAuthHash(
                    serverLoginParams,
                    newLoginResult
                )
                // On 2FA the attempted username overwrites the primary username even when the
                // server supplied one.
                LoginState.REQUIRES_2FA -> {
                    val loginResponseBuilder =
                        LoginResponse.newBuilder(newLoginResult.loginResponse)

                    //always set the primary username to the login attempt username
                    loginResponseBuilder.setPrimaryUsername(serverLoginParams.username)
                    StartLoginApi.StartLoginResult.Success(loginResponseBuilder.build())
                }
                else -> {
                    if (newLoginResult.loginResponse.primaryUsername.isNullOrBlank()) {
                        //only set the primary username to the login attempt username if the
                        //loginResponse returns with a blank primary username
                        val loginResponseBuilder =
                            LoginResponse.newBuilder(newLoginResult.loginResponse)

                        loginResponseBuilder.setPrimaryUsername(serverLoginParams.username)

                        StartLoginApi.StartLoginResult.Success(loginResponseBuilder.build())
                    } else {
                        // A non-blank server username is kept, so this branch returns the original
                        // result instance.
                        newLoginResult
                    }
                }
            }
        }

        return newLoginResult
    }

    /**
     * validates the auth hash if the new authentication API login returns the REQUIRES_AUTH_HASH
     * or LOGGED_OUT loginState.
     */
    private fun loginResultValidateAuthHash(
        serverLoginParams: ServerLoginParams,
        loginResult: StartLoginApi.StartLoginResult.Success
    ): StartLoginApi.StartLoginResult {
        var newLoginResult: StartLoginApi.StartLoginResult = loginResult

        val password = serverLoginParams.password
        // Without a password no hash can be derived, so the unvalidated start login result is
        // returned.
        if (password == null) {// nothing to do
            return newLoginResult
        }

        //Biometric log in has its own verifier creation.
        val creatingBiometricVerifier = serverLoginParams.loginType == LoginType.BIO

        var authVerifier: AuthVerifier
        // Non-biometric verifiers take their iterations and salt from the start login response, so
        // this must run after start login succeeds.
        if (creatingBiometricVerifier) {
            authVerifier = appAuthenticationParams.createBiometricAuthVerifier(password)
        } else {
            val iterations = DefaultLoginResponseCacher.iterationsAtZero(loginResult.loginResponse)
            val salt = DefaultLoginResponseCacher.saltAtZero(loginResult.loginResponse)
            authVerifier = appAuthenticationParams.createNewAuthVerifier(
                password,
                iterations,
                salt
            )
        }

        // The hash sent must match the verifier kind: the biometric hash for BIO logins and the
        // auth response hash otherwise.
        val validateAuthHashResult: ValidateAuthHashApi.ValidateAuthHashResult =
            if (creatingBiometricVerifier) {
                validateAuthHashApi.validateAuthHash(
                    ByteString.copyFrom(authVerifier.biometricAuthHash),
                    loginResult.loginResponse.encryptedLoginToken,
                    serverLoginParams.passwordMethod
                )
            } else {
                validateAuthHashApi.validateAuthHash(
                    ByteString.copyFrom(authVerifier.authResponseHash),
                    loginResult.loginResponse.encryptedLoginToken,
                    serverLoginParams.passwordMethod
                )
            }

        when (validateAuthHashResult) {
            is ValidateAuthHashApi.ValidateAuthHashResult.Success -> {
                val authHashLoginResponse = validateAuthHashResult.loginResponse
                //copy over the salts from the original login call
                val newLoginResponse = LoginResponse.newBuilder(authHashLoginResponse)
                    .addAllSalt(loginResult.loginResponse.saltList)
                    .build()

                // The validate response replaces the start login response, keeping only the
                // appended salts from the earlier call.
                newLoginResult = StartLoginApi.StartLoginResult.Success(newLoginResponse)
            }
            is ValidateAuthHashApi.ValidateAuthHashResult.Failure -> {
                // A failed validation turns the whole login into a Failure carrying the server's
                // error JSON.
                newLoginResult =
                    StartLoginApi.StartLoginResult.Failure(validateAuthHashResult.errorJson)
            }

        }
        return newLoginResult
    }

    private fun createStartLoginParams(
        serverLoginParams: ServerLoginParams
    ): StartLoginApi.StartLoginParams {
        return startLoginParamsCreator.createStartLoginParams(serverLoginParams)
    }

    /**
     * Client-specific handling for when a REGION_REDIRECT occurs.
     *
     */
    interface RegionRedirectHandler {
        /**
         * @param serverLoginParams auth params used in the login call that resulted in the region
         *                          redirect
         * @param loginResult the Success result from the login call that resulted in the region
         *                    redirect
         * @return result of authenticating against the region the redirect pointed to.
         */
        fun handleRegionRedirect(
            serverLoginParams: ServerLoginParams,
            loginResult: StartLoginApi.StartLoginResult.Success
        ): StartLoginApi.StartLoginResult
    }
}
