/*
 * Shows a record's information in a modal bottom sheet with a centred title, a standard spacer and
 * one text field holding the record's uid. Dismissing the sheet calls onDismiss with
 * RecordInfoDialogBaseType.RecordInfoDialogType. A change in the uid field calls onFieldChanged
 * with that same type and RecordInfoClickedField.UIDField, and no text value is passed on with it.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.verticalSpacerStandard
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextField
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields.RecordDetailTextFieldState

/**
 * The caller supplies the uid through state and handles both events; the only state kept here is
 * the sheet state.
 */
@Composable
fun RecordInfoDialog(
    state: RecordInfoDialogState,
    onDismiss: (RecordInfoDialogBaseType) -> Unit,
    onFieldChanged: (RecordInfoDialogBaseType, RecordInfoClickedField) -> Unit,
) {

    // Remembered so the sheet's state survives recomposition instead of being recreated each time
    // the dialog state changes.
    val sheetState = rememberModalBottomSheetState()
    KeeperModalBottomSheet(
        onDismissRequest = { onDismiss(RecordInfoDialogBaseType.RecordInfoDialogType) },
        sheetState = sheetState,
    ) {
        // keeperPadding is read inside the KeeperPadding scope, which is why the lookup is wrapped
        // in with().
        val keeperSpacing = with(KeeperPadding) { MaterialTheme.keeperPadding }
        // The top inset reuses the horizontal value, while the bottom has its own value.
        Column(
            modifier = Modifier.padding(
                start = keeperSpacing.horizontal,
                top = keeperSpacing.horizontal,
                end = keeperSpacing.horizontal,
                bottom = keeperSpacing.bottom
            )
        ) {
            Text(
                text = stringResource(id = R.string.record_information),
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            verticalSpacerStandard()
            // The field state is rebuilt from state.uid on each recomposition, and clicks on the
            // start icon are ignored.
            RecordDetailTextField(
                state = RecordDetailTextFieldState(
                    title = stringResource(id = R.string.uid),
                    text = state.uid
                ),
                onTextChanged = { onFieldChanged(RecordInfoDialogBaseType.RecordInfoDialogType, RecordInfoClickedField.UIDField) },
                onStartIconClick = { /* ignore */ },
            )
        }
    }
}
