/*
 * Turns the protobuf shared-folder user entries from a vault sync into SharedFolderUserVo objects,
 * one per entry and in input order, with the shared-folder UID encoded to a string and both manage
 * permissions copied across.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Vault

class SharedFolderUserDownloadHandler(
        private val loginStatus: LoginStatus
) {

    /**
     * Always returns a new list, so an empty input gives an empty list rather than null.
     */
    fun toSharedFolderUserVos(users: List<Vault.SharedFolderUser>): List<SharedFolderUserVo> {
        val sharedFolderUserVos = mutableListOf<SharedFolderUserVo>()
        if (users.isNotEmpty()) {
            for (user in users) {
                // The raw UID is converted with the toEncodedString extension before it goes into
                // the value object.
                val sharedFolderVo = user.sharedFolderUid.toEncodedString()
                // A blank username falls back to the logged-in user's name.
                val username: String? = user.username.takeIf { it.isNotBlank() } ?: loginStatus.localUser?.primaryEmail
                sharedFolderUserVos.add(
                    SharedFolderUserVo.builder()
                        .sharedFolderUid(sharedFolderVo)
                        .email(username)
                        .canManageUsers(user.manageUsers)
                        .canManageRecords(user.manageRecords)
                        .build()
                )
            }
        }
        return sharedFolderUserVos
    }
}
