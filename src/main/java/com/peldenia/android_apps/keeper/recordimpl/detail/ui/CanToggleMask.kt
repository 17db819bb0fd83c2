package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.isMasked
import com.peldenia.android_apps.keeper.recordimpl.domain.CanToggleMaskResult
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableDetailFieldState

// When a user wants to show or hide a masked field (such as a password), this function determines whether the action is allowed.
// It delegates to fieldToggleMaskHelper to check if the field's masked state can be toggled.
internal fun RecordDetailViewModel.canToggleMask(
    fieldState: MaskableDetailFieldState,
): CanToggleMaskResult {
    // Only the current masked flag is passed, so the result depends on whether the field is masked
    // now, not on its value.
    return fieldToggleMaskHelper.checkForays(fieldState.isMasked())
}
