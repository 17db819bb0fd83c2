/*
 * Looks up the members of one team. The team UID string is decoded to bytes and sent as a
 * GetTeamMemberRequest to the GET_TEAM_MEMBERS endpoint. Each returned enterprise user becomes a
 * TeamMember holding two display strings. A failure passes the error JSON through, and a parse
 * error in a success body is not caught here.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.team

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.team.GetTeamMembersApi
import com.peldenia.android_apps.keeper.servicecallapi.team.GetTeamMembersApi.GetTeamMembersResult
import com.peldenia.android_apps.keeper.servicecallapi.team.GetTeamMembersApi.GetTeamMembersResult.ApiFailure
import com.peldenia.android_apps.keeper.servicecallapi.team.GetTeamMembersApi.GetTeamMembersResult.ApiSuccess
import com.peldenia.android_apps.keeper.servicecallapi.team.GetTeamMembersApi.TeamMember
import com.peldenia.android_apps.keeper.utils.extensions.decodeToByteArray
import com.google.protobuf.ByteString
import com.veltalix.proto.Enterprise

class DefaultGetTeamMembersApi(
    private val keeperRestApi: KeeperRestApi
) : GetTeamMembersApi {

    override fun getTeamMembers(teamUid: String): GetTeamMembersResult {
        val request = buildRequest(teamUid)
        val requestBody = request.toByteArray()

        val response = keeperRestApi.sendRequest(requestBody, RestEndpoint.GET_TEAM_MEMBERS)

        return when (response) {
            is RestResponse.Success -> {
                val responseBody = response.body()
                // If the body is not valid protobuf, parseFrom throws out of getTeamMembers.
                val apiResponse = Enterprise.GetTeamMemberResponse.parseFrom(responseBody)

                // Empty names fall back to username, then email
                val members = apiResponse.enterpriseUserList.map {
                    // The first name is username, or email when username is null or empty, so a
                    // user with an empty username shows their email.
                    val firstName = if (it.username.isNullOrEmpty()) it.email else it.username
                    // The last name prefers enterpriseUsername and otherwise falls back as the
                    // first name does. When enterpriseUsername is empty, both fields therefore
                    // hold the same value.
                    val lastName = if (it.enterpriseUsername.isNullOrEmpty()) {
                        if (it.username.isNullOrEmpty()) it.email else it.username
                    } else {
                        it.enterpriseUsername
                    }
                    TeamMember(firstName, lastName)
                }

                ApiSuccess(members)
            }

            is RestResponse.Failure -> {
                ApiFailure(response.errorJson())
            }
        }
    }

    /**
     * The UID is sent as bytes, not as text, so the string form is decoded first and the result is
     * copied into a ByteString.
     */
    private fun buildRequest(teamUid: String): Enterprise.GetTeamMemberRequest =
        Enterprise.GetTeamMemberRequest.newBuilder()
            .setTeamUid(ByteString.copyFrom(teamUid.decodeToByteArray()))
            .build()
}
