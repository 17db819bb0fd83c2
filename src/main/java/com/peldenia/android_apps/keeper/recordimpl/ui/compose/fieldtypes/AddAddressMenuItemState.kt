/*
 * Identifies and labels a menu entry for adding an address.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class AddAddressMenuItemState(
    val id: String,
    val title: String
)
