/*
 * Holds the resource ids for the image, short title and description shown for an empty vault.
 */
package com.peldenia.android_apps.keeper.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class VaultEmptyView(
    @DrawableRes
    val imageResourceId: Int,
    val shortTitleResourceId: Int,
    @StringRes
    val descriptionResourceId: Int
)
