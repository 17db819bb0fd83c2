package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.app.Activity
import android.app.Service
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchDataManagerUtil
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordUtil
import com.peldenia.android_apps.keeper.dialog.PasswordChangedBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.dialog.PasswordZoomBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.record.BreachWatchSection
import com.peldenia.android_apps.keeper.recordtype.sharedviewmodel.RecordTypeSharedViewModel
import com.peldenia.android_apps.keeper.recordtype.ui.RecordTypeFragmentDialogs
import com.peldenia.android_apps.keeper.recordtypeapi.ui.FieldTypeInteractor
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class RecordTypeFragment : Hilt_RecordTypeFragment() {

    private lateinit var launchKeeperFillLifecycleObserver: LaunchKeeperFillLifecycleObserver

    @Inject
    lateinit var dialogs: RecordTypeFragmentDialogs

    lateinit var record: Record
    private var originalRecord: Record? = null

    private lateinit var fieldTypeInteractor: FieldTypeInteractor

    /**
     * Edit mode shows only Save. Every view-mode action is hidden, and items missing from the menu
     * are skipped.
     */
    private fun updateToolbarMenuItemsForEditMode(menu: Menu) {
        menu.findItem(R.id.saveRecord)?.isVisible = true
        menu.findItem(R.id.editRecord)?.isVisible = false
        menu.findItem(R.id.addToFavorites)?.isVisible = false
        menu.findItem(R.id.removeFromFavorites)?.isVisible = false
        menu.findItem(R.id.addToWatchFavorites)?.isVisible = false
        menu.findItem(R.id.removeFromWatchFavorites)?.isVisible = false
        menu.findItem(R.id.recordHistory)?.isVisible = false
        menu.findItem(R.id.deleteRecord)?.isVisible = false
        menu.findItem(R.id.add_to_scan)?.isVisible = false
    }

    fun switchToViewMode() {
        toggleEditMode(false)
    }

    private fun promptToConfirmPasswordChange() {
        dialogs.promptToConfirmPasswordChange(parentFragmentManager) {
            fieldTypeInteractor.passwordChangeConfirmed()
        }
    }

    internal fun copyPassword(password: String?, isMasked: Boolean) {
        if (StringUtil.notBlank(password)) {
            // Copying is allowed only when the record grants view-password permission; otherwise a
            // secure toast explains why. The !! throws if the permission is null.
            if (record.viewPasswordPermission!!.granted()) {
                showStringCopiedMessage(password!!, isMasked.not())
            } else {
                DisplayUtils.makeSecureToast(
                    context,
                    R.string.copy_password_restriction,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun zoomPassword(password: String?, isMasked: Boolean, isPinchZoom: Boolean) {
        if (StringUtil.notBlank(password)) {
            if (record.viewPasswordPermission!!.granted()) {
                when {
                    // A masked tap (not a pinch) copies the password with no toast, since
                    // isMasked.not() is false. An unmasked password opens the zoom sheet. A masked
                    // pinch does nothing.
                    isMasked && isPinchZoom.not() -> showStringCopiedMessage(password!!, isMasked.not())
                    isMasked.not() ->
                        PasswordZoomBottomSheetDialogFragment.newInstance(password!!).show(parentFragmentManager, PasswordZoomBottomSheetDialogFragment.TAG)
                }
            } else {
                DisplayUtils.makeSecureToast(
                    context,
                    R.string.view_password_restriction,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    internal fun copyField(fieldValue: String?) {
        if (StringUtil.notBlank(fieldValue)) {
            // Plain fields always confirm the copy with a toast, unlike masked passwords.
            showStringCopiedMessage(fieldValue!!, true)
        }
    }

    private fun copyUrl(urlValue: String?) {
        if (StringUtil.notBlank(urlValue)) {
            showLaunchUrlBottomSheet(urlValue!!)
        }
    }

    private fun showStringCopiedMessage(s: String, showToast: Boolean) {
        ClipboardManager().copyToClipboard(activity, s, showToast, true)
    }

    private fun checkPasswordChanged(originalRecordFromBundle: Record?, recordAfterEdit: Record) {
        // With no original from the bundle there is nothing to compare, so no password-changed
        // sheet is shown.
        if (originalRecordFromBundle == null) return
        when (val result = sharedViewModel.didPasswordChange(originalRecordFromBundle, recordAfterEdit)) {
            is RecordTypeSharedViewModel.DidPasswordChangeResult.PasswordChanged ->
                showPasswordChangedBottomSheetDialogFragment(result.oldPassword, result.newPassword)
            RecordTypeSharedViewModel.DidPasswordChangeResult.PasswordDidNotChange -> {
                // no need to do anything
            }
        }
    }

    private fun showPasswordChangedBottomSheetDialogFragment(oldPassword: String, newPassword: String) {
        // If the fragment has no activity, the dialog is quietly not shown.
        activity?.supportFragmentManager?.let {
            PasswordChangedBottomSheetDialogFragment.newInstance(oldPassword, newPassword)
                .show(it, PasswordChangedBottomSheetDialogFragment.TAG)
        }
    }

    private fun showLaunchUrlBottomSheet(urlValue: String) {
        // requireContext and requireActivity throw if the fragment is detached when a URL is
        // tapped.
        val resourceProvider = AndroidResourceProvider(requireContext())
        LaunchBottomSheetHelper(
            resourceProvider,
            requireActivity(),
            launchKeeperFillLifecycleObserver
        )
            .showLaunchUrlBottomSheet(urlValue)
    }

    /**
     * Shows or hides the OTP code container.
     */
    internal fun updateTwoFactorCodeVisibility(visibility: Boolean) {
        binding.otpContainerView.isVisible = visibility
    }

    private fun hideKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(Service.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    private fun updateBreachWatchStatus(recordToScan: Record? = null): Boolean {
        // The record is picked in this order: the explicit argument, then the shared view model's
        // original, then the current record.
        val targetRecord = recordToScan ?: sharedViewModel.originalRecord ?: record

        // Without a paid BreachWatch account, the section, the add-to-scan item and the title dot
        // are all cleared, and false tells the caller no status was shown.
        if (!detailViewModel.isPaidBreachWatchAccount()) {
            showBreachWatchSection(BreachWatchSection.NONE)
            setAddToScanVisible(false)
            showNotificationTitleDot(false)
            return false
        } else {
            val scanResult = detailViewModel.getBreachWatchScanResult(targetRecord)
            val scanIsIgnored = scanResult is ScanResult.ResolvedIgnored
            showNotificationTitleDot(scanResult is ScanResult.HighRisk)
            // Add-to-scan is offered only for an ignored result, so the user can put the record
            // back into scanning.
            setAddToScanVisible(scanIsIgnored)
            displayScanResult(scanResult)

            // Every paid status refresh marks the record as changed in the shared BreachWatch
            // model, even if the scan result is unchanged.
            sharedBWViewModel.setRecordChanged(true)
            return true
        }
    }

    private fun runBreachWatchScan(recordToScan: Record) {
        sharedViewModel.breachWatchAddRecordToScan(recordToScan)
    }

    private fun addRecordToBreachWatchScan() {
        val recordToAdd = sharedViewModel.originalRecord ?: record
        if (RecordUtil.isRecordEditable(recordToAdd, requireActivity())) {
            // The add-to-scan button is hidden after 300 ms on the main looper. This runs
            // separately from the coroutine below, so it still fires if that work fails.
            Handler(Looper.getMainLooper()).postDelayed({
                setAddToScanVisible(false)
            }, 300)
            // The order matters: the record is unignored, a sync starts, and only then is the
            // record queued for a new scan. Everything runs on Main inside lifecycleScope, so it
            // is cancelled with the lifecycle.
            lifecycleScope.launch(Dispatchers.Main) {
                detailViewModel.breachWatchUnignoreRecord(recordToAdd)
                baseFragmentActivity.startInternetSyncTask()
                runBreachWatchScan(recordToAdd)
            }
        }
    }

    private fun showBreachWatchSection(breachSection: BreachWatchSection) {
        when (breachSection) {
            BreachWatchSection.HIGH_RISK -> {
                hideBreachWatchResolved()
                showBreachWatchHighRisk()
            }
            BreachWatchSection.RESOLVED_CHANGED -> {
                hideBreachWatchHighRisk()
                showBreachWatchResolvedChanged()
            }
            BreachWatchSection.RESOLVED_IGNORED -> {
                hideBreachWatchHighRisk()
                showBreachWatchResolvedIgnored()
            }
            BreachWatchSection.NONE -> {
                hideBreachWatchSection()
            }
        }
    }

    private fun hideAllBreachWatch() {
        hideBreachWatchResolved()
        hideBreachWatchHighRisk()
    }

    private fun showBreachWatchResolvedChanged() {
        binding.breachWatchResolvedLayout.visibility = View.VISIBLE
        binding.breachWatchIgnoredLayout.visibility = View.GONE
    }

    private fun showBreachWatchResolvedIgnored() {
        binding.breachWatchIgnoredLayout.visibility = View.VISIBLE
        binding.breachWatchResolvedLayout.visibility = View.GONE
    }

    private fun hideBreachWatchResolved() {
        binding.breachWatchIgnoredLayout.visibility = View.GONE
        binding.breachWatchResolvedLayout.visibility = View.GONE
    }

    private fun hideBreachWatchSection() {
        hideBreachWatchHighRisk()
        hideBreachWatchResolved()
    }

    private fun hideBreachWatchHighRisk() {
        // Listeners are cleared along with the layout, so the hidden high-risk buttons can't
        // trigger a dialog or an ignore.
        binding.breachWatchHighRiskResolve.setOnClickListener(null)
        binding.breachWatchHighRiskIgnore.setOnClickListener(null)
        binding.breachWatchHighRiskLayout.visibility = View.GONE
    }

    private fun showBreachWatchHighRisk() {
        binding.breachWatchResolvedLayout.visibility = View.GONE
        binding.breachWatchIgnoredLayout.visibility = View.GONE
        binding.breachWatchHighRiskLayout.visibility = View.VISIBLE
        binding.breachWatchHighRiskResolve.setOnClickListener {
            dialogs.showBreachWatchHighRiskInfoDialog(requireContext(), parentFragmentManager)
        }
        binding.breachWatchHighRiskIgnore.setOnClickListener {
            // Ignoring is allowed only when the record is editable. The check uses the current
            // record, not the shared original.
            if (RecordUtil.isRecordEditable(record, activity)) {
                lifecycleScope.launch(Dispatchers.Main) {
                    ignoreBreachWatchHighRisk(this@RecordTypeFragment)
                }
            }
        }
    }

    private fun displayScanResult(scanResult: ScanResult) {
        when (scanResult) {
            is ScanResult.HighRisk ->
                showBreachWatchSection(BreachWatchSection.HIGH_RISK)
            is ScanResult.ResolvedChanged ->
                showBreachWatchSection(BreachWatchSection.RESOLVED_CHANGED)
            is ScanResult.ResolvedIgnored ->
                showBreachWatchSection(BreachWatchSection.RESOLVED_IGNORED)
            else ->
                showBreachWatchSection(BreachWatchSection.NONE)
        }
    }

    private fun breachWatchScanPassword(typedRecordToCheck: TypedRecord) {
        val oldRecordPasswordField = sharedViewModel.getPasswordFromTypedRecord(originalRecord?.typedRecord)
        val newRecordPasswordField = sharedViewModel.getPasswordFromTypedRecord(typedRecordToCheck)
        // The change is reported only when a shared original exists and the password field
        // differs. Two equal nulls count as unchanged.
        if (sharedViewModel.originalRecord != null && oldRecordPasswordField != newRecordPasswordField) {
            BreachWatchDataManagerUtil().changedPassword(sharedViewModel.originalRecord!!)
            sharedBWViewModel.setRecordChanged(true)
        }
    }

    /**
     * Runs the block on Dispatchers.IO and returns its result to the calling coroutine.
     */
    private suspend fun <T> ioContext(block: suspend CoroutineScope.() -> T): T =
        withContext(Dispatchers.IO, block)

    private fun showFileUploadInProgressToast() {
        // Requests go through throttleToast with a 5,000 ms window instead of each showing its own
        // toast.
        throttleToast(5_000L, lifecycleScope) {
            DisplayUtils.makeSecureToast(
                requireContext(),
                R.string.file_upload_pleasewait,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
