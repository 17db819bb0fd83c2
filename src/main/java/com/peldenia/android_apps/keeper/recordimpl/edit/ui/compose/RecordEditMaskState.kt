/*
 * An edit field's masking flags, which default to masked, toggle enabled, no unmask-on-focus.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose

data class RecordEditMaskState(
    val masked: Boolean = true,
    val maskToggleEnabled: Boolean = true,
    val unmaskOnFocus: Boolean = false,
)
