/*
 * Lets the user pick a password import source from a bottom sheet, then turns the view model's
 * answer into an activity result for the caller. onCreate hands the optional import data to
 * PasswordImportLauncherViewModel, starts collecting its events, and shows the sheet unless the
 * view model says the import is already handled. Picking an item passes the choice to the view
 * model, which replies with an event. eventHandler either turns that event into a result intent
 * and finishes, or starts the credential manager contract, whose result is passed back the same
 * way.
 */
package com.peldenia.android_apps.keeper.importerimpl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.importerapi.ImportPasswordsActivityReference
import com.peldenia.android_apps.keeper.importerapi.PasswordImporterActivityResultContract
import com.peldenia.android_apps.keeper.importerapi.PasswordImporterResult
import com.peldenia.android_apps.keeper.importerapi.PotentialPasswordImportData
import com.peldenia.android_apps.keeper.importerapi.R
import com.peldenia.android_apps.keeper.importerapi.credentialmgr.CredentialManagerImportActivityResultContract
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PasswordImportLauncherActivity : Hilt_PasswordImportLauncherActivity() {

    private val viewModel by viewModels<PasswordImportLauncherViewModel>()

    /**
     * Registered as a field initializer, so registration happens before the activity reaches
     * STARTED, as the result API requires. A null result from the contract is reported as
     * FinishedWithoutResult.
     */
    private val credentialManagerImportLauncher = registerForActivityResult(CredentialManagerImportActivityResultContract()) { result ->
        finishWithCredentialManagerResult(result ?: PasswordImporterResult.CredentialManagerImportResult.FinishedWithoutResult)
    }

    override fun tag() = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Events are collected only while the activity is at least STARTED, and collection
        // restarts on each start, so events are not handled while the activity is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events().collect(flowEventHandler)
            }
        }

        // When the intent has no extras, an empty Bundle is searched instead, so the lookup runs
        // on every launch.
        val parcel = ParcelableUtils.getParcelable(intent.extras ?: Bundle(), IMPORT_DATA_KEY, PotentialPasswordImportData::class.java)
        viewModel.setImportData(parcel)

        // Dismisses a sheet that the fragment manager restored after recreation, so only the sheet
        // shown below, if any, stays visible.
        supportFragmentManager.findFragmentByTag(SimpleBottomSheetDialogFragment.TAG)?.let {
            (it as? DialogFragment)?.dismissAllowingStateLoss()
        }

        if (!viewModel.isImportHandled()) {
            showPasswordImportOptions()
        }
    }

    /**
     * Null values from the event flow are ignored, so onEventHandled is called only for real
     * events.
     */
    private val flowEventHandler = FlowCollector<PasswordImportLauncherEvent?> { event ->
        event?.let { eventHandler(it) }
    }

    /**
     * Most branches finish with RESULT_OK and a PasswordImporterResult; callers tell outcomes
     * apart by that result, not by the result code. LaunchCredentialManagerImport is the one
     * branch that stays open and waits for the contract's callback.
     */
    private fun eventHandler(event: PasswordImportLauncherEvent) {
        when (event) {
            PasswordImportLauncherEvent.ShowCreatingRestrictedDialog -> {
                val intent = PasswordImporterActivityResultContract.createResultIntent(PasswordImporterResult.ShowCreatingRestrictedDialog)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            PasswordImportLauncherEvent.ShowImportRestrictedDialog -> {
                val intent = PasswordImporterActivityResultContract.createResultIntent(PasswordImporterResult.ShowImportRestrictedDialog)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            PasswordImportLauncherEvent.LaunchCredentialManagerImport -> launchCredentialManagerImport()
            is PasswordImportLauncherEvent.LaunchGooglePasswordManagerImport -> launchPasswordImport(event.importData)
            PasswordImportLauncherEvent.ShowLoginRecordTypeDisallowed -> {
                val intent = PasswordImporterActivityResultContract.createResultIntent(PasswordImporterResult.ShowLoginRecordTypeDisallowed)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            is PasswordImportLauncherEvent.ShowPaidFeatureUpsell -> {
                PasswordImporterResult.CredentialManagerImportResult.LaunchPaymentWithPlgDialog(
                    event.paymentMode,
                    event.purchaseId,
                    event.dialogType
                ).let {
                    val intent = PasswordImporterActivityResultContract.createResultIntent(it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
        // Runs after every branch, including those that already called finish().
        viewModel.onEventHandled()
    }

    private fun finishWithCredentialManagerResult(result: PasswordImporterResult.CredentialManagerImportResult) {
        val intent = PasswordImporterActivityResultContract.createResultIntent(result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun launchCredentialManagerImport() {
        credentialManagerImportLauncher.launch(null)
    }

    /**
     * Opens the import screen in a new task and finishes right away with
     * GooglePasswordImportLaunched, so the import's own outcome never reaches this activity's
     * caller.
     */
    private fun launchPasswordImport(potentialPasswordImportData: PotentialPasswordImportData?) {
        val intent = Intent(this, ImportPasswordsActivityReference.activityClass)
        intent.putExtra("import_passwords_start_destination", "GOOGLE")
        // The uri and mime type extras are added only when import data is present; otherwise only
        // the start destination is set.
        potentialPasswordImportData?.let {
            intent.putExtra("import_passwords_uri", it.uri.toString())
            intent.putExtra("import_passwords_mime_type", it.mimeType)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

        startActivity(intent)
        val result = PasswordImporterActivityResultContract.createResultIntent(PasswordImporterResult.GooglePasswordImportLaunched)
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * The sheet is dismissed before the choice is passed on, so it cannot be tapped again while
     * the view model responds.
     */
    private fun selectImport(importType: PasswordImportLauncherViewModel.ImportType) {
        supportFragmentManager.findFragmentByTag(SimpleBottomSheetDialogFragment.TAG)?.let {
            (it as? DialogFragment)?.dismissAllowingStateLoss()
        }
        viewModel.selectImport(importType)
    }

    private fun showPasswordImportOptions() {
        SimpleBottomSheetDialogFragment().apply {
            setTitle(this@PasswordImportLauncherActivity.getString(R.string.password_import_from))
            setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
            addItem(
                SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                    R.string.password_import_google_password_manager,
                    R.drawable.ic_gshield_logo,
                    false,
                ) { selectImport(PasswordImportLauncherViewModel.ImportType.GooglePasswordManager) }
            )
            addItem(
                SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                    R.string.password_import_others,
                    R.drawable.ic_password_new,
                ) { selectImport(PasswordImportLauncherViewModel.ImportType.CredentialManager) }
            )
            // Dismissing the sheet without picking an item reports Canceled rather than leaving
            // the caller without a result.
            onCancel {
                val intent = PasswordImporterActivityResultContract.createResultIntent(PasswordImporterResult.Canceled)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            show(supportFragmentManager, SimpleBottomSheetDialogFragment.TAG)
        }
    }

    companion object {
        private const val IMPORT_DATA_KEY = "potential_password_import_data_key"

        val TAG: String = PasswordImportLauncherActivity::class.java.simpleName

        /**
         * The data is stored under IMPORT_DATA_KEY, the same key onCreate reads back; null is
         * allowed.
         */
        fun createIntent(context: Context, data: PotentialPasswordImportData?): Intent {
            return Intent(context, PasswordImportLauncherActivity::class.java).apply {
                putExtra(IMPORT_DATA_KEY, data)
            }
        }
    }
}
