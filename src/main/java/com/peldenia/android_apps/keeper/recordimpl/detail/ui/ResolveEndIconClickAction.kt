/*
 * Hands a clickable end icon's state, together with the view model's current record, to
 * endIconClickEventHelper to decide what the click does.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.EndIconClickAction
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableEndIconDetailFieldState

internal suspend fun RecordDetailViewModel.resolveEndIconClickAction(
    state: ClickableEndIconDetailFieldState
): EndIconClickAction = endIconClickEventHelper.resolveEndIconAction(state, record)
