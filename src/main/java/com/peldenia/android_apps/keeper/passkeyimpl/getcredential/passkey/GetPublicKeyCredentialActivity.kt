/*
 * Serves a Credential Manager request for a passkey assertion. onCreate reads the provider request
 * and the parcelled params from the launching intent and passes them to the view model. It then
 * reacts to the events the view model emits. Each event ends the activity in one of three ways: an
 * exception result, a hand-off to a login screen that forwards its result, or a user confirmation
 * (biometric prompt or Compose screen). Confirmation goes back through the view model, and only
 * returnVerifiedPublicKeyCredential sets a success response. The companion builds launching
 * intents that use the same extra keys onCreate and createAfterLoginIntentParams read.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.service.credentials.GetCredentialRequest
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.provider.PendingIntentHandler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.common.util.DeviceUtils
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthentication
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthenticationFactory
import com.peldenia.android_apps.keeper.login.biometric.android.BiometricDialogStrings
import com.peldenia.android_apps.keeper.passkeyimpl.R
import com.peldenia.android_apps.keeper.webauthnapi.KeeperPublicKeyCredentialRequestOptions
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey.GetPublicKeyCredentialViewModel.GetPublicKeyCredentialEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Hilt injects the view model factory, so the generated base class must stay the superclass.
 */
@AndroidEntryPoint
class GetPublicKeyCredentialActivity : Hilt_GetPublicKeyCredentialActivity() {

    /**
     * The view model holds the request fields and is the only source of the events handled below.
     */
    private val viewModel: GetPublicKeyCredentialViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection starts before setup() is called, and repeatOnLifecycle runs it only while the
        // activity is at least STARTED, cancelling and restarting it across stop and start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(flowEventHandler)
            }
        }

        // Returns null when the intent carries no provider request, which leads to the plain
        // finish() below.
        val providerRequest = PendingIntentHandler.retrieveProviderGetCredentialRequest(intent)

        // The !! throws if the intent has no extras at all, before the null checks below run.
        val getPublicKeyCredentialParams = ParcelableUtils.getParcelableFromWithinBundle(
            intent.extras!!,
            REQUEST_EXTRA,
            GetPublicKeyCredentialActivityParams::class.java
        )

        // If either input is missing, the activity finishes without setting a result, so the
        // caller gets the default RESULT_CANCELED with no exception attached.
        if (providerRequest != null && getPublicKeyCredentialParams != null) {
            // Only the first public-key option is used; any further options and non-passkey
            // options are ignored.
            val option = providerRequest.credentialOptions.filterIsInstance<GetPublicKeyCredentialOption>().firstOrNull()
            if (option == null) {
                finish()
                return
            }
            // All three fields are assigned before setup() runs, so setup can rely on them being
            // present.
            viewModel.paramsExtra = getPublicKeyCredentialParams
            viewModel.getPublicKeyCredentialOption = option
            viewModel.callingAppInfo = providerRequest.callingAppInfo
            viewModel.setup()
        } else {
            finish()
        }
    }

    /**
     * Null events are dropped, and each non-null event is routed to exactly one handler.
     */
    private val flowEventHandler = object : FlowCollector<GetPublicKeyCredentialEvent?> {
        override suspend fun emit(event: GetPublicKeyCredentialEvent?) {
            if (event == null) return
            when (event) {
                is GetPublicKeyCredentialEvent.FailedToRetrievedPublicKeyCredential -> {
                    sendExceptionResult(event.exception)
                }
                is GetPublicKeyCredentialEvent.VerifyProvidingCredentials -> {
                    verifyCredential(
                        credentialRequestOptions = event.credentialRequestOptions,
                        verifyCredentialsMessages = event.verifyCredentialsMessages,
                        publicKeyCredentialSuccess = event.publicKeyCredentialSuccess
                    )
                }
                is GetPublicKeyCredentialEvent.InvalidInputData -> {
                    sendExceptionResult(event.exception)
                }
                GetPublicKeyCredentialEvent.UserNotLoggedIn -> {
                    handleUserNotLoggedIn()
                }
                is GetPublicKeyCredentialEvent.ReturnVerifiedPublicKeyCredential -> {
                    returnVerifiedPublicKeyCredential(event.publicKeyCredential)
                }
            }
        }
    }

    /**
     * The exception travels inside the result intent via PendingIntentHandler, and finish()
     * delivers it to the caller.
     */
    private fun sendExceptionResult(exception: GetCredentialException) {
        val intent = Intent()
        PendingIntentHandler.setGetCredentialException(intent, exception)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Finishing right after starting the login screen, together with FLAG_ACTIVITY_FORWARD_RESULT,
     * lets that screen answer this activity's caller directly.
     */
    private fun handleUserNotLoggedIn() {
        startActivity(createLoginIntent())
        finish()
    }

    private fun createLoginIntent(): Intent {
        // Throws IllegalStateException when the launching intent has no extras, since the login
        // screen could not rebuild the request without them.
        val params =
            createAfterLoginIntentParams(viewModel.paramsExtra, intent) ?: error("failed to create after-login-intent-params")
        return FillLoginActivityReference.createPasskeyIntent(applicationContext, params).apply {
            // Assigning flags replaces any flags createPasskeyIntent set, leaving only
            // FORWARD_RESULT.
            flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        }
    }

    private fun verifyCredential(
        credentialRequestOptions: KeeperPublicKeyCredentialRequestOptions,
        verifyCredentialsMessages: GetPublicKeyCredentialEvent.VerifyCredentialsMessages,
        publicKeyCredentialSuccess: GetPublicKeyCredentialEvent.PublicKeyCredentialSuccess,
    ) {
        val dialogStrings = BiometricDialogStrings(
            title = verifyCredentialsMessages.title,
            subtitle = verifyCredentialsMessages.subtitle,
            description = verifyCredentialsMessages.description
        )
        // The factory may return null. That case and a device that cannot authenticate both fall
        // back to the Compose confirmation screen.
        val biometricAuthentication = BiometricAuthenticationFactory.createBiometricLogin(
            fragmentOrFragmentActivity = this,
            requireBiometricConfirmation = true,
            dialogStrings = dialogStrings
        )

        if (biometricAuthentication == null || !biometricAuthentication.canAuthenticate()) {
            showAuthorizationDialog(
                publicKeyCredentialSuccess = publicKeyCredentialSuccess,
                credentialRequestOptions = credentialRequestOptions
            )
        } else {
            // The callback gets only the credential JSON. On success it returns it through the
            // view model, just like the screen's authorize button.
            biometricAuthentication.authenticate(
                BiometricAuthenticationCallBack(
                    publicKeyCredential = publicKeyCredentialSuccess.publicKeyCredential,
                    appCompatActivity = this
                )
            )
        }
    }

    /**
     * Cancel and dismiss only call finish(), so the caller sees RESULT_CANCELED with no exception
     * set.
     */
    private fun showAuthorizationDialog(
        publicKeyCredentialSuccess: GetPublicKeyCredentialEvent.PublicKeyCredentialSuccess,
        credentialRequestOptions: KeeperPublicKeyCredentialRequestOptions
    ) {
        val isTablet = DeviceUtils.isTablet(this)
        // The UI state is built once from the relying-party id and the matched record before the
        // content is composed.
        val authorizationUiState = viewModel.getAuthorizationUiState(
            rpId = credentialRequestOptions.rpId,
            authorizationData = publicKeyCredentialSuccess.authorizationData,
            record = publicKeyCredentialSuccess.record
        )
        setContent {
            KeeperTheme(isTablet = isTablet, layoutType = LayoutType.CENTER_PANE) {
                AuthorizePublicKeyCredentialScreen(
                    uiState = authorizationUiState,
                    cancelClicked = ::finish,
                    authorizeClicked = { returnPasskeyResult(publicKeyCredentialSuccess.publicKeyCredential) },
                    onDismiss = ::finish
                )
            }
        }
    }

    /**
     * A nested class that holds an explicit activity reference. The master password, biometric key
     * and login-version values passed on success are ignored here.
     */
    private class BiometricAuthenticationCallBack(
        private val publicKeyCredential: JSONObject,
        private val appCompatActivity: GetPublicKeyCredentialActivity,
    ) : BiometricAuthentication.Listener {
        override fun onAuthenticationSuccess(
            masterPassword: String,
            biometricKey: ByteArray,
            isLoginV3: Boolean
        ) {
            appCompatActivity.returnPasskeyResult(publicKeyCredential)
        }

        /**
         * Failure shows a short toast and finishes without setting a result.
         */
        override fun onAuthenticationFailed() {
            Toast.makeText(
                appCompatActivity.applicationContext,
                appCompatActivity.getString(R.string.registration_login_error),
                Toast.LENGTH_SHORT
            ).show()
            appCompatActivity.finish()
        }
    }

    /**
     * Confirmation does not answer the caller here; it goes to returnPasskeyAuthorized on the view
     * model.
     */
    private fun returnPasskeyResult(publicKeyCredential: JSONObject) {
        viewModel.returnPasskeyAuthorized(publicKeyCredential)
    }

    /**
     * The JSON is serialised to a string and wrapped as a PublicKeyCredential response. RESULT_OK
     * plus finish() hands it back to Credential Manager.
     */
    private fun returnVerifiedPublicKeyCredential(publicKeyCredential: JSONObject) {
        val bundle = Intent()
        val result = PublicKeyCredential(publicKeyCredential.toString())
        PendingIntentHandler.setGetCredentialResponse(
            bundle,
            GetCredentialResponse(result)
        )
        setResult(Activity.RESULT_OK, bundle)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Zero enter and exit animation resources turn off the open transition, and onPause does
        // the same for the close transition.
        overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, 0, 0)
    }

    override fun onPause() {
        super.onPause()
        overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
    }

    companion object {
        /**
         * Bundle key shared by both createIntent overloads and onCreate for the parcelled params.
         */
        private const val REQUEST_EXTRA = "get_passkey_extra"

        fun createIntent(
            context: Context,
            params: GetPublicKeyCredentialActivityParams
        ): Intent {
            val intent = Intent(context, GetPublicKeyCredentialActivity::class.java)
            ParcelableUtils.putParcelableWithinBundle(
                intent,
                params,
                REQUEST_EXTRA
            )
            return intent
        }

        /**
         * Extra key for the auto-selected flag. It is read with a default of false, so a missing
         * extra counts as not auto-selected.
         */
        private const val IS_AUTO_SELECTED = "IS_AUTO_SELECTED"

        /**
         * Returns null only when the intent has no extras. It copies the framework's
         * GET_CREDENTIAL_REQUEST extra, which may itself be absent, and the auto-selected flag so
         * they survive the login detour.
         */
        fun createAfterLoginIntentParams(params: GetPublicKeyCredentialActivityParams, intent: Intent): GetPublicKeyCredentialActivityAfterLoginIntentParams? {
            val extras = intent.extras ?: return null
            return  GetPublicKeyCredentialActivityAfterLoginIntentParams(
                getPublicKeyCredentialActivityParams = params,
                getCredentialRequest = ParcelableUtils.getParcelable(
                    extras,
                    "android.service.credentials.extra.GET_CREDENTIAL_REQUEST",
                    GetCredentialRequest::class.java
                ),
                isAutoSelected = extras.getBoolean(IS_AUTO_SELECTED, false)
            )
        }

        /**
         * Mirrors createAfterLoginIntentParams: it writes back the flag, the parcelled params
         * under REQUEST_EXTRA and the framework request under the same key. Relaunching after
         * login then presents the same extras as the first launch.
         */
        fun createIntent(
            context: Context,
            params: GetPublicKeyCredentialActivityAfterLoginIntentParams
        ): Intent {
            val intent = Intent(context, GetPublicKeyCredentialActivity::class.java)
            intent.putExtra(IS_AUTO_SELECTED, params.isAutoSelected)
            ParcelableUtils.putParcelableWithinBundle(
                intent,
                params.getPublicKeyCredentialActivityParams,
                REQUEST_EXTRA
            )
            intent.putExtra(
                "android.service.credentials.extra.GET_CREDENTIAL_REQUEST",
                params.getCredentialRequest
            )
            return intent
        }

        internal const val TAG = "GetPublicKeyCredentialActivity"
    }
}
