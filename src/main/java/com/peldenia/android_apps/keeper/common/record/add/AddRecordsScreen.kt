/*
 * Renders the add-records list from an AddRecordsScreenState, with a progress bar on top and an
 * empty view when there are no rows. AddRecordsScreen picks the branch, and addRecordItems fills
 * the LazyColumn with one item per row. Each item gets its modifier from BaseVaultItemModifier,
 * which sends taps and long presses to the caller's callback. Only NodeRow rows whose node is a
 * RecordNode or SharedFolderRecordNode draw anything; every other row adds an empty item.
 */
package com.peldenia.android_apps.keeper.common.record.add

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.Dp

import com.peldenia.android_apps.keeper.common.EmptyView
import com.peldenia.android_apps.keeper.common.EmptyViewType
import com.peldenia.android_apps.keeper.common.row.RecordIconHelper
import com.peldenia.android_apps.keeper.common.vault.VaultRecordData
import com.peldenia.android_apps.keeper.common.vault.VaultTotpData
import com.peldenia.android_apps.keeper.common.vault.drawRecordItem
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.common.vault.recordIconData
import com.peldenia.android_apps.keeper.common.vault.sharedFolderRecordIconData
import com.peldenia.android_apps.keeper.compose.ProgressContent
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.DelayUtils

/**
 * headerHeight is used only by the empty view. longPressRecordNodeAction receives the row, its
 * index in recordNodes and a flag: true for a long press, false for a tap.
 */
@Composable
fun AddRecordsScreen(
    addRecordsScreenState: AddRecordsScreenState,
    headerHeight: Dp,
    recordIconHelper: RecordIconHelper,
    longPressRecordNodeAction: (VaultRow, Int, Boolean) -> Unit
) {
    // The nested scroll interop connection lets this column take part in nested scrolling with a
    // View-based parent.
    Column(
        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The progress bar sits above both branches, so it can show while the list is empty or
        // filled.
        ProgressContent(addRecordsScreenState.showProgress) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        if (addRecordsScreenState.recordNodes.isEmpty()) {
            // The empty view goes through DelayUtils.DelayedContent with 500 passed as delayMills,
            // rather than being drawn directly.
            DelayUtils.DelayedContent(delayMills = 500) {
                EmptyAddRecordsContent(headerHeight)
            }
        } else {
            LazyColumn {
                // The LazyColumn's receiver scope is passed in explicitly as the last argument.
                addRecordItems(addRecordsScreenState, longPressRecordNodeAction, recordIconHelper, this)
            }
        }
    }
}

@Composable
private fun EmptyAddRecordsContent(headerHeight: Dp) {
    EmptyView(EmptyViewType.EMPTY_ADD_RECORDS, headerHeight)
}

/**
 * Rows are laid out by position, and each item's index is its position in recordNodes. For
 * example, the third row reports index 2 to the callback.
 */
private fun addRecordItems(
    addRecordsScreenState: AddRecordsScreenState,
    longPressRecordNodeAction: (VaultRow, Int, Boolean) -> Unit,
    recordIconHelper: RecordIconHelper,
    scope: LazyListScope
) {
    // No key is given, so items are identified only by their position in the list.
    scope.itemsIndexed(addRecordsScreenState.recordNodes) { index, vaultRow ->
        val modifier = BaseVaultItemModifier(vaultRow, index, longPressRecordNodeAction)
        when (vaultRow) {
            is VaultRow.NodeRow -> {
                // The node type decides the icon: recordIconData for RecordNode and
                // sharedFolderRecordIconData for SharedFolderRecordNode. Both branches pass null
                // TOTP data and a 2FA callback that does nothing.
                when (vaultRow.node) {
                    is RecordNode -> drawRecordItem(
                        if (vaultRow.recordData != null) {
                            // A row without recordData still draws, using VaultRecordData.EMPTY.
                            vaultRow.recordData
                        } else {
                            VaultRecordData.EMPTY
                        },
                        recordIconData(
                            vaultRow.node as RecordNode,
                            recordIconHelper
                        ),
                        addRecordsScreenState.options,
                        false,
                        0,
                        vaultTotpData = VaultTotpData(null, null),
                        openTwoFAItem = {},
                        modifier = modifier

                    )
                    is SharedFolderRecordNode ->
                        drawRecordItem(
                            if (vaultRow.recordData != null) {
                                vaultRow.recordData
                            } else {
                                VaultRecordData.EMPTY
                            },
                            sharedFolderRecordIconData(
                                vaultRow.node as SharedFolderRecordNode,
                                recordIconHelper
                            ),
                            addRecordsScreenState.options,
                            false,
                            0,
                            vaultTotpData = VaultTotpData(null, null),
                            openTwoFAItem = {},
                            modifier = modifier

                        )
                    else -> {}
                }
            }
            else -> {}
        }
    }
}

/**
 * This is composable because it reads the padding from MaterialTheme. It returns a full-width,
 * horizontally padded modifier. A long press reports true and a plain tap reports false, even when
 * the row was never selected.
 */
@Composable
private fun BaseVaultItemModifier(
    row: VaultRow,
    index: Int,
    longPressRecordNodeAction: (VaultRow, Int, Boolean) -> Unit
): Modifier {
    // paddingBothSides comes from the KeeperPadding extension, applied as horizontal padding.
    val paddingBothSides = with(KeeperPadding) { MaterialTheme.padding.paddingBothSides }
    return Modifier
        .fillMaxWidth()
        .padding(horizontal = paddingBothSides)
        .combinedClickable(
            enabled = true,
            onLongClick = { selectRow(longPressRecordNodeAction, row, index) },
            onClick = { deselectRow(longPressRecordNodeAction, row, index) }
        )
}

/**
 * Forwards a long press as a selection by passing true.
 */
private fun selectRow(
    longPressRecordNodeAction: (VaultRow, Int, Boolean) -> Unit,
    row: VaultRow,
    index: Int
) = longPressRecordNodeAction(row, index, true)

/**
 * Forwards a tap by passing false.
 */
private fun deselectRow(
    longPressRecordNodeAction: (VaultRow, Int, Boolean) -> Unit,
    row: VaultRow,
    index: Int
) = longPressRecordNodeAction(row, index, false)
