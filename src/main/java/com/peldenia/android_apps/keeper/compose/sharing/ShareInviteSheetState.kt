/*
 * Pairs an email address with the initials avatar shown for it.
 */
package com.peldenia.android_apps.keeper.compose.sharing

import com.peldenia.android_apps.keeper.compose.KeeperAvatarData

data class ShareInviteSheetState(
    val email: String,
    val avatarData: KeeperAvatarData.InitialsAvatar,
)
