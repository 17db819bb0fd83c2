/*
 * Holds the immutable inputs for the read-only dropdown field: its shown value, the menu items
 * state and the visible text styling. The label and start icon are optional and absent by default.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base

import com.peldenia.android_apps.keeper.compose.KeeperDropdownMenuState
import com.peldenia.android_apps.keeper.compose.KeeperUniversalIconState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditTextProperties

data class BaseRecordEditDropdownFieldState(
    val value: String,
    val label: String? = null,
    val dropdownMenuState: KeeperDropdownMenuState,
    val visibleTextProperties: RecordEditTextProperties.Visible = RecordEditTextProperties.Visible(),
    val startIconState: KeeperUniversalIconState? = null
)
