package com.peldenia.android_apps.keeper.folderapi.team

/**
 * Loads the members of a team, for the team detail screen of folder sharing.
 */
interface GetTeamMembersUseCase {

    fun execute(teamUid: String): UseCaseResult

    sealed interface UseCaseResult {
        data class Success(val members: List<TeamMember>) : UseCaseResult
        data class Failure(val message: String) : UseCaseResult
    }

    data class TeamMember(
        val name: String,
        val email: String,
    )
}
