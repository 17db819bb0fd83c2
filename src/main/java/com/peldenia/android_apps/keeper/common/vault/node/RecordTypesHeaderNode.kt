/*
 * Header for one record type: it matches a search by its own title or when any child matches, and
 * counts the children that pass the last search.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.utils.TargetSearchTokens
import com.peldenia.android_apps.keeper.utils.TokenAccumulator

data class RecordTypesHeaderNode(
    val recordType: String,
    val templateId: Int,
    var isExpanded: Boolean = false,
) : VaultNode() {
    override val parentUid: String? = null
    override val title: String = recordType
    override val uid: String = ""
    override val data: Any = false
    override val nodeType: NodeType = NodeType.RECORD_TYPE_HEADER

    /**
     * Starts as empty tokens, so recordTypeCount before any search filters with no terms.
     */
    private var lastSearch = TargetSearchTokens()

    override fun containsSearch(searchTerm: TargetSearchTokens): Boolean {
        lastSearch = searchTerm
        return TokenAccumulator(searchTerm).accumulate(title).isMutualSubset ||
                children.any { it.containsSearch(searchTerm) }
    }

    /**
     * Returns itself rather than a copy, so isExpanded and the stored search stay shared.
     */
    override fun copyNode(): VaultNode = this

    fun recordTypeCount() = getFilteredChildren(lastSearch).size
}
