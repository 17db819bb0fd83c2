/*
 * Asks the view model's mask-toggle helper whether a maskable detail field may switch its masking,
 * passing the field's current masked flag and returning the helper's answer.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.isMasked
import com.peldenia.android_apps.keeper.recordimpl.domain.CanToggleMaskResult
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableDetailFieldState

internal class CanToggleMaskCoroutine(
    private val model: RecordDetailViewModel,
    private val state: MaskableDetailFieldState
) {
    suspend operator fun invoke(): CanToggleMaskResult = model.fieldToggleMaskHelper.canToggleMask(state.isMasked())
}
