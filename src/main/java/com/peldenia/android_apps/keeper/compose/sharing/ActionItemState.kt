/*
 * Holds one action row's title string resource and selection flag, with its type set to Default
 * unless given.
 */
package com.peldenia.android_apps.keeper.compose.sharing

import androidx.annotation.StringRes

data class ActionItemState(
    @StringRes val titleRes: Int,
    val isSelected: Boolean,
    val type: ActionItemType = ActionItemType.Default
)
