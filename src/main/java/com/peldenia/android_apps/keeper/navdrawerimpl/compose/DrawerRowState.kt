/*
 * Immutable description of one drawer row: resource ids for its label and icon, plus flags for
 * destructive styling and selection.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DrawerRowState(
    val id: String,
    @StringRes
    val title: Int,
    @DrawableRes
    val icon: Int,
    val destructiveAction: Boolean,
    val selected: Boolean,
)
