/*
 * Models who can be added to a folder: a user account, a team, or a bare email with no account
 * uid.
 */
package com.peldenia.android_apps.keeper.foldershareimpl

sealed class AddAccessorCandidate {
    data class User(val email: String, val accountUid: String) : AddAccessorCandidate()
    data class Team(val teamUid: String, val teamName: String) : AddAccessorCandidate()
    data class InviteOnly(val email: String) : AddAccessorCandidate()
}
