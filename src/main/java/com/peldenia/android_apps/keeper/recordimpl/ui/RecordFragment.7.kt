package com.peldenia.android_apps.keeper.recordimpl.ui

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.keeperfill.LaunchKeeperFillLifecycleObserver
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordLaunchUrlHelper
import com.peldenia.android_apps.keeper.common.recordtype.data.template.RecordTypeEnforcementHelper
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.SelectedFolderResult
import com.peldenia.android_apps.keeper.common.restrictions.GranularRestrictionDialogHelper
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.data.Folder
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.PasswordChangedBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewEvent
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordPermissionStateDialogHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordPreviewHelper
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.SharedFolderPicker
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordEditFileListener
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui.ScanPaymentCardContract
import com.peldenia.android_apps.keeper.recordimpl.edit.twofactorcode.AddTwoFactorCodeBottomSheetHelper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.PromptForFileParams
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewEvent
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows one record in either detail or edit mode. After a new record is saved, its params move
 * from edit to detail.
 */
@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(), RecordEditFileListener {

    companion object {
        @JvmStatic
        fun newInstanceForExistingRecord(
            recordUid: String,
            folderUid: String,
            folderType: VaultFolderType
        ) = newInstanceForRecordInFolder(recordUid, folderUid, folderType)

        /**
         * New records are opened through the duplicate path, with uidToDuplicate passed as given.
         */
        @Suppress("LongParameterList")
        @JvmStatic
        fun newInstanceForNewRecord(
            uidToDuplicate: String,
            params: FolderParams,
            showUploadFileOnStartup: Boolean = false,
            launchPasswordGeneratorOnStartup: Boolean = false,
            onboardingFlow: Boolean = false,
            newV2Record: Boolean = false
        ): RecordFragment = newInstanceForDuplicate(
            uidToDuplicate = uidToDuplicate,
            params = params,
            showUploadFileOnStartup = showUploadFileOnStartup,
            launchPasswordGeneratorOnStartup = launchPasswordGeneratorOnStartup,
            onboardingFlow = onboardingFlow,
            newV2Record = newV2Record
        )
    }

    private lateinit var previewHelper: RecordPreviewHelper

    private lateinit var launchKeeperFillLifecycleObserver: LaunchKeeperFillLifecycleObserver
    private lateinit var recordFragmentParams: RecordFragmentParams

    private var onboardingRecordEvent: AnalyticsEventSession? = null
    private var launchedAddTwoFactorCodeUi = false

    private val recordLaunchUrlHelper = RecordLaunchUrlHelper()

    /**
     * Positive runs saveRecord and negative runs recordDiscarded. No neutral action is set.
     */
    private val saveOrDiscardChangesReceiver = KeeperDialogEventReceiver {
        positiveAction = ::saveRecord
        negativeAction = ::recordDiscarded
    }

    /**
     * A null result, such as a cancelled entry, is ignored.
     */
    private val enterOtpSecretKeyLauncher = registerForActivityResult(EnterOtpSecretKeyContract()) { result ->
        result?.let { handleEnterOtpSecretKeyResult(it) }
    }

    private val scanTotpQrCodeResultLauncher = registerForActivityResult(ScanTotpQrCodeContract()) { result ->
        editViewModel.onTwoFactorCodeAdded(result)
    }

    /**
     * Only a non-null result is passed to onTwoFactorCodeAdded.
     */
    private val uploadTotpQrCodeResultLauncher = registerForActivityResult(UploadTotpQrCodeContract()) { result ->
        result?.let { editViewModel.onTwoFactorCodeAdded(it) }
    }

    /**
     * Only an OK result carrying request code 2048, 1024 or 512 starts an upload. A cancelled or
     * failed result, or any other code, goes to handleFileResult with whatever intent came back. A
     * null result is dropped.
     */
    private val promptForFileLauncher = registerForActivityResult(PromptForFileActivity.Contract()) { result ->
        if (result == null) return@registerForActivityResult

        val intent = result.intent
        val requestCode = result.requestCode
        // 2048, 1024 and 512 are the request codes of the attachment prompts
        if (Activity.RESULT_OK == result.resultCode
            && (
                2048 == requestCode ||
                    1024 == requestCode ||
                    512 == requestCode
                )
        ) {
            startFileUpload(intent, requestCode)
        } else {
            editViewModel.handleFileResult(intent)
        }
    }

    /**
     * The selection is used only on RESULT_OK with a non-null intent. A cancel is ignored.
     */
    private val moveFolderResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    moveTo(FolderSelectorActivityReference.fromIntent(intent))
                }
            }
        }

    private val scanPaymentCardResultLauncher = registerForActivityResult(ScanPaymentCardContract()) { result ->
        editViewModel.onPaymentCardScanned(result)
    }

    private fun launchSharedFolderPicker(recordUid: String) {
        SharedFolderPicker.newInstance(uids = listOf(recordUid))
            .show(
                parentFragmentManager,
                SharedFolderPicker.TAG
            )
    }

    /**
     * Without a current folder there is no source to move from, so the move is skipped.
     */
    private fun moveTo(selectedFolderResult: SelectedFolderResult) {
        val folder = detailViewModel.folder ?: return
        detailViewModel.moveRecordToFolder(
            folder.folderUid,
            folder.folderType,
            selectedFolderResult.uid,
            selectedFolderResult.folderType
        )
    }

    private fun onFragmentParamsSet() {
        initOptionsMenu()
        initShowOnboarding()
        initFolder()
        initEditMode()
        initDetailDisplayType()
        initRecordLoad()
    }

    private fun openFile(viewEvent: RecordDetailViewEvent.OpenFile) {
        Intent(Intent.ACTION_VIEW).apply {
            // The read grant lets the app chosen in the chooser open the content URI. Assigning
            // flags replaces any set earlier.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            setDataAndType(viewEvent.fileUri, viewEvent.mimeType)
        }.also { intent ->
            StartActivityUtil.openWithChooser(requireActivity(), intent)
        }
    }

    private fun openUrl(viewEvent: RecordDetailViewEvent.OpenUrl) {
        recordLaunchUrlHelper.openInBrowser(requireActivity(), viewEvent.url, launchKeeperFillLifecycleObserver)
    }

    private fun promptForFile(type: DetailLogic.IntentType) {
        // 2048 must stay one of the codes promptForFileLauncher accepts. Any other code would
        // route even a successful pick to handleFileResult instead of startFileUpload.
        val parms = PromptForFileParams(2048, type)
        promptForFileLauncher.launch(parms)
    }

    /**
     * File, photo and video picks share the 2048 prompt. Taking a photo or video uses the camera
     * handlers instead.
     */
    private fun promptToAttachFilePhotoOrVideo(viewEvent: RecordEditViewEvent.PromptToAttachFilePhotoOrVideo) {
        when (viewEvent.intentType) {
            DetailLogic.IntentType.FILE -> promptForFile(DetailLogic.IntentType.FILE)
            DetailLogic.IntentType.PHOTO -> promptForFile(DetailLogic.IntentType.PHOTO)
            DetailLogic.IntentType.VIDEO -> promptForFile(DetailLogic.IntentType.VIDEO)
            DetailLogic.IntentType.TAKE_PHOTO -> takePhotoClicked()
            DetailLogic.IntentType.TAKE_VIDEO -> takeVideoClicked()
        }
    }

    /**
     * The dialog can't be dismissed by tapping outside it, so one of the three buttons must be
     * chosen. Save and Discard map to saveOrDiscardChangesReceiver. Cancel has no action and
     * leaves the record as it is.
     */
    private fun promptToSaveOrDiscardChanges() {
        KeeperDialogFragment.Builder()
            .setTitle(getString(R.string.Confirm))
            .setMessage(getString(R.string.Save_question))
            .setPositiveButton(getString(R.string.Save))
            .setNegativeButton(getString(R.string.discard))
            .setNeutralButton(getString(R.string.fastfill_popup_cancel))
            .setCancelable(false)
            .setEventReceiver(saveOrDiscardChangesReceiver)
            .build()
            .show(parentFragmentManager, "save_confirm")
    }

    /**
     * A null current record means a new record was never saved, so the onboarding event is
     * cancelled. New records, and records not in edit mode, leave the screen. An existing record
     * being edited falls back to detail mode instead.
     */
    private fun recordDiscarded() {
        val record = editViewModel.currentRecord()
        if (record == null) {
            onboardingRecordEvent?.cancel()
        }

        if (record == null || !isEditMode()) {
            // A back press is sent only if the activity is not already finishing.
            if (!requireActivity().isFinishing) {
                requireActivity().onBackPressed()
            }
        } else {
            enterDetailMode()
        }
    }

    private fun recordPermissionRequestState(viewEvent: RecordDetailViewEvent.RecordPermissionRequestState) {
        RecordPermissionStateDialogHelper(requireContext(), parentFragmentManager)
            .handleState(viewEvent.dialogRequestState)
    }

    /**
     * A null originalRecord means the record was just created. Its params are then switched to
     * detail, and the onboarding event advances. Existing records skip both steps. Every save then
     * starts a non-full sync with resync required, and the screen returns to detail mode.
     */
    private fun recordSaved(originalRecord: Record?, savedRecord: Record) {
        if (originalRecord == null) {
            removeNewRecordViewState(savedRecord.recordUid, detailViewModel.folder)
            onboardingRecordEvent?.next()
        }
        startInternetSync(false, false, true)
        dialogs.showToast(requireContext(), R.string.RecordSaved)
        enterDetailMode()
    }

    /**
     * Restrictions and enforcements are reloaded first, then both the detail and edit view models
     * reload the same record.
     */
    private fun reloadDetailData(recordUid: String) {
        loadAppRestrictionsAndEnforcements()
        detailViewModel.reloadDetail(recordUid)
        reloadEditData(recordUid)
    }

    private fun reloadEditData(recordUid: String) {
        editViewModel.reloadRecord(recordUid)
    }

    /**
     * The switch happens only while the fragment holds EditParams. The new DetailParams are also
     * written back to the arguments, so a fragment rebuilt from its arguments opens the saved
     * record in detail mode instead of a blank new-record edit screen.
     */
    private fun removeNewRecordViewState(recordUid: String, folder: Folder?) {
        val editParams = recordFragmentParams as? RecordFragmentParams.EditParams
        if (editParams != null) {
            recordFragmentParams = RecordFragmentParams.DetailParams(
                recordUid = recordUid,
                folder = folder
            )
            requireArguments().putParcelable("record_fragment_params", recordFragmentParams)
        }
    }

    private fun requestFileStorage() {
        editViewModel.requestFileStorageAccess()
        DisplayUtils.makeToast(requireContext(), R.string.request_sent_to_admin, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only SyncType.Full maps to a full sync. The second flag is always false here.
     */
    private fun runInternetSync(syncType: SyncType, isResyncRequired: Boolean) {
        startInternetSync(syncType == SyncType.Full, false, isResyncRequired)
    }

    /**
     * If the fragment has no arguments, nothing is stored.
     */
    private fun setReturnToRecordHistoryFromPasswordChanged(oldPassword: String, newPassword: String) {
        arguments?.putString("old_password", oldPassword)
        arguments?.putString("new_password", newPassword)
    }

    @Suppress("LongMethod")
    private fun setupListeners() {
        setFragmentResultListener("create_payment_card_request") { _, bundle ->
            val result = CreatePaymentCardFragment.parseResult(bundle)

            editViewModel.onPaymentCardCreated(result)
        }

        setFragmentResultListener("create_address_request") { _, bundle ->
            val result = CreateAddressFragment.parseResult(bundle)

            editViewModel.onAddressCreated(result)
        }

        setFragmentResultListener(PasswordChangedBottomSheetDialogFragment.KEY_SHOW_RECORD_HISTORY_REQUEST) { _, bundle ->
            val oldPassword = PasswordChangedBottomSheetDialogFragment.oldPasswordFrom(bundle)
            val newPassword = PasswordChangedBottomSheetDialogFragment.newPasswordFrom(bundle)
            // A missing password is stored as an empty string, never as null.
            setReturnToRecordHistoryFromPasswordChanged(oldPassword ?: "", newPassword ?: "")
            handleRecordHistory(detailViewModel.record, detailViewModel.folder)
        }
    }

    private fun setupOptionsMenu(menu: Menu) {
        // The toolbar items are chosen from the current mode each time the menu is set up, so a
        // mode switch needs a fresh menu pass.
        if (isEditMode()) {
            updateToolbarMenuItemsForEditMode(menu)
        } else {
            updateToolbarMenuItemsForReadMode(menu)
        }
    }

    private fun shortCutTo(selectedFolderResult: SelectedFolderResult) {
        detailViewModel.linkRecord(selectedFolderResult.uid, selectedFolderResult.folderType)
    }

    /**
     * Does nothing once the fragment is detached from its activity. The sheet is shown on the
     * activity's fragment manager, not parentFragmentManager.
     */
    private fun showAddFilesBottomSheet() {
        (activity ?: return).supportFragmentManager.apply {
            SimpleBottomSheetDialogFragment()
                .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
                .setItems(buildAddFilesItems())
                .show(this, SimpleBottomSheetDialogFragment.TAG)
        }
    }

    private fun showAddTwoFactorCodeBottomSheet() {
        // The manual and upload options set launchedAddTwoFactorCodeUi. The scan option leaves it
        // unchanged.
        AddTwoFactorCodeBottomSheetHelper(parentFragmentManager, AndroidResourceProvider(requireContext()))
            .showBottomSheet(
                onManualOptionClicked = {
                    launchedAddTwoFactorCodeUi = true
                    enterOtpSecretKeyLauncher.launch(null)
                },
                onScanOptionClicked = {
                    scanTotpQrCodeResultLauncher.launch(null)
                },
                onUploadQRCodeImageClicked = {
                    launchedAddTwoFactorCodeUi = true
                    uploadTotpQrCodeResultLauncher.launch(null)
                }
            )
    }

    private fun showAllEnforcementRecordTypeDisabledDialog() {
        RecordTypeEnforcementHelper.showAllDisabledDialog(
            parentFragmentManager,
            AndroidResourceProvider(requireActivity()),
            requireActivity()
        )
    }

    private fun showBasicSnackBar(message: String) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    @Suppress("MagicNumber")
    private fun showBasicToast(message: String, length: Int = Toast.LENGTH_LONG) {
        DisplayUtils.makeToast(
            requireActivity(),
            message,
            length
        ).show()
    }

    internal fun showBreachWatchHighRiskInfoDialog() {
        dialogs.showHighRiskPasswordDialog(requireContext(), parentFragmentManager)
    }

    private fun showCreatingIsRestrictedDialog() {
        GranularRestrictionDialogHelper(requireContext(), parentFragmentManager)
            .createRestrictions
            .show()
    }

    private fun showEmailDialog(email: String) {
        previewHelper.showEmailOptions(email)
    }

    private fun showEnforcementRecordTypeDisabledDialog() {
        RecordTypeEnforcementHelper.showDisabledDialog(
            parentFragmentManager,
            AndroidResourceProvider(requireActivity()),
            requireActivity()
        )
    }

}
