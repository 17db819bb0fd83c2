/*
 * One-shot messages from the users view model to the fragment, each mapped there to a single UI
 * action: updating list rows, syncing users to the parent, updating the selection count, launching
 * add-users, or showing a dialog.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation

import com.peldenia.android_apps.keeper.common.vos.Manageable
import com.peldenia.android_apps.keeper.dialogs.MessageProperties

internal sealed class ManageSharedFolderUsersViewEvent {
    data class RowsUpdated(val rows: List<Row>): ManageSharedFolderUsersViewEvent()
    data class UsersUpdated(val users: List<Manageable>): ManageSharedFolderUsersViewEvent()
    data class SelectedRowCountUpdated(val count: Int): ManageSharedFolderUsersViewEvent()
    /**
     * These ids become the input of the add-users activity contract.
     */
    data class LaunchAddUsers(val userIds: Set<String>): ManageSharedFolderUsersViewEvent()
    data class ShowMessageDialog(val messageProperties: MessageProperties): ManageSharedFolderUsersViewEvent()
}
