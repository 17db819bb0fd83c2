/*
 * Holds what one address menu item shows and which record it points to.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class AddressMenuItemState(
    val id: String,
    val addressRecordUid: String,
    val title: String,
    val address: String,
    val menuItemType: AddressMenuItemType
)
