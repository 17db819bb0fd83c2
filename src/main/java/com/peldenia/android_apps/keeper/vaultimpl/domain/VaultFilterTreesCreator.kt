/*
 * Derives eight filtered copies of the vault folder tree in one recursive pass: favorites, shared,
 * files, two-factor codes, watch favorites, passkeys, drive and legacy. collectFolders copies the
 * current folder once per filter and recurses into each subfolder. It attaches every sub-result to
 * the matching copy and adds a fresh copy of each non-folder child to every filter whose flag it
 * carries. Six filters prune empty folders. The drive and legacy filters instead keep or drop
 * whole folders by kind. createFilterTrees starts at the root and turns each result into a
 * RootNode, or an empty one when nothing matched.
 */
package com.peldenia.android_apps.keeper.vaultimpl.domain

import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.vaultimpl.data.VaultFilterTrees

class VaultFilterTreesCreator {

    fun createFilterTrees(vaultTree: RootNode): VaultFilterTrees {
        val filterFolders = collectFolders(vaultTree)
        return VaultFilterTrees(
            filterFolders.favoriteFolder.toRootNode(),
            filterFolders.sharedFolder.toRootNode(),
            filterFolders.fileFolder.toRootNode(),
            filterFolders.twoFactorCodeFolder.toRootNode(),
            filterFolders.watchFavoriteFolder.toRootNode(),
            filterFolders.passkeyFolder.toRootNode(),
            filterFolders.driveFolder.toRootNode(),
            filterFolders.legacyFolder.toRootNode()
        )
    }

    fun collectFolders(folderNode: VaultNode): FilterFolders {
        val favoriteFolder = folderNode.copy()
        val sharedFolder = folderNode.copy()
        val fileFolder = folderNode.copy()
        val twoFactorCodeFolder = folderNode.copy()
        val watchFavoriteFolder = folderNode.copy()
        val passkeyFolder = folderNode.copy()
        // The root always gets both copies. A folder whose kind does not fit the filter gets null
        // here. Because addChild ignores null, that folder and its whole subtree are left out of
        // that filter, even if it holds drive nodes of the other kind deeper down.
        val driveFolder = if (folderNode is RootNode || folderNode.isDrive) folderNode.copy() else null
        val legacyFolder = if (folderNode is RootNode || !folderNode.isDrive) folderNode.copy() else null
        // Each matching child gets its own copy per filter, because addChild re-parents the node
        // it attaches.
        folderNode.children.forEach { child ->
            if (child.isFolder) {
                val subFilterFolders = collectFolders(child)
                addChild(favoriteFolder, subFilterFolders.favoriteFolder)
                addChild(sharedFolder, subFilterFolders.sharedFolder)
                addChild(fileFolder, subFilterFolders.fileFolder)
                addChild(twoFactorCodeFolder, subFilterFolders.twoFactorCodeFolder)
                addChild(watchFavoriteFolder, subFilterFolders.watchFavoriteFolder)
                addChild(passkeyFolder, subFilterFolders.passkeyFolder)
                driveFolder?.let { it -> addChild(it, subFilterFolders.driveFolder) }
                legacyFolder?.let { it ->addChild(it, subFilterFolders.legacyFolder) }
            } else {
                // For example, a record that is both favorite and shared is copied twice, once
                // under each filter folder.
                if (child.isFavorite) {
                    addChild(favoriteFolder, child.copy())
                }
                if (child.isShared) {
                    addChild(sharedFolder, child.copy())
                }
                if (child.hasFiles) {
                    addChild(fileFolder, child.copy())
                }
                if (child.hasTwoFactorCode) {
                    addChild(twoFactorCodeFolder, child.copy())
                }
                if (child.isWatchFavorite) {
                    addChild(watchFavoriteFolder, child.copy())
                }
                if (child.hasPasskey) {
                    addChild(passkeyFolder, child.copy())
                }
                if (child.isDrive && driveFolder != null) {
                    addChild(driveFolder, child.copy())
                }
                if (!child.isDrive && legacyFolder != null) {
                    addChild(legacyFolder, child.copy())
                }
            }
        }
        // Pruning makes a folder survive in these six filters only if some descendant matches. If
        // folder A holds subfolder B, which holds one favorite, the favorite copy of A keeps B. A
        // folder with no favorites below it returns null and is not attached. Drive and legacy
        // folders are returned unpruned, even when empty.
        return FilterFolders(
            favoriteFolder.nonEmptyOrNull(),
            sharedFolder.nonEmptyOrNull(),
            fileFolder.nonEmptyOrNull(),
            twoFactorCodeFolder.nonEmptyOrNull(),
            watchFavoriteFolder.nonEmptyOrNull(),
            passkeyFolder.nonEmptyOrNull(),
            driveFolder,
            legacyFolder
        )
    }

    fun VaultNode.nonEmptyOrNull(): VaultNode? {
        return if (this.children.isEmpty()) null else this
    }

    /**
     * A null child is skipped, which is how pruned or excluded subfolders drop out.
     */
    fun addChild(parent: VaultNode, childNode: VaultNode?) {
        childNode ?: return
        childNode.setParent(parent)
        parent.children.add(childNode)
    }

    /**
     * Null gives an empty RootNode. A non-null node that is not a RootNode also gives an empty
     * RootNode, and its children are not carried over.
     */
    fun VaultNode?.toRootNode(): RootNode {
        return when (this) {
            null -> RootNode()
            else -> {
                if (this is RootNode) {
                    this
                } else {
                    RootNode()
                }
            }
        }
    }

    /**
     * This is the per-level result of collectFolders. The first six fields are null when nothing
     * matched below. The drive and legacy fields are null when the folder is of the other kind.
     */
    class FilterFolders(
        val favoriteFolder: VaultNode?,
        val sharedFolder: VaultNode?,
        val fileFolder: VaultNode?,
        val twoFactorCodeFolder: VaultNode?,
        val watchFavoriteFolder: VaultNode?,
        val passkeyFolder: VaultNode?,
        val driveFolder: VaultNode?,
        val legacyFolder: VaultNode?
    )
}
