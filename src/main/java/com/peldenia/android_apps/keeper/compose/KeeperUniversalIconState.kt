/*
 * Models an icon as either a drawable tinted through a theme attribute, or fetched data with a
 * default icon resource tinted through a color resource.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes

sealed class KeeperUniversalIconState {
    data class DrawableIconState(
        val icon: Int,
        @AttrRes
        val iconTint: Int? = null
    ) : KeeperUniversalIconState()

    data class CoilIconState(
        val defaultIconResId: Int,
        @ColorRes
        val defaultIconTint: Int? = null,
        val fetcherData: Any
    ) : KeeperUniversalIconState()
}
