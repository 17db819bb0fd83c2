/*
 * Holds the eight count-sentence templates that selectCountText chooses from. XXX and YYY mark
 * where the numbers go.
 */
package com.peldenia.android_apps.keeper.compose.sharing

internal data class UserAndTeamCountTextTemplates(
    val usersAndTeams: String,
    val usersAndOneTeam: String,
    val oneUserAndTeams: String,
    val oneUserAndOneTeam: String,
    val usersOnly: String,
    val teamsOnly: String,
    val oneUserOnly: String,
    val oneTeamOnly: String,
)
