/*
 * Builds a modal navigation drawer from one DrawerContentState, sending header clicks, row clicks
 * and error dismissal back to the caller through callbacks. An optional error dialog is drawn
 * first, then a lazy list holds the header, each section's divider, optional title and rows, and a
 * closing divider.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.dialogs.ErrorTypeDialog

@Composable
fun DrawerContent(
    state: DrawerContentState,
    onDrawerHeaderClick: () -> Unit,
    onDrawerRowClick: (DrawerRowState) -> Unit,
    onErrorDialogDismiss: () -> Unit,
) {
    // The dialog shows whenever errorDialogState is non-null, so it only disappears once the
    // caller's state clears it after onErrorDialogDismiss.
    state.errorDialogState?.let { ErrorTypeDialog(state = it, dismiss = onErrorDialogDismiss) }
    ModalDrawerSheet {
        LazyColumn(
            Modifier
                .padding(horizontal = MaterialTheme.padding.standard, vertical = 0.dp)
        ) {
            item {
                Spacer(
                    modifier = Modifier
                        .padding(top = MaterialTheme.padding.standard)
                )
                DrawerHeader(state.headerState, onDrawerHeaderClick)
            }
            // Section ids and row ids are used as keys in the same LazyColumn, so they must all be
            // unique across the whole list.
            state.sectionStates.forEach { sectionState ->
                item(key = sectionState.id) {
                    SectionDivider()
                    sectionState.title?.let { DrawerSectionTitle(stringResource(it)) }
                }
                items(
                    sectionState.rowStates,
                    key = { it.id },
                ) { rowState ->
                    // Selected rows are not clickable
                    val clickListener = if (rowState.selected) null else remember(onDrawerRowClick, rowState) {
                        { onDrawerRowClick(rowState) }
                    }
                    // The listener is remembered per callback and row state, so DrawerRow gets the
                    // same lambda across recompositions until one of them changes.
                    DrawerRow(rowState, clickListener)
                }
            }
            item { SectionDivider() }
        }
    }
}

/**
 * Pads the divider on all sides; it appears above every section and once after the last.
 */
@Composable
internal fun SectionDivider() {
    KeeperRowDivider(
        Modifier.padding(MaterialTheme.padding.standard)
    )
}

/**
 * Renders every state supplied by DrawerContentStateProvider with no-op callbacks.
 */
@Preview
@Composable
private fun Preview(
    @PreviewParameter(DrawerContentStateProvider::class) state: DrawerContentState,
) {
    PreviewKeeperTheme {
        DrawerContent(
            state,
            onDrawerHeaderClick = { },
            onDrawerRowClick = { },
            onErrorDialogDismiss = { },
        )
    }
}
