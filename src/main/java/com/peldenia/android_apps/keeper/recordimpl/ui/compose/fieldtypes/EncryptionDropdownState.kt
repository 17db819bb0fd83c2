/*
 * Holds the selected encryption menu item alongside the full list of dropdown options.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

data class EncryptionDropdownState(
    val selectedEncryptionMenuItemState: EncryptionMenuItemState,
    val encryptionMenuItemStates: List<EncryptionMenuItemState>
)
