package com.peldenia.android_apps.keeper.recordimpl.ui

import com.peldenia.android_apps.keeper.common.showFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.common.files.RecordFileUpsell
import com.peldenia.android_apps.keeper.common.sharedviewmodel.RecordBreachWatchSharedViewModel
import com.peldenia.android_apps.keeper.common.sharing.PlgSharingDialogHelper
import com.peldenia.android_apps.keeper.loginapi.di.GetMasterPasswordAuthenticationSequenceProvider
import com.peldenia.android_apps.keeper.otpapi.qr.AddTwoFactorCodeResult
import com.peldenia.android_apps.keeper.recordimpl.data.Folder
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewEvent
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordEditFileListener
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploader
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.ExitEvent
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewEvent
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.SeriesOfDialogs
import com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts both the detail and edit modes of one record. viewModel and sharedBWViewModel are scoped
 * to the activity, so other fragments there share them; detailViewModel and editViewModel belong
 * to this fragment and go away with it.
 */
@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(), RecordEditFileListener {

    /**
     * Cleared in handleEnterOtpSecretKeyResult before the result is passed to the edit view model.
     */
    private var launchedAddTwoFactorCodeUi = false

    /**
     * lateinit: it must be assigned before a DiscardV2FileChanges event arrives, or reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var v2RecordFileUploader: RecordFileUploader

    internal val viewModel: RecordViewModel by activityViewModels()

    internal val detailViewModel: RecordDetailViewModel by viewModels()

    private val editViewModel: RecordEditViewModel by viewModels()

    private val sharedBWViewModel: RecordBreachWatchSharedViewModel by activityViewModels()

    private fun displayEnterpriseStorageAlmostFull(viewEvent: RecordEditViewEvent.DisplayEnterpriseStorageAlmostFull) {
        // Both callbacks end in the file prompt, but only when intentType is non-null. A null
        // intentType means the dialog closes with no prompt.
        dialogs.showEnterpriseStorageAlmostFull(requireActivity(), viewEvent.hasStoragePermission, {
            // Without storage permission, request more storage first; the file prompt follows either way
            if (viewEvent.hasStoragePermission) {
                viewEvent.intentType?.let { promptForFile(it) }
            } else {
                requestFileStorage()
                viewEvent.intentType?.let { promptForFile(it) }
            }
        }, {
            viewEvent.intentType?.let { promptForFile(it) }
        })
    }

    private fun displayEnterpriseStorageFull(viewEvent: RecordEditViewEvent.DisplayEnterpriseStorageFull) {
        // With storage permission the callback does nothing more than close the dialog. Only
        // without it is more storage requested.
        dialogs.showEnterpriseStorageFull(requireActivity(), viewEvent.hasStoragePermission) {
            if (!viewEvent.hasStoragePermission) {
                requestFileStorage()
            }
        }
    }

    private fun displaySeriesOfDialogs(viewEvent: RecordEditViewEvent.SeriesOfDialogsToDisplay) {
        // The fragment may already be detached when the event is delivered. In that case the
        // dialogs are dropped quietly instead of throwing.
        val mainActivity = activity ?: return
        SeriesOfDialogs(mainActivity, AndroidResourceProvider(requireContext()), viewEvent).showNextDialog()
    }

    private fun displayServerStorageError(viewEvent: RecordEditViewEvent.DisplayServerStorageError) {
        RecordFileUpsell.create(requireActivity()).show(viewEvent.resultCode)
    }

    private fun displayStoragePaymentRequiredForFileUpload(viewEvent: RecordEditViewEvent.DisplayStoragePaymentRequiredForFileUpload) {
        // The save request is marked before the upsell opens, as in the enterprise storage cases,
        // so it is recorded whatever the user picks. The download path does not mark it.
        editViewModel.markSaveRequested()
        dialogs.showRecordFileUpsell(
            activity = requireActivity(),
            paymentMode = viewEvent.paymentMode,
            storagePurchaseStorageId = viewEvent.storagePurchaseStorageId,
            uploadOrDownload = RecordFileUpsell.UploadOrDownload.Upload
        )
    }

    private fun displayStoragePaymentRequiredForFileDownload(viewEvent: RecordDetailViewEvent.DisplayStoragePaymentRequiredForFileDownload) {
        dialogs.showRecordFileUpsell(
            activity = requireActivity(),
            paymentMode = viewEvent.paymentMode,
            storagePurchaseStorageId = viewEvent.storagePurchaseStorageId,
            uploadOrDownload = RecordFileUpsell.UploadOrDownload.Download
        )
    }

    /**
     * A null event is ignored. Each branch only forwards to a helper or a view model.
     */
    private fun editViewEventObserver(event: RecordEditViewEvent?) {
        if (event != null) {
            when (event) {
                is RecordEditViewEvent.CheckFilePermissionBeforeDelete -> {
                    checkFilePermissionBeforeDelete(event)
                }
                is RecordEditViewEvent.DialogMessage -> {
                    displayDialog(event)
                }
                RecordEditViewEvent.DiscardV2FileChanges -> {
                    v2RecordFileUploader.cancelUploads()
                }
                is RecordEditViewEvent.DisplayAddFileOptions -> {
                    showAddFilesBottomSheet()
                }
                is RecordEditViewEvent.DisplayConfirmPasswordChangeMessage -> {
                    displayConfirmPasswordChangeMessage(event)
                }
                is RecordEditViewEvent.DisplayCustomFieldPicker -> {
                    displayCustomFieldBottomSheet(event.customFieldTypes)
                }
                is RecordEditViewEvent.DisplayDatePicker -> {
                    launchDatePicker(event)
                }
                is RecordEditViewEvent.DisplayEnforcementRecordTypeDisabled -> {
                    showEnforcementRecordTypeDisabledDialog()
                }
                is RecordEditViewEvent.DisplayEnterpriseFilePlanNotActive -> {
                    displayEnterpriseFilePlanNotActive(event)
                }
                is RecordEditViewEvent.DisplayEnterpriseStorageAlmostFull -> {
                    // Marked before the dialog, so the save request stands even if the user
                    // dismisses it.
                    editViewModel.markSaveRequested()
                    displayEnterpriseStorageAlmostFull(event)
                }
                is RecordEditViewEvent.DisplayEnterpriseStorageFull -> {
                    editViewModel.markSaveRequested()
                    displayEnterpriseStorageFull(event)
                }
                is RecordEditViewEvent.DisplayPasswordChangedDialog -> {
                    showPasswordChangedBottomSheetDialogFragment(event)
                }
                is RecordEditViewEvent.DisplayPasswordGenerator -> {
                    launchPasswordGenerator(event)
                }
                is RecordEditViewEvent.RecordPermissionRequestState -> {
                    recordPermissionRequestState(event)
                }
                is RecordEditViewEvent.DisplayRecordFileCameraOrExistingDialog -> {
                    dialogs.showRecordFileCameraOrExistingDialog(this)
                }
                is RecordEditViewEvent.DisplaySaveOnboardingTooltip -> {
                    showSaveOnboardingTooltip(event.tooltipText)
                }
                is RecordEditViewEvent.DisplayServerStorageError -> {
                    displayServerStorageError(event)
                }
                is RecordEditViewEvent.DisplayStoragePaymentRequiredForFileUpload -> {
                    displayStoragePaymentRequiredForFileUpload(event)
                }
                RecordEditViewEvent.DisplaySharePayment -> {
                    PlgSharingDialogHelper.create(requireActivity()).showUpgradeDialog()
                }
                is RecordEditViewEvent.ExitRecordEdit -> {
                    exitEditMode(event)
                }
                RecordEditViewEvent.BreachWatchRecordChanged -> {
                    sharedBWViewModel.breachWatchValue = true
                }
                RecordEditViewEvent.CreateNewAddress -> {
                    createNewAddress()
                }
                RecordEditViewEvent.CreateNewPaymentCard -> {
                    createNewPaymentCard()
                }
                RecordEditViewEvent.AddTotpClicked -> {
                    showAddTwoFactorCodeBottomSheet()
                }
                is RecordEditViewEvent.DisplayPlgPaymentDialog -> {
                    showPlgPaymentDialog(event)
                }
                is RecordEditViewEvent.FileUploadRestricted -> {
                    showUploadingAttachmentsIsRestrictedDialog()
                }
                is RecordEditViewEvent.SeriesOfDialogsToDisplay -> {
                    displaySeriesOfDialogs(event)
                }
                is RecordEditViewEvent.UiLoaded -> {
                    // Arguments asking for the password generator are checked only once the edit
                    // UI reports it has loaded.
                    editUiLoaded()
                }
                is RecordEditViewEvent.PromptToAttachFilePhotoOrVideo -> {
                    promptToAttachFilePhotoOrVideo(event)
                }
                is RecordEditViewEvent.ReAuthenticate -> {
                    handleEditReAuthenticate(event.event)
                }
                is RecordEditViewEvent.ScanPaymentCard -> {
                    launchPaymentCardScanner()
                }
                is RecordEditViewEvent.ToastStringMessage -> {
                    showBasicToast(event.message, event.length)
                }
            }
        }
    }

    private fun displayMoveTo(viewEvent: RecordDetailViewEvent.DisplayMoveTo) {
        launchMoveFolder(viewEvent.folderUid, viewEvent.isInSharedDirectory, viewEvent.recordReference)
    }

    private fun displayRecordFileUpsell(viewEvent: RecordDetailViewEvent.RecordFileUpsell) {
        val recordFileUpsell = RecordFileUpsell.create(requireActivity())
        recordFileUpsell.show(viewEvent.resultCode)
    }

    private fun displayRecordHistory(viewEvent: RecordDetailViewEvent.DisplayRecordHistory) {
        handleRecordHistory(viewEvent.record, viewEvent.currentFolder)
    }

    private fun editUiLoaded() {
        checkForLaunchPasswordGeneratorFromArguments()
    }

    private fun displayWifiQrCode(recordTitle: String, qrCodeString: String) {
        val fragment = WifiQrCodeFragment.newInstance(recordTitle, qrCodeString)
        baseFragmentActivity.showFragment(fragment, WifiQrCodeFragment.TAG, 0, 0, 0, 0)
    }

    private fun enterDetailMode() {
        // The edit flag is cleared first, because the menu and navigation icon refreshed below
        // depend on the current mode.
        viewModel.isInEditMode = false
        // Reloads by the uid of the record that was being edited, so detail mode shows that record
        // after a save or discard.
        reloadDetailData(editViewModel.editableRecord.uid)
        invalidateMenu()
        updateNavigationIcon()
    }

    private fun enterEditMode(viewEvent: RecordDetailViewEvent.EnterEditMode) {
        // When re-authentication is required, edit mode is entered from the authentication
        // callback instead of right away.
        if (viewEvent.isReAuthRequired) {
            val mpadsi = GetMasterPasswordAuthenticationSequenceProvider(requireContext()).getMasterPasswordAuthenticationSequence()
            mpadsi.requestAuthenticationWithLambda(requireActivity()) { enterEditMode() }
        } else {
            enterEditMode()
        }
    }

    // Result callback of the enter OTP secret key launcher
    private fun handleEnterOtpSecretKeyResult(result: AddTwoFactorCodeResult) {
        launchedAddTwoFactorCodeUi = false
        editViewModel.onAddTwoFactorCodeResult(result)
    }

    private fun exitEditMode(viewEvent: RecordEditViewEvent.ExitRecordEdit) {
        when (val exitEvent = viewEvent.exitEvent) {
            ExitEvent.DiscardedChanges -> {
                recordDiscarded()
            }
            is ExitEvent.Saved -> {
                recordSaved(exitEvent.originalRecord, exitEvent.savedRecord)
            }
        }
    }

    /**
     * A null FolderParams gives a null Folder. Only uid and folderType are carried over.
     */
    private fun folderParamsToFolder(folderParams: FolderParams?): Folder? {
        return folderParams?.let {
            Folder(it.uid, it.folderType)
        }
    }

    /**
     * The granted action runs from the authentication callback, so it reads detailViewModel.record
     * when the callback fires, not when the request was made.
     */
    private fun handleDetailReAuthenticate(event: RecordDetailViewEvent.ReAuthenticate.Event) {
        val mpadsi = GetMasterPasswordAuthenticationSequenceProvider(requireContext()).getMasterPasswordAuthenticationSequence()
        mpadsi.requestAuthenticationWithLambda(requireActivity()) {
            handleDetailReAuthenticationGranted(event)
        }
    }

    private fun handleDetailReAuthenticationGranted(event: RecordDetailViewEvent.ReAuthenticate.Event) {
        when (event) {
            RecordDetailViewEvent.ReAuthenticate.Event.AddRecordToNewSharedFolder -> {
                // The record uid is read after authentication, so it is the record shown at that
                // moment.
                createNewSharedFolder(detailViewModel.record.uid)
            }
            RecordDetailViewEvent.ReAuthenticate.Event.AddRecordToExistingSharedFolder -> {
                launchSharedFolderPicker(detailViewModel.record.uid)
            }
            RecordDetailViewEvent.ReAuthenticate.Event.DeleteRecord -> {
                detailViewModel.deleteCurrentRecord()
            }
            is RecordDetailViewEvent.ReAuthenticate.Event.UnmaskField -> {
                detailViewModel.toggleMask(event.fieldToUnmask)
            }
            is RecordDetailViewEvent.ReAuthenticate.Event.CopyValue -> {
                basicCopyOrShareToTyper(event.valueToCopy)
            }
            is RecordDetailViewEvent.ReAuthenticate.Event.ZoomPassword -> showPasswordZoomBottomSheet(event.password)
        }
    }

    /**
     * Same flow as handleDetailReAuthenticate, but the granted action goes to the edit view model.
     */
    private fun handleEditReAuthenticate(event: RecordEditViewEvent.ReAuthenticate.Event) {
        val mpadsi = GetMasterPasswordAuthenticationSequenceProvider(requireContext()).getMasterPasswordAuthenticationSequence()
        mpadsi.requestAuthenticationWithLambda(requireActivity()) {
            handleEditReAuthenticationGranted(event)
        }
    }

    private fun handleEditReAuthenticationGranted(event: RecordEditViewEvent.ReAuthenticate.Event) {
        // UnmaskField is the only edit event that needs re-authentication here. It toggles the
        // mask through the edit view model.
        when (event) {
            is RecordEditViewEvent.ReAuthenticate.Event.UnmaskField -> {
                editViewModel.onMaskToggled(event.fieldToUnmask)
            }
        }
    }
}
