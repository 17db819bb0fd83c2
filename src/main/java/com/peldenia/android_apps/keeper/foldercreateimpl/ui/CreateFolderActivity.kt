/*
 * Hosts the folder-creation screen. It parses launch parameters from the intent, passes them to
 * the view model, and renders a Compose screen whose callbacks send user input straight to view
 * model methods. The view model replies with one-off UI events, which are collected only while the
 * activity is started. Each event either opens a dialog or the folder picker, or finishes the
 * activity with a result, and is then acknowledged back to the view model. Every exit goes through
 * setActivityResult, which derives both the result code and the result intent from one result
 * object.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorActivityResult
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorActivityResultContract
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorParams
import com.peldenia.android_apps.keeper.common.restrictions.GranularRestrictionDialogHelper
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityResult
import com.peldenia.android_apps.keeper.foldercreateimpl.CreateFolderActivityIntentImpl
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose.CreateFolderScreen
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import kotlinx.coroutines.launch

class CreateFolderActivity : BaseFragmentActivity() {

    internal val viewModel: CreateFolderViewModel by viewModels()
    private val intentImpl = CreateFolderActivityIntentImpl()

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the activity result API requires. The picked folder, or null if nothing was picked, is
     * forwarded to the view model rather than applied here.
     */
    private val folderSelectorResultLauncher = registerForActivityResult(
        contract = FolderSelectorActivityResultContract()
    ) { result ->
        handleFolderSelectorResult(result)
    }

    private fun handleFolderSelectorResult(result: FolderSelectorActivityResult?) {
        viewModel.onFolderSelectorResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, including after recreation, while the viewModels() instance
        // survives recreation. It comes before observeUiEvents and setContent so state and events
        // reflect the parsed parent folder and allowed folder types.
        val params = intentImpl.parseParams(intent)
        viewModel.initialize(params.parentFolderParams, params.allowedFolderTypes)

        observeUiEvents()

        setContent {
            KeeperTheme(isTablet = isTablet, layoutType = LayoutType.CENTER_PANE) {
                CreateFolderScreen(
                    state = viewModel.screenState,
                    onFolderNameChange = viewModel::onFolderNameChanged,
                    onFolderLocationClick = viewModel::onFolderLocationClick,
                    onLegacyFolderCheckedChange = viewModel::onLegacyFolderCheckedChange,
                    onLegacyFolderTypeSelected = viewModel::onLegacyFolderTypeSelected,
                    onCreateFolderClick = viewModel::onCreateFolderClick,
                    onErrorDialogDismiss = viewModel::onErrorDialogDismissed,
                    onUnrecoverableErrorDialogDismiss = this::exitWithCancellation,
                    onNavigateBack = this::exitWithCancellation,
                )
            }
        }
    }

    private fun observeUiEvents() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts when it
            // returns, so no dialog or finish is attempted while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvents.collect { event ->
                    if (event != null) {
                        // Null values carry no event and are ignored.
                        handleUiEvent(event)
                    }
                }
            }
        }
    }

    internal fun handleUiEvent(uiEvent: CreateFolderUiEvent) {
        when (uiEvent) {
            is CreateFolderUiEvent.FolderCreated -> {
                exitWithCompletion(
                    folderParams = uiEvent.folderParams,
                    canLaunchAddRecords = uiEvent.canLaunchAddRecords,
                )
            }

            is CreateFolderUiEvent.ShowPlgPaymentDialog -> {
                showPlgPaymentDialog(uiEvent)
            }

            is CreateFolderUiEvent.LaunchFolderSelector -> {
                launchFolderSelector(uiEvent.params)
            }

            is CreateFolderUiEvent.ShowCreateFolderRestricted -> showCreateFolderRestrictedDialog()
            is CreateFolderUiEvent.ShowAllOutgoingSharingRestricted -> showAllOutGoingSharingRestrictedDialog()
        }
        // Called after every branch, including the ones that finish the activity, so the view
        // model can clear the event it just emitted.
        viewModel.onUiEventHandled()
    }

    private fun launchFolderSelector(params: FolderSelectorParams) {
        folderSelectorResultLauncher.launch(params)
    }

    internal fun exitWithCancellation() {
        // Both exits set the result before calling finish(), so the caller receives it when this
        // activity closes.
        setActivityResult(CreateFolderActivityResult.Canceled)
        finish()
    }

    private fun exitWithCompletion(folderParams: FolderParams, canLaunchAddRecords: Boolean) {
        setActivityResult(CreateFolderActivityResult.CreatedFolder(folderParams, canLaunchAddRecords))
        finish()
    }

    private fun setActivityResult(createFolderActivityResult: CreateFolderActivityResult) {
        val resultIntent = intentImpl.createResultIntent(createFolderActivityResult)
        // Only CreatedFolder maps to RESULT_OK. Canceled maps to RESULT_CANCELED, yet the intent
        // built from it is still attached. For example, pressing back yields RESULT_CANCELED plus
        // an intent encoding Canceled.
        val result = if (createFolderActivityResult is CreateFolderActivityResult.CreatedFolder) {
            Activity.RESULT_OK
        } else {
            Activity.RESULT_CANCELED
        }
        setResult(result, resultIntent)
    }

    private fun showAllOutGoingSharingRestrictedDialog() {
        // A new helper is built for each dialog, using this activity's supportFragmentManager to
        // show it.
        val granularRestrictionDialogHelper = GranularRestrictionDialogHelper(this, supportFragmentManager)
        granularRestrictionDialogHelper.shareRestrictions.showSharingRestricted()
    }

    private fun showCreateFolderRestrictedDialog() {
        val granularRestrictionDialogHelper = GranularRestrictionDialogHelper(this, supportFragmentManager)
        granularRestrictionDialogHelper.createRestrictions.showCreatingRestricted()
    }

    private fun showPlgPaymentDialog(uiEvent: CreateFolderUiEvent.ShowPlgPaymentDialog) {
        // Payment mode, analytics id and dialog type all come unchanged from the event emitted by
        // the view model.
        PaymentHelperProvider(this).getPaymentHelper()
            .launchPaymentWithPlgDialog(
                activity = this,
                paymentMode = uiEvent.paymentMode,
                analyticsId = uiEvent.analyticsId,
                plgDialogType = uiEvent.dialogType,
            )
    }

    /**
     * Resolves to "CreateFolderActivity".
     */
    override fun tag(): String = CreateFolderActivity::class.java.simpleName

    override fun createActivityConfig() = ActivityConfig()
}
