/*
 * Models folder accessors as a sealed type with two data variants, so code can read the shared
 * fields or branch exhaustively on user versus team.
 */
package com.peldenia.android_apps.keeper.foldershareimpl.compose

import com.peldenia.android_apps.keeper.compose.KeeperAvatarData

/**
 * State of a user or team that has access to a shared folder.
 */
sealed interface AccessorState {
    val id: String
    val avatarData: KeeperAvatarData
    val accessType: AccessType
    /**
     * Both variants default this to false unless it is set explicitly.
     */
    val isInherited: Boolean

    data class UserState(
        override val id: String,
        val selected: Boolean,
        override val avatarData: KeeperAvatarData.InitialsAvatar,
        val name: String,
        val email: String,
        override val accessType: AccessType,
        override val isInherited: Boolean = false
    ) : AccessorState

    /**
     * Unlike users, teams carry no email and must use a TeamAvatar.
     */
    data class TeamState(
        override val id: String,
        val selected: Boolean,
        override val avatarData: KeeperAvatarData.TeamAvatar,
        val name: String,
        override val accessType: AccessType,
        override val isInherited: Boolean = false
    ) : AccessorState
}
