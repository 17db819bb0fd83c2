/*
 * Sealed variants for an end icon: a dropdown arrow that carries its expanded flag, or a drawable
 * resource id.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose

import androidx.annotation.DrawableRes

sealed class RecordEditEndIcon {
    data class DropdownArrow(
        val dropdownExpanded: Boolean
    ) : RecordEditEndIcon()

    data class DrawableIcon(
        @DrawableRes val icon: Int
    ) : RecordEditEndIcon()
}
