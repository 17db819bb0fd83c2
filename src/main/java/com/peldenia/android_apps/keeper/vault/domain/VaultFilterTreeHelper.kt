/*
 * Builds five filtered copies of a vault tree from one root: favorites, shared items, records with
 * files, records with TOTP codes, and watch favorites. createFilterFoldersFromFolder walks the
 * tree depth-first. It copies each folder once per category and attaches only the children that
 * match, so each category tree keeps the folder path down to every matching item. Folders left
 * with no children come back as null and are dropped by their parent. buildFilterTrees then turns
 * each category result into a RootNode for VaultFilterTrees.
 */
package com.peldenia.android_apps.keeper.vault.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.vault.data.VaultFilterTrees

class VaultFilterTreeHelper {

    /**
     * Arguments follow the FilterFolders order: favorite, shared, file, two-factor, watch
     * favorite. A category with no matches anywhere yields an empty RootNode, not null.
     */
    fun buildFilterTrees(node: RootNode): VaultFilterTrees {
        val filterFolders: FilterFolders = createFilterFoldersFromFolder(node)
        return VaultFilterTrees(
            ensureRootNode(filterFolders.favoriteFolder),
            ensureRootNode(filterFolders.sharedFolder),
            ensureRootNode(filterFolders.fileFolder),
            ensureRootNode(filterFolders.twoFactorCodeFolder),
            ensureRootNode(filterFolders.watchFavoriteFolder))
    }

    private fun createFilterFoldersFromFolder(folderNode: VaultNode): FilterFolders {
        val favoriteNode = folderNode.copyNode()
        val sharedNode = folderNode.copyNode()
        val fileNode = folderNode.copyNode()
        val twoFactorNode = folderNode.copyNode()
        val watchFavoriteNode = folderNode.copyNode()

        // Example: folder A holds record r1, which is only a favorite with a TOTP, and subfolder B
        // holds a shared record r2. The result is favorites A→r1, two-factor A→r1, shared A→B→r2,
        // and null for files and watch favorites.
        for (child in folderNode.children) {
            if (child.isFolder) {
                val childFilterFolders = createFilterFoldersFromFolder(child)
                childFilterFolders.favoriteFolder?.also {
                    favoriteNode.children.add(it)
                }
                childFilterFolders.sharedFolder?.also {
                    sharedNode.children.add(it)
                }
                childFilterFolders.fileFolder?.also {
                    fileNode.children.add(it)
                }
                childFilterFolders.twoFactorCodeFolder?.also {
                    twoFactorNode.children.add(it)
                }
                childFilterFolders.watchFavoriteFolder?.also {
                    watchFavoriteNode.children.add(it)
                }
            } else {
                // Each matching category adds the result of its own copyNode call, so one record
                // can appear in several trees.
                if (isFavorite(child)) {
                    favoriteNode.children.add(child.copyNode())
                }
                // Sharing is asked of the node itself, not of its Record, so this is the only test
                // here that does not require data to be a Record.
                if (child.isShared()) {
                    sharedNode.children.add(child.copyNode())
                }
                if (isFile(child)) {
                    fileNode.children.add(child.copyNode())
                }
                if (isTwoFactorCode(child)) {
                    twoFactorNode.children.add(child.copyNode())
                }
                if (isWatchFavorite(child)) {
                    watchFavoriteNode.children.add(child.copyNode())
                }
            }
        }
        return FilterFolders(
            favoriteFolder = favoriteNode.nullIfEmpty(),
            sharedFolder = sharedNode.nullIfEmpty(),
            fileFolder = fileNode.nullIfEmpty(),
            twoFactorCodeFolder = twoFactorNode.nullIfEmpty(),
            watchFavoriteFolder = watchFavoriteNode.nullIfEmpty())
    }

    private fun isFavorite(node: VaultNode): Boolean {
        // A node whose data is null or not a Record never counts as a favorite. The three checks
        // below use the same as? cast with a false fallback.
        val record = node.data as? Record
        return record?.isFavorite ?: false
    }

    private fun isFile(node: VaultNode): Boolean {
        val record = node.data as? Record
        return record?.hasFiles() ?: false
    }

    private fun isWatchFavorite(node: VaultNode): Boolean {
        val record = node.data as? Record
        return record?.isWatchFavorite ?: false
    }

    private fun isTwoFactorCode(node: VaultNode): Boolean {
        val record = node.data as? Record
        return record?.hasTotp() ?: false
    }

    /**
     * A null result (the category was empty) and a top node that is not a RootNode both become a
     * new RootNode, so VaultFilterTrees never receives null.
     */
    private fun ensureRootNode(node: VaultNode?): RootNode {
        if (node is RootNode) {
            return node
        } else {
            return RootNode()
        }
    }

    /**
     * Applied to every copied folder, so a folder whose whole subtree has no matches is left out
     * of its parent's copy.
     */
    private fun VaultNode.nullIfEmpty(): VaultNode? {
        return if (this.children.isEmpty()) {
            null
        } else {
            this
        }
    }

    /**
     * Per-folder result of one walk. Each field is null when that category found nothing below the
     * folder.
     */
    private class FilterFolders(
        val favoriteFolder: VaultNode?,
        val sharedFolder: VaultNode?,
        val fileFolder: VaultNode?,
        val twoFactorCodeFolder: VaultNode?,
        val watchFavoriteFolder: VaultNode?)

    companion object {
        private val TAG = VaultFilterTreeHelper::class.java.simpleName
    }
}
