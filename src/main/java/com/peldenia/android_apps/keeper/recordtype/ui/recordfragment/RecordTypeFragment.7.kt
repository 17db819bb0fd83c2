package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import com.peldenia.android_apps.keeper.common.showFragment
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordServerPermissions
import com.peldenia.android_apps.keeper.common.reference.activity.OneTimeShareActivityReference
import com.peldenia.android_apps.keeper.common.subfolders.data.Folder
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.dialogs.InputDialogFragment
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogEventReceiver
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.record.RecordDetailInterface
import com.peldenia.android_apps.keeper.recordtype.ui.adapters.RecordTypeFieldsAdapter
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.recordtypeimpl.domain.PreSharedAllowedLogic
import com.peldenia.android_apps.keeper.sharing.PlgSharingDialogHelper
import com.peldenia.android_apps.keeper.sharing.SharedWithActivity
import com.peldenia.android_apps.keeper.sharing.SharedWithFragment
import com.peldenia.android_apps.keeper.sharing.folders.SharedFolderPicker
import com.peldenia.android_apps.keeper.vault.FolderSelectorActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecordTypeFragment : Hilt_RecordTypeFragment() {
    internal lateinit var record: Record
    internal lateinit var fieldsAdapter: RecordTypeFieldsAdapter
    private var recordDetailInterface: RecordDetailInterface? = null
    private var currentFolder: Folder? = null
    private var addToScan: MenuItem? = null
    private lateinit var shareRecordResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var saveOrDiscardChangesReceiver: KeeperDialogEventReceiver

    private fun handleRecordHistory() {
        recordDetailInterface?.viewRecordHistory(record, currentFolder?.folderUid, currentFolder?.folderType)
    }

    /**
     * The passwords ride in the fragment arguments so they are still there when returning from
     * record history. If arguments is null, nothing is stored and no sheet appears later.
     */
    private fun setReturnToRecordHistoryFromPasswordChanged(oldPassword: String, newPassword: String) {
        arguments?.putString("old_password", oldPassword)
        arguments?.putString("new_password", newPassword)
    }

    private fun handleReturnToPasswordChangedFromRecordHistory() {
        if (arguments?.getBoolean("test") == true) {
            arguments?.remove("test")
            showPasswordChangedBottomSheetDialogFragment("1234", "abc")
        }

        // Both keys must be present before the sheet is shown. They are removed only after
        // showing, so each stored pair produces one sheet rather than one on every return.
        val oldPassword = arguments?.getString("old_password")
        val newPassword = arguments?.getString("new_password")
        if (oldPassword != null && newPassword != null) {
            showPasswordChangedBottomSheetDialogFragment(oldPassword, newPassword)
            arguments?.remove("old_password")
            arguments?.remove("new_password")
        }
    }

    private fun setAddToScanVisible(show: Boolean) {
        addToScan?.isVisible = show
    }

    private fun deleteRecord() {
        val folder = currentFolder
        // With no current folder, every reference to the record is deleted; otherwise only its
        // entry in that folder. Both branches throw if record.uid is null.
        if (folder == null) {
            detailViewModel.deleteAllReferences(record.uid!!)
        } else {
            detailViewModel.delete(record.uid!!, folder.folderUid, folder.folderType)
        }
    }

    private fun executeShareRecord(): View.OnClickListener =
        View.OnClickListener { view ->
            if (record.canShare()) {
                val recordUid = record.uid
                when (sharedViewModel.isSharingAllowed(Global.emergencyCheck)) {
                    is PreSharedAllowedLogic.PreSharedAllowedLogicResult.NoNetworkConnection -> {
                        DialogUtils.showSimpleAlert(
                            requireActivity(),
                            null,
                            getString(R.string.Wi_FiOrDCRequired),
                        )
                    }

                    is PreSharedAllowedLogic.PreSharedAllowedLogicResult.ShouldPromptForBasePlanPayment -> {
                        PlgSharingDialogHelper
                            .newInstance(requireActivity())
                            .showPlgDialog()
                    }

                    is PreSharedAllowedLogic.PreSharedAllowedLogicResult.Success -> {
                        // On Success with a null or blank uid, nothing is shown and no message is
                        // given.
                        if (!recordUid.isNullOrBlank()) {
                            showShareSheet()
                        }
                    }
                }
            } else {
                RecordServerPermissions(requireActivity())
                    .applyTo(record)
                    .execute { context, _, data ->
                        RecordServerPermissions.showNoSharePermissionToast(context, data)
                    }
            }
        }

    private fun showShareSheet() {
        val shareBottomSheet = SimpleBottomSheetDialogFragment()
        shareBottomSheet.displayType = SimpleBottomSheetDialogFragment.DisplayType.LIST
        // The first three options are always present in this order.
        shareBottomSheet.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
            R.string.share_with_user,
            R.drawable.ic_group_custom_black_24dp,
            onClickListener = View.OnClickListener { launchShareRecord() }),
        )
        shareBottomSheet.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
            R.string.sf_new_shared_folder,
            R.drawable.ic_shared_folder_black_24dp,
            onClickListener = View.OnClickListener { createNewSharedFolder() }),
        )
        shareBottomSheet.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
            R.string.add_to_existing_sf,
            R.drawable.ic_folder_move_black_24dp,
            onClickListener = View.OnClickListener { launchSharedFolderPicker() }),
        )
        // One-time share, when allowed, is always the last option.
        if (sharedViewModel.isOneTimeShareAllowed()) {
            shareBottomSheet.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                R.string.one_time_share,
                R.drawable.ic_generate_one_time_link,
                onClickListener = View.OnClickListener { launchOneTimeShare() }),
            )
        }
        shareBottomSheet.show(parentFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    private fun launchShareRecord() {
        // In dual pane the share list is shown inside the current activity. In single pane,
        // SharedWithActivity is started through the result launcher, which must already be
        // initialised or this throws.
        if (baseFragmentActivity.isDualPane) {
            baseFragmentActivity.showFragment(
                SharedWithFragment.newInstance(record.uid),
                SharedWithFragment.TAG,
            )
        } else {
            val shareRecordIntent =
                Intent(requireActivity(), SharedWithActivity::class.java).apply {
                    // Same extra key as the one-time share intent, carrying the record uid.
                    putExtra("SELECTED_PASSWORD_RECORD", record.uid)
                }
            shareRecordResultLauncher.launch(shareRecordIntent)
        }
    }

    private fun shareRecordTO(selectedFolderResult: FolderSelectorActivity.SelectedFolderResult) {
        detailViewModel.link(
            record.uid!!,
            selectedFolderResult.uid,
            selectedFolderResult.type,
        )
    }

    private fun createNewSharedFolder() {
        val placeholder = getString(R.string.folder_field)
        val positiveText = getString(R.string.Save)
        val negativeText = getString(R.string.Cancel)

        InputDialogFragment.newInstance(
            "",
            placeholder,
            positiveText,
            negativeText,
        ).also { inputDialogFragment ->
            inputDialogFragment.setListener(
                object : InputDialogFragment.Listener {
                    // The name entered in the dialog is passed on unchanged. record.uid!! throws
                    // if the record has no uid when the dialog completes.
                    override fun onInputCompleted(newFolderName: String) {
                        detailViewModel.addRecordToNewSharedFolder(record.uid!!, newFolderName)
                    }
                },
            )
            inputDialogFragment.show(parentFragmentManager, InputDialogFragment.TAG)
        }
    }

    private fun launchSharedFolderPicker() {
        val recordUids = listOf(record.uid)
        SharedFolderPicker.instance(recordUids).show(parentFragmentManager, SharedFolderPicker.TAG)
    }

    private fun launchOneTimeShare() {
        val oneTimeShareActivityIntent =
            Intent(requireActivity(), OneTimeShareActivityReference.ACTIVITY_CLASS).apply {
                putExtra("SELECTED_PASSWORD_RECORD", record.uid)
            }
        startActivity(oneTimeShareActivityIntent)
    }

    private fun promptToSaveOrDiscardChanges() {
        // With cancelable(false) the dialog can only be left through save, discard or cancel. The
        // choice is delivered to saveOrDiscardChangesReceiver, which must be initialised before
        // this runs.
        val saveDialog =
            KeeperDialogFragment
                .Builder()
                .title(getString(R.string.Confirm))
                .message(getString(R.string.Save_question))
                .positiveButtonText(getString(R.string.Save))
                .negativeButtonText(getString(R.string.discard))
                .neutralButtonText(getString(R.string.fastfill_popup_cancel))
                .cancelable(false)
                .setEventReceiver(saveOrDiscardChangesReceiver)
                .build()

        // The fixed tag lets this dialog be found again in the fragment manager.
        saveDialog.show(parentFragmentManager, SAVE_CHANGES_CONFIRM_TAG)
    }

    private fun setupOptionsMenu(menu: Menu) {
        // Each call replaces the stored menu item, so visibility updates always target the current
        // menu.
        val addToScan = menu.findItem(R.id.add_to_scan)
        setupBreachWatchAddScan(addToScan)
        if (isEditMode) {
            updateToolbarMenuItemsForEditMode(menu)
        } else {
            updateToolbarMenuItemsForReadMode(menu)
        }
    }

    private fun setupBreachWatchAddScan(menuItem: MenuItem) {
        addToScan = menuItem
        // The item is visible only while BreachWatch is ignored for this record.
        setAddToScanVisible(detailViewModel.isBreachWatchIgnored(record))
    }

    private fun updateToolbarMenuItemsForReadMode(menu: Menu) {
        menu.findItem(R.id.saveRecord)?.isVisible = false
        menu.findItem(R.id.editRecord)?.isVisible = true
        menu.findItem(R.id.recordHistory)?.isVisible = true
        menu.findItem(R.id.deleteRecord)?.isVisible = true

        // Default-card items are only updated once a template is known
        val currentTemplate = fieldsAdapter.currentTemplate
        // While no template is known, the default-card items keep whatever visibility they already
        // had.
        if (currentTemplate != null) {
            // Only bank cards offer default payment, and exactly one of set and remove is visible.
            // For any other type both are hidden.
            if (currentTemplate.typeName == FieldTypes.FieldIds.BankCard.fieldId) {
                menu.findItem(R.id.setDefaultCard)?.isVisible = !record.isDefaultPayment
                menu.findItem(R.id.removeDefaultCard)?.isVisible = record.isDefaultPayment
            } else {
                menu.findItem(R.id.setDefaultCard)?.isVisible = false
                menu.findItem(R.id.removeDefaultCard)?.isVisible = false
            }
        }

        // Each add/remove pair is mutually exclusive: only the action that changes the current
        // state is shown.
        menu.findItem(R.id.addToFavorites)?.isVisible = !record.isFavorite
        menu.findItem(R.id.removeFromFavorites)?.isVisible = record.isFavorite
        menu.findItem(R.id.addToWatchFavorites)?.isVisible = !record.isWatchFavorite
        menu.findItem(R.id.removeFromWatchFavorites)?.isVisible = record.isWatchFavorite
    }

    companion object {
        @JvmField
        val TAG: String = RecordTypeFragment::class.java.simpleName
        private const val SAVE_CHANGES_CONFIRM_TAG = "save_confirm"
    }
}
