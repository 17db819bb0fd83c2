/*
 * Shows a record's version, last-modified value and activity in a modal bottom sheet, with a
 * restore button underneath. Every user action goes back to the caller tagged with the one
 * RecordVersionInfoDialogType value. Dismissing the sheet goes through onDismissDialog. Touching a
 * field or pressing restore goes through onFieldClick, along with a RecordVersionInfoClickedField
 * marker naming what was touched. The dialog keeps no state of its own: it reads the three strings
 * from RecordVersionInfoDialogState on each composition and leaves every response to the caller.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.verticalSpacerLarge
import com.peldenia.android_apps.keeper.compose.verticalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState

@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun RecordVersionInfoDialog(
    state: RecordVersionInfoDialogState,
    onDismissDialog: (RecordDetailDialogType) -> Unit,
    onFieldClick: (RecordDetailDialogType, RecordVersionInfoClickedField) -> Unit) {

    // The dismiss callback always reports RecordVersionInfoDialogType, so a handler shared by
    // several dialogs can tell which one closed.
    KeeperModalBottomSheet(
        onDismissRequest = { onDismissDialog(RecordVersionInfoDialogBaseType.RecordVersionInfoDialogType) },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
    ) {
        // The bottom padding uses the large size instead of the standard one, which leaves extra
        // room below the restore button.
        Column(
            modifier = Modifier
                .padding(
                    start = KeeperPadding.current.paddingStandard,
                    top = KeeperPadding.current.paddingStandard,
                    end = KeeperPadding.current.paddingStandard,
                    bottom = KeeperPadding.current.large
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.record_information),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            verticalSpacerLarge()
            // All three rows go through InfoField, so they differ only in title, value and the
            // marker they report. Their order here is their order on screen.
            InfoField(
                stringResource(R.string.Version),
                state.version,
                RecordVersionInfoClickedField.VersionField,
                onFieldClick
            )
            InfoField(
                stringResource(R.string.last_modified_title),
                state.lastModified,
                RecordVersionInfoClickedField.LastModifiedField,
                onFieldClick
            )
            InfoField(
                stringResource(R.string.activity),
                state.activity,
                RecordVersionInfoClickedField.ActivityField,
                onFieldClick
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer takes all the free width and pushes the restore button to
                // the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // Restore uses the same onFieldClick callback as the fields. Only the RestoreField
                // marker sets it apart.
                KeeperButton(onClick = { onRestoreClick(onFieldClick) }) {
                    Text(
                        text = stringResource(R.string.restore).uppercase(),
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}

/**
 * Draws one titled value as a RecordDetailTextField, followed by a standard vertical gap. Any
 * change the field reports is turned into a click on the given marker. Tapping the start icon does
 * nothing.
 */
@Composable
private fun InfoField(
    title: String,
    text: String,
    field: RecordVersionInfoClickedField,
    onFieldClick: (RecordDetailDialogType, RecordVersionInfoClickedField) -> Unit
) {
    RecordDetailTextField(
        state = RecordDetailTextFieldState(title = title, text = text),
        onTextChanged = { onInfoFieldValueChange(onFieldClick, field, it) },
        onStartIconClick = {}
    )
    verticalSpacerStandard()
}

/**
 * Reports RestoreField under the version-info dialog type.
 */
private fun onRestoreClick(onFieldClick: (RecordDetailDialogType, RecordVersionInfoClickedField) -> Unit) {
    onFieldClick(RecordVersionInfoDialogBaseType.RecordVersionInfoDialogType, RecordVersionInfoClickedField.RestoreField)
}

/**
 * Turns the field's change callback into an onFieldClick call and does not pass the Boolean on.
 * For example, every change on the activity row arrives as (RecordVersionInfoDialogType,
 * ActivityField).
 */
private fun onInfoFieldValueChange(
    onFieldClick: (RecordDetailDialogType, RecordVersionInfoClickedField) -> Unit,
    field: RecordVersionInfoClickedField,
    it: Boolean
) {
    onFieldClick(RecordVersionInfoDialogBaseType.RecordVersionInfoDialogType, field)
}
