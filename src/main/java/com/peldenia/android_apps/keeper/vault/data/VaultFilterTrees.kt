/*
 * Holds one root node per vault filter: favorite, shared, file, two-factor code, watch favorite
 * and passkey.
 */
package com.peldenia.android_apps.keeper.vault.data

import com.peldenia.android_apps.keeper.common.vault.node.RootNode

class VaultFilterTrees(
    val favoriteTree: RootNode,
    val sharedTree: RootNode,
    val fileTree: RootNode,
    val twoFactorCodeTree: RootNode,
    val watchFavoriteTree: RootNode,
    val passkeyTree: RootNode
)
