/*
 * Maps vault view options onto node trees and list adapter settings, and keeps no state of its
 * own. getTreeForFilter picks one of the prebuilt filter trees. filterByRecordType and
 * filterRecordTypeHeaders build new root nodes that hold copies of selected record type headers.
 * buildAdapterProperties derives ordering, folder display and hierarchy handling from the sort,
 * view and filter choices.
 */
package com.peldenia.android_apps.keeper.vaultimpl.domain

import android.content.Context
import com.peldenia.android_apps.keeper.common.vault.FolderDisplay
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.vaultimpl.data.VaultFilterTrees

class ViewOptionMapper {

    /**
     * Settings for the vault node list. ignoreHierarchy is true whenever folders are not shown in
     * full.
     */
    class VaultNodeRecyclerAdapterProperties(
        val orderBy: OrderBy,
        val folderDisplay: FolderDisplay,
        val ignoreHierarchy: Boolean,
    )

    /**
     * This is an exhaustive when, so each new filter value must be mapped to a tree here before
     * the code compiles.
     */
    fun getTreeForFilter(filterTrees: VaultFilterTrees, filter: ViewOption.Filter): RootNode? {
        return when (filter) {
            ViewOption.Filter.FILE -> filterTrees.fileTree
            ViewOption.Filter.FAVORITE -> filterTrees.favoriteTree
            ViewOption.Filter.SHARED -> filterTrees.sharedTree
            ViewOption.Filter.TWO_FACTOR_CODE -> filterTrees.twoFactorCodeTree
            ViewOption.Filter.WATCH_FAVORITE -> filterTrees.watchFavoriteTree
            ViewOption.Filter.PASSKEYS -> filterTrees.passkeyTree
            ViewOption.Filter.KEEPER_DRIVE -> filterTrees.driveTree
            ViewOption.Filter.LEGACY -> filterTrees.legacyTree
        }
    }

    fun filterByRecordType(context: Context, recordTypeTree: RootNode, recordTypeFilter: ViewOption.RecordTypeFilter?): RootNode? {

        // No filter means select all record types
        if (recordTypeFilter == null) {
            return recordTypeTree
        }

        // Header titles are matched by the record type name when it is not blank, and otherwise by
        // its localized title string.
        val title = recordTypeFilter.recordType.name.takeIf { !it.isNullOrBlank() }
            ?: context.getString(recordTypeFilter.recordType.titleResId)

        // Returns a new root with a copy of the first top-level child that has this title, or null
        // when none matches. The cast assumes that emptyCopy of a RootNode yields a RootNode.
        return recordTypeTree.children.firstOrNull { node ->
            node.title == title
        }?.let { headerNode ->
            recordTypeTree.emptyCopy().apply {
                children.add(headerNode.copyNode())
            } as RootNode
        }
    }

    fun filterRecordTypeHeaders(recordTypeTree: RootNode, filter: ViewOption.Filter): RootNode {
        // Children that are not record type headers are left out of the result.
        val headers = recordTypeTree.children.filterIsInstance<RecordTypesHeaderNode>()
        val filteredHeaders = when (filter) {
            ViewOption.Filter.FAVORITE -> headers.filter { it.isFavorite }
            ViewOption.Filter.FILE -> headers.filter { it.isFile }
            ViewOption.Filter.SHARED -> headers.filter { it.isShared }
            ViewOption.Filter.LEGACY -> headers.filter { it.isLegacy }
            ViewOption.Filter.KEEPER_DRIVE -> headers.filter { it.isKeeperDrive }
            ViewOption.Filter.TWO_FACTOR_CODE -> headers.filter { it.isTwoFactorCode }
            ViewOption.Filter.WATCH_FAVORITE -> headers.filter { it.isWatchFavorite }
            ViewOption.Filter.PASSKEYS -> headers.filter { it.isPasskeys }
        }

        // Returns an empty root when no header carries the filter's flag. The source tree's
        // children are left as they are, because copies are added to a fresh root.
        return recordTypeTree.emptyCopy().apply {
            filteredHeaders.forEach { children.add(it.copyNode()) }
        } as RootNode
    }

    fun buildAdapterProperties(
        sortBy: ViewOption.SortBy,
        viewBy: ViewOption.ViewBy,
        filter: ViewOption.Filter?
    ): VaultNodeRecyclerAdapterProperties {
        // Folders appear only in folder view, with no favorite or two-factor filter and a sort
        // other than record types. A null filter falls through to the sort and view checks. For
        // example, NAME, FOLDER and null give TITLE, ALL and ignoreHierarchy false, while the same
        // inputs with FAVORITE give TITLE, NONE and ignoreHierarchy true.
        val folderDisplay = when {
            filter == ViewOption.Filter.FAVORITE -> FolderDisplay.NONE
            filter == ViewOption.Filter.TWO_FACTOR_CODE -> FolderDisplay.NONE
            sortBy == ViewOption.SortBy.RECORD_TYPES -> FolderDisplay.NONE
            else -> when (viewBy) {
                ViewOption.ViewBy.FOLDER -> FolderDisplay.ALL
                ViewOption.ViewBy.LIST -> FolderDisplay.NONE
            }
        }

        val orderBy = when (sortBy) {
            ViewOption.SortBy.RECORD_TYPES -> OrderBy.RECORD_TYPES
            ViewOption.SortBy.NAME -> OrderBy.TITLE
            ViewOption.SortBy.DATE -> OrderBy.DATE
        }

        return VaultNodeRecyclerAdapterProperties(
            orderBy,
            folderDisplay,
            ignoreHierarchy = folderDisplay != FolderDisplay.ALL,
        )
    }
}
