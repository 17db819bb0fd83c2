/*
 * Defines the icon-plus-label content for an add-records button and two previews of the records
 * screen. Both previews build state the same way and pass empty click and add-records callbacks,
 * so they differ only in allowToAddRecords.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.sharedfoldermanagement.R

/**
 * RowScope receiver, so this must be called inside a Row-based slot, such as a button's content,
 * where the icon, spacer and label sit side by side.
 */
@Composable
private fun RowScope.addRecordsButtonContent() {
    // A null contentDescription makes accessibility services skip the icon, so the label carries
    // the meaning.
    Icon(
        imageVector = Icons.Filled.Add,
        contentDescription = null,
        modifier = Modifier.size(with(KeeperDimens) { MaterialTheme.dimens.iconSize })
    )
    Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
    KeeperButton(text = stringResource(R.string.sf_add_records))
}

@Preview(showBackground = true)
@Composable
private fun recordsScreenWithAddRecordsPreview() {
    // Delegating with by requires createPreviewState to return a State-like object with getValue,
    // which reads its current value.
    val uiState by createPreviewState()
    recordsScreen(
        state = uiState,
        allowToAddRecords = true,
        onRowClicked = {},
        onAddRecordsContent = { _, _ -> }
    )
}

/**
 * This variant shows how the screen renders when adding records is not allowed.
 */
@Preview(showBackground = true)
@Composable
private fun recordsScreenWithoutAddRecordsPreview() {
    val uiState by createPreviewState()
    recordsScreen(
        state = uiState,
        allowToAddRecords = false,
        onRowClicked = {},
        onAddRecordsContent = { _, _ -> }
    )
}
