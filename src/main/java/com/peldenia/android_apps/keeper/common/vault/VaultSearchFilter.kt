/*
 * Turns a vault tree into flat rows of headers and records that match a search, and publishes them
 * as Compose state. setNode groups the root's direct children into sections in originalNodes.
 * refresh or filter then runs performFiltering, which builds and sorts the rows through
 * filterSections, filterNodes and filterChildNodes, and publishResults writes them to
 * displayedNodes. Every option setter rebuilds the vaultListOptions snapshot, and selectedNodes is
 * both the selection store and the lock that guards changes to it. Expanding a record-type header
 * filters again, while collapsing one only removes its children from the rows already shown.
 */
package com.peldenia.android_apps.keeper.common.vault

import android.widget.Filter
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.TotpFormatter
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNodeComparator
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.common.vault.node.VaultSection
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

class VaultSearchFilter: Filter() {

    private val totpFormatter = TotpFormatter()

    //For Compose usage
    var vaultListOptions = mutableStateOf(
            VaultListOptions(
                    isList = true,
                    showTimeAgo = false,
                    filter = null,
                    viewBy = ViewOption.ViewBy.FOLDER,
                    orderBy = OrderBy.NONE,
                    lastSearch = TargetSearchTokens(),
                    inSelectionMode = false,
                    selections = emptyList()
            )
    )

    //For binding on the Compose side
    var observedTotps = mutableStateMapOf<String, ObservedTotpMapEntry>()
    /**
     * Null means no records are loaded, which is what clearRecords sets; publishResults writes an
     * empty list instead when the results hold no list.
     */
    var displayedNodes = mutableStateOf<List<VaultRow>?>(null)

    var filterBy: ViewOption.Filter? = null
        set(value) {
            field = value
            updateVaultListOptions()
        }

    var listMode: Boolean = false
        set(value) {
            field = value
            updateVaultListOptions()
        }

    var showTimeAgo: Boolean = false
        set(value) {
            field = value
            updateVaultListOptions()
        }

    var inSelectionMode: Boolean = false
        set(value) {
            field = value
            // Selections are cleared before the snapshot is rebuilt, so leaving selection mode
            // always publishes an empty selections list.
            if (!value) {
                synchronized(selectedNodes) { selectedNodes.clear() }
            }
            updateVaultListOptions()
        }

    var lastSearch: String = ""
        set(value) {
            field = value
            updateVaultListOptions()
        }

    var orderBy: OrderBy = OrderBy.NONE
        set(value) {
            field = value
            updateVaultListOptions()
        }

    var viewBy: ViewOption.ViewBy = ViewOption.ViewBy.FOLDER
        set(value) {
            field = value

            // When ordering records by record type, we should automatically enable list mode.
            listMode = value == ViewOption.ViewBy.LIST || orderBy == OrderBy.RECORD_TYPES

            updateVaultListOptions()
        }

    var folderDisplay: FolderDisplay = FolderDisplay.ALL
    var isIgnoreHierarchy: Boolean = false

    // Reference to all nodes before filtering them against the search string.
    var originalNodes: List<VaultSection> = listOf()
    /**
     * A LinkedHashSet keeps the order of selection, so the snapshot lists uids in the order they
     * were picked. Every write locks this set, but isNodeSelected and hasNoSelections read it
     * without the lock.
     */
    val selectedNodes: MutableSet<String> = LinkedHashSet()

    init {
        // The snapshot built at declaration has isList true, but listMode starts false, so after
        // this call isList is false.
        updateVaultListOptions()
    }

    private fun updateVaultListOptions() = synchronized(selectedNodes) {
        vaultListOptions.value = VaultListOptions(
                isList = listMode,
                showTimeAgo = showTimeAgo,
                filter = filterBy,
                viewBy = viewBy,
                orderBy = orderBy,
                lastSearch = TargetSearchTokens(lastSearch),
                inSelectionMode = inSelectionMode,
                selections = selectedNodes.toList()
        )
    }

    fun refresh(newSearch: String? = null) {
        // filter() is Filter's asynchronous entry point, so results arrive later through
        // publishResults. A null argument filters again with the last search.
        filter(newSearch ?: lastSearch)
    }

    override fun performFiltering(constraint: CharSequence): FilterResults {
        // The lastSearch setter rebuilds the options snapshot as a side effect, on whichever
        // thread runs this method.
        lastSearch = constraint.toString()
        val results = FilterResults()

        val filteredSections = filterSections(originalNodes, TargetSearchTokens(lastSearch))

        // Sort since when we show the records by record type, we first sort by section using orderBy then inside each section we sort by record title.
        if (orderBy != OrderBy.RECORD_TYPES) {
            // With RECORD_TYPES, filterSections has already sorted the children under each header,
            // so the flat list keeps each header followed by its children.
            filteredSections.sortWith(VaultNodeComparator(orderBy))
        }

        // Number of total items that match the search critera.  This is used for displaying the count
        // under the search bar when there is an active search.
        val recordCount = filteredSections.size - filteredSections.count { it is VaultRow.HeaderRow }
        results.values = filteredSections
        results.count = recordCount

        return results
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        // If values is not a List, the cast yields null and an empty list is shown.
        @Suppress("UNCHECKED_CAST")
        displayedNodes.value = results.values as? List<VaultRow> ?: mutableListOf()
    }

    /**
     * This only expands the named headers and never collapses others. It then filters and
     * publishes at once on the calling thread, without going through Filter's queue.
     */
    fun filterRecordTypeHeaderSections(nodeNames: List<String>) {
        // Expand the header sections whose record type is in nodeNames.
        originalNodes.forEach {
            val header = it.recordTypesHeaderNode
            if (header != null && nodeNames.contains(header.recordType)) {
                header.isExpanded = true
            }
        }

        val filterResults = performFiltering(lastSearch)
        publishResults(lastSearch, filterResults)
    }

    /**
     * Expanding needs a new filter pass to add the header's matching children. Collapsing edits
     * the shown list directly, so every other row keeps its place.
     */
    fun filterRecordTypeHeaderSection(node: RecordTypesHeaderNode) {
        if (!node.isExpanded) {
            node.isExpanded = true

            val filterResults = performFiltering(lastSearch)
            publishResults(lastSearch, filterResults)
        } else {
            node.isExpanded = false

            // Remove the collapsed header's children from the displayed rows.
            val newList = mutableListOf<VaultRow>()
            newList.addAll(displayedNodes.value ?: emptyList())
            // Each removal matches by equality against a newly built NodeRow and drops only the
            // first equal row.
            node.children.forEach { child ->
                newList.remove(VaultRow.NodeRow(child))
            }
            displayedNodes.value = newList.toList()
        }
    }

    /**
     * In both branches, sections that have a header yield rows only when ordering by RECORD_TYPES,
     * and in that mode sections without a header yield nothing. The branches differ only for plain
     * sections: ignoring the hierarchy flattens the whole subtree to its matching nodes, otherwise
     * a section's rows are kept or dropped as a whole.
     */
    fun filterSections(sections: List<VaultSection>, search: TargetSearchTokens): MutableList<VaultRow> {
        val filteredList = mutableListOf<VaultRow>()

        if (isIgnoreHierarchy) {
            // This set is shared by all sections, so a node reached through more than one section
            // is listed once.
            val seenUids = hashSetOf<String>()

            for (section in sections) {
                if (orderBy == OrderBy.RECORD_TYPES || section.rows.isEmpty() || section.recordTypesHeaderNode != null) {

                    if (orderBy == OrderBy.RECORD_TYPES) {
                        val header = section.recordTypesHeaderNode
                        // A header is shown only if it matches the search, and its filtered,
                        // sorted children follow only while it is expanded.
                        if (header != null && header.containsSearch(search)) {
                            filteredList.add(VaultRow.HeaderRow(header))
                            if (header.isExpanded) {
                                val nodes = header.getFilteredChildren(search).map {
                                    VaultRow.NodeRow(it)
                                }.toMutableList()

                                nodes.sortWith(VaultNodeComparator(orderBy))
                                filteredList.addAll(nodes)
                            }
                        }
                    }

                } else {
                    filterNodes(section.rows, seenUids, search)
                            .filterNotNull()
                            .forEach { filteredList.add(VaultRow.NodeRow(it)) }
                }
            }
        } else {
            for (section in sections) {
                if (orderBy == OrderBy.RECORD_TYPES || section.rows.isEmpty() || section.recordTypesHeaderNode != null) {

                    if (orderBy == OrderBy.RECORD_TYPES) {

                        val header = section.recordTypesHeaderNode
                        if (header != null && header.containsSearch(search)) {

                            filteredList.add(VaultRow.HeaderRow(header))
                            if (header.isExpanded) {
                                val nodes = header.getFilteredChildren(search).map {
                                    VaultRow.NodeRow(it)
                                }.toMutableList()

                                nodes.sortWith(VaultNodeComparator(orderBy))
                                filteredList.addAll(nodes)
                            }
                        }
                    }

                } else if (sectionContainsSearch(section, search)) {
                    // If any row in the section matches, every row of the section is added,
                    // including rows that do not match.
                    section.rows
                            .map { VaultRow.NodeRow(it) }
                            .forEach { filteredList.add(it) }
                }
            }
        }

        return filteredList
    }

    /**
     * When the hierarchy is ignored, each node's whole subtree is searched. Otherwise only the
     * given nodes are tested, with no recursion, and seenUids is not used.
     */
    fun filterNodes(
            nodes: List<VaultNode>,
            seenUids: MutableSet<String>,
            search: TargetSearchTokens
    ): MutableList<VaultNode> {

        val filteredList = mutableListOf<VaultNode>()

        if (isIgnoreHierarchy) {
            nodes.filterNotNull().forEach { node ->
                filteredList.addAll(filterChildNodes(node, seenUids, search))
            }
        } else {
            nodes.forEach { node ->
                if (nodeContainsSearch(node, search)) {
                    filteredList.add(node)
                }
            }
        }

        return filteredList
    }

    /**
     * Walks the tree depth first, so a matching parent comes before its matching descendants.
     */
    private fun filterChildNodes(
            currentNode: VaultNode,
            seenUids: MutableSet<String>,
            search: TargetSearchTokens
    ): MutableList<VaultNode> {

        val filteredList = mutableListOf<VaultNode>()

        //the currentNode node should be included if it matches a search token (i.e. contains textSearch)
        if (nodeContainsSearch(currentNode, search) && !seenUids.contains(currentNode.uid)) {
            filteredList.add(currentNode)
            seenUids.add(currentNode.uid)
        }

        //run filter on children to populate filteredList
        currentNode.children.forEach { node ->
            filteredList.addAll(filterChildNodes(node, seenUids, search))
        }
        return filteredList
    }

    private fun sectionContainsSearch(section: VaultSection, search: TargetSearchTokens): Boolean {
        return section.rows.any { nodeContainsSearch(it, search) }
    }

    /**
     * Return true if any node contains all the tokens or any node's parent(s)
     *   contain all the tokens (because lower level folders and records may not
     *   contain all the tokens).
     */
    private fun nodeContainsSearch(node: VaultNode?, search: TargetSearchTokens): Boolean {
        return if (node != null) {
            // With folder display off, a folder is left out even if its text matches.
            if (folderDisplay == FolderDisplay.NONE && node.isFolderNode) {
                // If folders are disabled and the node is a folder, don't select the node.
                false
            } else {
                // Find a match in the node path values.
                node.searchDown(search) || node.searchUp(search)
            }
        } else {
            false
        }
    }

    /**
     * The position indexes the rows currently shown, so an out-of-range position or a header row
     * does nothing.
     */
    fun toggleNodeSelection(position: Int) {
        val vaultRow = displayedNodes.value?.getOrNull(position)

        if (vaultRow is VaultRow.NodeRow) {
            val nodeUid = vaultRow.vaultNode.uid
            synchronized(selectedNodes) {
                // remove returns false when the uid is absent, in which case it is added; this
                // makes the call a toggle.
                if (!selectedNodes.remove(nodeUid)) {
                    selectedNodes.add(nodeUid)
                }
            }

            updateVaultListOptions()
            // The asynchronous refresh then shows the rows again, now with the new selection.
            refresh()
        }
    }

    fun isNodeSelected(uid: String): Boolean {
        return selectedNodes.contains(uid)
    }

    fun hasNoSelections(): Boolean {
        return selectedNodes.isEmpty()
    }

    /**
     * Only the root's direct children become sections. Deeper nodes are reached only through
     * filterChildNodes when the hierarchy is ignored. Pass refresh as false to load nodes without
     * filtering yet.
     */
    fun setNode(node: VaultNode, refresh: Boolean = true) {
        originalNodes = mutableListOf<VaultSection>().apply {
            node.children.forEach { child ->
                if (child.isRecordTypeHeaderNode) {
                    add(VaultSection(
                        child.getFilteredChildren(),
                        child as RecordTypesHeaderNode,
                        false
                    ))
                } else {
                    add(VaultSection(listOf(child), null, false))
                }
            }
        }

        if (refresh) {
            refresh()
        }
    }

    fun addObservedTotp(observedTotp: ObservedTotp) {
        // Entries are keyed by record uid, so a second TOTP for the same record replaces the
        // first.
        observedTotps[observedTotp.recordUid] =
                ObservedTotpMapEntry(
                        observedTotp,
                        totpFormatter.halveTotp(observedTotp.totp))
    }

    fun removeObservedTotp(observedTotp: ObservedTotp) {
        observedTotps.remove(observedTotp.recordUid)
    }

    /**
     * Selections, lastSearch and the options snapshot are left as they are.
     */
    fun clearRecords() {
        originalNodes = listOf()
        displayedNodes.value = null
    }

    fun getSelectedVaultNodes(): List<VaultNode> {
        // Only section rows are searched, which are the root's direct children and the children of
        // record-type headers. The result follows section order, not selection order.
        return originalNodes.flatMap {
            it.rows
        }.filter {
            selectedNodes.contains(it.uid)
        }
    }

    val isSearching: Boolean
        get() = !StringUtil.isBlank(lastSearch)
}
