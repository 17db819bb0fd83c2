/*
 * Answers a Credential Manager request for a stored password. onCreate reads the provider request
 * and record uid from the launch intent, passes the first password option, the caller's info and
 * its label to the view model, then calls setup. The view model replies through an event flow that
 * is collected while the activity is started. A verify event leads to biometric authentication or,
 * without biometrics, a Compose authorization screen, and both paths end in
 * returnCredentialsResult. A not-logged-in event sends the record uid, auto-selection flag and
 * framework request on to a login intent.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.service.credentials.CredentialProviderService
import android.service.credentials.GetCredentialRequest
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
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
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordViewModel.GetPasswordCredentialEvent
import com.peldenia.android_apps.keeper.utils.CoreUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GetPasswordCredentialActivity : Hilt_GetPasswordCredentialActivity() {

    private val viewModel: GetPasswordViewModel by viewModels()

    companion object {
        // Extra keys shared by both createIntent overloads and createAfterLoginIntentParams, so a
        // login round trip can rebuild the same launch data.
        private const val RECORD_UID_EXTRA = "record_uid_extra"
        private const val IS_AUTO_SELECTED = "IS_AUTO_SELECTED"
        internal const val TAG = "GetPasswordCredentialActivity"

        // Carries only the record uid; onCreate still needs a provider request, retrieved through
        // PendingIntentHandler, or it finishes at once.
        fun createIntent(context: Context, recordUid: String): Intent {
            return Intent(context, GetPasswordCredentialActivity::class.java).apply {
                putExtra(RECORD_UID_EXTRA, recordUid)
            }
        }

        fun createIntent(context: Context, params: GetPasswordCredentialActivityAfterLoginIntentParams): Intent {
            return Intent(context, GetPasswordCredentialActivity::class.java).apply {
                putExtra(RECORD_UID_EXTRA, params.recordUid)
                putExtra(IS_AUTO_SELECTED, params.isAutoSelected)
                // The cast picks the Parcelable overload of putExtra; a null request is stored as
                // a null extra.
                putExtra(CredentialProviderService.EXTRA_GET_CREDENTIAL_REQUEST, params.frameworkReq as Parcelable?)
            }
        }

        fun createAfterLoginIntentParams(recordUid: String, intent: Intent): GetPasswordCredentialActivityAfterLoginIntentParams {
            // The typed getParcelableExtra overload needs API 33 or later; a missing auto-select
            // extra reads as false.
            val frameworkReq = intent.getParcelableExtra(CredentialProviderService.EXTRA_GET_CREDENTIAL_REQUEST, GetCredentialRequest::class.java)
            val isAutoSelected = intent.getBooleanExtra(IS_AUTO_SELECTED, false)

            return GetPasswordCredentialActivityAfterLoginIntentParams(
                recordUid = recordUid,
                frameworkReq = frameworkReq,
                isAutoSelected = isAutoSelected
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The collector is started before the validity checks below. repeatOnLifecycle cancels
        // collection whenever the activity drops below STARTED and restarts it on each return to
        // STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(flowEventHandler)
            }
        }

        val request = PendingIntentHandler.retrieveProviderGetCredentialRequest(intent)
        val recordUid = intent.extras?.getString(RECORD_UID_EXTRA)

        // Finishing without setResult leaves Android's default RESULT_CANCELED with no data for
        // the caller.
        if (request == null || recordUid.isNullOrBlank()) {
            finish()
            return
        }

        // Only the first password option is served; any other options in the request are ignored.
        val getPasswordRequest = request.credentialOptions
            .filterIsInstance<GetPasswordOption>()
            .firstOrNull()

        if (getPasswordRequest == null) {
            finish()
            return
        }

        viewModel.getPasswordOption = getPasswordRequest
        viewModel.callingAppInfo = request.callingAppInfo
        viewModel.recordUid = recordUid
        // An empty label is stored when no label is found for the caller's package.
        viewModel.callingAppLabel = CoreUtils.getAppLabel(application, request.callingAppInfo.packageName) ?: ""
        // setup() is called only after all four fields above are assigned.
        viewModel.setup()
    }

    /**
     * Property initializers run during construction, so this handler exists before onCreate
     * launches the collector that uses it.
     */
    val flowEventHandler = FlowCollector<GetPasswordCredentialEvent?> { event ->
        when (event) {
            is GetPasswordCredentialEvent.FailedToRetrievedPasswordCredential -> {
                val intent = Intent()
                // The cast throws if the event carries any other exception type.
                PendingIntentHandler.setGetCredentialException(intent, event.exception as GetCredentialException)
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
            is GetPasswordCredentialEvent.VerifyProvidingCredentials -> verifyCredential(event)
            GetPasswordCredentialEvent.UserNotLoggedIn -> handleUserNotLoggedIn()
            // Null events are ignored and leave the screen unchanged.
            null -> {}
        }
    }

    internal fun verifyCredential(event: GetPasswordCredentialEvent.VerifyProvidingCredentials) {
        val biometricDialogStrings = BiometricDialogStrings(
            title = event.verifyCredentialsMessages.title,
            subtitle = event.verifyCredentialsMessages.subtitle, description = event.verifyCredentialsMessages.description
        )

        val biometric = BiometricAuthenticationFactory.createBiometricLogin(
            this, true, biometricDialogStrings
        )
        // Falls back to the in-app authorization screen when no biometric helper is returned or it
        // reports it cannot authenticate.
        if (biometric != null && biometric.canAuthenticate()) {
            val listener = BiometricAuthenticationCallBack(
                verifyProvidingCredentials = event,
                getPasswordCredentialActivity = this
            )
            biometric.authenticate(listener)
        } else {
            showAuthorizationDialog(event)
        }
    }

    private fun showAuthorizationDialog(verifyProvidingCredentials: GetPasswordCredentialEvent.VerifyProvidingCredentials) {
        val isTablet = DeviceUtils.isTablet(this)
        val chromeUiState = viewModel.getAuthorizationUiState(verifyProvidingCredentials)

        // Replaces the activity's content. Dismiss and cancel both finish without a result, so the
        // caller sees RESULT_CANCELED.
        setContent {
            KeeperTheme(isTablet = isTablet, layoutType = LayoutType.CENTER_PANE) {
                AuthorizePasswordCredentialScreen(
                    uiState = chromeUiState,
                    onDismiss = ::finish,
                    authorizeClicked = {
                        returnCredentialsResult(verifyProvidingCredentials)
                    },
                    cancelClicked = ::finish
                )
            }
        }
    }

    /**
     * Finishing right after the start removes this activity from the back stack. With
     * FLAG_ACTIVITY_FORWARD_RESULT, the login activity's result goes to this activity's caller.
     */
    internal fun handleUserNotLoggedIn() {
        startActivity(createLoginIntent())
        finish()
    }

    private fun createLoginIntent(): Intent {
        // Reads the uid that onCreate stored in the view model, not the intent extra directly.
        val recordUid = this.viewModel.recordUid
        val afterLoginParams = createAfterLoginIntentParams(recordUid, intent)

        return FillLoginActivityReference.createPasskeyIntent(applicationContext, afterLoginParams).apply {
            // Assigning flags replaces any flags createPasskeyIntent set. FORWARD_RESULT passes
            // this activity's pending result target to the started activity.
            flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        }
    }

    internal fun returnCredentialsResult(verifyProvidingCredentials: GetPasswordCredentialEvent.VerifyProvidingCredentials) {
        // The result is set only after credentialsAuthorizedByUser returns. If the scope is
        // cancelled first, for example when the activity is destroyed, no OK result is set.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.credentialsAuthorizedByUser(verifyProvidingCredentials.addRecordAuthorizationInfo)

            val resultIntent = Intent()
            val passwordCredential = PasswordCredential(
                verifyProvidingCredentials.username,
                verifyProvidingCredentials.password
            )

            PendingIntentHandler.setGetCredentialResponse(
                resultIntent,
                GetCredentialResponse(passwordCredential)
            )
            // The result must be set before finish() for the framework to receive the
            // PasswordCredential response.
            setResult(Activity.RESULT_OK, resultIntent)

            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Zero enter and exit animations for open and close transitions;
        // overrideActivityTransition requires API 34 or later.
        overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, 0,0)
    }

    override fun onPause() {
        super.onPause()
        overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
    }

    /**
     * Holds a strong reference to the activity so the biometric result can complete or finish it.
     */
    private class BiometricAuthenticationCallBack(
        private val verifyProvidingCredentials: GetPasswordCredentialEvent.VerifyProvidingCredentials,
        private val getPasswordCredentialActivity: GetPasswordCredentialActivity
    ) : BiometricAuthentication.Listener {
        /**
         * The master password, key and login flag are unused; success only releases the credential
         * already in the event.
         */
        override fun onAuthenticationSuccess(masterPassword: String, biometricKey: ByteArray, isLoginV3: Boolean) {
            getPasswordCredentialActivity.returnCredentialsResult(verifyProvidingCredentials)
        }

        /**
         * Shows a short error toast, then finishes without setting a result, so the caller sees
         * RESULT_CANCELED.
         */
        override fun onAuthenticationFailed() {
            Toast.makeText(
                getPasswordCredentialActivity.applicationContext, getPasswordCredentialActivity.getString(
                    R.string.registration_login_error
                ), Toast.LENGTH_SHORT
            ).show()
            getPasswordCredentialActivity.finish()
        }
    }
}
