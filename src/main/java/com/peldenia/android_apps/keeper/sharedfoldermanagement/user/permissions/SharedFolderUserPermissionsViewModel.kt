package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.permissions

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

/**
 * Backs the permissions screen of one shared-folder user or team: its name, whether the switches
 * may be changed, and the updated user or team that goes back to the users list.
 */
class SharedFolderUserPermissionsViewModel : ViewModel() {

    lateinit var params: SharedFolderUserPermissionsFragmentParams

    val displayName: String get() = params.manageable.displayName()

    val canEditPermissions: Boolean get() = params.canEditPermissions

    val canManageUsers: Boolean get() = params.manageable.canManageUsers()

    val canManageRecords: Boolean get() = params.manageable.canManageRecords()

    @get:DrawableRes
    val nameDrawableRes: Int
        get() = when (params) {
            is SharedFolderUserPermissionsFragmentParams.TeamParams -> R.drawable.ic_group_black_24dp
            is SharedFolderUserPermissionsFragmentParams.UserParams -> R.drawable.ic_person_black_24dp
        }

    /** The user or team with the switch states as they stand. */
    fun createResult(canManageUsers: Boolean, canManageRecords: Boolean) =
        SharedFolderUserPermissionsFragmentResult(
            params.manageable.updateCanManageUsers(canManageUsers).updateCanManageRecords(canManageRecords)
        )
}
