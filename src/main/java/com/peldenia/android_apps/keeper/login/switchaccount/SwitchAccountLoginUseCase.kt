/*
 * Switches the signed-in account to another username, either from a session that is already
 * authenticated or from an unauthenticated state described by a region, an encrypted device token
 * and a clone code. Both paths follow the same blocking sequence off the main thread. They call a
 * switch-account API and stop early unless the response is LOGGED_IN. They then cache the response
 * and any clone code, clear the logging-in flag, record the account name, and run the caller's
 * post-login processor. Every outcome is folded into one sealed result type, and all side effects
 * land in the injected LoginStatus, LoginResponseCacher and the clone code cache.
 */
package com.peldenia.android_apps.keeper.login.switchaccount

import android.content.Context
import com.peldenia.android_apps.keeper.accountapi.switchaccount.RegionalSwitchAccountApiHelper
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.login.presenters.LoginPresenterPostProcessor
import com.peldenia.android_apps.keeper.login.presenters.LoginPresenterPostProcessor.LoginPresenterPostProcessorParams
import com.peldenia.android_apps.keeper.login.presenters.LoginPresenterPostProcessor.LoginPresenterPostProcessorResult
import com.peldenia.android_apps.keeper.loginapi.RegionCloneCode
import com.peldenia.android_apps.keeper.loginapi.di.CloneCodeCacheEntryPoint
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginParams
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher
import com.peldenia.android_apps.keeper.servicecallapi.Region
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromAuthenticatedApi
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromAuthenticatedApi.SwitchAccountFromAuthenticatedParams
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromAuthenticatedApi.SwitchAccountFromAuthenticatedResult
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedParams
import com.peldenia.android_apps.keeper.servicecallapi.switchaccount.SwitchAccountFromUnauthenticatedApi.SwitchAccountFromUnauthenticatedResult
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.veltalix.proto.Authentication
import dagger.hilt.android.EntryPointAccessors
import org.json.JSONObject

/**
 * Holds only injected collaborators and no mutable fields of its own, so repeated calls share
 * state only through those collaborators.
 */
class SwitchAccountLoginUseCase(
    val context: Context,
    val coreUtilsFacade: CoreUtilsFacade,
    val regionalSwitchAccountApiHelper: RegionalSwitchAccountApiHelper,
    val loginStatus: LoginStatus,
    val loginResponseCacher: LoginResponseCacher,
    val appAuthenticationParams: AppAuthenticationParams,
    val switchAccountFromAuthenticatedApi: SwitchAccountFromAuthenticatedApi,
    val hostProviderFacade: HostProviderFacade,
) {
    /**
     * Common outcome type for both switch methods. InvalidInput comes only from the
     * unauthenticated path. NotLoggedIn means the API call succeeded but the state was not
     * LOGGED_IN, and nothing was cached. Failure carries the API's error JSON unchanged.
     */
    sealed interface SwitchAccountLoginUseCaseResult {
        data object InvalidInput : SwitchAccountLoginUseCaseResult
        data class Success(val loginResponse: Authentication.LoginResponse) : SwitchAccountLoginUseCaseResult
        data class NotLoggedIn(val loginResponse: Authentication.LoginResponse) : SwitchAccountLoginUseCaseResult
        /**
         * Returned when the switch itself succeeded and caching and the account name were already
         * applied, but the processor reported a failure. Both methods always set errorMessage to
         * null.
         */
        data class PostLoginProcessingFailure(
            val loginPresenterPostProcessorResult: LoginPresenterPostProcessor.LoginPresenterPostProcessorResult,
            val loginResponse: Authentication.LoginResponse,
            val errorMessage: String?,
        ) : SwitchAccountLoginUseCaseResult
        data class Failure(val errorJson: JSONObject) : SwitchAccountLoginUseCaseResult
    }

    /**
     * Stores the response parameters unconditionally, then saves the clone code only when it is
     * non-empty and the tld maps to a region group. For example, an empty clone code saves
     * nothing, and a tld for which Region.groupOf returns null also saves nothing, while the
     * response parameters are still cached in both cases.
     */
    fun cacheCloneCode(loginResponse: Authentication.LoginResponse, tld: TLD) {
        loginResponseCacher.cacheLoginResponseParams(loginResponse)
        loginResponse.cloneCode?.toByteArray()?.let { cloneCode ->
            val regionGroup = Region.groupOf(tld)
            if (cloneCode.isNotEmpty() && regionGroup != null) {
                // The clone code cache is looked up through a Hilt entry point on the application
                // context rather than injected through the constructor.
                EntryPointAccessors.fromApplication(context.applicationContext, CloneCodeCacheEntryPoint::class.java)
                    .getCloneCodeCache().saveCloneCode(RegionCloneCode(cloneCode, tld, regionGroup))
            }
        }
    }

    /**
     * Switches within the current authenticated session. The region used for clone code caching is
     * the tld of the active host provider.
     */
    fun switchAccountAuthenticated(
        username: String,
        loginPresenterPostProcessor: LoginPresenterPostProcessor,
    ): SwitchAccountLoginUseCaseResult {
        // Throws IllegalArgumentException on the main thread, because execute returns its result
        // synchronously and so blocks.
        require(!coreUtilsFacade.isMainThread())
        val switchAccountResult = switchAccountFromAuthenticatedApi.execute(
            SwitchAccountFromAuthenticatedParams(username),
        )
        return when (switchAccountResult) {
            is SwitchAccountFromAuthenticatedResult.Success -> {
                // Any login state other than LOGGED_IN returns before any caching or LoginStatus
                // change.
                if (switchAccountResult.loginResponse.loginState != Authentication.LoginState.LOGGED_IN) {
                    return SwitchAccountLoginUseCaseResult.NotLoggedIn(switchAccountResult.loginResponse)
                } else {
                    // Reads the tld from the host provider at this moment, so the clone code is
                    // saved under whatever host is active now.
                    cacheCloneCode(switchAccountResult.loginResponse, hostProviderFacade.hostProvider.tld)
                    val isSsoLogin = SsoHelper.isSsoUser(context)
                    // Both branches leave the logging-in flag false. SSO users get an
                    // unconditional reset, while others are reset only if the flag is currently
                    // set.
                    if (isSsoLogin) {
                        loginStatus.setLoggingIn(false)
                    } else {
                        if (loginStatus.isLoggingIn()) {
                            loginStatus.setLoggingIn(false)
                        }
                    }
                    // Recorded before post-login processing, so the new account name stays set
                    // even when processing fails.
                    loginStatus.setAccountName(context, username)
                    // No password is passed, and the processor works from the login response
                    // alone.
                    val postLoginProcessorResult = loginPresenterPostProcessor.performPostLoginProcessing(
                        LoginPresenterPostProcessorParams(
                            password = null,
                            loginResponse = switchAccountResult.loginResponse,
                        ),
                    )

                    // This when is used as an expression, so it must cover every processor result.
                    // A new result type has to be mapped here and again in
                    // switchAccountUnauthenticated.
                    return when (postLoginProcessorResult) {
                        is LoginPresenterPostProcessorResult.Success -> {
                            SwitchAccountLoginUseCaseResult.Success(switchAccountResult.loginResponse)
                        }

                        is LoginPresenterPostProcessorResult.FailedToDecryptRsaPrivateKey -> {
                            SwitchAccountLoginUseCaseResult.PostLoginProcessingFailure(
                                loginPresenterPostProcessorResult = postLoginProcessorResult,
                                loginResponse = switchAccountResult.loginResponse,
                                errorMessage = null,
                            )
                        }

                        is LoginPresenterPostProcessorResult.FailedToDownload2faList -> {
                            SwitchAccountLoginUseCaseResult.PostLoginProcessingFailure(
                                loginPresenterPostProcessorResult = postLoginProcessorResult,
                                loginResponse = switchAccountResult.loginResponse,
                                errorMessage = null,
                            )
                        }

                        is LoginPresenterPostProcessorResult.FailedToDownloadAccountSummary -> {
                            SwitchAccountLoginUseCaseResult.PostLoginProcessingFailure(
                                loginPresenterPostProcessorResult = postLoginProcessorResult,
                                loginResponse = switchAccountResult.loginResponse,
                                errorMessage = null,
                            )
                        }
                    }
                }
            }

            is SwitchAccountFromAuthenticatedResult.Failure -> {
                // API failures return before any caching or LoginStatus change.
                return SwitchAccountLoginUseCaseResult.Failure(
                    errorJson = switchAccountResult.errorJson,
                )
            }
        }
    }

    /**
     * Switches without a current session, using the region, device token and clone code that the
     * caller supplies in params.
     */
    fun switchAccountUnauthenticated(
        username: String,
        params: SwitchAccountLoginParams.SwitchAccountUnauthenticated,
        loginPresenterPostProcessor: LoginPresenterPostProcessor,
    ): SwitchAccountLoginUseCaseResult {
        // Same main-thread guard as the authenticated path, since switchAccount is also a blocking
        // call.
        require(!coreUtilsFacade.isMainThread())
        // Rejects TLD.NONE before any API call, because it names no region to build a client for
        // or to cache a clone code under.
        if (params.tld == TLD.NONE) {
            return SwitchAccountLoginUseCaseResult.InvalidInput
        }

        // Builds a client for the account's previous region from params.tld and sends the stored
        // device token and clone code. No message session uid is supplied.
        val switchAccountResult = regionalSwitchAccountApiHelper.createFromApi(
            oldRegion = params.tld,
        ).switchAccount(
            SwitchAccountFromUnauthenticatedParams(
                encryptedDeviceToken = params.encryptedDeviceToken,
                username = username,
                cloneCode = params.cloneCode,
                messageSessionUid = null,
            ),
        )
        return when (switchAccountResult) {
            is SwitchAccountFromUnauthenticatedResult.Success -> {
                // As in the authenticated path, a non-LOGGED_IN state returns early and leaves
                // caches and LoginStatus untouched.
                if (switchAccountResult.loginResponse.loginState != Authentication.LoginState.LOGGED_IN) {
                    return SwitchAccountLoginUseCaseResult.NotLoggedIn(switchAccountResult.loginResponse)
                } else {
                    // Caches under the region from params rather than the host provider, so the
                    // clone code is saved under the region that was passed in.
                    cacheCloneCode(switchAccountResult.loginResponse, params.tld)
                    val isSsoLogin = SsoHelper.isSsoUser(context)
                    // The logging-in flag ends up false for both SSO and non-SSO users, the same
                    // as in the authenticated path.
                    if (isSsoLogin) {
                        loginStatus.setLoggingIn(false)
                    } else {
                        if (loginStatus.isLoggingIn()) {
                            loginStatus.setLoggingIn(false)
                        }
                    }
                    // Set before post-login processing, so a processing failure still leaves the
                    // new account name recorded.
                    loginStatus.setAccountName(context, username)
                    val postLoginProcessorResult = loginPresenterPostProcessor.performPostLoginProcessing(
                        LoginPresenterPostProcessorParams(
                            password = null,
                            loginResponse = switchAccountResult.loginResponse,
                        ),
                    )

                    // This mirrors the authenticated mapping exactly: only Success yields Success,
                    // and each failure is wrapped with the response and a null message.
                    return when (postLoginProcessorResult) {
                        is LoginPresenterPostProcessorResult.Success -> {
                            SwitchAccountLoginUseCaseResult.Success(switchAccountResult.loginResponse)
                        }

                        is LoginPresenterPostProcessorResult.FailedToDecryptRsaPrivateKey -> {
                            SwitchAccountLoginUseCaseResult.PostLoginProcessingFailure(
                                loginPresenterPostProcessorResult = postLoginProcessorResult,
                                loginResponse = switchAccountResult.loginResponse,
                                errorMessage = null,
                            )
                        }

                        is LoginPresenterPostProcessorResult.FailedToDownload2faList -> {
                            SwitchAccountLoginUseCaseResult.PostLoginProcessingFailure(
                                loginPresenterPostProcessorResult = postLoginProcessorResult,
                                loginResponse = switchAccountResult.loginResponse,
                                errorMessage = null,
                            )
                        }

                        is LoginPresenterPostProcessorResult.FailedToDownloadAccountSummary -> {
                            SwitchAccountLoginUseCaseResult.PostLoginProcessingFailure(
                                loginPresenterPostProcessorResult = postLoginProcessorResult,
                                loginResponse = switchAccountResult.loginResponse,
                                errorMessage = null,
                            )
                        }
                    }
                }
            }

            is SwitchAccountFromUnauthenticatedResult.Failure -> {
                // The error JSON from the regional API is passed through unchanged, with no side
                // effects applied.
                return SwitchAccountLoginUseCaseResult.Failure(
                    errorJson = switchAccountResult.errorJson,
                )
            }
        }
    }
}
