/*
 * Shows a vault tree as a flat RecyclerView list of folder, shared-folder, record and
 * record-type-header rows, filtered by a search and arranged by an ordering option. setNodes wraps
 * nodes into VaultSection objects kept in originalNodes. refreshList then runs the inner
 * SearchFilter: its performFiltering turns those sections into VaultRow entries and sorts them
 * unless ordering is by record types, and its publishResults stores them in displayedNodes and
 * redraws. getItemViewType maps each displayed row to the view type of its row delegate, and
 * onCreateViewHolder and onBindViewHolder hand work to the delegate owning that type. Selection is
 * a set of node uids shared with the code that built the adapter, and the Builder gathers options
 * and delegates before build creates the adapter.
 */
package com.peldenia.android_apps.keeper.common.vault

import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.row.RowClickListener
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNodeComparator
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.common.vault.node.VaultSection
import com.peldenia.android_apps.keeper.layout.ViewHolderDelegate
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

import java.util.Collections

/**
 * Every count, view type and bind reads displayedNodes, so that list must only be replaced
 * together with a notify call, as publishResults and the collapse path of the filter do. Ordering,
 * folder display and hierarchy mode are read during filtering, so changes to them show only on the
 * next refresh.
 */
open class VaultNodeRecyclerAdapter(builder: Builder) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * RECORD_TYPES switches filtering to header sections, skips the global sort and makes record
     * rows bind with a position taken from vaultNodeManager.
     */
    private var orderBy = builder.orderBy
    /**
     * Stored and returned only; nothing in this adapter reads it during filtering or binding.
     */
    private var viewBy = builder.viewBy
    /**
     * Record type names of headers to expand; only setOpenedHeaders applies a list to header
     * nodes, so the builder value alone expands nothing.
     */
    private var openedHeaders = builder.initialRecordTypesHeadersOpen
    /**
     * Passed to every non-empty delegate bind; turning it off through setInSelectionMode also
     * empties selectedNodes.
     */
    private var inSelectionMode: Boolean = false
    /**
     * When NONE, nodeContainsSearch rejects every folder node, so folders drop out of the results
     * on the next refresh.
     */
    private var folderDisplay: FolderDisplay = builder.folderDisplay
    val rowDelegates = builder.rowDelegates
    /**
     * Unfiltered sections built by setNodes; filtering always starts from here, never from
     * displayedNodes.
     */
    private var originalNodes: List<VaultSection> = ArrayList()
    /**
     * Rows currently shown, header rows included; replaced by publishResults or trimmed when a
     * header collapses.
     */
    var displayedNodes: List<VaultRow> = ArrayList()
        private set
    /**
     * Updated by performFiltering; refreshList and header expansion re-run filtering with its raw
     * query, and isSearching checks it.
     */
    private var lastSearch: TargetSearchTokens = builder.initialSearch ?: TargetSearchTokens()
        private set
    /**
     * Consulted when binding record rows under RECORD_TYPES ordering and told about each bound
     * header row.
     */
    private var vaultNodeManager = VaultNodeManager()
    /**
     * Click listeners are attached to rows only when this is non-null at bind time.
     */
    private var rowClickListener: RowClickListener? = builder.rowClickListener
    /**
     * Created lazily by getFilter; setOpenedHeaders changes no header until it exists.
     */
    private var searchFilter: SearchFilter? = null
    /**
     * The builder's set object itself is kept and mutated here, so whoever passed it sees every
     * toggle and clear. Assigning a new set redraws all rows.
     */
    var selectedNodes: MutableSet<String> = builder.selectedNodes
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * When true, filterSections flattens each plain section's whole subtree into the list instead
     * of showing only the section's own rows.
     */
    private var isIgnoreHierarchy: Boolean = builder.ignoreHierarchy

    fun getOrderBy(): OrderBy {
        return this.orderBy
    }

    fun getViewBy(): ViewOption.ViewBy {
        return this.viewBy
    }

    fun getOpenedHeaders(): List<String> {
        return this.openedHeaders
    }

    fun getFolderDisplay(): FolderDisplay {
        return this.folderDisplay
    }

    fun isIgnoreHierarchy(): Boolean = this.isIgnoreHierarchy

    /**
     * Counts header rows too, unlike the count the filter reports.
     */
    override fun getItemCount(): Int {
        return displayedNodes.size
    }

    /**
     * While logged out every position is an empty row, as is any index outside displayedNodes.
     * Node rows are matched by node class in the order written, so SharedFolderRecordNode is
     * tested before RecordNode and a node that is both gets the shared-folder record delegate. Any
     * row that is not a NodeRow is treated as a record-type header.
     */
    override fun getItemViewType(position: Int): Int {
        val row = getNodeForPosition(position)

        val viewType: Int

        viewType = if (!LoginStatus.INSTANCE.isLoggedIn) {
            rowDelegates.emptyRowDelegate.getItemViewType()
        } else if (row == null) {
            rowDelegates.emptyRowDelegate.getItemViewType()
        } else if (row is VaultRow.NodeRow) {
            val node = row.vaultNode

            if (node is UserFolderNode) {
                rowDelegates.userFolderRowDelegate.getItemViewType()
            } else if (node is SharedFolderNode) {
                rowDelegates.sharedFolderRowDelegate.getItemViewType()
            } else if (node is SharedFolderFolderNode) {
                rowDelegates.sharedFolderFolderRowDelegate.getItemViewType()
            } else if (node is SharedFolderRecordNode) {
                rowDelegates.sharedFolderRecordRowDelegate.getItemViewType()
            } else if (node is RecordNode) {
                rowDelegates.recordRowDelegate.getItemViewType()
            } else {
                // A node of any class not handled above throws, so each new node class needs its
                // own delegate and a branch here.
                throw IllegalStateException("Unknown RowType for node ${node.javaClass} at position $position")
            }
        } else {
            rowDelegates.recordTypesHeaderRowDelegate.getItemViewType()
        }

        return viewType
    }

    /**
     * Compares the view type with each delegate's type in turn, and the first equal one creates
     * the holder, so delegates must report distinct types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val emptyRowDelegate = rowDelegates.emptyRowDelegate
        val userFolderRowDelegate = rowDelegates.userFolderRowDelegate
        val sharedFolderRowDelegate = rowDelegates.sharedFolderRowDelegate
        val sharedFolderFolderRowDelegate = rowDelegates.sharedFolderFolderRowDelegate
        val recordRowDelegate = rowDelegates.recordRowDelegate
        val recordTypesHeaderRowDelegate = rowDelegates.recordTypesHeaderRowDelegate
        val sharedFolderRecordRowDelegate = rowDelegates.sharedFolderRecordRowDelegate

        return when (viewType) {
            emptyRowDelegate.getItemViewType() ->
                emptyRowDelegate.onCreateViewHolder(parent)

            userFolderRowDelegate.getItemViewType() -> {
                userFolderRowDelegate.onCreateViewHolder(parent)
            }

            sharedFolderRowDelegate.getItemViewType() -> {
                sharedFolderRowDelegate.onCreateViewHolder(parent)
            }

            sharedFolderFolderRowDelegate.getItemViewType() -> {
                sharedFolderFolderRowDelegate.onCreateViewHolder(parent)
            }

            sharedFolderRecordRowDelegate.getItemViewType() -> {
                sharedFolderRecordRowDelegate.onCreateViewHolder(parent)
            }

            recordRowDelegate.getItemViewType() ->
                recordRowDelegate.onCreateViewHolder(parent)

            recordTypesHeaderRowDelegate.getItemViewType() ->
                recordTypesHeaderRowDelegate.onCreateViewHolder(parent)

            else -> throw IllegalStateException("Unknown RowType for viewType $viewType")
        }
    }

    /**
     * Recomputes the view type rather than reading the holder's, then binds through the matching
     * delegate with the current selection mode and whether the row's node uid is in selectedNodes.
     * Empty rows, out-of-range positions and the logged-out state all bind a fresh RootNode with
     * selection off.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val row = getNodeForPosition(position)

        // Only node rows can be selected; header rows and rows without a node are never selected.
        val isSelected =
            row != null && (row as? VaultRow.NodeRow)?.vaultNode?.uid?.let { selectedNodes.contains(it) } ?: false

        val emptyRowDelegate = rowDelegates.emptyRowDelegate
        val userFolderRowDelegate = rowDelegates.userFolderRowDelegate
        val recordRowDelegate = rowDelegates.recordRowDelegate
        val sharedFolderRowDelegate = rowDelegates.sharedFolderRowDelegate
        val sharedFolderFolderRowDelegate = rowDelegates.sharedFolderFolderRowDelegate
        val sharedFolderRecordRowDelegate = rowDelegates.sharedFolderRecordRowDelegate
        val recordTypesHeaderRowDelegate = rowDelegates.recordTypesHeaderRowDelegate

        // Logged-out state yields the empty type even for real rows, so this check sends them to
        // the empty branch below.
        if (viewType != emptyRowDelegate.getItemViewType() && row != null) {
            if (row is VaultRow.NodeRow) {
                when (viewType) {
                    userFolderRowDelegate.getItemViewType() -> {
                        val userFolder = row.vaultNode as UserFolderNode
                        userFolderRowDelegate.onBindViewHolder(userFolder, position, inSelectionMode, isSelected, holder)
                    }

                    sharedFolderRowDelegate.getItemViewType() -> {
                        val sharedFolder = row.vaultNode as SharedFolderNode
                        sharedFolderRowDelegate.onBindViewHolder(sharedFolder, position, inSelectionMode, isSelected, holder)
                    }

                    sharedFolderFolderRowDelegate.getItemViewType() -> {
                        val sharedFolderFolder = row.vaultNode as SharedFolderFolderNode
                        sharedFolderFolderRowDelegate.onBindViewHolder(
                            sharedFolderFolder,
                            position,
                            inSelectionMode,
                            isSelected,
                            holder
                        )
                    }

                    sharedFolderRecordRowDelegate.getItemViewType() -> {
                        val sharedFolderRecord = row.vaultNode as SharedFolderRecordNode
                        //When ordered by record types, the position comes from the vault node manager
                        val recordPosition =
                            if (orderBy == OrderBy.RECORD_TYPES) vaultNodeManager.getTypedRecordPosition(row.vaultNode) else position

                        sharedFolderRecordRowDelegate.onBindViewHolder(
                            sharedFolderRecord,
                            recordPosition,
                            inSelectionMode,
                            isSelected,
                            holder
                        )

                    }

                    recordRowDelegate.getItemViewType() -> {
                        val record = row.vaultNode as RecordNode
                        //When ordered by record types, the position comes from the vault node manager
                        val recordPosition =
                            if (orderBy == OrderBy.RECORD_TYPES) vaultNodeManager.getTypedRecordPosition(record) else position
                        recordRowDelegate.onBindViewHolder(record, recordPosition, inSelectionMode, isSelected, holder)
                    }
                }
            } else if (row is VaultRow.HeaderRow) {
                // Header rows bind with the adapter position, and isSelected is always false here
                // because only node rows can be selected.
                recordTypesHeaderRowDelegate.onBindViewHolder(
                    row.headerNode,
                    position,
                    inSelectionMode,
                    isSelected,
                    holder
                )
                //Adds the child nodes that belong to this header
                vaultNodeManager.addRecordTypeChildNodesForPosition(
                    row.headerNode,
                    orderBy,
                    lastSearch
                )
            }
        } else {
            //For empty rows
            emptyRowDelegate.onBindViewHolder(RootNode(), position, false, false, holder)
        }

        // The lambdas capture the row and position of this bind; a later rebind of the holder
        // replaces them.
        if (rowClickListener != null) {
            holder.itemView.setOnClickListener { rowClicked(row, position, false) }
            holder.itemView.setOnLongClickListener { rowClicked(row, position, true) }
        }
    }

    /**
     * Returning true marks a long click as consumed. The listener is only wired up when non-null.
     */
    private fun rowClicked(row: VaultRow?, position: Int, longClick: Boolean): Boolean {
        rowClickListener!!.onNodeClick(row, position, longClick)
        return true
    }

    /**
     * Flips one node's membership by uid: remove returns false when the uid was absent, and only
     * then is it added, so a first call selects and a second call deselects. The position must
     * index displayedNodes or the lookup throws. Header rows are ignored, and only the toggled
     * position is redrawn.
     */
    fun toggleNodeSelection(position: Int) {
        val row = displayedNodes[position]
        if (row is VaultRow.NodeRow) {
            val uid = row.vaultNode!!.uid
            if (!selectedNodes.remove(uid)) {
                selectedNodes.add(uid)
            }
            notifyItemChanged(position)
        }
    }

    /**
     * Returns null for any index outside displayedNodes, which callers render as an empty row.
     */
    private fun getNodeForPosition(position: Int): VaultRow? =
        if (position < displayedNodes.size && position >= 0) {
            displayedNodes[position]
        } else {
            null
        }

    /**
     * Creates one SearchFilter on first use and returns the same instance afterwards; the narrowed
     * return type lets callers reach its header methods.
     */
    override fun getFilter(): SearchFilter {
        if (searchFilter == null) {
            searchFilter = SearchFilter()
        }

        return searchFilter as SearchFilter
    }

    /**
     * performFiltering calls this rather than filterSections directly, so a subclass can replace
     * the rule that turns sections into rows.
     */
    open fun filterSectionsAndNodes(sections: List<VaultSection>, search: TargetSearchTokens): List<VaultRow> {
        return getFilter().filterSections(sections, search)
    }

    /**
     * Filter.filter computes results off the main thread and publishes them later, so
     * displayedNodes is not yet updated when this returns.
     */
    fun refreshList() {
        getFilter().filter(lastSearch.rawSearchQuery)
    }

    /**
     * Shows the children of the given node, not the node itself, and refreshes.
     */
    fun setNode(currentNode: VaultNode) {
        setNodes(currentNode.children)
    }

    /**
     * Stores the children as sections but leaves displayedNodes unchanged until the next refresh.
     */
    fun setNodeWithoutRefresh(currentNode: VaultNode) {
        setNodes(currentNode.children, false)
    }

    /**
     * Each record-type header node becomes one section holding the children from
     * getFilteredChildren() with the header attached. Every other node becomes a one-row section
     * without a header. Example: folder F, header H with three such children and record R give
     * three sections: [F], H with three rows, and [R]. The previous originalNodes is replaced, not
     * merged.
     */
    fun setNodes(nodes: List<VaultNode>, refreshList: Boolean = true) {
        val sectionList = ArrayList<VaultSection>()
        nodes.forEach {
            if (it.isRecordTypeHeaderNode) {
                // isRecordTypeHeaderNode must be true only for RecordTypesHeaderNode instances, or
                // this cast throws.
                it as RecordTypesHeaderNode
                val sections = VaultSection(it.getFilteredChildren(), it, false)
                sectionList.add(sections)
            } else {
                val sections = VaultSection(listOf(it), null, false)
                sectionList.add(sections)
            }
        }

        this.originalNodes = sectionList

        if (refreshList) {
            refreshList()
        }
    }

    /**
     * Walks originalNodes rather than displayedNodes, so selected nodes hidden by the current
     * search are still returned. Only rows held directly in sections are checked, and a node
     * present in two sections is returned twice.
     */
    fun getSelectedVaultNodes(): List<VaultNode?> {
        val nodes = ArrayList<VaultNode?>()
        for (section in originalNodes) {
            for (row in section.rows) {
                if (row != null && selectedNodes.contains(row.uid)) {
                    nodes.add(row)
                }
            }
        }
        return nodes
    }

    /**
     * Leaving selection mode clears the shared selected set. Either way every row is redrawn,
     * since each bind passes the mode.
     */
    fun setInSelectionMode(inSelectionMode: Boolean) {
        this.inSelectionMode = inSelectionMode
        if (!inSelectionMode) {
            selectedNodes.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * Returns true only when a non-null value differing by identity is stored. No refiltering
     * happens here, so the caller must refresh for the change to show.
     */
    fun setFolderDisplay(folderDisplay: FolderDisplay?): Boolean {
        if (folderDisplay != null && this.folderDisplay !== folderDisplay) {
            this.folderDisplay = folderDisplay
            return true
        }
        return false
    }

    /**
     * Returns whether the ordering changed; performFiltering reads the new value on the next
     * refresh.
     */
    fun setOrderBy(orderBy: OrderBy?): Boolean {
        if (orderBy != null && this.orderBy !== orderBy) {
            this.orderBy = orderBy
            return true
        }

        return false
    }

    /**
     * Returns whether the stored value changed; nothing else in the adapter reacts to it.
     */
    fun setViewBy(viewBy: ViewOption.ViewBy?): Boolean {
        if (viewBy != null && this.viewBy !== viewBy) {
            this.viewBy = viewBy
            return true
        }

        return false
    }

    /**
     * Always returns true. Headers named in the list are only expanded, never collapsed, and only
     * if the filter already exists; in that case the list is refiltered and published at once on
     * the calling thread.
     */
    fun setOpenedHeaders(recordHeaders: List<String>): Boolean {
        this.openedHeaders = recordHeaders
        searchFilter?.filterRecordTypeHeaderSections(recordHeaders)
        return true
    }

    /**
     * Returns false for an unchanged value; a change shows at the next filtering.
     */
    fun setIgnoreHierarchy(ignoreHierarchy: Boolean): Boolean {
        if (isIgnoreHierarchy == ignoreHierarchy) {
            return false
        }

        isIgnoreHierarchy = ignoreHierarchy
        return true
    }

    /**
     * The raw query of the last filtering decides: a blank query means no search is active.
     */
    fun isSearching(): Boolean {
        return !StringUtil.isBlank(lastSearch.rawSearchQuery)
    }

    /**
     * Defaults are no ordering, folder view, all folders shown, no search, an empty selection and
     * hierarchy kept. The delegate set is built from the context at construction, and each
     * delegate setter replaces one entry in it.
     */
    class Builder(
        context: Context,
        useOldRowDefaults: Boolean
    ) {

        var orderBy = OrderBy.NONE
        var viewBy = ViewOption.ViewBy.FOLDER
        var initialSearch: TargetSearchTokens? = null

        var initialRecordTypesHeadersOpen: List<String> = ArrayList()
        var folderDisplay = FolderDisplay.ALL
        var selectedNodes: MutableSet<String> = HashSet()
        var rowClickListener: RowClickListener? = null
        /**
         * build hands this same RowDelegates object to the adapter, so replacing a delegate
         * through the builder after build also changes the adapter's delegates.
         */
        val rowDelegates = RowDelegates(context, useOldRowDefaults)
        var ignoreHierarchy: Boolean = false


        fun orderBy(orderBy: OrderBy): Builder {
            this.orderBy = orderBy

            return this
        }

        fun viewBy(viewBy: ViewOption.ViewBy): Builder {
            this.viewBy = viewBy

            return this
        }

        fun recordTypesHeadersOpen(headersOpen: List<String>): Builder {
            this.initialRecordTypesHeadersOpen = headersOpen

            return this
        }

        fun folderDisplay(folderDisplay: FolderDisplay): Builder {
            this.folderDisplay = folderDisplay

            return this
        }

        fun recordRowDelegate(recordRowDelegate: ViewHolderDelegate<RecordNode>): Builder {
            this.rowDelegates.recordRowDelegate = recordRowDelegate
            return this
        }

        fun userFolderRowDelegate(userFolderRowDelegate: ViewHolderDelegate<UserFolderNode>): Builder {
            this.rowDelegates.userFolderRowDelegate = userFolderRowDelegate
            return this
        }

        fun sharedFolderRowDelegate(sharedFolderRowDelegate: ViewHolderDelegate<SharedFolderNode>): Builder {
            this.rowDelegates.sharedFolderRowDelegate = sharedFolderRowDelegate
            return this
        }

        fun sharedFolderRecordRowDelegate(sharedFolderRecordRowDelegate: ViewHolderDelegate<SharedFolderRecordNode>): Builder {
            this.rowDelegates.sharedFolderRecordRowDelegate = sharedFolderRecordRowDelegate
            return this
        }

        fun sharedFolderFolderRowDelegate(sharedFolderFolderRowDelegate: ViewHolderDelegate<SharedFolderFolderNode>): Builder {
            this.rowDelegates.sharedFolderFolderRowDelegate = sharedFolderFolderRowDelegate
            return this
        }

        fun emptyRowDelegate(emptyRowDelegate: ViewHolderDelegate<Any>): Builder {
            this.rowDelegates.emptyRowDelegate = emptyRowDelegate
            return this
        }

        fun recordTypesHeaderRowDelegate(recordTypesHeaderNodeDelegate: ViewHolderDelegate<RecordTypesHeaderNode>): Builder {
            this.rowDelegates.recordTypesHeaderRowDelegate = recordTypesHeaderNodeDelegate
            return this
        }

        fun rowClickListener(rowClickListener: RowClickListener): Builder {
            this.rowClickListener = rowClickListener

            return this
        }

        fun initialSearch(initialSearch: String?): Builder {
            // A null query becomes empty tokens rather than null, so the adapter's own fallback is
            // not reached after this call.
            this.initialSearch = initialSearch?.let { TargetSearchTokens(it) } ?: TargetSearchTokens()

            return this
        }

        /**
         * The set is kept by reference, not copied, and the adapter mutates it.
         */
        fun selectedNodes(selectedNodes: MutableSet<String>): Builder {
            this.selectedNodes = selectedNodes

            return this
        }

        fun ignoreHierarchy(ignoreHierarchy: Boolean): Builder {
            this.ignoreHierarchy = ignoreHierarchy

            return this
        }

        fun build(): VaultNodeRecyclerAdapter {
            return VaultNodeRecyclerAdapter(this)
        }
    }

    /**
     * Writes the adapter's lastSearch and displayedNodes directly.
     */
    inner class SearchFilter : Filter() {

        /**
         * Parses the query into tokens, stores them as lastSearch, builds rows from originalNodes
         * and sorts them by orderBy. Under RECORD_TYPES the sort is skipped, since filterSections
         * already sorted each header's children and the section order is kept.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            lastSearch = TargetSearchTokens(constraint.toString())

            val results = FilterResults()
            val filteredList = filterSectionsAndNodes(this@VaultNodeRecyclerAdapter.originalNodes, lastSearch)
            if (orderBy != OrderBy.RECORD_TYPES) {
                Collections.sort(filteredList, VaultNodeComparator(orderBy))
            }
            // Example: two header rows and five node rows give a count of five.
            val countWithoutHeaders =
                filteredList.size - filteredList.filter { it is VaultRow.HeaderRow }.size
            results.values = filteredList                  //return the full list, with headers and expanded items(as a header may be open)
            results.count = countWithoutHeaders     //return the total search count, not including headers

            return results
        }

        /**
         * Replaces displayedNodes wholesale, with an empty list when no values came back, and
         * redraws every row.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            displayedNodes = (if (results.values != null) results.values else ArrayList<VaultRow>()) as List<VaultRow>
            notifyDataSetChanged()
        }

        /**
         * Sets isExpanded on headers whose record type is listed, and headers already open stay
         * open. It then calls performFiltering and publishResults directly, so the refilter runs
         * synchronously on the caller's thread.
         */
        fun filterRecordTypeHeaderSections(nodeNames: List<String>) {
            originalNodes.forEach {
                val header = it.recordTypesHeaderNode
                if (header != null && nodeNames.contains(header.recordType)) {
                    header.isExpanded = true
                }
            }

            val results = performFiltering(lastSearch.rawSearchQuery)
            publishResults(lastSearch.rawSearchQuery, results)
        }

        /**
         * Toggles one header. Opening refilters so the header's matching children appear after it.
         * Closing only removes rows from the shown list without refiltering: for each of the
         * header's children it removes a NodeRow equal to one built for that child, and the header
         * row and all other rows stay.
         */
        fun filterRecordTypeHeaderSection(node: RecordTypesHeaderNode) {
            if (!node.isExpanded) {
                node.isExpanded = true

                val results = performFiltering(lastSearch.rawSearchQuery)
                publishResults(lastSearch.rawSearchQuery, results)
            } else {
                node.isExpanded = false
                val trimmedList: MutableList<VaultRow> = ArrayList()
                trimmedList.addAll(this@VaultNodeRecyclerAdapter.displayedNodes)
                node.children.forEach {
                    // remove matches by equals and drops only the first equal row; children that
                    // were not shown are simply not found. All children are walked, not only those
                    // that matched the search.
                    trimmedList.remove(VaultRow.NodeRow(it))
                }
                displayedNodes = trimmedList.toList()
                notifyDataSetChanged()
            }

        }

        /**
         * Under RECORD_TYPES only header sections whose header contains the search are kept: the
         * header row, then, when expanded, its search-filtered children sorted by the comparator.
         * Otherwise only headerless non-empty sections are used, and header sections are dropped.
         * Example with RECORD_TYPES: sections [F] and expanded header H with matching children c1
         * and c2 give H followed by the two children sorted; F is dropped.
         */
        fun filterSections(sections: List<VaultSection>, search: TargetSearchTokens): List<VaultRow> {
            val filteredList: MutableList<VaultRow> = ArrayList()

            if (isIgnoreHierarchy()) {
                val visitedUids = HashSet<String>()
                // Shared across sections so each node is listed only once
                sections.forEach {
                    // For plain sections, every non-null node of the flattened subtree becomes its
                    // own row, in walk order.
                    if (orderBy != OrderBy.RECORD_TYPES
                        && !it.rows.isNullOrEmpty()
                        && it.recordTypesHeaderNode == null
                    ) {
                        val filteredSectionList: MutableList<VaultRow> = ArrayList()
                        filterNodes(it.rows, visitedUids, search).forEach {
                            it?.let {
                                filteredSectionList.add(
                                    VaultRow.NodeRow(
                                        it
                                    )
                                )
                            }
                        }
                        filteredList.addAll(filteredSectionList)
                    } else if (orderBy == OrderBy.RECORD_TYPES &&
                        it.recordTypesHeaderNode != null &&
                        (it.recordTypesHeaderNode?.containsSearch(search) == true)
                    ) {
                        // The header row is added even when collapsed, so a matching type always
                        // shows its header.
                        filteredList.add(VaultRow.HeaderRow(it.recordTypesHeaderNode!!))
                        if (it.recordTypesHeaderNode!!.isExpanded) {
                            val filteredSectionList: MutableList<VaultRow> = ArrayList()
                            it.recordTypesHeaderNode?.getFilteredChildren(search)?.forEach {
                                filteredSectionList.add(VaultRow.NodeRow(it))
                            }
                            Collections.sort(filteredSectionList, VaultNodeComparator(orderBy))
                            filteredList.addAll(filteredSectionList)
                        }
                    }
                }
            } else {
                sections.forEach {
                    if (orderBy != OrderBy.RECORD_TYPES
                        && !it.rows.isNullOrEmpty()
                        && it.recordTypesHeaderNode == null
                    ) {
                        // Without flattening a section is all or nothing: if any row matches, all
                        // its rows are listed, non-matching ones included. setNodes builds these
                        // sections with a single row each.
                        if (sectionContainsSearch(it, search)) {
                            it.rows.forEach {
                                filteredList.add(VaultRow.NodeRow(it))
                            }
                        }
                    } else if (orderBy == OrderBy.RECORD_TYPES &&
                        it.recordTypesHeaderNode?.containsSearch(search) == true
                    ) {
                        filteredList.add(VaultRow.HeaderRow(it.recordTypesHeaderNode!!))
                        if (it.recordTypesHeaderNode!!.isExpanded) {
                            val filteredSectionList: MutableList<VaultRow> = ArrayList()
                            it.recordTypesHeaderNode?.getFilteredChildren(search)?.forEach {
                                filteredSectionList.add(VaultRow.NodeRow(it))
                            }
                            Collections.sort(filteredSectionList, VaultNodeComparator(orderBy))
                            filteredList.addAll(filteredSectionList)
                        }
                    }
                }
            }

            return filteredList
        }

        /**
         * In hierarchy-ignoring mode each non-null node is expanded into the matching nodes of its
         * subtree, deduplicated through seenUids. Otherwise only nodes that match themselves are
         * kept, and nulls are dropped because they never match.
         */
        fun filterNodes(
            nodes: List<VaultNode?>,
            seenUids: MutableSet<String>,
            search: TargetSearchTokens
        ): List<VaultNode?> {
            val resultList = ArrayList<VaultNode?>()
            if (isIgnoreHierarchy) {
                nodes.forEach { currentNode ->
                    currentNode?.let {
                        resultList.addAll(filterChildNodes(currentNode, seenUids, search))
                    }
                }
            } else {
                nodes.forEach { currentNode ->
                    if (nodeContainsSearch(currentNode, search)) {
                        resultList.add(currentNode)
                    }
                }
            }
            return resultList
        }

        /**
         * Walks depth-first, parent before children, and visits the children whether or not the
         * parent matched, so a matching record inside a non-matching folder is still found.
         * Example: folder F (no match) holding matching R1, and folder G (no match) holding
         * matching R2, yields [R1, R2]. Recursion depth equals the depth of the tree.
         */
        private fun filterChildNodes(
            currentNode: VaultNode,
            seenUids: MutableSet<String>,
            search: TargetSearchTokens
        ): List<VaultNode?> {
            val resultList = ArrayList<VaultNode?>()
            if (nodeContainsSearch(currentNode, search) && seenUids.contains(currentNode.uid).not()) {
                //Each matching node is added only once, then its whole subtree is searched
                resultList.add(currentNode)
                seenUids.add(currentNode.uid)
            }
            currentNode.children.forEach {
                resultList.addAll(filterChildNodes(it, seenUids, search))
            }
            return resultList
        }


        /**
         * True when any row matches; a section with no rows never matches.
         */
        private fun sectionContainsSearch(section: VaultSection, search: TargetSearchTokens): Boolean {
            return section.rows.any { nodeContainsSearch(it, search) }
        }


        /**
         * A null node never matches. When folderDisplay is NONE, a folder node never matches;
         * otherwise a node matches if either searchDown or searchUp accepts the search.
         */
        private fun nodeContainsSearch(node: VaultNode?, search: TargetSearchTokens): Boolean {
            return node != null &&
                    (folderDisplay != FolderDisplay.NONE || !node.isFolderNode) &&
                    (node.searchDown(search) || node.searchUp(search))
        }
    }

}
