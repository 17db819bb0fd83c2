/*
 * Turns categorized accessor suggestions into titled UI sections for the share search list. First,
 * suggestions whose key is in an exclusion set are removed. Each remaining category then becomes a
 * section in a fixed order, empty ones are dropped, and each entry is rendered by toSearchState.
 * filterCategories can also be used alone to get the filtered data without building UI state.
 */
package com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.accessorsuggestion

import android.content.Context
import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.SearchSuggestionSectionState
import com.peldenia.android_apps.keeper.common.sharing.sharesuggestion.SearchSuggestionState
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData

/**
 * Filters accessor suggestions and converts them to SearchSuggestionSectionState for the UI.
 */
internal class ShareSuggestionFilter(
    private val context: Context,
    private val accountIconUtils: AccountIconUtils,
) {
    /**
     * Filters excluded entries out of all category lists without converting them to sections or
     * UI states.
     */
    fun filterCategories(
        suggestions: AccessorSuggestionCategories,
        excludeKeys: Set<String>,
    ): AccessorSuggestionCategories =
        suggestions.copy(
            sharedAdmins = filterExcluded(suggestions.sharedAdmins, excludeKeys),
            myKeeperGroup = filterExcluded(suggestions.myKeeperGroup, excludeKeys),
            teams = filterExcluded(suggestions.teams, excludeKeys),
            managedCompanyUsers = filterExcluded(suggestions.managedCompanyUsers, excludeKeys),
            managedCompanyTeams = filterExcluded(suggestions.managedCompanyTeams, excludeKeys),
            sharedWithMe = filterExcluded(suggestions.sharedWithMe, excludeKeys),
            family = filterExcluded(suggestions.family, excludeKeys),
            deviceContacts = filterExcluded(suggestions.deviceContacts, excludeKeys),
        )

    /**
     * Filters before building sections, so a category emptied by exclusion produces no section at
     * all.
     */
    fun filterToSections(
        suggestions: AccessorSuggestionCategories,
        excludeKeys: Set<String>,
    ): List<SearchSuggestionSectionState> = buildSections(filterCategories(suggestions, excludeKeys))

    /**
     * Teams get a team avatar colored by team name and no subtitle. Users get an initials avatar
     * whose color and letters both come from the email, so the avatar stays the same whatever
     * display name the user has.
     */
    fun toSearchState(suggestion: AccessorSuggestion): SearchSuggestionState =
        when (suggestion) {
            is AccessorSuggestion.ShareObjectTeam -> {
                SearchSuggestionState(
                    id = suggestion.key,
                    avatarData =
                        KeeperAvatarData.TeamAvatar(
                            accountIconUtils.colorIndexFor(suggestion.teamName),
                        ),
                    name = suggestion.teamName,
                    subtitle = null,
                )
            }
            is AccessorSuggestion.ShareObjectUser -> {
                // For example, name "Ann" with email "ann@x" shows Ann with ann@x below it; an
                // empty name, or a name equal to the email, shows only the email with no subtitle.
                val hasDistinctName = suggestion.name.isNotEmpty() && suggestion.name != suggestion.email
                SearchSuggestionState(
                    id = suggestion.key,
                    avatarData =
                        KeeperAvatarData.InitialsAvatar(
                            accountIconUtils.colorIndexFor(suggestion.email),
                            accountIconUtils.initials(suggestion.email),
                        ),
                    name = if (hasDistinctName) suggestion.name else suggestion.email,
                    subtitle = if (hasDistinctName) suggestion.email else null,
                )
            }
        }

    private fun toSection(
        suggestions: List<AccessorSuggestion>,
        sectionNameRes: Int,
    ): SearchSuggestionSectionState? {
        // Returning null lets buildSections drop this category through listOfNotNull, so no
        // section with a title but no rows is produced.
        if (suggestions.isEmpty()) return null
        return SearchSuggestionSectionState(
            name = context.getString(sectionNameRes),
            searchSuggestionStates = suggestions.map { toSearchState(it) },
        )
    }

    /**
     * The order here sets the on-screen order of sections and matches the field order of
     * AccessorSuggestionCategories.
     */
    private fun buildSections(suggestions: AccessorSuggestionCategories): List<SearchSuggestionSectionState> =
        listOfNotNull(
            toSection(suggestions.sharedAdmins, R.string.share_admins),
            toSection(suggestions.myKeeperGroup, R.string.enterprise_contacts),
            toSection(suggestions.teams, R.string.sharing_auto_suggest_teams),
            toSection(suggestions.managedCompanyUsers, R.string.sharing_auto_suggest_mcusers),
            toSection(suggestions.managedCompanyTeams, R.string.sharing_auto_suggest_mcteams),
            toSection(suggestions.sharedWithMe, R.string.sharing_auto_suggest_sharedwithme),
            toSection(suggestions.family, R.string.sharing_auto_suggest_myfamily),
            toSection(suggestions.deviceContacts, R.string.sharing_auto_suggest_allcontacts),
        )

    companion object {
        // Keys are compared exactly: users by email text with its case, teams by teamUid. An
        // excluded "A@x" therefore does not remove "a@x".
        private fun <T : AccessorSuggestion> filterExcluded(
            list: List<T>,
            excludeKeys: Set<String>,
        ): List<T> = list.filter { it.key !in excludeKeys }
    }
}
