package com.peldenia.android_apps.keeper.common.sharing

import com.peldenia.android_apps.keeper.compose.KeeperAvatarData

/**
 * One member row of the team detail screen; the email keys the row.
 */
data class TeamMemberState(
    val name: String,
    val email: String,
    val avatar: KeeperAvatarData,
)
