/*
 * Answers the system's begin-create and begin-get credential requests by handing each one to an
 * injected use case. It then turns that use case's result into either a callback response or a
 * generic unknown error. Hilt fills the lateinit fields before any request method runs. Create
 * requests are answered synchronously on the calling thread. Get requests run as coroutines in a
 * scope owned by the service, and onDestroy cancels that scope.
 */
package com.peldenia.android_apps.keeper.passkeyimpl

import android.os.CancellationSignal
import android.os.OutcomeReceiver
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.provider.BeginCreateCredentialRequest
import androidx.credentials.provider.BeginCreateCredentialResponse
import androidx.credentials.provider.BeginGetCredentialRequest
import androidx.credentials.provider.BeginGetCredentialResponse
import androidx.credentials.provider.ProviderClearCredentialStateRequest
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.passkeyimpl.BeginCreateCredentialRequestUseCase.BeginCreateCredentialUseCaseResult
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase.BeginGetCredentialUseCaseResult
import com.peldenia.android_apps.keeper.passkeyimpl.util.GuavaPerformanceHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@AndroidEntryPoint
class KeeperCredentialProviderService : Hilt_KeeperCredentialProviderService() {

    /**
     * All lateinit fields are set by Hilt injection, and reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var beginCreateCredentialRequestUseCase: BeginCreateCredentialRequestUseCase

    @Inject
    lateinit var beginGetCredentialRequestUseCase: BeginGetCredentialRequestUseCase

    @Inject
    lateinit var contextProvider: CoroutineContextProvider

    @Inject
    lateinit var guavaPerformanceHelper: GuavaPerformanceHelper

    /**
     * With SupervisorJob, one failed request coroutine does not cancel the scope, so later get
     * requests can still launch until onDestroy cancels it.
     */
    private val job = SupervisorJob()
    /**
     * Coroutines launched here run on the main thread unless they switch context.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    companion object {
        private const val TAG = "KeeperCredentialProviderService"
    }

    override fun onBeginCreateCredentialRequest(
        request: BeginCreateCredentialRequest,
        cancellationSignal: CancellationSignal,
        callback: OutcomeReceiver<BeginCreateCredentialResponse, CreateCredentialException>
    ) {
        val result = beginCreateCredentialRequestUseCase.onBeginCreateCredentialRequest(request)
        // Runs for every create request whatever the outcome, after the use case returns and
        // before the callback is called.
        guavaPerformanceHelper.ensureDomainVerificationClassesAreInitialized()
        // The when is exhaustive, and both Success and UserNotLoggedIn carry a response that is
        // delivered as a result rather than an error.
        when (result) {
            is BeginCreateCredentialUseCaseResult.Success ->
                callback.onResult(result.response)
            is BeginCreateCredentialUseCaseResult.UserNotLoggedIn ->
                callback.onResult(result.response)
            // These outcomes carry no response, so the caller only receives a
            // CreateCredentialUnknownException with no message.
            BeginCreateCredentialUseCaseResult.UnsupportedRequestType,
            BeginCreateCredentialUseCaseResult.CallingAppInfoWasNull ->
                callback.onError(CreateCredentialUnknownException())
        }
    }

    override fun onBeginGetCredentialRequest(
        request: BeginGetCredentialRequest,
        cancellationSignal: CancellationSignal,
        callback: OutcomeReceiver<BeginGetCredentialResponse, GetCredentialException>
    ) {
        // The method returns at once, and the callback fires only when the launched work
        // completes, or never if onDestroy cancels the job first.
        CoroutineHelper(scope, contextProvider).launchOnMain {
            when (val result = beginGetCredentialRequestUseCase.getCredentialEntries(request)) {
                is BeginGetCredentialUseCaseResult.Success ->
                    callback.onResult(result.response)
                is BeginGetCredentialUseCaseResult.UserNotLoggedIn ->
                    callback.onResult(result.response)
                // Finding no records is reported with the same generic error as missing calling
                // app info.
                BeginGetCredentialUseCaseResult.NoRecordsFound,
                BeginGetCredentialUseCaseResult.CallingAppInfoWasNull ->
                    callback.onError(GetCredentialUnknownException())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine still in flight so none outlives the service, and a cancelled
        // get request never reaches its callback.
        job.cancel()
    }

    override fun onClearCredentialStateRequest(
        request: ProviderClearCredentialStateRequest,
        cancellationSignal: CancellationSignal,
        callback: OutcomeReceiver<Void?, ClearCredentialException>
    ) {
    }
}
