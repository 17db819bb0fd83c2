/*
 * Holds the screen state for a team's detail view. start records the team name and, once per
 * instance, loads the team's members on a background context, sorting them by lowercased email and
 * giving each an initials avatar. The sorted list is stored as both the full and the filtered
 * list. A progress flag is raised around the load, and a failure result becomes an error dialog
 * that dismissErrorDialog clears. filterMembers narrows the stored members by a case-insensitive
 * match on email or name, and every change replaces the whole observed state through setState.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.peldenia.android_apps.keeper.accountapi.AccountIconUtils
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.sharing.TeamDetailScreenState
import com.peldenia.android_apps.keeper.common.sharing.TeamMemberState
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialogState
import com.peldenia.android_apps.keeper.folderapi.team.GetTeamMembersUseCase
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class RecordTeamDetailViewModel @Inject constructor(
    private val teamMembersUseCase: GetTeamMembersUseCase,
    private val resourceProvider: ResourceProvider,
    private val accountIconUtils: AccountIconUtils,
    contextProvider: CoroutineContextProvider
) : ViewModel() {

    /**
     * Compose observes this holder, so each setState with a new copy triggers recomposition, while
     * state exposes only the current snapshot.
     */
    private val uiState = mutableStateOf(TeamDetailScreenState())
    val state: TeamDetailScreenState
        get() = uiState.value

    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    private fun setState(
        state: TeamDetailScreenState
    ) {
        uiState.value = state
    }

    private fun showErrorDialog(message: String) =
        setState(
            state.copy(
                errorDialogState = ErrorTypeDialogState(
                    resourceProvider.getString(R.string.Error),
                    message,
                    resourceProvider.getString(R.string.OK)
                )
            )
        )

    // Shows the progress indicator while block runs and hides it again, also when block fails.
    private suspend fun <T> withProgress(block: suspend () -> T): T {
        coroutineHelper.withMainContext { setState(state.copy(showProgress = true)) }
        val result = try {
            block()
        } finally {
            // Copies the state as it is after block ran, so members stored inside block are kept
            // and only the flag is cleared.
            coroutineHelper.withMainContext { setState(state.copy(showProgress = false)) }
        }
        return result
    }

    private fun loadMembers(teamUid: String) {
        coroutineHelper.launch {
            withProgress {
                when (val result = coroutineHelper.withBackgroundContext { teamMembersUseCase.execute(teamUid) }) {
                    is GetTeamMembersUseCase.UseCaseResult.Success -> {
                        // Locale.ROOT keeps the order independent of the device locale, so "bob@x"
                        // sorts before "Carl@x" whatever their case.
                        val sortedMembers =
                            result.members.sortedBy { it.email.lowercase(Locale.ROOT) }.map {
                                TeamMemberState(
                                    email = it.email,
                                    name = it.name,
                                    avatar = KeeperAvatarData.InitialsAvatar(
                                        accountIconUtils.colorIndexFor(it.email),
                                        accountIconUtils.initials(it.email)
                                    )
                                )
                            }
                        setState(state.copy(members = sortedMembers, filteredMembers = sortedMembers))
                    }

                    is GetTeamMembersUseCase.UseCaseResult.Failure -> showErrorDialog(result.message)
                }
            }
        }
    }

    /**
     * Set by the first start call and never cleared, so later calls on this instance do nothing,
     * even with another teamUid.
     */
    private var loadStarted: Boolean = false

    fun start(teamUid: String, teamName: String) {
        if (loadStarted) {
            return
        }

        loadStarted = true

        setState(state.copy(teamName = teamName))
        loadMembers(teamUid)
    }

    fun dismissErrorDialog() {
        setState(state.copy(errorDialogState = null))
    }

    fun filterMembers(search: String) {
        // A blank or whitespace-only search restores the full list.
        val filtered = if (search.isBlank()) {
            state.members
        } else {
            // For example, "  Ann " becomes "ann" and matches the email "ANNA@x" or the name
            // "Joanne".
            val query = search.trim().lowercase(Locale.ROOT)
            state.members.filterIsInstance<TeamMemberState>().filter {
                it.email.lowercase(Locale.ROOT).contains(query)
                        || it.name.lowercase(Locale.ROOT).contains(query)
            }
        }

        // Stores the search exactly as typed, untrimmed, alongside the filtered result.
        setState(state.copy(filteredMembers = filtered, search = search))
    }
}
