/*
 * Hosts an import of credentials through the platform Credential Manager. The activity draws a
 * Compose screen from the view model's uiState and passes every user action to a view model
 * callback. The view model answers through eventFlow, which is collected only while the activity
 * is started. One event starts the platform import; every other event sets an OK result holding a
 * CredentialManagerImportResult and finishes the activity. The import response or error goes back
 * to the view model, which then chooses the next event.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.credentials.providerevents.ProviderEventsManager
import androidx.credentials.providerevents.transfer.ImportCredentialsRequest
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.drive.DriveFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.dialogs.MessageProperties
import com.peldenia.android_apps.keeper.importerapi.PasswordImporterResult
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

@AndroidEntryPoint
class CredentialManagerImportActivity : Hilt_CredentialManagerImportActivity() {

    /**
     * Obtained through viewModels(), so the instance outlives configuration changes while the
     * activity itself is recreated.
     */
    private val viewModel: CredentialManagerImportViewModel by viewModels()

    companion object {

        private val TAG = CredentialManagerImportActivity::class.java.simpleName

        // The intent carries no extras; the launcher reads the outcome from the result intent
        // under the "credential_manager_import_result" key.
        fun createIntent(context: Context): Intent =
            Intent(context, CredentialManagerImportActivity::class.java)
    }

    override fun tag() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on return, so no
            // event is handled, and no finish is attempted, while the activity is in the
            // background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect {
                    // Handle the pending event, then tell the view model it was consumed
                    it.firstOrNull()?.let { event ->
                        handleEvent(event)
                        // Consumption is reported only after handling. Each emission handles just
                        // the head of the list, so any further event is handled only when the flow
                        // emits again.
                        viewModel.onEventConsumed(event)
                    }
                }
            }
        }

        setContent {
            renderContent(this)
        }

        // Called after setContent. It passes true when the activity is rebuilt from saved state,
        // so the view model can tell a first launch from a recreation.
        viewModel.onActivityCreated(savedInstanceState != null)
    }

    @Composable
    private fun renderContent(activity: CredentialManagerImportActivity) {
        // The theme is given the tablet flag together with a center pane layout.
        ComposeTheme(activity.isTablet(), LayoutType.CENTER_PANE) {
            // Dismissing the completion dialog opens the folder, while confirming it reports
            // completion, so those two callbacks are not interchangeable.
            CredentialManagerImportScreen(
                uiState = activity.viewModel.uiState,
                onErrorDialogConfirm = activity.viewModel::errorAcknowledged,
                onImportRecordsDialogConfirm = activity.viewModel::onImportClicked,
                onImportInProgressCancel = activity.viewModel::cancelDuringImportClicked,
                onImportRecordsDialogDismiss = activity.viewModel::cancelBeforeImportClicked,
                onImportCompleteDialogConfirm = activity.viewModel::onImportCompleteOkClicked,
                onImportCompleteDialogDismiss = activity.viewModel::onOpenFolderClicked,
                onRequestCancel = activity.viewModel::onSystemBack
            )
        }
    }

    private fun createResultIntent(result: PasswordImporterResult.CredentialManagerImportResult): Intent =
        Intent().apply {
            // Every outcome uses this one key, so the caller has to read the same key whichever
            // result subtype arrives.
            putExtra("credential_manager_import_result", result)
        }

    /**
     * The message fields are copied into the result because the caller, not this activity, shows
     * the folder creation error dialog after finish.
     */
    private fun finishAndDisplayFolderCreationErrorDialog(messageProperties: MessageProperties) {
        setResult(
            Activity.RESULT_OK,
            createResultIntent(
                PasswordImporterResult.CredentialManagerImportResult.ShowFailedToCreateFolderDialog(
                    messageType = messageProperties.messageType,
                    titleText = messageProperties.titleText,
                    messageText = messageProperties.messageText,
                    positiveText = messageProperties.positiveText,
                    negativeText = messageProperties.negativeText
                )
            )
        )
        finish()
    }

    /**
     * Only the folder uid crosses back to the caller; the drive folder overload below does the
     * same using the drive folder's uid.
     */
    private fun finishAndOpenFolder(userFolderVo: UserFolderVo) {
        setResult(
            Activity.RESULT_OK,
            createResultIntent(
                PasswordImporterResult.CredentialManagerImportResult.OpenUserFolder(folderUid = userFolderVo.folderUid)
            )
        )
        finish()
    }

    private fun finishAndOpenFolder(driveFolderVo: DriveFolderVo) {
        setResult(
            Activity.RESULT_OK,
            createResultIntent(
                PasswordImporterResult.CredentialManagerImportResult.OpenDriveFolder(folderUid = driveFolderVo.uid)
            )
        )
        finish()
    }

    /**
     * Hands the paid feature prompt to the caller, which gets the payment mode, analytics id and
     * dialog type needed to launch payment.
     */
    private fun finishAndShowPaidFeatureUpsell(
        analyticsId: AppInitiatedPurchase.Id,
        dialogType: PlgDialogType,
        paymentMode: Int
    ) {
        setResult(
            Activity.RESULT_OK,
            createResultIntent(
                PasswordImporterResult.CredentialManagerImportResult.LaunchPaymentWithPlgDialog(
                    paymentMode = paymentMode,
                    analyticsId = analyticsId,
                    plgDialogType = dialogType
                )
            )
        )
        finish()
    }

    /**
     * Every branch except ImportCredentials ends the activity with RESULT_OK. Failure,
     * cancellation and success are told apart only by the result subtype, never by the result
     * code.
     */
    private fun handleEvent(event: CredentialManagerImportEvent) {
        when (event) {
            is CredentialManagerImportEvent.ImportCredentials -> {
                importCredentials(event.importCredentialsRequest)
            }

            CredentialManagerImportEvent.ImportFailed -> {
                setResult(
                    Activity.RESULT_OK,
                    createResultIntent(PasswordImporterResult.CredentialManagerImportResult.ImportFailed)
                )
                finish()
            }

            is CredentialManagerImportEvent.ShowPaidFeatureUpsell -> {
                finishAndShowPaidFeatureUpsell(
                    event.analyticsId,
                    event.dialogType,
                    event.paymentMode
                )
            }

            is CredentialManagerImportEvent.DisplayDialogFromFolderCreationError -> {
                finishAndDisplayFolderCreationErrorDialog(event.messageProperties)
            }

            is CredentialManagerImportEvent.FinishAndOpenDriveFolder -> {
                finishAndOpenFolder(event.driveFolderVo)
            }

            is CredentialManagerImportEvent.FinishAndOpenUserFolder -> {
                finishAndOpenFolder(event.userFolderVo)
            }

            CredentialManagerImportEvent.ImportCompletedSuccessfully -> {
                setResult(
                    Activity.RESULT_OK,
                    createResultIntent(PasswordImporterResult.CredentialManagerImportResult.ImportCompletedSuccessfully)
                )
                finish()
            }

            CredentialManagerImportEvent.ImportCanceled -> {
                setResult(
                    Activity.RESULT_OK,
                    createResultIntent(PasswordImporterResult.CredentialManagerImportResult.ImportCanceled)
                )
                finish()
            }

            CredentialManagerImportEvent.FinishedWithoutResult -> {
                setResult(
                    Activity.RESULT_OK,
                    createResultIntent(PasswordImporterResult.CredentialManagerImportResult.FinishedWithoutResult)
                )
                finish()
            }
        }
    }

    private fun importCredentials(request: ImportCredentialsRequest) {
        // A manager is created for each import from the application context, while the activity is
        // passed to importCredentials as the calling context.
        val providerEventsManager = ProviderEventsManager.create(applicationContext)
        // Launched in lifecycleScope, so the import is cancelled if the activity is destroyed
        // before a response arrives.
        lifecycleScope.launch {
            try {
                val response: ProviderImportCredentialsResponse =
                    providerEventsManager.importCredentials(this@CredentialManagerImportActivity, request)
                viewModel.onImportResponse(response)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope is not reported to the view
                // model as a failed import.
                throw e
            } catch (e: Exception) {
                // Any other exception from the platform call goes to the view model, which decides
                // which failure event to emit.
                viewModel.onImportError(e)
            }
        }
    }
}
