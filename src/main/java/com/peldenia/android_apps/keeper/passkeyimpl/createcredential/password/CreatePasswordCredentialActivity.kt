/*
 * Saves a password for another app when the Android credential framework asks for one. onCreate
 * takes the provider request from the launching intent and gives the CreatePasswordRequest and
 * caller info to the view model. It then draws a Compose screen whose buttons call back into the
 * view model. Results come back as events on viewModel.events. Each event either writes a create
 * response or exception into the result intent and finishes, or passes the original request on to
 * a login screen.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.service.credentials.CreateCredentialRequest
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CreatePasswordResponse
import androidx.credentials.provider.PendingIntentHandler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.common.util.DeviceUtils
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.passkeyimpl.R
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel.CreatePasswordCredentialEvent
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CreatePasswordCredentialActivity : Hilt_CreatePasswordCredentialActivity() {

    private val viewModel by viewModels<CreatePasswordCredentialViewModel>()

    companion object {
        private const val TAG = "CreatePasswordCredentialActivity"

        // The key under which the framework request is stored; building the intent and reading it
        // back both use this same key.
        private const val EXTRA_CREATE_CREDENTIAL_REQUEST =
            "android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST"

        /**
         * Intent that launches the password credential creation flow.
         */
        fun createIntent(context: Context): Intent {
            val createCredentialIntent = Intent(context, CreatePasswordCredentialActivity::class.java)
            return createCredentialIntent
        }

        /**
         * Intent that launches the password credential creation flow with the framework request attached.
         */
        fun createIntent(
            context: Context,
            params: CreatePasswordCredentialFromActivityAfterLoginIntentParams
        ): Intent {
            val createCredentialIntent = Intent(context, CreatePasswordCredentialActivity::class.java)
            // Storing the request under the shared key lets
            // afterLoginIntentParamsCreatePasswordCredentialActivity read it back later.
            createCredentialIntent.putExtra(EXTRA_CREATE_CREDENTIAL_REQUEST, params.frameworkReq)
            return createCredentialIntent
        }

        // A missing extras Bundle is replaced by an empty one, so the lookup yields null. That
        // null then throws IllegalStateException rather than passing a null request onward.
        fun afterLoginIntentParamsCreatePasswordCredentialActivity(
            intent: Intent
        ) = CreatePasswordCredentialFromActivityAfterLoginIntentParams(
            ParcelableUtils.getParcelable(
                intent.extras ?: Bundle(), EXTRA_CREATE_CREDENTIAL_REQUEST,
                CreateCredentialRequest::class.java
            )
                ?: throw IllegalStateException("extra '$EXTRA_CREATE_CREDENTIAL_REQUEST' not found")
        )

        // Returns the CreatePasswordCredentialBeginRequestAfterLoginIntentParams value itself and
        // reads nothing from any intent.
        fun afterLoginIntentParamsFromBeginRequest() = CreatePasswordCredentialBeginRequestAfterLoginIntentParams
    }

    /**
     * Kept in a field so the same collector is reused each time repeatOnLifecycle restarts
     * collection.
     */
    private val flowEventHandler: FlowCollector<CreatePasswordCredentialEvent?> =
        FlowCollector { event: CreatePasswordCredentialEvent? ->
            when (event) {
                is CreatePasswordCredentialEvent.PasswordCredentialCreated -> {
                    displayCreatedToast()
                    val resultData = Intent()

                    val response = CreatePasswordResponse()
                    // The response is empty, so the saved password is not sent back to the calling
                    // app; only success is reported.
                    PendingIntentHandler.setCreateCredentialResponse(resultData, response)

                    setResult(Activity.RESULT_OK, resultData)
                    finish()
                }

                is CreatePasswordCredentialEvent.FailedToCreatePasswordCredential -> {
                    val resultData = Intent()
                    // The framework receives the failure reason inside the RESULT_OK data.
                    PendingIntentHandler.setCreateCredentialException(resultData, event.exception)

                    setResult(Activity.RESULT_OK, resultData)
                    finish()
                }

                // No result is set here; the login activity started by handleUserNotLoggedIn
                // answers the original caller instead.
                CreatePasswordCredentialEvent.UserNotLoggedIn -> handleUserNotLoggedIn()

                // A null event is ignored.
                null -> {}
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled when
            // the activity stops and restarted when it starts again, so events are not handled in
            // the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(flowEventHandler)
            }
        }

        val request = PendingIntentHandler.retrieveProviderCreateCredentialRequest(intent)
        // A null request also fails this check. Both a missing request and a non-password request
        // end the activity without setting a result.
        if (request?.callingRequest !is CreatePasswordRequest) {
            finish()
            return
        }

        // These fields are assigned before viewModel.setup() is called.
        viewModel.createPasswordRequest = request.callingRequest as CreatePasswordRequest
        viewModel.callingAppInfo = request.callingAppInfo
        if (viewModel.createPasswordRequest.type != "android.credentials.TYPE_PASSWORD_CREDENTIAL") {
            finish()
        }
        viewModel.setup()

        val createPasswordRequest = request.callingRequest as CreatePasswordRequest
        val isTablet: Boolean = DeviceUtils.isTablet(this)

        setContent {
            KeeperTheme(isTablet = isTablet, layoutType = LayoutType.CENTER_PANE) {
                val uiState = viewModel.uiState
                val title = viewModel.title

                CreatePasswordCredentialScreen(
                    uiState = uiState,
                    title = title,
                    cancelClicked = { viewModel.cancelClicked() },
                    saveClicked = { viewModel.saveCredentials() },
                    editClicked = { viewModel.editClicked() },
                    onDismiss = { viewModel.dismissClicked() })
            }
        }
    }

    /**
     * Finishing right after starting login leaves the login activity as the only one that returns
     * a result.
     */
    private fun handleUserNotLoggedIn() {
        startActivity(createLoginIntent())
        finish()
    }

    private fun createLoginIntent(): Intent {
        // Reads the extra from this activity's own intent. If the extra is absent, the
        // IllegalStateException from the params builder is thrown here.
        val params = afterLoginIntentParamsCreatePasswordCredentialActivity(intent)
        return FillLoginActivityReference.createPasskeyIntent(applicationContext, params)
            .apply {
                // FLAG_ACTIVITY_FORWARD_RESULT sends the login activity's result to whoever
                // launched this activity. The assignment also replaces any flags the reference
                // intent already had.
                flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            }
    }

    private fun displayCreatedToast() {
        DisplayUtils.makeSecureToast(
            this,
            getString(R.string.RecordSaved),
            Toast.LENGTH_SHORT
        ).show()
    }
}
