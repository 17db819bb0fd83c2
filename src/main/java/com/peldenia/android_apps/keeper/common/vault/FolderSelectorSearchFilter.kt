/*
 * Filters the children of one vault node against a search string for a folder picker and exposes
 * the sorted matches through a Compose state. setSourceNode loads the candidate list and by
 * default starts a filter pass. startFilter hands the query to the platform Filter machinery,
 * which calls performFiltering on a worker thread and then publishResults on the main thread.
 * performFiltering stores the query in searchText, keeps each matching node once per uid and sorts
 * folders ahead of records. publishResults writes the list into resultsState, which stays null
 * until the first pass completes.
 */
package com.peldenia.android_apps.keeper.common.vault

import android.widget.Filter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

class FolderSelectorSearchFilter : Filter() {
    /**
     * Assigning through this property also recomputes searchActive, so a blank or whitespace-only
     * query marks the search inactive.
     */
    var searchText: String = ""
        set(value) {
            field = value
            searchActive = !field.isNullOrBlank()
        }

    var searchActive: Boolean = false

    /**
     * Null means no filter pass has published yet; after one it holds a list, which is empty when
     * nothing matched.
     */
    var resultsState: MutableState<List<VaultRow>?> = mutableStateOf(null)
    var sourceRows: List<VaultNode> = emptyList()

    override fun performFiltering(constraint: CharSequence): FilterResults {
        searchText = constraint.toString()

        val results = FilterResults()
        val search = TargetSearchTokens(searchText)

        // sortedWith is stable, so records, which compare equal to each other, keep the order they
        // had in sourceRows.
        val matches = toRows(sourceRows, search).sortedWith(rowComparator)
        results.values = matches
        results.count = matches.size

        return results
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        @Suppress("UNCHECKED_CAST")
        val matches: List<VaultRow>? = results.values as? List<VaultRow>
        // Anything other than a list in results.values is published as an empty list rather than
        // null.
        resultsState.value = matches ?: emptyList()
    }

    // Folders come first and are ordered by title, ignoring case
    val rowComparator =
        Comparator<VaultRow> { r1, r2 ->
            r1 as VaultRow.NodeRow
            // Every row built by toRows is a NodeRow, so these casts hold for lists produced by
            // this filter.
            r2 as VaultRow.NodeRow
            if (!r1.node.isFolder() && r2.node.isFolder()) {
                1
            } else if (r1.node.isFolder() && !(r2.node.isFolder())) {
                -1
            } else if (r1.node.isFolder() && r2.node.isFolder()) {
                r1.node.title.compareTo(r2.node.title, true)
            } else {
                // records
                0
            }
        }

    private fun toRows(
        nodes: List<VaultNode>,
        search: TargetSearchTokens
    ): List<VaultRow> {
        return collectMatches(nodes, mutableSetOf(), search).map { VaultRow.NodeRow(it, null) }
    }

    private fun collectMatches(
        nodes: List<VaultNode>,
        processed: MutableSet<String>,
        search: TargetSearchTokens
    ): List<VaultNode> {
        return nodes.flatMap {
            collectMatch(it, processed, search)
        }
    }

    private fun collectMatch(
        n: VaultNode,
        processed: MutableSet<String>,
        search: TargetSearchTokens
    ): List<VaultNode> {
        // matches runs first, so non-matching nodes never enter processed; add returns false for a
        // uid already seen, so a repeated uid is kept only the first time.
        return if (matches(n, search) && processed.add(n.uid)) {
            mutableListOf(n)
        } else {
            emptyList()
        }
    }

    private fun matches(node: VaultNode?, search: TargetSearchTokens): Boolean {
        if (node == null) {
            return false
        }
        return (node.matchesSearch(search) || node.matchesExtendedSearch(search))
    }

    /**
     * With no argument the last query is run again, for example after setSourceNode swaps the
     * candidates.
     */
    fun startFilter(newSearch: String? = null) {
        filter(newSearch ?: searchText)
    }

    /**
     * Only the node's direct children become candidates, since collectMatches does not descend
     * into them; a null node clears the list.
     */
    fun setSourceNode(node: VaultNode?, refresh: Boolean = true) {
        val l = mutableListOf<VaultNode>()
        if (node != null) {
            l.addAll(node.children())
        }
        sourceRows = l
        if (refresh) {
            startFilter()
        }
    }
}
