package com.peldenia.android_apps.keeper.compose

import androidx.annotation.ColorInt

sealed class KeeperUniversalIconState {
    data class DrawableIconState(
        val icon: Int,
        @ColorInt
        val iconTint: Int? = null
    ) : KeeperUniversalIconState()

    /**
     * fetcherData is typed Any, so no source type is checked at compile time; defaultIconResId is
     * always required.
     */
    data class CoilIconState(
        val defaultIconResId: Int,
        @ColorInt
        val defaultIconTint: Int? = null,
        val fetcherData: Any
    ) : KeeperUniversalIconState()
}
