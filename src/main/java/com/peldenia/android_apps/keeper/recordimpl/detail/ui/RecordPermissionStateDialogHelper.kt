/*
 * Turns a permission-request state into dialogs on the given FragmentManager. Asking shows a
 * progress dialog and granting dismisses it. A denial dismisses it and then shows an information
 * or error dialog. handlePermissionState is the entry point, and the other methods are the steps
 * it dispatches to. The progress dialog is linked to its dismissal only by
 * ProgressDialogFragment.TAG in the fragment manager, not by any field. Denied states may carry an
 * owner e-mail, and that e-mail chooses between two message variants.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.ProgressDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.R

class RecordPermissionStateDialogHelper(
    private val context: Context,
    private val fragmentManager: FragmentManager,
) {

    /**
     * Looks the dialog up by the tag showProgressDialog uses. If none is attached, or the fragment
     * found is not a DialogFragment, the safe cast gives null and nothing happens.
     */
    internal fun dismissProgressDialog() {
        val tag: String = ProgressDialogFragment.TAG
        val fragmentByTag: Fragment? = fragmentManager.findFragmentByTag(tag)
        (fragmentByTag as? DialogFragment)?.dismiss()
    }

    /**
     * Error and information dialogs differ only in their DialogTypes value. Both take strings that
     * are already resolved.
     */
    private fun showErrorDialog(dialogTitleString: String, dialogMessageString: String) {
        KeeperDialogFragment.Builder(dialogType = DialogTypes.Error, context = context)
            .title(dialogTitleString)
            .message(dialogMessageString)
            .show(fragmentManager)
    }

    private fun showInformationDialog(dialogTitleString: String, dialogMessageString: String) {
        KeeperDialogFragment.Builder(dialogType = DialogTypes.Information, context = context)
            .title(dialogTitleString)
            .message(dialogMessageString)
            .show(fragmentManager)
    }

    /**
     * A null owner e-mail becomes an empty string, so null and blank addresses both get the
     * variant message with no substitution. For example, EditPermission(null) shows
     * no_edit_permissions_variant as it is, while EditPermission with an address shows
     * no_edit_permissions with XXX swapped for that address. RecordLinkPermission ignores the
     * e-mail and always shows an error dialog.
     */
    private fun showDeniedPermissionDialog(dialogState: DialogState.DeniedPermission) {
        val ownerEmail: String = dialogState.ownerEmail.orEmpty()
        when (dialogState) {
            is DialogState.DeniedPermission.EditPermission -> {
                val stringResourceId: Int =
                    if (ownerEmail.isBlank()) R.string.no_edit_permissions_variant else R.string.no_edit_permissions
                // The owner's e-mail replaces the "XXX" placeholder of the message
                val fullMessageString: String = if (ownerEmail.isBlank()) {
                    context.getString(stringResourceId)
                } else {
                    context.getString(stringResourceId).replace(oldValue = "XXX", newValue = ownerEmail)
                }
                val dialogTitleString: String = context.getString(R.string.no_edit_permissions_title)
                showInformationDialog(dialogTitleString, fullMessageString)
            }
            is DialogState.DeniedPermission.SharePermission -> {
                // This is the same choice as the edit case, using the share strings and title.
                val stringResourceId: Int =
                    if (ownerEmail.isBlank()) R.string.no_share_permissions_variant else R.string.no_share_permissions
                val fullMessageString: String = if (ownerEmail.isBlank()) {
                    context.getString(stringResourceId)
                } else {
                    context.getString(stringResourceId).replace(oldValue = "XXX", newValue = ownerEmail)
                }
                val dialogTitleString: String = context.getString(R.string.no_share_permissions_title)
                showInformationDialog(dialogTitleString, fullMessageString)
            }
            DialogState.DeniedPermission.RecordLinkPermission -> {
                val dialogTitleString = context.getString(R.string.Error)
                val dialogMessageString = context.getString(R.string.record_link_not_shareable)
                showErrorDialog(dialogTitleString, dialogMessageString)
            }
        }
    }

    /**
     * The when covers every DialogState subtype.
     */
    internal fun handlePermissionState(permissionRequestState: DialogState) {
        when (permissionRequestState) {
            DialogState.AskingPermission -> showProgressDialog()
            DialogState.PermissionsGranted -> dismissProgressDialog()
            is DialogState.DeniedPermission -> {
                // Dismissing first keeps the progress dialog from staying on screen under the
                // denial dialog.
                dismissProgressDialog()
                showDeniedPermissionDialog(permissionRequestState)
            }
        }
    }

    private fun showProgressDialog() {
        // dismissProgressDialog finds the dialog again by this tag.
        ProgressDialogFragment.newInstance().show(fragmentManager, ProgressDialogFragment.TAG)
    }

    sealed class DialogState {
        data object AskingPermission : DialogState()
        data object PermissionsGranted : DialogState()
        /**
         * ownerEmail lives on the sealed parent so that showDeniedPermissionDialog can read it
         * before telling the subtypes apart. EditPermission and SharePermission are plain classes,
         * so two of them with the same e-mail are not equal.
         */
        sealed class DeniedPermission(val ownerEmail: String?) : DialogState() {
            class EditPermission(ownerEmail: String?) : DeniedPermission(ownerEmail)
            class SharePermission(ownerEmail: String?) : DeniedPermission(ownerEmail)
            data object RecordLinkPermission : DeniedPermission(null)
        }
    }
}
