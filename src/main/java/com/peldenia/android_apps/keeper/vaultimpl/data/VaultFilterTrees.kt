/*
 * Bundles eight RootNode trees, one for each vault view named by a field, so they can be passed
 * around together.
 */
package com.peldenia.android_apps.keeper.vaultimpl.data

import com.peldenia.android_apps.keeper.common.vault.node.RootNode

class VaultFilterTrees(
    val favoriteTree: RootNode,
    val sharedTree: RootNode,
    val fileTree: RootNode,
    val twoFactorCodeTree: RootNode,
    val watchFavoriteTree: RootNode,
    val passkeyTree: RootNode,
    val driveTree: RootNode,
    val legacyTree: RootNode
)
