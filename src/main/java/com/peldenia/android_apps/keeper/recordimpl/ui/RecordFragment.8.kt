package com.peldenia.android_apps.keeper.recordimpl.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Menu
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import com.peldenia.android_apps.keeper.camera.KeeperCameraActivity
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver
import com.peldenia.android_apps.keeper.common.reference.FragmentCreator
import com.peldenia.android_apps.keeper.common.restrictions.GranularRestrictionDialogHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.common.versioning.VersioningDateFormatter
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.layout.KeeperToolTip
import com.peldenia.android_apps.keeper.otpapi.qr.AddTwoFactorCodeResult
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.RestoreDeletedRecordListener
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.RecordFileDownloader
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.DetailDisplayType
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.PasswordZoomBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewEvent
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordInfoDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordPreviewHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordEditFileListener
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewEvent
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.updateStatusBarAppearance
import com.peldenia.android_apps.keeper.vaultapi.VaultDialogs
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(), RecordEditFileListener {

    @Inject lateinit var fragmentCreator: FragmentCreator
    @Inject lateinit var dialogs: RecordFragmentDialogs
    @Inject lateinit var vaultDialogs: VaultDialogs
    @Inject lateinit var versioningDateFormatter: VersioningDateFormatter

    private lateinit var recordFragmentParams: RecordFragmentParams
    private lateinit var previewHelper: RecordPreviewHelper
    private lateinit var v2RecordFileUploader: RecordFileUploader
    private lateinit var takePhotoLauncher: ActivityResultLauncher<Intent>
    private var launchedAddTwoFactorCodeUi = false

    private val v2RecordFileDownloadListener = V2RecordFileDownloadListener()

    private var restoreDeletedRecordListener: RestoreDeletedRecordListener? = null

    private lateinit var launchKeeperFillLifecycleObserver: LaunchKeeperFillLifecycleObserver

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements it; otherwise it stays null.
        if (context is RestoreDeletedRecordListener) {
            restoreDeletedRecordListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the vault is locked this returns before any lateinit field below is set, so code
        // reached after a locked start must not read recordFragmentParams, previewHelper or
        // launchKeeperFillLifecycleObserver.
        val vaultLocked = !viewModel.isUnlocked
        if (vaultLocked) {
            EncryptionExceptionUtils.handleEncryptionException(requireContext().applicationContext)
            return
        }

        noTitle()

        // The arguments must carry "record_fragment_params"; without it the fragment fails at
        // creation.
        recordFragmentParams = ParcelableUtils.get(requireArguments(), "record_fragment_params", RecordFragmentParams::class.java)
                ?: throw IllegalStateException("argument 'record_fragment_params' is required")
        // Runs only after recordFragmentParams is assigned.
        onFragmentParamsSet()
        previewHelper = RecordPreviewHelper(getBaseFragmentActivity())
        setupListeners()
        launchKeeperFillLifecycleObserver = LaunchKeeperFillLifecycleObserver(requireActivity(), requireActivity().activityResultRegistry)
        lifecycle.addObserver(launchKeeperFillLifecycleObserver)
    }

    private fun updateToolbarMenuItemsForEditMode(menu: Menu) {
        val saveRecordMenuItem = menu.findItem(R.id.saveRecord)
        // findItem returns null for items missing from this menu, and those are skipped.
        saveRecordMenuItem?.isVisible = true
        val editRecordMenuItem = menu.findItem(R.id.editRecord)
        editRecordMenuItem?.isVisible = false
    }

    private fun updateToolbarMenuItemsForReadMode(menu: Menu) {
        val saveRecordMenuItem = menu.findItem(R.id.saveRecord)
        saveRecordMenuItem?.isVisible = false
        val editRecordMenuItem = menu.findItem(R.id.editRecord)
        // Edit is offered in read mode only when the view model allows it.
        editRecordMenuItem?.isVisible = detailViewModel.isEditActionAvailable()
    }

    override fun onAllFilesUploadComplete() {
        editViewModel.showFileUploadSuccessDialog()
    }

    /**
     * Returning true consumes the back press. Only existing records in edit mode are handled here;
     * new records and read mode fall through to the default handling.
     */
    override fun onBackPressed(clearingBackStack: Boolean): Boolean {
        if (isEditMode() && !editViewModel.isNewRecord) {
            // A pending saved-state restore takes the first back press, which only clears that
            // flag and leaves edit mode.
            if (editViewModel.shouldRestoreSavedInstanceState()) {
                editViewModel.clearShouldRestoreSavedInstanceState()
                return true
            }
            if (!editViewModel.isNewRecord && editViewModel.hasChanges()) {
                promptToSaveOrDiscardChanges()
                return true
            }
            // With no unsaved changes, back leaves edit mode for the existing record instead of
            // closing the screen.
            val activity = requireActivity()
                hideKeyboard(activity)
            editViewModel.cancelEditingExistingRecord()
            return true
        }
        return super.onBackPressed(clearingBackStack)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val viewStateValue = detailViewModel.detailDisplayType
        // The status bar look is reapplied after a configuration change only while a record
        // version is shown.
        if (viewStateValue is DetailDisplayType.RecordVersion) {
            val window = requireActivity().window
            window.updateStatusBarAppearance()
        }
    }

    private fun showStringCopiedMessage(copiedLabel: String) {
        ClipboardManager().copyToClipboard(activity, activity?.findViewById(android.R.id.content), copiedLabel, true)
    }

    private fun showPhoneDialog(phoneNumber: String) {
        previewHelper.dialPhone(phoneNumber)
    }

    private fun updateNavigationIcon() {
        // The back arrow appears only when edit mode was entered from another mode; a fragment
        // opened directly with EditParams keeps the X.
        if (isEditMode() && recordFragmentParams !is RecordFragmentParams.EditParams) {
            setNavigationIconToBackArrow()
        } else {
            setNavigationIconToX()
        }
    }

    private fun showSaveOnboardingTooltip(text: String) {
        val horizontalMargin = requireActivity().resources.getDimensionPixelSize(R.dimen.margin_standard)
        var tooltip: KeeperToolTip? = null
        // The tooltip is declared before it is built so the click listener can reach it; the
        // lambda reads the variable at click time, after build() has assigned it.
        tooltip = KeeperToolTip.Builder(activity, { editViewModel.onSaveOnboardingTooltipDismissed() })
            .useUpArrow()
            .setHorizontalPadding(horizontalMargin)
            .setArrowMargin(horizontalMargin)
            .setClickListener { tooltip?.window?.dismiss() }
            .setText(text)
            .setWindowGravity(Gravity.END)
            .setArrowGravity(Gravity.END)
            .build()
        // The negative offset lifts the tooltip 20dp relative to the toolbar anchor.
        tooltip.window.show(toolbar, 0, -DisplayUtils.dpToPx(activity, 20))
    }

    internal fun showRestoreRecordVersionConfirmation() {
        // The fragment may already be detached when this is reached; then no dialog is shown.
        if (activity == null) {
            return
        }
        val dialog = KeeperDialogFragment.Builder()
            .setTitle(getString(R.string.restore_record))
            .useDefaultStyle()
            .setMessage(getString(R.string.restore_record_message))
            .setPositiveButton(getString(R.string.Yes))
            .setNegativeButton(getString(R.string.Cancel))
            .setCancelable(false)
            .setEventReceiver(KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
                override fun onConfirm() {
                    detailViewModel.restoreRecordVersion()
                }
            }))
            .build()
        dialog.show(requireActivity().supportFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun showRecordVersionInfoDialog() {
        // Does nothing unless the fragment was opened to preview a record version.
        val detailDisplayParams = recordFragmentParams as? RecordFragmentParams.PreviewVersionParams ?: return
        val modifiedTimestamp = detailViewModel.record.modifiedTime
        RecordInfoDialogFragment()
            .addInfo(getString(R.string.Version) + ":", detailDisplayParams.recordVersionNumber)
            .addInfo(getString(R.string.last_modified_title) + ":", versioningDateFormatter.formatDateTime(modifiedTimestamp.toLong()))
            .addInfo(getString(R.string.activity) + ":", detailDisplayParams.recordActivity)
            .setCloseListener { showRestoreRecordVersionConfirmation() }
            .show(requireActivity().supportFragmentManager, RecordInfoDialogFragment.TAG)
    }

    private fun showUploadingAttachmentsIsRestrictedDialog() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager).createRestrictions.restrictUploadingAttachments()
    }

    private fun showUndeleteRecordConfirmation() {
        // The fragment may already be detached when this is reached; then no dialog is shown.
        if (activity == null) {
            return
        }
        val dialog = KeeperDialogFragment.Builder()
            .setTitle(getString(R.string.restore_record))
            .useDefaultStyle()
            .setMessage(getString(R.string.undelete_record_confirm))
            .setPositiveButton(getString(R.string.Yes))
            .setNegativeButton(getString(R.string.Cancel))
            .setCancelable(false)
            .setEventReceiver(KeeperDialogEventReceiver(Handler(Looper.getMainLooper()), object : SimpleDialogEventReceiver() {
                override fun onConfirm() {
                    detailViewModel.onUndeleteRecordConfirmed()
                }
            }))
            .build()
        dialog.show(requireActivity().supportFragmentManager, KeeperDialogFragment.TAG)
    }

    private fun startFileUpload(data: Intent?, requestCode: Int) {
        // V3 records hand the picked file to the view model; V2 records upload right away from
        // this fragment.
        if (editViewModel.getRecordToUpdate().isV3Record) {
            editViewModel.onWaitingV3FileUpload(requestCode, data)
        } else {
            startV2RecordFileUpload(requestCode, data)
        }
    }

    private fun startV2RecordFileDownload(downloadV2RecordFile: RecordDetailViewEvent.DownloadV2RecordFile) {
        RecordFileDownloader(requireActivity(), v2RecordFileDownloadListener, downloadV2RecordFile.fileId, downloadV2RecordFile.recordUid, downloadV2RecordFile.fileName).start()
    }

    private fun startV2RecordFileUpload(requestCode: Int, data: Intent?) {
        // The uploader is always given a non-null intent, even when the result carried none.
        var dataToUse = data ?: Intent()
        // A file captured by the camera arrives as a serializable extra.
        val cameraUri = data?.extras?.getSerializable("camera_file") as File?
        val api = API(activity, API.ProgressType.NONE, API.ProgressIsCancelable.NO)
        v2RecordFileUploader.uploadFromIntent(api, dataToUse, editViewModel.getRecordToUpdate(), cameraUri, requestCode, APICommand())
        // Called only after the upload request has been handed to the uploader.
        editViewModel.notifyFileUploadStarted()
    }

    private fun takePhotoClicked() {
        val intent = KeeperCameraActivity.createImageCaptureIntent(requireContext())
        takePhotoLauncher.launch(intent)
    }

    private fun takeVideoClicked() {
        val intent = KeeperCameraActivity.createVideoCaptureIntent(requireContext())
        // Video capture shares the photo launcher, so its result also arrives in
        // onTakePhotoResult.
        takePhotoLauncher.launch(intent)
    }

    private fun onTakePhotoResult(activityResult: ActivityResult) {
        val data = activityResult.data
        // A result with no intent is dropped, whether it succeeded or was cancelled.
        if (data == null) {
            return
        }
        if (activityResult.resultCode == Activity.RESULT_OK) {
            startFileUpload(data, 1024)
        } else {
            // A cancelled capture that still returned an intent is passed on so the view model can
            // act on it.
            editViewModel.onTakePhotoCancelled(data)
        }
    }

    private fun showSharingRecordsWithAttachmentsRestrictedDialog() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager).shareRestrictions.restrictSharingWithAttachments()
    }

    private fun showPasswordZoomBottomSheet(password: String) {
        PasswordZoomBottomSheetDialogFragment.newInstance(password).show(parentFragmentManager, PasswordZoomBottomSheetDialogFragment.tag)
    }

    private fun showGranularDialogRestrictSharingToSf() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager).shareRestrictions.restrictToSharedFolders()
    }

    private fun showGranularDialogRestrictSharingAllOutGoing() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager).shareRestrictions.restrictAllOutgoing()
    }

    private fun onUploadTotpQrCodeResult(result: AddTwoFactorCodeResult) {
        // The flag is cleared before the result is processed, whatever the result holds.
        launchedAddTwoFactorCodeUi = false
        editViewModel.processTotpQrCodeScanCanResult(result)
    }

    private fun showPasswordChangedBottomSheetDialogFragment(viewEvent: RecordEditViewEvent.DisplayPasswordChangedDialog) {
        showPasswordChangedBottomSheetDialogFragment(viewEvent.oldPassword, viewEvent.newPassword)
    }

    private fun showPlgPaymentDialog(viewEvent: RecordEditViewEvent.DisplayPlgPaymentDialog) {
        showPlgPaymentDialog(viewEvent.paymentMode, viewEvent.analyticsId, viewEvent.plgDialogType)
    }
}
