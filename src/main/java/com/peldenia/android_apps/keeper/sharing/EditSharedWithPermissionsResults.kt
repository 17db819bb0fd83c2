/*
 * Lists the outcomes of actions on the shared-with permissions screen: resending an invite,
 * transferring records, cancelling a share and editing a permission, each with a success and a
 * failure case. Every failure case carries a message, and both permission-edit cases also carry
 * the EditPermissionAction involved.
 */
package com.peldenia.android_apps.keeper.sharing

import com.peldenia.android_apps.keeper.common.sharing.ShareAPI

sealed class EditSharedWithPermissionsResults {
    object ResendInviteSuccess : EditSharedWithPermissionsResults()

    class ResendInviteFail(val message: String) : EditSharedWithPermissionsResults()

    class TransferRecordsSuccess(val hasRecordUid: Boolean) : EditSharedWithPermissionsResults()

    class TransferRecordsFail(val message: String) : EditSharedWithPermissionsResults()

    object CancelShareToSuccess : EditSharedWithPermissionsResults()

    class CancelShareToFail(val message: String) : EditSharedWithPermissionsResults()

    class EditPermissionsSuccess(val action: ShareAPI.EditPermissionAction) : EditSharedWithPermissionsResults()

    class EditPermissionsFail(val action: ShareAPI.EditPermissionAction, val message: String) :
        EditSharedWithPermissionsResults()
}
