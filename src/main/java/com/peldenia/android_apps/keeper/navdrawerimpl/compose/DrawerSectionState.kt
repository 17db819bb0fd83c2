/*
 * Groups row states into one drawer section; the title resource id defaults to null.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import androidx.annotation.StringRes

data class DrawerSectionState(
    val id: String,
    @StringRes
    val title: Int? = null,
    val rowStates: List<DrawerRowState>,
)
