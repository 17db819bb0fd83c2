/*
 * Acts as the credential-provider screen that answers a passkey creation request handed over by
 * the Android credential framework through a pending intent. onCreate pulls the public-key request
 * and calling-app info out of the launching intent, passes them to the view model, calls its
 * setup, and collects the view model's event flow while the activity is started. Each event either
 * writes a result intent with PendingIntentHandler and finishes, swaps the Compose content to a
 * screen, redirects to login, or opens an upsell; the handler then acknowledges the event. The
 * companion builds and re-reads the intent that carries the framework's create request across a
 * login round trip.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.service.credentials.CreateCredentialRequest
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.provider.PendingIntentHandler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.common.session.UserInteractionFacade
import com.peldenia.android_apps.keeper.common.util.DeviceUtils
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.passkeyimpl.SessionMonitorLifecycleDelegate
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.DisplayPlgRecordLimitUpsell
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.FailedToCreatePublicKeyCredential
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.PasskeyCreationRestricted
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.PublicKeyCredentialCreated
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.ShowCreateCredentialScreen
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.ShowPasskeyAlreadyRegistered
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent.UserNotLoggedIn
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

@AndroidEntryPoint
class CreatePublicKeyCredentialActivity() : Hilt_CreatePublicKeyCredentialActivity() {

    @Inject
    lateinit var paymentHelperInterface: PaymentHelperInterface

    /**
     * Assigned in onCreate; recordInteractionOccurred reads it, so it must not run before
     * onCreate.
     */
    private lateinit var userInteractionFacade: UserInteractionFacade
    /**
     * Scoped by viewModels(), so it outlives configuration changes while the activity is recreated
     * around it.
     */
    private val viewModel: CreatePublicKeyCredentialViewModel by viewModels()

    /**
     * A null event is dropped before acknowledgeFlowEvent runs, so only non-null events are
     * acknowledged, each after its branch has run.
     */
    private val flowEventHandler =
        FlowCollector { event: CreatePublicKeyCredentialViewModel.CreatePublicKeyCredentialEvent? ->
            event ?: return@FlowCollector
            when (event) {
                is PublicKeyCredentialCreated -> {
                    val intent = Intent()
                    // The response goes into the result intent where the framework's
                    // PendingIntentHandler reads it; finish() then hands the result back to the
                    // caller.
                    PendingIntentHandler.setCreateCredentialResponse(intent, event.response)
                    setResult(RESULT_OK, intent)
                    finish()
                }

                is FailedToCreatePublicKeyCredential -> {
                    // The failure is carried as an exception inside the result intent rather than
                    // by the result code, which stays RESULT_OK here.
                    val handleException = Intent()
                    PendingIntentHandler.setCreateCredentialException(
                        intent = handleException,
                        exception = event.exception
                    )
                    setResult(Activity.RESULT_OK, handleException)
                    finish()
                }

                UserNotLoggedIn -> {
                    handleUserNotLoggedIn()
                }

                ShowCreateCredentialScreen -> {
                    showCreatePublicKeyCredentialScreen()
                }

                ShowPasskeyAlreadyRegistered -> {
                    showPasskeyAlreadyRegistered()
                }

                PasskeyCreationRestricted -> {
                    showPasskeyCreationRestricted()
                }

                is DisplayPlgRecordLimitUpsell -> {
                    showRecordLimitUpsell(event.paymentMode, event.analyticsId, event.plgDialogType)
                }
            }
            viewModel.acknowledgeFlowEvent()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userInteractionFacade = UserInteractionFacade.newInstance(applicationContext, this)

        // Collection starts before the request check below, and repeatOnLifecycle stops it when
        // the activity drops below STARTED and resumes it on return.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(flowEventHandler)
            }
        }

        //Get the request from the calling application.
        val req = PendingIntentHandler.retrieveProviderCreateCredentialRequest(intent)
        // The framework may deliver other request types, for example a password request; anything
        // that is not a CreatePublicKeyCredentialRequest ends the activity without setting a
        // result.
        val callingRequest = req?.callingRequest
        if ((req == null) || callingRequest !is CreatePublicKeyCredentialRequest) {
            finish()
            return
        }

        // Both fields are assigned before setup() is called, so setup can read the request and the
        // caller info.
        viewModel.publicKeyRequest = callingRequest
        viewModel.callingAppInfo = req.callingAppInfo
        viewModel.setup()

        // Only reached on the valid-request path, so a rejected request never attaches the session
        // monitor.
        lifecycle.addObserver(SessionMonitorLifecycleDelegate())
    }

    internal fun showPasskeyAlreadyRegistered() {
        // The tablet check runs once per call, outside composition, and is passed into the theme
        // as a plain value.
        val isTablet = DeviceUtils.isTablet(this)
        setContent {
            KeeperTheme(
                isTablet = isTablet,
                layoutType = LayoutType.CENTER_PANE
            ) {
                // Both the OK button and dismissal just finish, with no result set from this
                // screen.
                PasskeyAlreadyRegisteredScreen(
                    okClicked = { finish() },
                    onDismiss = { finish() })
            }
        }
    }

    internal fun showPasskeyCreationRestricted() {
        val isTablet = DeviceUtils.isTablet(this)
        setContent {
            KeeperTheme(
                isTablet = isTablet,
                layoutType = LayoutType.CENTER_PANE
            ) {
                PasskeyCreationRestrictedScreen(
                    okClicked = { finish() },
                    onDismiss = { finish() })
            }
        }
    }

    internal fun showCreatePublicKeyCredentialScreen() {
        val isTablet = DeviceUtils.isTablet(this)
        // Each call to setContent replaces whatever screen was showing before.
        setContent {
            KeeperTheme(
                isTablet = isTablet,
                layoutType = LayoutType.CENTER_PANE
            ) {
                // Every user action except cancel, OK and undo goes through
                // recordInteractionOccurred first and then calls the matching view-model method;
                // undo only records the interaction.
                CreatePublicKeyCredentialScreen(
                    uiState = viewModel.uiState,
                    cancelClicked = viewModel::cancelClicked,
                    saveClicked = {
                        recordInteractionOccurred()
                        viewModel.saveClicked()
                    },
                    okClicked = viewModel::dismissClicked,
                    updatePasskeyTitleClicked = { title -> recordInteractionOccurred(); viewModel.selectedRecordClicked(title) },
                    editPasskeyDetailsClicked = { recordInteractionOccurred(); viewModel.editClicked() },
                    title = viewModel.title,
                    data = viewModel.recordListUiState,
                    createNewRecordClicked = { recordInteractionOccurred(); viewModel.createNewRecordClicked() },
                    recordSelected = { index -> recordInteractionOccurred(); viewModel.existingRecordClicked(index) },
                    undoLastRecordDelete = { recordInteractionOccurred() },
                )
            }

        }
    }

    internal fun handleUserNotLoggedIn() {
        // The login intent has FLAG_ACTIVITY_FORWARD_RESULT, so the login activity's result goes
        // to this activity's caller; finishing right after leaves that activity as the one
        // answering.
        startActivity(createLoginIntent())
        finish()
    }

    private fun createLoginIntent(): Intent {
        // Throws IllegalStateException if the launching intent lacks the framework's
        // create-request extra.
        val afterLoginIntentParams = afterLoginIntentParamsFromCreatePublicKeyCredentialActivity(intent)
        return FillLoginActivityReference
            .createPasskeyIntent(applicationContext, afterLoginIntentParams)
            .apply { flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT }
    }

    // Reports user activity to the UserInteractionFacade.
    internal fun recordInteractionOccurred() {
        // Tied to lifecycleScope, so a pending report is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch(Dispatchers.Main) {
            userInteractionFacade.recordInteractionOccurred()
        }
    }

    internal fun showRecordLimitUpsell(paymentMode: Int, analyticsId: AppInitiatedPurchase.Id, plgDialogType: PlgDialogType) {
        // The payment flow gets the application context because this activity finishes straight
        // after launching it.
        paymentHelperInterface.launchPaymentWithPlgDialogFromAutofill(
            applicationContext, paymentMode, analyticsId, plgDialogType
        )
        // Sets a cancellation result before finish() so the calling service is told the passkey
        // was not created.
        cancelPasskeyRequest()
        finish()
    }

    // Reports the passkey request as cancelled to the calling service.
    private fun cancelPasskeyRequest() {
        val intent = Intent()
        // The cancellation travels both as an exception in the intent and as RESULT_CANCELED.
        PendingIntentHandler.setCreateCredentialException(intent, CreateCredentialCancellationException())
        setResult(Activity.RESULT_CANCELED, intent)
    }

    companion object {
        private const val TAG = "CreatePublicKeyCredentialActivity"

        fun createIntent(context: Context) = Intent(context, CreatePublicKeyCredentialActivity::class.java)

        /**
         * Returns the object itself, as a typed value, to callers that start from the begin-create
         * stage.
         */
        fun afterLoginIntentParamsFromBeginCreateCredentialRequest(): CreatePublicKeyCredentialBeginRequestAfterLoginIntentParams =
            CreatePublicKeyCredentialBeginRequestAfterLoginIntentParams

        /**
         * A missing extras bundle is replaced by an empty Bundle, so a missing extra fails through
         * error() instead of a null dereference.
         */
        fun afterLoginIntentParamsFromCreatePublicKeyCredentialActivity(existingIntent: Intent) =
            CreatePublicKeyCredentialFromActivityAfterLoginIntentParams(
                ParcelableUtils.getParcelable(
                    existingIntent.extras ?: Bundle(),
                    "android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST",
                    CreateCredentialRequest::class.java
                ) ?: error("extra 'android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST' not found")
            )

        /**
         * Writes the request back under the same extra key that
         * afterLoginIntentParamsFromCreatePublicKeyCredentialActivity reads, so the request makes
         * it through login intact.
         */
        fun createIntent(
            context: Context,
            params: CreatePublicKeyCredentialFromActivityAfterLoginIntentParams
        ) =
            Intent(context, CreatePublicKeyCredentialActivity::class.java).also {
                it.putExtra(
                    "android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST",
                    params.createCredentialRequest
                )
            }
    }
}
