/*
 * Converts the API's categorized suggestions into accessor models. Only entries whose type matches
 * the target list are kept, and each suggestion's key moves into the email or teamUid field.
 */
package com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion

import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.ShareSuggestionMapper

/**
 * Maps API share suggestion categories to accessor suggestion domain models.
 */
internal object ShareSuggestionToAccessorSuggestionMapper {
    /**
     * deviceContacts is not set here, so it keeps its empty default.
     */
    fun map(api: ShareSuggestionMapper.ShareSuggestionCategories): AccessorSuggestionCategories =
        AccessorSuggestionCategories(
            sharedAdmins = api.sharedAdmins.mapUsers(),
            myKeeperGroup = api.myKeeperGroup.mapUsers(),
            teams = api.teams.mapTeams(),
            managedCompanyUsers = api.managedCompanyUsers.mapUsers(),
            managedCompanyTeams = api.managedCompanyTeams.mapTeams(),
            sharedWithMe = api.sharedWithMe.mapUsers(),
            family = api.family.mapUsers(),
        )

    /**
     * Entries of any type other than User are dropped rather than causing a failure, so the mapped
     * list may be shorter than the input.
     */
    private fun List<ShareSuggestionMapper.ShareSuggestion>.mapUsers(): List<AccessorSuggestion.ShareObjectUser> =
        mapNotNull { suggestion ->
            when (suggestion.type) {
                is ShareSuggestionMapper.ShareSuggestion.ShareSuggestionType.User ->
                    AccessorSuggestion.ShareObjectUser(
                        name = suggestion.name,
                        email = suggestion.key,
                        accountUid = suggestion.accountUid,
                    )
                else -> null
            }
        }

    /**
     * Only Team entries are kept; teamName comes from getId, and the key becomes teamUid, which
     * later serves as the suggestion key.
     */
    private fun List<ShareSuggestionMapper.ShareSuggestion>.mapTeams(): List<AccessorSuggestion.ShareObjectTeam> =
        mapNotNull { suggestion ->
            when (suggestion.type) {
                is ShareSuggestionMapper.ShareSuggestion.ShareSuggestionType.Team ->
                    AccessorSuggestion.ShareObjectTeam(
                        teamUid = suggestion.key,
                        teamName = suggestion.getId,
                    )
                else -> null
            }
        }
}
