/*
 * Hosts the get-started screen. The Compose screen passes user taps to the view model, which emits
 * UI events. This activity collects those events while it is started and turns each one into a
 * screen launch, an import, a tour or a finish with a result. On every resume the view model
 * reloads its state from the current autofill support and enablement. Import results naming a user
 * or drive folder end the activity with that folder; other import results go to the injected
 * handler.
 */
package com.peldenia.android_apps.keeper.getstartedimpl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils
import com.peldenia.android_apps.keeper.common.reference.activity.AccountRecoverySetupActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorSettingsActivityReference
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.filltourapi.TourActivityParams
import com.peldenia.android_apps.keeper.filltourapi.TourActivityResult
import com.peldenia.android_apps.keeper.filltourapi.TourActivityResultContract
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedActivityResult
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedActivityResultContract
import com.peldenia.android_apps.keeper.importerapi.PasswordImportApi
import com.peldenia.android_apps.keeper.importerapi.PasswordImportResultHandler
import com.peldenia.android_apps.keeper.importerapi.PasswordImporterResult
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.AutofillServiceStatus
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GetStartedActivity : Hilt_GetStartedActivity() {

    private val viewModel: GetStartedViewModel by viewModels()

    /**
     * Results of the import started by launchImportPasswordsActivity come back through
     * handlePasswordImportResult.
     */
    private val passwordImportApi = PasswordImportApi(this, ::handlePasswordImportResult)

    /**
     * Set up as a property initializer because activity result launchers must be registered before
     * the activity reaches STARTED.
     */
    private val tourActivityResultLauncher =
        registerForActivityResult(
            TourActivityResultContract(),
            ::handleTourResult,
        )

    @Inject
    lateinit var passwordImportResultHandler: PasswordImportResultHandler

    // The tour result is not used here.
    private fun handleTourResult(result: TourActivityResult) {}

    override fun tag(): String = GetStartedActivity::class.java.simpleName

    override fun createActivityConfig(): ActivityConfig {
        return ActivityConfig()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set up before the content. Events are only handled while the activity is at least
        // STARTED.
        observeUiEvents()

        setContent { composeContent(this) }
    }

    @Composable
    private fun composeContent(activity: GetStartedActivity) {
        ComposeTheme(DeviceUtils.isTablet(activity), LayoutType.CENTER_PANE) {
            val viewModel = activity.viewModel

            GetStartedScreen(
                state = viewModel.uiState,
                onBack = viewModel::dismiss,
                onPrimaryAction = viewModel::launchTaskCard,
                onSecondaryAction = viewModel::toggleTaskCard,
                onTertiaryAction = viewModel::ignoreCard,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the autofill status is read again each time the user returns to
        // this screen.
        viewModel.reloadUiState(autofillServiceStatus())
    }

    private fun autofillServiceStatus(): AutofillServiceStatus {
        val isKeeperAutofillEnabled = AutofillUtils.hasEnabledAutofillServices(this)
        val isKeeperSupportsAutofill = AutofillUtils.isAutofillSupported(this)
        // The constructor takes support first and enablement second, so the order of these two
        // arguments matters.
        return AutofillServiceStatus(isKeeperSupportsAutofill, isKeeperAutofillEnabled)
    }

    private fun exit(completedGetStarted: Boolean) {
        val result =
            if (completedGetStarted) {
                GetStartedActivityResultContract.buildResultIntent(GetStartedActivityResult.Completed)
            } else {
                GetStartedActivityResultContract.buildResultIntent(GetStartedActivityResult.Canceled)
            }
        // Both outcomes use RESULT_OK. The caller tells completion from cancellation only by the
        // GetStartedActivityResult carried in the intent.
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun handlePasswordImportResult(result: PasswordImporterResult) {
        // Only the two folder-opening results finish this screen, passing the folder uid back to
        // the caller in the result intent.
        if (result is PasswordImporterResult.CredentialManagerImportResult.OpenUserFolder) {
            val activityResult =
                GetStartedActivityResult.OpenUserFolder(result.folderUid)
            setResult(Activity.RESULT_OK, GetStartedActivityResultContract.buildResultIntent(activityResult))
            finish()
        } else if (result is PasswordImporterResult.CredentialManagerImportResult.OpenDriveFolder) {
            val activityResult = GetStartedActivityResult.OpenDriveFolder(result.folderUid)
            setResult(Activity.RESULT_OK, GetStartedActivityResultContract.buildResultIntent(activityResult))
            finish()
        } else {
            // Every other import result, including other credential-manager results, is left to
            // the injected handler with this activity.
            passwordImportResultHandler.handleResult(this, result)
        }
    }

    private fun handleUiEvent(uiEvent: GetStartedUiEvent) {
        when (uiEvent) {
            is GetStartedUiEvent.Exit -> exit(uiEvent.completedGetStarted)
            is GetStartedUiEvent.LaunchAccountRecoverySetup -> launchAccountRecoverySetupActivity()
            is GetStartedUiEvent.LaunchImportPasswords -> launchImportPasswordsActivity()

            is GetStartedUiEvent.LaunchTwoFactorSetup -> launchTwoFactorSettingsActivity()
            is GetStartedUiEvent.LaunchFillSetup -> launchTourActivity()
        }
        // Clearing after each dispatch stops a held event from being handled again when collection
        // restarts. The cleared value arrives as null, and the collector skips it.
        viewModel.clearUiEvent()
    }

    private fun launchAccountRecoverySetupActivity() {
        val intent = Intent(this, AccountRecoverySetupActivityReference.ACTIVITY_CLASS)
        startActivity(intent)
    }

    private fun launchImportPasswordsActivity() {
        // Starts the importer with no preloaded data. Its outcome arrives asynchronously in
        // handlePasswordImportResult.
        passwordImportApi.startImportWithoutData()
    }

    private fun launchTourActivity() {
        tourActivityResultLauncher.launch(TourActivityParams())
    }

    private fun launchTwoFactorSettingsActivity() {
        val twoFactorSettingsIntent = TwoFactorSettingsActivityReference.createIntent(this)
        startActivity(twoFactorSettingsIntent)
    }

    private fun observeUiEvents() {
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the activity stops and starts it again
            // on STARTED, so no launches or finishes are triggered in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvents.collect { uiEvent ->
                    uiEvent?.let { handleUiEvent(it) }
                }
            }
        }
    }
}
