/*
 * Resolves what a click on a field's end icon should do by passing the field state and the view
 * model's current record to the end-icon click helper.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.EndIconClickAction
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEndIconDetailFieldState

internal class EndIconActionCoroutine(
    private val model: RecordDetailViewModel,
    private val state: ClickableEndIconDetailFieldState
) {
    suspend operator fun invoke(): EndIconClickAction = model.endIconClickEventHelper.resolveEndIconClick(
        endIconFieldState = state,
        record = model.record
    )
}
