package com.peldenia.android_apps.keeper.servicecallapi.team

import org.json.JSONObject

/**
 * Lists the members of a team, for the folder-sharing screens.
 */
interface GetTeamMembersApi {
    /** email is the member's login name; name is the enterprise display name, or the email. */
    data class TeamMember(val email: String, val name: String)

    sealed class GetTeamMembersResult {
        data class ApiSuccess(val teamMembers: List<TeamMember>) : GetTeamMembersResult()
        data class ApiFailure(val error: JSONObject) : GetTeamMembersResult()
    }

    fun getTeamMembers(teamUid: String): GetTeamMembersResult
}
