package com.peldenia.android_apps.keeper.common.sharing.sharesuggestion

import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo

class ShareFolderUserMapper {

    /**
     * Splits suggestions into folder users and teams. Suggestions of any other type are dropped,
     * and an empty set gives two empty lists.
     */
    fun mapSuggestionsToFolder(
        shareSuggestions: Set<ShareSuggestionMapper.ShareSuggestion>,
        sharedFolder: SharedFolderVo
    ): SharedFolderUsersMappingResult {
        // A user's key becomes its username. Both rights are copied from the folder's default
        // manage settings.
        val users = shareSuggestions.filter { it.type == ShareSuggestionMapper.ShareSuggestion.ShareSuggestionType.User }
            .map { shareSuggestion ->
                SharedFolderUserVo.builder()
                    .username(shareSuggestion.key)
                    .sharedFolderUid(sharedFolder.sharedFolderUid())
                    .manageRecords(sharedFolder.defaultManageRecords())
                    .manageUsers(sharedFolder.defaultManageUsers())
                    .build()
            }

        // For teams, key is the team UID and id becomes the name.
        val teams = shareSuggestions.filter { it.type == ShareSuggestionMapper.ShareSuggestion.ShareSuggestionType.Team }
            .map { shareSuggestion ->
                SharedFolderTeamVo.builder()
                    .manageUsers(sharedFolder.defaultManageUsers())
                    .manageRecords(sharedFolder.defaultManageRecords())
                    .teamUid(shareSuggestion.key)
                    .name(shareSuggestion.id)
                    .sharedFolderUid(sharedFolder.sharedFolderUid())
                    .build()
            }

        return SharedFolderUsersMappingResult(users = users, teams = teams)
    }

    class SharedFolderUsersMappingResult(val users: List<SharedFolderUserVo>, val teams: List<SharedFolderTeamVo>)
}
