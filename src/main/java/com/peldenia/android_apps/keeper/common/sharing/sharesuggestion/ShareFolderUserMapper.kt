/*
 * Turns a set of share suggestions for one shared folder into user and team entries for that
 * folder. It splits the suggestions by type and returns both lists together.
 */
package com.peldenia.android_apps.keeper.common.sharing.sharesuggestion

import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo

class ShareFolderUserMapper {

    /**
     * Each list keeps the set's iteration order. Suggestions of any other type land in neither
     * list, and an empty set yields two empty lists.
     */
    fun mapSuggestionsToFolder(
        shareSuggestions: Set<ShareSuggestionMapper.ShareSuggestion>,
        sharedFolder: SharedFolderVo
    ): SharedFolderUsersMappingResult {
        // A user's key becomes its email. Both rights are copied from the folder's default
        // manage settings.
        val users = shareSuggestions.filter { it.type == ShareSuggestionMapper.ShareSuggestion.ShareSuggestionType.User }
            .map { shareSuggestion ->
                SharedFolderUserVo.builder()
                    .email(shareSuggestion.key)
                    .sharedFolderUid(sharedFolder.uid)
                    .canManageRecords(sharedFolder.isDefaultManageRecords)
                    .canManageUsers(sharedFolder.isDefaultManageUsers)
                    .build()
            }

        // For a team, the key becomes its uid and getId becomes its name. It gets the same default
        // rights as a user.
        val teams = shareSuggestions.filter { it.type == ShareSuggestionMapper.ShareSuggestion.ShareSuggestionType.Team }
            .map { shareSuggestion ->
                SharedFolderTeamVo.builder()
                    .canManageUsers(sharedFolder.isDefaultManageUsers)
                    .canManageRecords(sharedFolder.isDefaultManageRecords)
                    .uid(shareSuggestion.key)
                    .name(shareSuggestion.getId)
                    .sharedFolderUid(sharedFolder.uid)
                    .build()
            }

        return SharedFolderUsersMappingResult(users = users, teams = teams)
    }

    /**
     * This is a plain class, not a data class, so two results compare by reference.
     */
    class SharedFolderUsersMappingResult(val users: List<SharedFolderUserVo>, val teams: List<SharedFolderTeamVo>)
}
