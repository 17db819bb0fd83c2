/*
 * Builds six filtered copies of the vault tree: favorites, shared, files, two-factor codes, watch
 * favorites and passkeys. A single recursive pass copies each folder once per filter, adds
 * matching leaf copies, and attaches the filtered subfolders below it. Folders that end up empty
 * are pruned on the way back up, so each filter tree keeps only the folder paths that lead to a
 * match.
 */
package com.peldenia.android_apps.keeper.vault.domain

import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.vault.data.VaultFilterTrees

class VaultFilterTreesCreator {

    fun createFilterTrees(vaultTree: RootNode): VaultFilterTrees {
        // Each tree is kept only when the top copy is a RootNode that has children; otherwise that
        // filter gets a fresh empty root.
        val filterFolders = createFilterFoldersFromFolder(vaultTree)
        return VaultFilterTrees(
            favoriteTree = filterFolders.favoriteFolder.ensureRootNode(),
            sharedTree = filterFolders.sharedFolder.ensureRootNode(),
            fileTree = filterFolders.fileFolder.ensureRootNode(),
            twoFactorCodeTree = filterFolders.twoFactorCodeFolder.ensureRootNode(),
            watchFavoriteTree = filterFolders.watchFavoriteFolder.ensureRootNode(),
            passkeyTree = filterFolders.passkeyFolder.ensureRootNode())
    }

    /**
     * For example, a root holding folder A, with subfolder B holding one favorite record, gives
     * root, A, B and the record in the favorite tree. In every other tree, B's copy has no
     * children and becomes null, so A's copy stays empty and is dropped as well.
     */
    private fun createFilterFoldersFromFolder(folderNode: VaultNode): FilterFolders {
        val favoriteFolder = folderNode.copyNode()
        val sharedFolder = folderNode.copyNode()
        val fileFolder = folderNode.copyNode()
        val twoFactorCodeFolder = folderNode.copyNode()
        val watchFavoriteFolder = folderNode.copyNode()
        val passkeyFolder = folderNode.copyNode()

        folderNode.children.forEach {
            if (it.isFolderNode) {
                val filterFolders = createFilterFoldersFromFolder(it)
                favoriteFolder.addAndAttachChild(filterFolders.favoriteFolder)
                sharedFolder.addAndAttachChild(filterFolders.sharedFolder)
                fileFolder.addAndAttachChild(filterFolders.fileFolder)
                twoFactorCodeFolder.addAndAttachChild(filterFolders.twoFactorCodeFolder)
                watchFavoriteFolder.addAndAttachChild(filterFolders.watchFavoriteFolder)
                passkeyFolder.addAndAttachChild(filterFolders.passkeyFolder)
            } else {
                // These checks are independent, so a leaf that is both a favorite and shared gets
                // a separate copy in each of those trees.
                if (it.isFavoriteNode) {
                    favoriteFolder.addAndAttachChild(it.copyNode())
                }

                if (it.isSharedNode) {
                    sharedFolder.addAndAttachChild(it.copyNode())
                }

                if (it.isFileNode) {
                    fileFolder.addAndAttachChild(it.copyNode())
                }

                if (it.isTwoFactorCodeNode) {
                    twoFactorCodeFolder.addAndAttachChild(it.copyNode())
                }

                if (it.isWatchFavoriteNode) {
                    watchFavoriteFolder.addAndAttachChild(it.copyNode())
                }

                if (it.isPasskeyNode) {
                    passkeyFolder.addAndAttachChild(it.copyNode())
                }
            }
        }

        return FilterFolders(
            favoriteFolder.nullIfEmpty(),
            sharedFolder.nullIfEmpty(),
            fileFolder.nullIfEmpty(),
            twoFactorCodeFolder.nullIfEmpty(),
            watchFavoriteFolder.nullIfEmpty(),
            passkeyFolder.nullIfEmpty())
    }

    /**
     * Null children are skipped, which is how pruned subfolders are left out. The parent is set so
     * each copy points at its filtered parent rather than at the original folder.
     */
    private fun VaultNode.addAndAttachChild(vaultNode: VaultNode?) {
        if (vaultNode == null) {
            return
        }
        vaultNode.parent = this
        children.add(vaultNode)
    }

    private fun VaultNode?.ensureRootNode(): RootNode {
        if (this == null) {
            return RootNode()
        }

        if (this !is RootNode) {
            return RootNode()
        }

        return this
    }

    /**
     * Only direct children are counted here; deeper levels were already pruned, so an empty folder
     * means no match anywhere below it.
     */
    private fun VaultNode.nullIfEmpty(): VaultNode? {
        return if (children.isEmpty()) {
            null
        } else {
            this
        }
    }

    private class FilterFolders(
        val favoriteFolder: VaultNode?,
        val sharedFolder: VaultNode?,
        val fileFolder: VaultNode?,
        val twoFactorCodeFolder: VaultNode?,
        val watchFavoriteFolder: VaultNode?,
        val passkeyFolder: VaultNode?)
}
