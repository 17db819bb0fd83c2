/*
 * Holds one phone region menu entry: an id string and region text.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class PhoneRegionMenuItemState(
    val id: String,
    val region: String
)
