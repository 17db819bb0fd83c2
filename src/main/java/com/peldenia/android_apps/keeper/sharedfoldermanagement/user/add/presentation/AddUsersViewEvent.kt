/*
 * Events for the add-users view: a share was sent, or one of two failures, each carrying a message
 * and the email the share targeted.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation

sealed class AddUsersViewEvent {
    object SendShareSuccess : AddUsersViewEvent()

    data class PublicKeyError(
        val message: String,
        val shareToEmail: String,
    ) : AddUsersViewEvent()

    data class NoActiveShareRelationship(
        val message: String,
        val shareToEmail: String,
    ) : AddUsersViewEvent()
}
