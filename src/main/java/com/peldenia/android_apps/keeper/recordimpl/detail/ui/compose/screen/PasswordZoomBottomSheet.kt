package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.recordimpl.R

/**
 * The zoomed password in a bottom sheet, in large type, with a copy action. Dismissing and copying
 * are reported through the callbacks; the sheet keeps no state of its own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PasswordZoomBottomSheet(
    viewState: ZoomPasswordDialogState,
    onDismiss: (ZoomPasswordDialogState) -> Unit,
    copyPassword: (String, ZoomPasswordDialogState) -> Unit,
) {
    KeeperModalBottomSheet(onDismissRequest = { onDismiss(viewState) }) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = viewState.password, style = MaterialTheme.typography.headlineMedium)
            TextButton(onClick = { copyPassword(viewState.password, viewState) }) {
                Text(text = stringResource(R.string.Copy))
            }
        }
    }
}
