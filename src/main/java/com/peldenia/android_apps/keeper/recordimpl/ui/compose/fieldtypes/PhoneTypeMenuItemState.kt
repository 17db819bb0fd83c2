/*
 * One phone type menu entry, an id string with type text.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class PhoneTypeMenuItemState(
    val id: String,
    val type: String
)
