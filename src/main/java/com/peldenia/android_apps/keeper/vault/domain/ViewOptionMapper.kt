/*
 * Maps the vault's view options to the node tree to show and to display settings for the list
 * adapter. getFilterTreeForFilter picks one of the prebuilt filter trees. The two record-type
 * methods build a new root from copyNode() and append copied children that match a filter or a
 * label. getVaultNodeRecyclerAdapterProperties derives ordering, folder display and hierarchy
 * handling from sort, view and filter. The class holds no state, so its methods can be called in
 * any order.
 */
package com.peldenia.android_apps.keeper.vault.domain

import android.content.Context

import com.peldenia.android_apps.keeper.common.vault.FolderDisplay
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.vault.data.VaultFilterTrees

class ViewOptionMapper {

    /**
     * Holds the settings that getVaultNodeRecyclerAdapterProperties computes, as read by the node
     * list adapter.
     */
    class VaultNodeRecyclerAdapterProperties(
        val orderBy: OrderBy,
        val folderDisplay: FolderDisplay,
        val ignoreHierarchy: Boolean
    )

    /**
     * The when is an exhaustive expression over the enum, so a new Filter value will not compile
     * until it gets a branch here.
     */
    fun getFilterTreeForFilter(filterTrees: VaultFilterTrees, filter: ViewOption.Filter): RootNode =
        when (filter) {
            ViewOption.Filter.FILE -> filterTrees.fileTree
            ViewOption.Filter.FAVORITE -> filterTrees.favoriteTree
            ViewOption.Filter.SHARED -> filterTrees.sharedTree
            ViewOption.Filter.PASSKEYS -> filterTrees.passkeyTree
            ViewOption.Filter.TWO_FACTOR_CODE -> filterTrees.twoFactorCodeTree
            ViewOption.Filter.WATCH_FAVORITE -> filterTrees.watchFavoriteTree
        }

    fun getRecordTypeFilterTreeForNonRecordTypesFilter(recordTypeTree: RootNode, filter: ViewOption.Filter): RootNode {
        // Only RecordTypesHeaderNode children are considered, so any other child of recordTypeTree
        // is left out of the result.
        val currentRecordTypesHeaderNodes = recordTypeTree.children.filterIsInstance<RecordTypesHeaderNode>()
        val newRecordTypeHeaderNodes = when (filter) {
            ViewOption.Filter.FILE ->
                currentRecordTypesHeaderNodes.filter { it.hasFileNodeChildren }
            ViewOption.Filter.FAVORITE ->
                currentRecordTypesHeaderNodes.filter { it.hasFavoriteNodeChildren }
            ViewOption.Filter.SHARED ->
                currentRecordTypesHeaderNodes.filter { it.hasSharedNodeChildren }
            ViewOption.Filter.PASSKEYS ->
                currentRecordTypesHeaderNodes.filter { it.hasPasskeyNodeChildren }
            ViewOption.Filter.TWO_FACTOR_CODE ->
                currentRecordTypesHeaderNodes.filter { it.hasTwoFactorCodeNodeChildren }
            ViewOption.Filter.WATCH_FAVORITE ->
                currentRecordTypesHeaderNodes.filter { it.hasWatchFavoriteNodeChildren }
        }
        // The kept headers are appended as copyNode() results, in the same order they appear in
        // recordTypeTree.
        return (recordTypeTree.copyNode() as RootNode).apply {
            newRecordTypeHeaderNodes.forEach { children.add(it.copyNode()) }
        }
    }

    fun getRecordTypeFilterTreeForFilter(
        context: Context,
        recordTypeTree: RootNode,
        recordTypeFilter: ViewOption.RecordTypeFilter?
    ): RootNode? {
        // A null filter returns the input tree itself, not a copy.
        if (recordTypeFilter == null) {
            return recordTypeTree
        } else {
            // The custom label is used unless it is null or blank. Otherwise the template's string
            // resource is resolved. A child matches only when its title equals this text exactly.
            val recordTypeLabel = if (recordTypeFilter.recordTemplate.customLabel.isNullOrBlank()) {
                context.getString(recordTypeFilter.recordTemplate.label)
            } else {
                recordTypeFilter.recordTemplate.customLabel
            }
            // No child with that title gives null, not an empty tree.
            val filterTreeNodeChild = recordTypeTree.children.firstOrNull { it.title == recordTypeLabel }
            return filterTreeNodeChild?.let { vaultNode ->
                (recordTypeTree.copyNode() as RootNode).apply {
                    children.add(vaultNode.copyNode())
                }
            }
        }
    }

    fun getVaultNodeRecyclerAdapterProperties(
        sortBy: ViewOption.SortBy,
        viewBy: ViewOption.ViewBy,
        filter: ViewOption.Filter?
    ): VaultNodeRecyclerAdapterProperties {
        // Branch order matters: a favorite or two-factor filter takes priority over sort and view.
        // For example, NAME with FOLDER and FAVORITE gives NONE, while DATE with FOLDER and no
        // filter gives ALL.
        val folderDisplay = when {
            filter == ViewOption.Filter.FAVORITE || filter == ViewOption.Filter.TWO_FACTOR_CODE -> FolderDisplay.NONE
            sortBy == ViewOption.SortBy.RECORD_TYPES -> FolderDisplay.NONE
            else -> when (viewBy) {
                ViewOption.ViewBy.FOLDER -> FolderDisplay.ALL
                ViewOption.ViewBy.LIST -> FolderDisplay.NONE
            }
        }
        val orderBy = when (sortBy) {
            ViewOption.SortBy.DATE -> OrderBy.DATE
            ViewOption.SortBy.NAME -> OrderBy.TITLE
            ViewOption.SortBy.RECORD_TYPES -> OrderBy.RECORD_TYPES
        }
        // ignoreHierarchy is true in every case except ALL, which requires folder view, no
        // record-type sort, and no favorite or two-factor filter.
        return VaultNodeRecyclerAdapterProperties(
            orderBy,
            folderDisplay,
            folderDisplay != FolderDisplay.ALL
        )
    }
}
