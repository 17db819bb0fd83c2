/*
 * Holds resource ids for one permission row: an optional icon, a title and a description.
 */
package com.peldenia.android_apps.keeper.compose.sharing

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class AboutPermissionItemState(
    @param:DrawableRes
    val iconRes: Int?,
    @param:StringRes
    val titleRes: Int,
    @param:StringRes
    val descriptionRes: Int
)
