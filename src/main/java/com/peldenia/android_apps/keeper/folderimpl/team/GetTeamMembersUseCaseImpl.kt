/*
 * Fetches a team's members through the API and turns the API result into the use case result. On
 * success each member becomes a name-and-email pair; on failure the result carries a readable
 * message.
 */
package com.peldenia.android_apps.keeper.folderimpl.team

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.folderapi.team.GetTeamMembersUseCase
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorMessage
import com.peldenia.android_apps.keeper.servicecallapi.team.GetTeamMembersApi
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class GetTeamMembersUseCaseImpl(
    private val api: GetTeamMembersApi,
    private val resourceProvider: ResourceProvider
) : GetTeamMembersUseCase {

    override fun execute(
        teamUid: String
    ): GetTeamMembersUseCase.UseCaseResult = when (val result = api.getTeamMembers(teamUid)) {
        is GetTeamMembersApi.GetTeamMembersResult.ApiSuccess -> {
            GetTeamMembersUseCase.UseCaseResult.Success(result.teamMembers.map { member ->
                GetTeamMembersUseCase.TeamMember(
                    name = member.name,
                    email = member.email
                )
            })
        }
        is GetTeamMembersApi.GetTeamMembersResult.ApiFailure -> {
            // Only an empty message falls back to the generic unknown-error string. A message made
            // only of whitespace passes through unchanged, because only emptiness is tested.
            val errorMessage = result.error.errorMessage().takeIf { it.isNotEmpty() }
                ?: resourceProvider.getString(R.string.unknown_error)
            GetTeamMembersUseCase.UseCaseResult.Failure(errorMessage)
        }
    }
}
