/*
 * Pairs a selected folder's uid with its VaultFolderType in read-only properties; equality
 * compares references, not fields.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

class SelectedFolderResult(
        val uid: String,
        val type: VaultFolderType
)
