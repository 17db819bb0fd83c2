/*
 * Possible new record accessors: an existing user account, an email to invite, or a team.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

sealed class AddRecordAccessorCandidate {
  data class User(val email: String, val accountUid: String) : AddRecordAccessorCandidate()
  data class InviteOnly(val email: String) : AddRecordAccessorCandidate()
  data class Team(val teamUid: String, val teamName: String) : AddRecordAccessorCandidate()
}
