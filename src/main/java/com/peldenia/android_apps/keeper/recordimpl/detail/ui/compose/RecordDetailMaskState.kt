/*
 * Mask flags for a detail field; both default to true.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

data class RecordDetailMaskState(
    val masked: Boolean = true,
    val maskToggleEnabled: Boolean = true,
)
