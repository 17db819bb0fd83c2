/*
 * Shows an attached file as one editable row in the shared field scaffold. The row holds a file
 * icon, then a column with an editable title and a read-only size line under it. The icon is built
 * from the state's thumbnail data, extension and upload flag. The title field uses the title and
 * the editTitleAllowed flag. Title edits and focus changes go to the caller's callbacks, and the
 * scaffold's drag and delete slots take the two optional actions.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.verticalSpacerXSmall
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditFieldAction
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextField
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.BaseRecordEditTextFieldState
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffold
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.fields.base.RecordEditFieldScaffoldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFileIcon
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFileIconState

@Composable
fun RecordEditFileField(
    state: RecordEditFileFieldState,
    onTextChange: (String) -> Unit,
    onFirstAction: () -> Unit = ::ignoreFirstAction,
    onSecondAction: () -> Unit = ::ignoreSecondAction,
    onFocusChanged: (Boolean) -> Unit
) {
    Column {
        // The row offers only deletion: onFirstAction is the drag handle and onSecondAction the
        // delete action.
        RecordEditFieldScaffold(
            state = RecordEditFieldScaffoldState(
                showDragHandle = false,
                fieldActions = listOf(RecordEditFieldAction.DeleteField)
            ),
            onDragHandleClick = onFirstAction,
            onDeleteField = onSecondAction,
        ) {
            // The theme's medium top padding pushes the icon down, while the text column beside it
            // starts at the top of the row.
            RecordFileIcon(
                modifier = Modifier.padding(top = with(KeeperPadding) { MaterialTheme.keeperPadding }.medium),
                state = RecordFileIconState(state.thumbnailFetcherData, state.fileExt, state.uploading)
            )
            horizontalSpacerSmall()
            // weight(1f) gives the title and size column all the width left after the icon and
            // spacer, so a long name wraps here and does not squeeze the icon.
            Column(modifier = Modifier.weight(1f)) {
                // singleLine is false, so long file names wrap onto more lines. The icon and mask
                // callbacks are empty, so tapping either one here does nothing.
                BaseRecordEditTextField(
                    modifier = Modifier.fillMaxWidth(),
                    state = BaseRecordEditTextFieldState(
                        value = state.title,
                        singleLine = false,
                        enabled = state.editTitleAllowed,
                    ),
                    onValueChange = onTextChange,
                    onIconClick = {},
                    onMaskClick = {},
                    onFocusChange = onFocusChanged
                )
                verticalSpacerXSmall()
                // The size arrives as a ready-made string and is shown as it is, with no
                // formatting and no editing.
                Text(
                    text = state.size,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * No-op defaults, so a caller may leave out the drag or delete handler and that action then does
 * nothing.
 */
private fun ignoreFirstAction() {}
private fun ignoreSecondAction() {}
