/*
 * Describes which kind of avatar to show as a closed set of cases: system, undefined, initials on
 * a colour resource, a bitmap image or a team colour. Each case carries an optional content
 * description.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.ImageBitmap

sealed class KeeperAvatarData {

    data class SystemAvatar(
        val contentDescription: String? = null
    ) : KeeperAvatarData()

    data class UndefinedAvatar(
        val contentDescription: String? = null
    ) : KeeperAvatarData()

    data class InitialsAvatar(
        @ColorRes val colorResId: Int,
        val initials: String,
        val contentDescription: String? = null
    ) : KeeperAvatarData()

    data class ImageAvatar(val image: ImageBitmap, val contentDescription: String? = null) : KeeperAvatarData()

    data class TeamAvatar(
        @ColorRes val colorResId: Int,
        val contentDescription: String? = null
    ) : KeeperAvatarData()
}
