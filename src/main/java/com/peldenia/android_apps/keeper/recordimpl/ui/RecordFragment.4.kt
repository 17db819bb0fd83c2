package com.peldenia.android_apps.keeper.recordimpl.ui

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.peldenia.android_apps.keeper.common.addFragmentWithAnimations
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorActivityReference
import com.peldenia.android_apps.keeper.common.sharing.PlgSharingDialogHelper
import com.peldenia.android_apps.keeper.common.showFragmentInPlaceOfThisFragment
import com.peldenia.android_apps.keeper.common.util.ActivityUtil
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.dialogs.InputDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.color.ui.RecordColorFragment
import com.peldenia.android_apps.keeper.recordimpl.detail.RestoreDeletedRecordListener
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewEvent
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.createpaymentcard.CreatePaymentCardFragment
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordEditFileListener
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewEvent
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt needs this annotation to supply the Hilt_RecordFragment base class.
 */
@AndroidEntryPoint
class RecordFragment : Hilt_RecordFragment(), RecordEditFileListener {

    /**
     * This stays null unless a listener is assigned.
     */
    private var restoreDeletedRecordListener: RestoreDeletedRecordListener? = null
    private lateinit var recordFragmentParams: RecordFragmentParams

    private fun checkForFileToBeDisplayedFromArguments() {
        // The arguments bundle outlives recreation of this fragment, so the key is removed once
        // read; otherwise the same file would be displayed again after a configuration change.
        val fileRecordUid = arguments?.getString("file_record_uid_extra")
        if (!fileRecordUid.isNullOrBlank()) {
            arguments?.remove("file_record_uid_extra")
            detailViewModel.displayFileRecord(fileRecordUid)
        }
    }

    private fun checkForLaunchPasswordGeneratorFromArguments() {
        // Only edit params carry the generator flag; detail params and a flag already cleared both
        // return early.
        val params = recordFragmentParams as? RecordFragmentParams.EditParams
        // Reading recordFragmentParams throws if it has not been assigned yet, so this must run
        // after the params are set.
        if (params == null || !params.launchPasswordGeneratorOnStartup) return

        // Clear the flag so the generator is launched only once
        recordFragmentParams = params.copy(launchPasswordGeneratorOnStartup = false)
        editViewModel.launchPasswordGenerator()
    }

    private fun copyOrShareToTyper(textToCopy: String, copyText: () -> Unit) {
        // The helper is built on each call, so it always uses the current context and fragment
        // manager.
        val copyOrShare = CopyOrShareToTyperHelper(
            requireContext(),
            parentFragmentManager,
            detailViewModel::isTyperAvailable,
            detailViewModel::shareToTyper,
        )
        copyOrShare.execute(textToCopy, copyText)
    }

    private fun createNewAddress() {
        // A record with no folder params falls back to the root folder, so the new address is
        // created there.
        val baseFolderParams = editViewModel.getFolderParams() ?: FolderParams.RootFolderParams
        val createAddressFragment = CreateAddressFragment.newInstance(baseFolderParams)

        baseFragmentActivity.showFragmentInPlaceOfThisFragment(createAddressFragment, CreateAddressFragment.TAG)
    }

    private fun createNewPaymentCard() {
        // Same fallback as for addresses: with no folder params, the card goes to the root folder.
        val baseFolderParams = editViewModel.getFolderParams() ?: FolderParams.RootFolderParams
        val newPaymentCardFragment = CreatePaymentCardFragment.newInstance(baseFolderParams)

        baseFragmentActivity.showFragmentInPlaceOfThisFragment(newPaymentCardFragment, CreatePaymentCardFragment.TAG)
    }

    private fun createNewSharedFolder(recordUid: String) {
        val hintText = getString(R.string.sf_shared_folder_name)
        val positiveText = getString(R.string.Save)
        val negativeText = getString(R.string.Cancel)

        // The dialog opens with an empty name field. The record is added only when the user
        // confirms with a name.
        InputDialogFragment.newInstance("", hintText, positiveText, negativeText).apply {
            setOnPositiveClickListener { newFolderName ->
                detailViewModel.addRecordToNewSharedFolder(recordUid, newFolderName)
            }
        }.show(parentFragmentManager, InputDialogFragment.TAG)
    }

    /**
     * The launcher is registered as a property initializer because activity result callers must be
     * registered before the fragment reaches STARTED. A cancelled result or one without data is
     * ignored.
     */
    private val createShortcutResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult

            val data = result.data
            if (data != null) {
                val selectedFolderResult = FolderSelectorActivityReference.getSelectedFolderResult(data)
                shortCutTo(selectedFolderResult)
            }
        }

    private fun detailUiLoaded() {
        // The options menu is rebuilt once the detail UI has loaded, so its items match the loaded
        // record.
        invalidateMenu()
    }

    // Handles the one-off events sent by the detail view model
    private val detailViewEventObserver: (RecordDetailViewEvent?) -> Unit = { event ->
        when (event) {
            // A null event is ignored, so the observer can be handed an empty value without
            // effect.
            null -> Unit
            is RecordDetailViewEvent.CopyToClipboard -> basicCopyOrShareToTyper(event.value)
            is RecordDetailViewEvent.DisplayEmailFieldOptions -> showEmailDialog(event.email)
            is RecordDetailViewEvent.DisplayPhoneFieldOptions -> showPhoneDialog(event.phone)
            is RecordDetailViewEvent.DisplayZoomedPassword -> showPasswordZoomBottomSheet(event.password)
            is RecordDetailViewEvent.DisplayCreateNewSharedFolder -> createNewSharedFolder(event.recordUid)
            is RecordDetailViewEvent.DisplayCreateShortcut -> displayCreateShortcut(event)
            is RecordDetailViewEvent.DisplayMoveTo -> displayMoveTo(event)
            is RecordDetailViewEvent.DisplayOneTimeShare -> launchOneTimeShare(event.recordUid)
            is RecordDetailViewEvent.DisplayRecordHistory -> displayRecordHistory(event)
            is RecordDetailViewEvent.DisplayRecordShare -> launchShareRecord(event.recordUid)
            is RecordDetailViewEvent.DisplaySharedFolderPicker -> launchSharedFolderPicker(event.recordUid)
            is RecordDetailViewEvent.DisplaySharePayment -> {
                PlgSharingDialogHelper.create(requireActivity()).showUpgradeDialog()
            }
            is RecordDetailViewEvent.DisplayPlgPaymentDialog -> showPlgPaymentDialog(event)
            is RecordDetailViewEvent.RunActivityInternetSyncTask -> runInternetSync(event.syncType, event.isResyncRequired)
            is RecordDetailViewEvent.SnackbarMessage -> showBasicSnackBar(event.message)
            is RecordDetailViewEvent.ToastMessage -> showBasicToast(event.message)
            is RecordDetailViewEvent.DialogMessage -> displayDialog(event)
            is RecordDetailViewEvent.OpenUrl -> openUrl(event)
            is RecordDetailViewEvent.DialogMessageProperties -> DialogUtils.showDialog(
                baseFragmentActivity,
                event.messageProperties,
            )
            is RecordDetailViewEvent.ExitScreen -> requireActivity().onBackPressed()
            is RecordDetailViewEvent.DisplaySharedFolder -> ActivityUtil.openSharedFolder(
                baseFragmentActivity,
                event.sharedFolderUid,
            )
            is RecordDetailViewEvent.DisplayEnterpriseFilePlanNotActive -> {
                displayEnterpriseFilePlanNotActive(event)
            }
            is RecordDetailViewEvent.DisplayStoragePaymentRequiredForFileDownload -> {
                displayStoragePaymentRequiredForFileDownload(event)
            }
            is RecordDetailViewEvent.RecordPermissionRequestState -> {
                recordPermissionRequestState(event)
            }
            is RecordDetailViewEvent.ReAuthenticate -> handleDetailReAuthenticate(event.event)
            is RecordDetailViewEvent.CreateFolderIsRestricted -> showCreatingIsRestrictedDialog()
            is RecordDetailViewEvent.DisplayAllOutGoingSharingRestricted -> showGranularDialogRestrictSharingAllOutGoing()
            is RecordDetailViewEvent.DisplaySharingToSharedFoldersRestricted -> {
                showGranularDialogRestrictSharingToSf()
            }
            is RecordDetailViewEvent.DisplaySharingRecordsWithAttachmentsRestricted -> {
                showSharingRecordsWithAttachmentsRestrictedDialog()
            }
            is RecordDetailViewEvent.EnterEditMode -> enterEditMode(event)
            is RecordDetailViewEvent.UiLoaded -> detailUiLoaded()
            is RecordDetailViewEvent.OpenFile -> openFile(event)
            is RecordDetailViewEvent.RecordVersionRestored -> handleRecordVersionRestored()
            is RecordDetailViewEvent.RecordUndeleted -> {
                // With no listener attached, the restore event is dropped.
                restoreDeletedRecordListener?.recordRestored()
            }
            is RecordDetailViewEvent.DownloadV2RecordFile -> startV2RecordFileDownload(event)
            is RecordDetailViewEvent.RecordFileUpsell -> displayRecordFileUpsell(event)
            is RecordDetailViewEvent.DisplayWifiQrCode -> displayWifiQrCode(event.networkNameTitle, event.qrCodeString)
            is RecordDetailViewEvent.DisplayRecordColor -> {
                // FragmentResultListener with RecordColorFragment
                val fragmentTransactionKey = RecordColorFragment.tag
                val fm = requireActivity().supportFragmentManager
                // The activity's fragment manager is searched by tag first, so a color screen that
                // already exists is shown again instead of creating a second one.
                val foundFragment: Fragment = fm.findFragmentByTag(fragmentTransactionKey)
                    ?: RecordColorFragment.newInstance(
                        detailViewModel.record,
                    )

                // Only one listener is kept per request key, so registering again on each event
                // replaces the earlier one. Tying it to this fragment's lifecycle means results
                // are delivered only while it is at least STARTED, and the listener is removed
                // when it is destroyed.
                parentFragmentManager.setFragmentResultListener(
                    "record_color_requestkey",
                    this,
                ) { key, bundle ->
                    when (key) {
                        "record_color_requestkey" -> {
                            // The color is null when the result bundle lacks the key, and it is
                            // passed on unchanged.
                            val color = bundle.getString("record_color_result")
                            detailViewModel.setRecordColor(color)
                        }
                    }
                }

                baseFragmentActivity.addFragmentWithAnimations(
                    foundFragment,
                    fragmentTransactionKey,
                )
            }
            RecordDetailViewEvent.PreDeleteInvalidSession -> Utils.handleInvalidSession(requireActivity(), true)
            is RecordDetailViewEvent.LaunchRecordScreen -> {
                launchRecordScreen(event.params)
            }
            is RecordDetailViewEvent.AutofillRecordAssociation -> {
                launchAutofillRecordAssociation(event)
            }
        }
    }

    private fun displayConfirmPasswordChangeMessage(viewEvent: RecordEditViewEvent.DisplayConfirmPasswordChangeMessage) {
        // The password change is applied only from the confirm callback; dismissing the dialog
        // leaves it unconfirmed.
        dialogs.showConfirmPasswordChangeDialog(parentFragmentManager) {
            editViewModel.confirmPasswordChange(viewEvent.password, viewEvent.passwordField)
        }
    }

    private fun displayCreateShortcut(viewEvent: RecordDetailViewEvent.DisplayCreateShortcut) {
        launchCreateShortcut(viewEvent.folderUid, viewEvent.isInSharedDirectory, viewEvent.recordReference)
    }

    private fun displayCustomFieldBottomSheet(customFieldTypes: List<RecordTypes.UserStandardCustomField>) {
        // Each bottom sheet item adds its own field type when tapped, one item per entry in
        // customFieldTypes.
        val items = customFieldTypes.map { field ->
            SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(field.label, field.iconRes) {
                editViewModel.addCustomField(field)
            }
        }
        SimpleBottomSheetDialogFragment()
            .setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
            .setTitle(getString(R.string.custom_field))
            .setItems(items)
            .show(parentFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    private fun displayDialog(viewEvent: RecordDetailViewEvent.DialogMessage) {
        dialogs.showMessageDialog(
            viewEvent.title,
            viewEvent.message,
            viewEvent.positiveButton,
            requireActivity(),
        )
    }

    private fun displayEnterpriseFilePlanNotActive(viewEvent: RecordDetailViewEvent.DisplayEnterpriseFilePlanNotActive) {
        dialogs.showEnterpriseFilePlanNotActiveDialog(requireActivity(), viewEvent.message, viewEvent.title)
    }

    companion object {

        /**
         * JvmStatic lets Java callers call this on the class directly without going through
         * Companion.
         */
        @JvmStatic
        fun createArgumentsForExistingRecord(
            recordUid: String,
            parentFolderUid: String?,
            parentFolderType: VaultFolderType,
            recordType: String,
        ): Bundle = createDetailArguments(recordUid, parentFolderUid, parentFolderType, recordType)

        /**
         * JvmStatic lets Java callers reach this without Companion. The generator flag set here is
         * read once on startup and then cleared.
         */
        @JvmStatic
        fun createArgumentsForNewRecord(
            recordUid: String,
            folderParams: FolderParams?,
            isAdvancedEditFlagEnabled: Boolean,
            launchPasswordGeneratorOnStartup: Boolean,
            isFromPasswordApp: Boolean,
            isNavigatingBackFromPasswordBreachSuggest: Boolean,
        ): Bundle = createEditArguments(
            recordUid,
            folderParams,
            isAdvancedEditFlagEnabled,
            launchPasswordGeneratorOnStartup,
            isFromPasswordApp,
            isNavigatingBackFromPasswordBreachSuggest,
        )
    }

}
