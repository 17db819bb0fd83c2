/*
 * Models one entry in a share list, either a user or a team, behind one interface with id, avatar,
 * access type and inherited flag. Each variant narrows the avatar to its own subtype, so a user
 * never shows a team avatar.
 */
package com.peldenia.android_apps.keeper.recordshareimpl.compose

import com.peldenia.android_apps.keeper.compose.KeeperAvatarData

sealed interface AccessorState {
    val id: String
    val avatarData: KeeperAvatarData
    val accessType: AccessType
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
     * A team has a member count instead of an email. In both variants, isInherited is false unless
     * it is passed.
     */
    data class TeamState(
        override val id: String,
        val selected: Boolean,
        override val avatarData: KeeperAvatarData.TeamAvatar,
        val name: String,
        val memberCount: Int,
        override val accessType: AccessType,
        override val isInherited: Boolean = false
    ) : AccessorState
}
