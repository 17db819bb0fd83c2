/*
 * Holds the state the add-records screen renders: progress flag, rows and list options. options
 * has no default, so callers must supply it.
 */
package com.peldenia.android_apps.keeper.common.record.add

import com.peldenia.android_apps.keeper.common.vault.VaultListOptions
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow

data class AddRecordsScreenState(
    val showIncompatibleRecordsHiddenMessage: Boolean = false,
    val showProgress: Boolean = false,
    val recordNodes: List<VaultRow> = listOf(),
    val options: VaultListOptions
)
