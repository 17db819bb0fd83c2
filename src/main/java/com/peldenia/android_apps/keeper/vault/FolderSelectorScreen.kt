/*
 * Draws a folder picker: a progress bar, an optional dialog for naming a new folder, and either an
 * empty-state message or a lazy list of folder cards. FolderSelectorScreen reads flags from
 * FolderSelectorUiState and the current rows from a State, then passes its callbacks down to
 * private composables. None of these composables keeps the folder name, the dialog visibility or
 * the selection, so the caller owns that state and learns of every change through the lambdas.
 * FolderList picks a draw function for each node row by its node type and attaches one click
 * modifier that reports the row, its position and whether the press was long.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.EmptyView
import com.peldenia.android_apps.keeper.common.EmptyViewType
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.common.vault.drawDriveFolderItem
import com.peldenia.android_apps.keeper.common.vault.drawEmptyItem
import com.peldenia.android_apps.keeper.common.vault.drawSharedFolderFolderItem
import com.peldenia.android_apps.keeper.common.vault.drawSharedFolderItem
import com.peldenia.android_apps.keeper.common.vault.drawUserFolderItem
import com.peldenia.android_apps.keeper.common.vault.node.DriveFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.toDriveFolderData
import com.peldenia.android_apps.keeper.common.vault.toSharedFolderData
import com.peldenia.android_apps.keeper.common.vault.toSharedFolderFolderData
import com.peldenia.android_apps.keeper.common.vault.toUserFolderData
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.horizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.DelayUtils
import com.peldenia.android_apps.keeper.dialogs.inputDialog

/**
 * Stateless entry point: every visible change depends on the caller producing a new uiState or a
 * new folderRows value, since the callbacks here only report events.
 */
@Composable
fun FolderSelectorScreen(
    uiState: FolderSelectorUiState,
    folderRows: State<List<VaultRow>?>,
    emptyViewTopOffset: Float,
    isSearchActive: () -> Boolean,
    onFolderSelected: (folderRow: VaultRow, position: Int, isSelected: Boolean) -> Unit,
    onNameChange: (String) -> Unit,
    onSubmitFolderName: (String) -> Unit,
    onDismissCreateLegacyFolder: () -> Unit,
    onCreateFolder: () -> Unit,
) {
    // The interop connection passes scroll deltas from the lazy list to an enclosing View-based
    // scrolling parent, so both can react to the same gesture.
    Box(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())) {

        // Box stacks its children, so the Column below is drawn over this 4 dp bar rather than
        // pushed beneath it.
        if (uiState.showProgress) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp),
            )
        }

        // The dialog stays on screen for as long as this flag is true, so dismissing or submitting
        // only closes it once the caller clears the flag.
        if (uiState.showCreateLegacyFolder) {
            CreateLegacyFolderDialog(
                legacyFolderName = uiState.legacyFolderName,
                onNameChange = onNameChange,
                onSubmitFolderName = onSubmitFolderName,
                onDismiss = onDismissCreateLegacyFolder,
            )
        }

        Column {
            // Reading the State's value here subscribes this scope, so a new row list recomposes
            // the choice between the empty view and the list.
            val currentFolderRows = folderRows.value
            // All three conditions must hold. A null value (rows not yet loaded) falls through to
            // FolderList, which turns null into an empty list and so shows at most the create
            // item. For example, a null value shows no empty message, while an empty list with the
            // flag on does.
            if (uiState.shouldShowEmptyView && currentFolderRows != null && currentFolderRows.isEmpty()) {
                FolderSelectorEmptyView(
                    emptyViewTopOffset = emptyViewTopOffset,
                    isSearchActive = isSearchActive,
                )
            } else {
                FolderList(
                    folderRows = folderRows,
                    showCreateFolderButton = uiState.showCreateFolderButton,
                    onFolderSelected = onFolderSelected,
                    onCreateFolder = onCreateFolder,
                )
            }
        }
    }
}

// A tap reports false, a long press reports true.
@Composable
private fun BaseFolderItemModifier(
    row: VaultRow,
    index: Int,
    onFolderSelected: (VaultRow, Int, Boolean) -> Unit,
): Modifier = Modifier
    .fillMaxWidth()
    .padding(horizontal = KeeperPadding.current.standard)
    .combinedClickable(
        onClick = { onFolderSelected(row, index, false) },
        onLongClick = { onFolderSelected(row, index, true) },
    )

/**
 * The text field is controlled. Each keystroke goes to onNameChange and appears only after the
 * caller passes back a new legacyFolderName. Confirm stays disabled for "" or "   " because
 * isNotBlank is false, and it submits the name as last passed in.
 */
@Composable
private fun CreateLegacyFolderDialog(
    legacyFolderName: String,
    onNameChange: (String) -> Unit,
    onSubmitFolderName: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    inputDialog(
        title = stringResource(R.string.create_new_folder),
        placeholder = stringResource(R.string.enter_folder_name),
        value = legacyFolderName,
        singleLine = true,
        confirmText = stringResource(R.string.Save),
        cancelText = stringResource(R.string.Cancel),
        isConfirmEnabled = legacyFolderName.isNotBlank(),
        onCancel = onDismiss,
        onConfirm = { onSubmitFolderName(legacyFolderName) },
        onValueChange = { onNameChange(it) },
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
    )
}

/**
 * Padding is applied before clickable on the outer Column, so the outer horizontal margin is not
 * part of the touch target. The divider sits inside the clickable area.
 */
@Composable
private fun CreateNewFolderListItem(onClick: () -> Unit) {
    val padding = KeeperPadding.current
    val verticalPadding = padding.small
    Column(
        modifier = Modifier
            .padding(horizontal = padding.standard)
            .clickable(onClick = onClick),
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = padding.standard,
                vertical = verticalPadding,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_add_circle_black_24dp),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = padding.standard),
                tint = MaterialTheme.colorScheme.primary,
            )
            horizontalSpacerStandard()
            Text(
                text = stringResource(R.string.create_new_folder),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        KeeperRowDivider(padding.standard)
    }
}

/**
 * Builds the scrollable list of folder cards. The list state is remembered here, so the scroll
 * position survives recomposition but not removal of this composable.
 */
@Composable
private fun FolderList(
    folderRows: State<List<VaultRow>?>,
    showCreateFolderButton: Boolean,
    onFolderSelected: (VaultRow, Int, Boolean) -> Unit,
    onCreateFolder: () -> Unit,
) {
    val listState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
    ) {
        // The create item is added as a separate item, so the indices that itemsIndexed passes to
        // onFolderSelected count only folder rows. Index 0 is the first folder whether or not the
        // button is shown.
        if (showCreateFolderButton) {
            item { CreateNewFolderListItem(onClick = onCreateFolder) }
        }
        val rows = folderRows.value.orEmpty()
        // Node rows are keyed by node uid, so the lazy list follows a folder's item state when
        // rows are inserted or reordered. Other rows are keyed by position. LazyColumn requires
        // unique keys and throws on a duplicate.
        itemsIndexed(rows, key = { rowIndex, row -> if (row is VaultRow.NodeRow) row.node.uid else rowIndex }) { index, row ->
            val modifier = BaseFolderItemModifier(row, index, onFolderSelected)
            // Rows that are not NodeRow still take a slot and a key but draw nothing. The click
            // modifier is still built for them, but no drawn content receives it.
            if (row is VaultRow.NodeRow) {
                // Every branch passes editMode false and an empty selection, so cards here never
                // show selection marks, and all of them use the card layout. A node of any other
                // type is drawn with drawEmptyItem, which receives no click modifier.
                when (val node = row.node) {
                    is DriveFolderNode -> drawDriveFolderItem(
                        driveFolder = node.toDriveFolderData(),
                        editMode = false,
                        selectedItems = emptyList(),
                        insideItemModifier = modifier,
                        isCardLayout = true,
                    )

                    is UserFolderNode -> drawUserFolderItem(
                        userFolder = node.toUserFolderData(),
                        editMode = false,
                        selectedItems = emptyList(),
                        insideItemModifier = modifier,
                        isCardLayout = true,
                    )

                    is SharedFolderNode -> drawSharedFolderItem(
                        sharedFolder = node.toSharedFolderData(),
                        editMode = false,
                        selectedItems = emptyList(),
                        insideItemModifier = modifier,
                        isCardLayout = true,
                    )

                    is SharedFolderFolderNode -> drawSharedFolderFolderItem(
                        sharedFolderFolder = node.toSharedFolderFolderData(),
                        editMode = false,
                        selectedItems = emptyList(),
                        insideItemModifier = modifier,
                        isCardLayout = true,
                    )

                    else -> drawEmptyItem()
                }
            }
        }
    }
}

/**
 * The message is wrapped in DelayUtils.showAfterDelay with 500. isSearchActive is called inside
 * that content, so the search variant versus the folder-selector variant is decided when the
 * content composes. Both variants use the same top offset.
 */
@Composable
private fun FolderSelectorEmptyView(emptyViewTopOffset: Float, isSearchActive: () -> Boolean) {
    Box {
        DelayUtils.showAfterDelay(500) {
            when {
                isSearchActive() -> EmptyView(type = EmptyViewType.EMPTY_SEARCH, topOffset = emptyViewTopOffset)

                else -> EmptyView(type = EmptyViewType.EMPTY_FOLDER_SELECTOR, topOffset = emptyViewTopOffset)
            }
        }
    }
}
