/*
 * A list row holds either one vault node or a record-type header.
 */
package com.peldenia.android_apps.keeper.common.vault.node

sealed class VaultRow {
    data class NodeRow(val vaultNode: VaultNode) : VaultRow()
    data class HeaderRow(val headerNode: RecordTypesHeaderNode) : VaultRow()
}
