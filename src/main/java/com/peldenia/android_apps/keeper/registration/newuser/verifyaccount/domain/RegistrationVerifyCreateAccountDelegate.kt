/*
 * Handles a verify-create-account deep-link token during registration, either handing it to the
 * verify screen or sending it straight to the server. The activity entry point strips the token
 * extra from the intent and asks processVerifyAccountParams for a sealed result. It then posts the
 * token to the shared view model or launches login. The direct path reads the token from the
 * link's query, builds a URL from the host provider's REST base, and issues a GET on the IO
 * context from the coroutine context provider.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain

import android.content.Context
import android.net.Uri

import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.HostProviderFacade
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.registration.verifyaccount.VerifyCreateAccountDeepLinkParams
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.registration.RegistrationActivity
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountFragment
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountParams

import kotlinx.coroutines.withContext

/**
 * A null fragment always sends tokens down the direct server path, never to the screen.
 */
class RegistrationVerifyCreateAccountDelegate(private val fragment: RegistrationVerifyAccountFragment?,
                                              private val httpClientUtil: HttpClientUtil,
                                              private val contextProvider: CoroutineContextProvider,
                                              private val hostProviderFacade: HostProviderFacade) {

    companion object {
        /**
         * The HTTP client is built from the application context, not the passed context.
         */
        fun create(context: Context,
                   fragment: RegistrationVerifyAccountFragment?,
                   contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider): RegistrationVerifyCreateAccountDelegate {
            return RegistrationVerifyCreateAccountDelegate(fragment,
                    HttpClientUtil(context.applicationContext),
                    contextProvider,
                    DefaultHostProviderFacade())
        }

        /**
         * Followed by a slash and the token. For token "abc" the URL is the REST base plus
         * "process_token/abc".
         */
        const val PROCESS_TOKEN_PATH = "process_token"
        private const val QUERY_PARAM_NAME = "t"

    }

    /**
     * The two outcomes; callers pick the screen hand-off or login from the subtype.
     */
    sealed class ProcessVerifyAccountParamsResult {
        object DisplayLogin : ProcessVerifyAccountParamsResult()

        /**
         * The token defaults to null, so this result may carry none.
         */
        data class ShowVerifyAccountFragment(val params: RegistrationVerifyAccountParams,
                                             val verifyCreateAccountToken: String? = null) : ProcessVerifyAccountParamsResult()
    }

    /**
     * A token that arrives while the verify screen is showing goes to that screen; otherwise it is
     * sent to the server here and the user goes on to log in. The extra is removed first, so a
     * resume does not process it twice.
     */
    suspend fun verifyCreateAccountTokenReceived(activity: RegistrationActivity, params: VerifyCreateAccountDeepLinkParams) {
        RegistrationActivityReference.removeVerifyCreateAccountTokenExtra(activity.intent)
        // The when is exhaustive over the sealed result, so a new subtype must be handled here.
        when (val result = processVerifyAccountParams(activity.registrationVerifyAccountParams, params)) {
            is ProcessVerifyAccountParamsResult.ShowVerifyAccountFragment ->
                activity.sharedViewModel.postVerifyCreateAccountToken(result.verifyCreateAccountToken)
            ProcessVerifyAccountParamsResult.DisplayLogin -> activity.launchLogin()
        }
    }

    suspend fun processVerifyAccountParams(registrationVerifyAccountParams: RegistrationVerifyAccountParams?,
                                           verifyCreateAccountParams: VerifyCreateAccountDeepLinkParams): ProcessVerifyAccountParamsResult {
        // Both a fragment and screen params are required; missing either one falls through to the
        // direct path.
        if (fragment != null && registrationVerifyAccountParams != null) {
            return ProcessVerifyAccountParamsResult.ShowVerifyAccountFragment(params = registrationVerifyAccountParams,
                    verifyCreateAccountToken = verifyCreateAccountParams.verifyCreateAccountToken)

        } else {
            // This suspends until the request finishes, so login launches only after it.
            processVerifyAccountUrlDirectly(verifyCreateAccountParams.unsanitizedUri)
            return ProcessVerifyAccountParamsResult.DisplayLogin
        }
    }

    private suspend fun processVerifyAccountUrlDirectly(processKeeperAppTokenUri: Uri) {
        val token = processKeeperAppTokenUri.getQueryParameter(QUERY_PARAM_NAME)

        // A missing or blank token sends no request, but callers still get DisplayLogin.
        if (token.isNullOrBlank()) {
            return
        }

        val verifyCreateAccountUrl = hostProviderFacade.hostProvider.keeperAppRest() + PROCESS_TOKEN_PATH + "/" + token

        // the response is not used
        withContext(contextProvider.io) {
            // The call runs on the IO context, which keeps network work off the caller's context.
            httpClientUtil.get(verifyCreateAccountUrl)
        }
    }

}
