/*
 * Decides whether a maskable edit field may toggle its mask by handing the field's current mask
 * state to the view model's toggle-mask helper.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import com.peldenia.android_apps.keeper.recordimpl.domain.CanToggleMaskResult
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.isMaskEnabled
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableEditFieldState

class CanToggleMaskCheck(
    private val model: RecordEditViewModel,
    private val state: MaskableEditFieldState,
) {
    /**
     * Returns null whenever the helper returns null.
     */
    suspend operator fun invoke(): CanToggleMaskResult? =
        model.fieldToggleMaskHelper.resolveToggleMask(state.isMaskEnabled)
}
