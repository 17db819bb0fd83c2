/*
 * Draws one row of a lazy vault list, chosen by its index. It first builds a click modifier for
 * the row. It then picks a composable by row kind and node type. Header rows first ask the node
 * manager to add record-type child nodes for the current ordering, and only then draw. Node rows
 * split by node type into folders, shared folders, shared-folder folders, records, shared-folder
 * records and record-type headers. Both record kinds also look up live TOTP state by node uid.
 * Options are read through a Compose State on each use, so a change to them recomposes the row.
 */
package com.peldenia.android_apps.keeper.vault

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.common.vault.ObservedTotpMapEntry
import com.peldenia.android_apps.keeper.common.vault.VaultListOptions
import com.peldenia.android_apps.keeper.common.vault.VaultNodeManager
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.row.RecordRowHelper
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

/**
 * Holds everything needed to draw any row, so that one instance can serve every index of the list.
 */
class VaultItemsIndexedContent(
    private val items: List<VaultRow>,
    private val rowClickListener: (VaultRow, Int, Any?) -> Unit,
    private val options: State<VaultListOptions?>,
    private val vaultNodeManager: VaultNodeManager,
    private val rowHelper: RecordRowHelper,
    private val observedTotpsMap: SnapshotStateMap<String, ObservedTotpMapEntry>,
    private val getRecordDataFromRow: (Context, RecordNode, ViewOption.Filter?) -> VaultRecordData,
    private val context: Context,
    private val totpLongClick: (Any?) -> Unit,
    private val getRecordDataFromSharedFolderRecord: (Context, SharedFolderRecordNode, ViewOption.Filter?) -> VaultRecordData,
) {
        @Composable
        operator fun invoke(scope: LazyItemScope, index: Int) {
            // The index must lie within the bounds of items, or this lookup throws.
            val vaultRow = items[index]
            // Built once per call and shared by every branch except the fallback item, which gets
            // its own modifier.
            val modifier: Modifier = BaseVaultItemModifier(
                row = vaultRow,
                position = index,
                rowClickListener = rowClickListener
            )

            // A new TargetSearchTokens is made on each composition, but only while a last search
            // is set. Without one, null is passed on.
            val targetSearchTokens = if (options.value?.lastSearch != null) TargetSearchTokens() else null

            // A row that is neither a header row nor a node row draws nothing.
            if (vaultRow is VaultRow.HeaderRow) {
                val header = vaultRow.headerNode
                // When options are missing, the ordering falls back to NONE.
                val orderBy: OrderBy = options.value?.orderBy ?: OrderBy.NONE
                // Runs during composition, each time this header row is composed, and always
                // before the header is drawn.
                vaultNodeManager.addRecordTypeChildNodesForPosition(header, orderBy, targetSearchTokens)

                VaultHeaderRowItem(
                    row = vaultRow,
                    modifier = modifier,
                )
            } else if (vaultRow is VaultRow.NodeRow) {
                // When ordered by record type, the position is taken within the node's type group
                var recordTypePosition = index
                // For any other ordering the raw list index is kept, so headers and folders above
                // the row count toward its position.
                if (options.value?.orderBy == OrderBy.RECORD_TYPES) {
                    recordTypePosition = vaultNodeManager.getTypedRecordPosition(vaultRow.vaultNode)
                }
                when (val vaultNode = vaultRow.vaultNode) {
                    is RecordNode -> {
                        // The icon data comes from the node's data here, while the shared-folder
                        // record branch passes the node itself.
                        val rowIconData = vaultRowIconData(vaultNode.data, rowHelper)
                        // Keyed by node uid. When no entry exists, both the totp and the pair
                        // passed to vaultTotpData are null.
                        val observedTotpEntry = observedTotpsMap[vaultRow.vaultNode.uid]
                        // The filter may be null when options or their filter are absent, and the
                        // data builder receives that null as is.
                        val filterValue = options.value?.filter
                        // Unlike the folder branches, which default to no selection mode and an
                        // empty selection list, record rows need non-null options, because of the
                        // !! below.
                        VaultRecordItem(
                            data = getRecordDataFromRow(context, vaultNode, filterValue),
                            rowIconData = rowIconData,
                            options = options.value!!,
                            position = recordTypePosition,
                            totpData = vaultTotpData(
                                totp = observedTotpEntry?.observedTotp,
                                totpPair = observedTotpEntry?.totpPair
                            ),
                            totpLongClick = totpLongClick,
                            modifier = modifier,
                        )
                    }

                    is UserFolderNode -> {
                        // Only the node is needed to build the folder data. Selection state comes
                        // from options.
                        val data = vaultUserFolderData(vaultNode)
                        VaultUserFolderItem(
                            data = data,
                            inSelectionMode = options.value?.inSelectionMode ?: false,
                            selections = options.value?.selections ?: emptyList(),
                            modifier = modifier,
                        )
                    }

                    is SharedFolderNode -> {
                        val data = vaultSharedFolderData(vaultNode)
                        // Takes the same fallbacks as the user-folder branch: not in selection
                        // mode, with an empty selection list.
                        VaultSharedFolderItem(
                            data = data,
                            inSelectionMode = options.value?.inSelectionMode ?: false,
                            selections = options.value?.selections ?: emptyList(),
                            modifier = modifier,
                        )
                    }

                    is SharedFolderRecordNode -> {
                        // Uses the same uid-keyed TOTP lookup as the plain record branch, but
                        // builds its record data with the separate shared-folder-record builder.
                        val rowData = vaultRowIconData(vaultNode, rowHelper)
                        val observedTotpEntry = observedTotpsMap[vaultRow.vaultNode.uid]
                        val filterValue = options.value?.filter
                        VaultRecordItem(
                            data = getRecordDataFromSharedFolderRecord(
                                context,
                                vaultNode,
                                filterValue,
                            ),
                            rowIconData = rowData,
                            options = options.value!!,
                            position = recordTypePosition,
                            totpData = vaultTotpData(
                                totp = observedTotpEntry?.observedTotp,
                                totpPair = observedTotpEntry?.totpPair
                            ),
                            totpLongClick = totpLongClick,
                            modifier = modifier,
                        )
                    }

                    is SharedFolderFolderNode -> {
                        // Reuses vaultSharedFolderData, the same builder as the shared-folder
                        // branch, but draws with a different composable.
                        VaultSharedFolderFolderItem(
                            data = vaultSharedFolderData(vaultNode),
                            inSelectionMode = options.value?.inSelectionMode ?: false,
                            selections = options.value?.selections ?: emptyList(),
                            modifier = modifier,
                        )

                    }

                    is RecordTypesHeaderNode -> {
                        // Gets the shared click modifier, but no selection or options data.
                        VaultRecordTypesHeaderItem(vaultNode, modifier)
                    }

                    else -> {
                        // Any other node type gets an empty item with a zero-padding modifier, so
                        // the row's click modifier is not applied to it.
                        VaultEmptyItem(vaultRow, Modifier.padding(0.dp))
                    }
                }
            }
        }
    }
