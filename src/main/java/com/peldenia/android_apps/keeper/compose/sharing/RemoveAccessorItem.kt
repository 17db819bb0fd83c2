package com.peldenia.android_apps.keeper.compose.sharing

import com.peldenia.android_apps.keeper.compose.KeeperAvatarData

/**
 * Represents one accessor (user or team) whose access can be removed.
 */
data class RemoveAccessorItem(
    val id: String,
    val avatarData: KeeperAvatarData,
    val displayName: String,
    val roleLabel: String,
    val type: RemoveAccessorType = RemoveAccessorType.User
)
