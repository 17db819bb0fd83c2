/*
 * Renders a CheckboxDetailFieldState by converting it into the state type the shared
 * RecordDetailCheckboxField composable takes.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.runtime.Composable

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailCheckboxField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailCheckboxFieldState

@Composable
internal fun CheckboxDetailField(state: CheckboxDetailFieldState) {
    // Only the title is passed on; the field id is not forwarded.
    RecordDetailCheckboxField(RecordDetailCheckboxFieldState(state.title))
}
