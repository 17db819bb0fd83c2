/*
 * Draws the detail view of a script field inside one multi-field scaffold: an optional rotation
 * row at the top, then one file row for each script file. The rotation state becomes a text field
 * state and each script file state becomes a file field state before it is drawn. Taps on file
 * rows go back to the caller through onFileClick, and the caller decides what opening a file
 * means.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.peldenia.android_apps.keeper.compose.verticalSpacerStandard
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.toClickParams
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailFileFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailFileField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailMultiFieldScaffold

@Composable
internal fun ScriptDetailField(state: ScriptDetailFieldState, onFileClick: (RecordDetailFieldClickParams) -> Unit) {
    RecordDetailMultiFieldScaffold {
        // When there is no rotation state, this whole block is skipped, so the first file row sits
        // at the top with no spacer above it.
        state.recordRotationFieldState?.let {
            // The schedule text becomes the row title and the last-rotated text becomes its body,
            // under a calendar-style start icon.
            val timeTextFieldState = RecordDetailTextFieldState(
                title = it.rotationSchedule,
                text = it.lastRotated,
                startIcon = R.drawable.baseline_today_black_24dp
            )
            // The empty onTextChanged lambda means any text change from this row is dropped.
            RecordDetailTextField(
                textStyle = MaterialTheme.typography.bodyMedium,
                textColor = MaterialTheme.colorScheme.onSurface,
                state = timeTextFieldState,
                onTextChanged = {},
            )
            // The spacer only separates the rotation row from a file row below it, so a
            // rotation-only field has no gap at the end.
            if (state.scriptFileFieldStates.isNotEmpty()) {
                verticalSpacerStandard()
            }
        }
        // The outer title is shown only above the first script file
        state.scriptFileFieldStates.mapIndexed { index, scriptFileFieldState ->
            val fileFieldState = RecordDetailFileFieldState(
                outerTitle = state.scriptsOuterTitle.takeIf { index == 0 },
                title = scriptFileFieldState.title,
                size = scriptFileFieldState.fileSize,
                downloaded = scriptFileFieldState.downloaded,
                fileExt = scriptFileFieldState.fileExt,
                thumbnailFetcherData = scriptFileFieldState.thumbnailFetcherData
            )
            // A tap on the file row goes out as a plain click on that file.
            RecordDetailFileField(fileFieldState) {
                onFileClick(scriptFileFieldState.toClickParams(false))
            }
        }
    }
}
