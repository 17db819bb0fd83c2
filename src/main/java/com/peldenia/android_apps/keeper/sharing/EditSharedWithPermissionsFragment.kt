/*
 * Shows and edits one user's share permissions on one record in a Compose screen, and reacts to
 * the results that the view model posts. newInstance stores the arguments, onCreate reads them and
 * passes them to viewModel.setup, and a snapshot flow keeps the screen title matched to the view
 * model's record. onCreateView registers an event observer and builds the Compose view. Its
 * callbacks either call the view model directly or first show a confirm dialog. The view model
 * answers each action with a result event, and the observer sends it to a handler that shows a
 * toast, starts a sync or leaves the screen.
 */
package com.peldenia.android_apps.keeper.sharing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.VaultActivity
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.sharing.ShareAPI
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class EditSharedWithPermissionsFragment : Hilt_EditSharedWithPermissionsFragment() {

    /**
     * Scoped to this fragment by viewModels(), so the same instance and its state outlive
     * configuration changes that recreate the fragment and its view.
     */
    private val viewModel: EditSharedWithPermissionsViewModel by viewModels()

    companion object {
        const val TAG = "EditSharedWithPermissionsFragment"
        private const val RECORD_UID_ARG = "record_uid"
        private const val RECORD_PERMISSIONS_ARG = "record_permissions"
        private const val USERNAME = "username"

        // Packs the three values into the arguments bundle so they are restored when the system
        // recreates the fragment; the permissions JSON may be null and is read back as an empty
        // string.
        @JvmStatic
        fun newInstance(
            recordUid: String,
            selectedRecordPermissionsJson: String?,
            username: String
        ) =
            EditSharedWithPermissionsFragment().apply {
                arguments = Bundle().apply {
                    putString(RECORD_UID_ARG, recordUid)
                    putString(RECORD_PERMISSIONS_ARG, selectedRecordPermissionsJson)
                    putString(USERNAME, username)
                }
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No default is given here, so a missing uid reaches setup as null.
        val recordUid = requireArguments().getString(RECORD_UID_ARG)
        // A missing permissions JSON or username becomes an empty string before it reaches setup.
        val selectedRecordPermissionsJson = requireArguments().getString(RECORD_PERMISSIONS_ARG) ?: ""
        val username = requireArguments().getString(USERNAME) ?: ""

        // snapshotFlow observes Compose state outside composition; filterNotNull skips emissions
        // until a record is loaded, and launchIn(lifecycleScope) ties collection to the fragment's
        // lifecycle rather than its view's.
        snapshotFlow { viewModel.fragmentPasswordRecord.value }.filterNotNull().onEach { passwordRecord ->
            setTitle(passwordRecord.title)
        }.launchIn(lifecycleScope)

        // The collector is started first, and snapshotFlow emits the current value when collection
        // begins, so the title is set whether setup fills the record at once or later.
        viewModel.setup(recordUid, selectedRecordPermissionsJson, username)
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // registered again on each onCreateView.
        viewModel.viewEvents.observe(
            viewLifecycleOwner,
            ViewEventObserver<EditSharedWithPermissionsResults?> { viewEvent ->
            when (viewEvent) {
                is EditSharedWithPermissionsResults.TransferRecordsSuccess -> {
                    transferRecordsSuccess(viewEvent)
                }
                is EditSharedWithPermissionsResults.TransferRecordsFail -> {
                }
                is EditSharedWithPermissionsResults.CancelShareToSuccess -> {
                    // After a successful removal from all records, a sync runs and the screen is
                    // left.
                    baseFragmentActivity.startInternetSyncTask()
                    requireActivity().onBackPressed()
                }
                is EditSharedWithPermissionsResults.CancelShareToFail -> {
                    cancelShareToFail(viewEvent)
                }
                is EditSharedWithPermissionsResults.EditPermissionsSuccess -> {
                    editPermissionsSuccess(viewEvent)
                }
                is EditSharedWithPermissionsResults.EditPermissionsFail -> {
                    editPermissionsFail(viewEvent)
                }
                is EditSharedWithPermissionsResults.ResendInviteSuccess -> handleResendInviteResult(true)
                is EditSharedWithPermissionsResults.ResendInviteFail -> handleResendInviteResult(false)
                else -> {
                }
            }
        })


        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which keeps it
            // in step with the fragment's view rather than the window.
            this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KeeperTheme(
                    isTablet = baseFragmentActivity.isTablet()
                ) {
                    // Permission toggles and resend call the view model directly, while remove,
                    // remove-from-all and make-owner go through this fragment so a confirm dialog
                    // comes first.
                    SharedWithPermissionsView(
                        username = viewModel.username,
                        isOwner = viewModel.isOwner,
                        canEdit = viewModel.canEdit,
                        canShare = viewModel.canShare,
                        showResendInvite = viewModel.resendInvite,
                        canEditShareChecked = viewModel::updateSharePermissions,
                        resendInvite = viewModel::resendShareInvite,
                        removeFromRecord = ::removeFromRecord,
                        removeFromAllRecords = ::removeFromAllRecords,
                        makeOwner = ::promptForTransferRecord
                    )
                }
            }
        }
    }

    /**
     * Only a generic Success or Error string is shown; the event carries no message to display.
     */
    private fun handleResendInviteResult(isSuccess: Boolean) {
        if (isSuccess) {
            DisplayUtils.makeSecureToast(requireActivity(), R.string.Success, Toast.LENGTH_LONG).show()
        } else {
            DisplayUtils.makeSecureToast(requireActivity(), R.string.Error, Toast.LENGTH_LONG).show()
        }
    }

    private fun editPermissionsFail(viewEvent: EditSharedWithPermissionsResults.EditPermissionsFail) {
        // A failed DELETE still closes the screen before the error message is shown.
        if (viewEvent.action == ShareAPI.EditPermissionAction.DELETE) {
            requireActivity().onBackPressed()
        }
        DisplayUtils.makeSecureToast(requireActivity(), viewEvent.message, Toast.LENGTH_LONG).show()
    }

    private fun editPermissionsSuccess(viewEvent: EditSharedWithPermissionsResults.EditPermissionsSuccess) {
        // After a successful DELETE the user is no longer on the record, so the screen is closed;
        // a sync runs for every successful action.
        if (viewEvent.action == ShareAPI.EditPermissionAction.DELETE) {
            requireActivity().onBackPressed()
        }
        baseFragmentActivity.startInternetSyncTask()
    }

    private fun cancelShareToFail(viewEvent: EditSharedWithPermissionsResults.CancelShareToFail) {
        DisplayUtils.makeSecureToast(requireActivity(), viewEvent.message, Toast.LENGTH_LONG).show()
    }

    private fun transferRecordsSuccess(viewEvent: EditSharedWithPermissionsResults.TransferRecordsSuccess) {
        // Read as a nullable value, so the single-pane branch is skipped when the fragment is no
        // longer attached.
        val activity = this.activity
        // When the event reports a record uid, this handler does nothing further.
        if (viewEvent.hasRecordUid) {
            return
        }
        // In dual pane the list stays visible, so a sync runs, the fast-fill view reloads and only
        // the detail pane is cleared.
        if (baseFragmentActivity.isDualPane) {
            baseFragmentActivity.startInternetSyncTask()
            FastFillInputMethodService.reloadCurrentView()
            baseFragmentActivity.dualPane.detailPane.clear()
        } else if (activity != null) {
            val returnIntent = Intent(activity, VaultActivity::class.java)
            // In single pane, returns to VaultActivity in a fresh task, so back cannot return here.
            returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(returnIntent)
        }
    }

    private fun promptForTransferRecord() {
        // Only the positive button starts the transfer; cancelling the dialog changes nothing.
        KeeperDialogFragment.Builder(DialogTypes.Confirm, requireContext())
            .message(viewModel.transferOwnershipMessage)
            .positiveButtonText(requireContext().getString(R.string.transfer_title))
            .negativeButtonText(requireContext().getString(R.string.Cancel))
            .setEventReceiver(object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    transferRecord()
                }
            })
            .show(parentFragmentManager, "SharedWithPermissionsMakeOwnerButton")
    }

    private fun transferRecord() {
        viewModel.transferRecord()
    }

    private fun removeFromRecord() {
        // The confirm text comes from the view model, so it can name the user and record being
        // edited.
        val stringId: String = viewModel.removeFromRecordMessage
        KeeperDialogFragment.Builder(DialogTypes.Confirm, requireContext())
            .message(stringId)
            .positiveButtonText(getString(R.string.Remove))
            .negativeButtonText(getString(R.string.Cancel))
            .setEventReceiver(object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    // The result comes back as EditPermissionsSuccess or EditPermissionsFail with
                    // action DELETE, which closes the screen in both cases.
                    viewModel.editPermissions(ShareAPI.EditPermissionAction.DELETE)
                }
            })
            .show(parentFragmentManager, "SharedWithPermissionsRemoveButton")
    }

    private fun removeFromAllRecords() {
        // Returns without any dialog or message when logged out or when the view model reports no
        // permissions.
        if (!LoginStatus.INSTANCE.isLoggedIn()) {
            return
        }
        if (!viewModel.hasPermissions) {
            return
        }
        val stringId: String = viewModel.removeFromAllRecordsMessage
        KeeperDialogFragment.Builder(DialogTypes.Confirm, requireContext())
            .message(stringId)
            .positiveButtonText(getString(R.string.Remove))
            .negativeButtonText(getString(R.string.Cancel))
            .setEventReceiver(object : SimpleDialogEventReceiver() {
                override fun onPositiveButtonClick() {
                    // The result arrives as CancelShareToSuccess, which syncs and goes back, or
                    // CancelShareToFail, which shows its message.
                    viewModel.cancelShareTo()
                }
            })
            .show(parentFragmentManager, "SharedWithPermissionsRemoveFromAllButton")
    }
}
