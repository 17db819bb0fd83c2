/*
 * Invisible activity that the credential provider framework launches through a pending intent to
 * answer a begin-get-credential query. It pulls the BeginGetCredentialRequest out of its launch
 * intent and passes it to the use case on lifecycleScope. It then either returns the use case's
 * response with RESULT_OK, or finishes without setting a result. Open and close transitions are
 * turned off so the round trip shows no animation.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.credentials.provider.BeginGetCredentialResponse
import androidx.credentials.provider.PendingIntentHandler
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase.BeginGetCredentialUseCaseResult.CallingAppInfoWasNull
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase.BeginGetCredentialUseCaseResult.NoRecordsFound
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase.BeginGetCredentialUseCaseResult.Success
import com.peldenia.android_apps.keeper.passkeyimpl.begingetcredential.BeginGetCredentialRequestUseCase.BeginGetCredentialUseCaseResult.UserNotLoggedIn
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GetCredentialEntriesActivity : Hilt_GetCredentialEntriesActivity() {
    @Inject
    lateinit var beginGetCredentialRequestUseCase: BeginGetCredentialRequestUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val request = PendingIntentHandler.retrieveBeginGetCredentialRequest(intent)
        // A launch intent without a begin-get payload ends the activity at once. No result is set,
        // so the caller receives the default RESULT_CANCELED.
        if (request == null) {
            finish()
            return
        }

        // lifecycleScope cancels this coroutine if the activity is destroyed first, and in that
        // case no response is delivered.
        lifecycleScope.launch {
            val result = beginGetCredentialRequestUseCase.getCredentialEntries(request)
            // Both outcomes finish with no result, which reads as a cancellation to the caller.
            if (result == CallingAppInfoWasNull || result == NoRecordsFound) {
                finish()
            } else if (result is UserNotLoggedIn) {
                returnBeginGetCredentialResponse(result.response)
            } else if (result is Success) {
                returnBeginGetCredentialResponse(result.response)
            }
        }
    }

    /**
     * setResult must run before finish, or the response is not delivered back to the framework.
     */
    private fun returnBeginGetCredentialResponse(response: BeginGetCredentialResponse) {
        val resultIntent = Intent()
        PendingIntentHandler.setBeginGetCredentialResponse(resultIntent, response)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Override type 0 is the open transition, and enter/exit animation 0 means none, so the
        // activity appears without animating.
        overrideActivityTransition(0, 0, 0)
    }

    override fun onPause() {
        super.onPause()
        // Clears the close animation as well, so leaving the activity is also unanimated.
        overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
    }

    companion object {
        private val TAG = GetCredentialEntriesActivity::class.java.simpleName

        fun createIntent(context: Context): Intent {
            return Intent(context, GetCredentialEntriesActivity::class.java)
        }

        /**
         * Hands back the stateless singleton, which identifies this activity to the login flow
         * without carrying any extra data.
         */
        fun createAfterLoginIntentParams(): GetCredentialEntriesActivityAfterLoginIntentParams {
            return GetCredentialEntriesActivityAfterLoginIntentParams
        }
    }
}
