package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.FieldClickAction
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordDetailFieldClickParams

// When a user taps on a field, this function determines what action the app should take.
// It delegates to fieldClickEventHelper to determine the appropriate action for the clicked field.
internal fun RecordDetailViewModel.resolveFieldClickAction(
    fieldParams: RecordDetailFieldClickParams,
): FieldClickAction {
    // The edit restriction is read fresh on every tap, so a permission change after the screen
    // loads still affects the chosen action.
    return fieldClickEventHelper.onFieldClick(
        fieldClickParams = fieldParams,
        record = record,
        isCannotEditRecord = isCannotEditRecord(),
    )
}
