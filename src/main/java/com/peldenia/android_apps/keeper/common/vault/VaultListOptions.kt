/*
 * Bundles a vault list's display state as one data class, whose generated equals and copy cover
 * every field: layout, time display, filter, grouping, ordering, last search and selections.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

data class VaultListOptions (
    var isList: Boolean,
    var showTimeAgo: Boolean,
    var filter: ViewOption.Filter?,
    var viewBy: ViewOption.ViewBy,
    var orderBy: OrderBy,
    var lastSearch: TargetSearchTokens,
    var inSelectionMode: Boolean,
    var selections: List<String>
)
