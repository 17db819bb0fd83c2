/*
 * Converts a set of sharing contacts into shared-folder user and team value objects for one folder
 * and returns both lists together. Every new member starts with the folder's default manage-users
 * and manage-records flags.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.domain

import com.peldenia.android_apps.keeper.common.sharing.Contact
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo

class ContactMapper {

    class SharedFolderUsersMappingResult(
            val users: List<SharedFolderUserVo>,
            val teams: List<SharedFolderTeamVo>
    )

    /**
     * Contacts of any type other than 1, 2 or 4 are dropped. An empty set gives two empty lists.
     * Each list follows the set's iteration order.
     */
    fun mapContactsToSharedFolderUsers(contacts: Set<Contact>, sharedFolder: SharedFolderVo): SharedFolderUsersMappingResult {
        // Contact types 1 and 4 become users, type 2 becomes a team
        val users = contacts
                .filter { it.type() == 1 || it.type() == 4 }
                .map {
                    // The contact key is stored as the user's email.
                    SharedFolderUserVo.builder()
                            .email(it.key())
                            .sharedFolderUid(sharedFolder.uid)
                            .canManageRecords(sharedFolder.isDefaultManageRecords)
                            .canManageUsers(sharedFolder.isDefaultManageUsers)
                            .build()
                }
        val teams = contacts
                .filter { it.type() == 2 }
                .map {
                    // For teams, the contact key becomes the team uid and displayName() becomes
                    // the team name.
                    SharedFolderTeamVo.builder()
                            .canManageUsers(sharedFolder.isDefaultManageUsers)
                            .canManageRecords(sharedFolder.isDefaultManageRecords)
                            .uid(it.key())
                            .name(it.displayName())
                            .sharedFolderUid(sharedFolder.uid)
                            .build()
                }

        return SharedFolderUsersMappingResult(users, teams)
    }
}
