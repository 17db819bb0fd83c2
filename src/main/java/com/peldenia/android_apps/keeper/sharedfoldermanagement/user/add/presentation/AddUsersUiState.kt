/*
 * Immutable screen state for adding users to a shared folder: one suggestion section per source,
 * each defaulting to its own header string resource and an empty list; text fields default to
 * empty and flags to false, except isEmpty, which starts true.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

/**
 * ShareSuggestionSection is a plain class, so equals compares sections by reference; two
 * AddUsersUiState() instances built from defaults are therefore not equal, while copy keeps the
 * same section objects.
 */
data class AddUsersUiState(
    val name: String = "",
    val isEmpty: Boolean = true,
    val contactAdded: Boolean = false,
    val showProgress: Boolean = false,
    val sharedAdminsSection: ShareSuggestionSection = ShareSuggestionSection(R.string.can_share_admin),
    val myKeeperGroupSection: ShareSuggestionSection = ShareSuggestionSection(R.string.sharing_auto_suggest_mygroup),
    val teamsSection: ShareSuggestionSection = ShareSuggestionSection(R.string.sharing_auto_suggest_teams),
    val managedCompanyUsersSection: ShareSuggestionSection = ShareSuggestionSection(R.string.sharing_auto_suggest_mcusers),
    val managedCompanyTeamsSection: ShareSuggestionSection = ShareSuggestionSection(R.string.sharing_auto_suggest_mcteams),
    val sharedWithMeSection: ShareSuggestionSection = ShareSuggestionSection(R.string.sharing_auto_suggest_sharedwithme),
    val familySection: ShareSuggestionSection = ShareSuggestionSection(R.string.sharing_auto_suggest_myfamily),
    val usersToBeSharedTo: List<String> = listOf(),
    val errorMessage: String = "",
    val noActiveRelationshipMessage: String = "",
    val noActiveRelationshipEmail: String = "",
    val clearFocus: Boolean = false
)
