/*
 * Groups node rows under an optional record-type header, with an expanded flag.
 */
package com.peldenia.android_apps.keeper.common.vault.node

data class VaultSection(
    var rows: List<VaultNode>,
    val recordTypesHeaderNode: RecordTypesHeaderNode?,
    val expanded: Boolean)
