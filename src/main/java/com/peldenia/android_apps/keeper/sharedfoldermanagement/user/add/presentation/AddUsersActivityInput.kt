/*
 * Launch input: users to exclude and the target shared folder uid.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

class AddUsersActivityInput(
    val excludedUsers: Set<String>,
    val sharedFolderUid: String
)
