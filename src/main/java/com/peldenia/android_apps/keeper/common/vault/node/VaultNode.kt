/*
 * Models a tree of vault entries (folders, records and record type header rows) in which each node
 * wraps a data object and derives category flags from it, such as favorite, shared, file,
 * two-factor code, watch favorite and passkey. Callers fill the links both ways: parent points up
 * and children holds the nodes below. getFilteredChildren uses the node's filter and optional
 * search tokens to pick which direct children to show. The has...Children properties roll the same
 * flags up from descendants. Lookups walk down through children (findNodes, searchDown) or up
 * through parent (findParent, searchUp), so upward lookups only work once parent links are set.
 */
package com.peldenia.android_apps.keeper.common.vault.node

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens

/**
 * Subclasses supply nodeType, uid, title, data and containsSearch through VaultNodeData; every
 * flag below is read from those values each time it is asked for, not cached.
 */
abstract class VaultNode: VaultNodeData<Any> {
    private val TAG = "VaultNode"

    /**
     * Upward link used by findParent, searchUp and canManageRecords; a node with a null parent
     * ends every upward walk.
     */
    var parent: VaultNode? = null
    /**
     * Filter applied only by getFilteredChildren to this node's direct children; null shows all
     * children that pass the search.
     */
    var filter: ViewOption.Filter? = null

    private val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
    /**
     * Each node builds its own helpers; the field helper needs the link helper.
     */
    private val recordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)
    /**
     * Mutable and filled from outside; the order of this list is the order getFilteredChildren,
     * searchDown and the tree print visit children.
     */
    val children: MutableList<VaultNode> = mutableListOf()

    /**
     * Attributes that should be common across all [VaultNode]s
     */
    val isFolderNode: Boolean
        get() = nodeType == NodeType.FOLDER

    val isRecordNode: Boolean
        get() = nodeType == NodeType.RECORD

    val isRecordTypeHeaderNode: Boolean
        get() = nodeType == NodeType.RECORD_TYPE_HEADER

    /**
     * False for anything that is not a Record, so folders and headers are never typed.
     */
    val isTypedRecordNode: Boolean
        get() = if (data is Record) {
            val record = (data as Record)
            record.isTyped
        } else {
            false
        }

    val isFavoriteNode: Boolean
        get() = if (data is Record) {
            val record = (data as Record)
            record.isFavorite
        } else {
            false
        }

    /**
     * Scans the typed record's fields, then its custom fields, and stops at the first field whose
     * type id is the passkey id, that is a DataMultiple and that has a value; an untyped record or
     * a null typed record gives false.
     */
    val isPasskeyNode: Boolean
        get() {
            if (data is Record) {
                val record = (data as Record)
                if (record.isTyped) {
                    val typedRecord = record.typedRecord
                    // A null typed record yields an empty list, so the loop does not run.
                    val fieldList = typedRecord?.run { fields + custom } ?: emptyList()
                    for (data in fieldList) {
                        if (data.type == Fields.KnownFields.Passkey.id) {
                            if (data is DataMultiple) {
                                val value = data.hasValue()
                                if (value) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }

            return false
        }

    /**
     * A header checks only its direct children, while a folder also recurses into child folders,
     * so favorites at any depth under a folder count.
     */
    val hasFavoriteNodeChildren: Boolean
        get() = when {
            isRecordTypeHeaderNode -> children.any { it.isFavoriteNode }
            // A folder matches if a direct child is a favorite, or if a child reports favorites of
            // its own under the same rules.
            isFolderNode -> children.any { it.isFavoriteNode || it.hasFavoriteNodeChildren }
            else -> false
        }

    val isWatchFavoriteNode: Boolean
        get() = if (data is Record) {
            val record = (data as Record)
            record.isWatchFavorite
        } else {
            false
        }

    val hasWatchFavoriteNodeChildren: Boolean
        get() = when {
            isRecordTypeHeaderNode -> children.any { it.isWatchFavoriteNode }
            isFolderNode -> children.any { it.isWatchFavoriteNode || it.hasWatchFavoriteNodeChildren }
            else -> false
        }

    val hasPasskeyNodeChildren: Boolean
        get() = when {
            isRecordTypeHeaderNode -> children.any { it.isPasskeyNode }
            // Unlike the other roll-ups, a folder here checks only its children and their direct
            // children, two levels deep, without recursing further.
            isFolderNode -> children.any { it.isPasskeyNode || it.children.any { child -> child.isPasskeyNode } }
            else -> false
        }

    /**
     * Records report their own shared flag; a non-record counts only when it is a folder node
     * whose data is one of the two shared folder value types.
     */
    val isSharedNode: Boolean
        get() = if (data is Record) {
            val record = (data as Record)
            record.isShared

        } else {
            isFolderNode && (data is SharedFolderVo || data is SharedFolderFolderVo)
        }

    val hasSharedNodeChildren: Boolean
        get() = when {
            isRecordTypeHeaderNode -> children.any { it.isSharedNode }
            isFolderNode -> children.any { it.isSharedNode || it.hasSharedNodeChildren }
            else -> false
        }

    /**
     * A typed record counts if its type is File or Photo, or if it has any file record uid; an
     * untyped record relies on its own hasFiles.
     */
    val isFileNode: Boolean
        get() = if (data is Record) {
            when {
                isTypedRecordNode -> getRecordType == RecordTypes.StandardTemplates.File.id
                        || getRecordType == RecordTypes.StandardTemplates.Photo.id
                        || recordTypeFieldUtils.getFileRecordUids((data as Record).typedRecord).isNotEmpty()
                else -> (data as Record).hasFiles()
            }
        } else {
            false
        }

    val hasFileNodeChildren: Boolean
        get() = when {
            // Besides isFileNode, a header also compares the child's type with File and Photo
            // directly.
            isRecordTypeHeaderNode -> children.any { it.isFileNode
                    || it.getRecordType == RecordTypes.StandardTemplates.File.id
                    || it.getRecordType == RecordTypes.StandardTemplates.Photo.id }
            isFolderNode -> children.any { it.isFileNode || it.hasFileNodeChildren }
            else -> false
        }

    /**
     * Typed records count when the one-time code lookup returns a non-empty value; untyped records
     * use hasTotp.
     */
    val isTwoFactorCodeNode: Boolean
        get() = if (data is Record) {
            when {
                isTypedRecordNode -> {
                    val typedRecord = (data as Record).typedRecord!!
                    recordTypeFieldUtils.getOneTimeCodeValue(typedRecord, true).isNotEmpty()
                }
                else -> (data as Record).hasTotp()
            }
        } else {
            false
        }

    val hasTwoFactorCodeNodeChildren: Boolean
        get() = when {
            isRecordTypeHeaderNode -> children.any { it.isTwoFactorCodeNode }
            isFolderNode -> children.any { it.isTwoFactorCodeNode || it.hasTwoFactorCodeNodeChildren }
            else -> false
        }

    /**
     * Null for non-records and untyped records, so comparisons with template ids are then false.
     */
    val getRecordType: String?
        get() = if (data is Record && isTypedRecordNode) {
            (data as Record).typedRecord?.type
        } else {
            null
        }

    /**
     * Non-record nodes report revision 0.
     */
    val getRevision: Long
        get() = if (data is Record) (data as Record).revision else 0L

    /**
     * The matches come from a HashSet, so which one firstOrNull returns follows the set's
     * iteration order, not tree order.
     */
    fun findNode(uid: String) = findNodes(uid).firstOrNull()
    fun findNodes(uid: String) = findNodes(this, uid)
    /**
     * Returns a new list each time, so changing the result does not touch children; with no
     * children it returns an empty ArrayList before any filtering.
     */
    fun getFilteredChildren(containsSearch: TargetSearchTokens? = null): MutableList<VaultNode> {
        if (children.isEmpty()) return ArrayList()

        val filteredChildren = when (filter) {
            // With tokens present, a child must match them on its own data; matches deeper down
            // are not considered here.
            null -> children.filter {  containsSearch == null || it.containsSearch(containsSearch)  }
            ViewOption.Filter.FAVORITE -> children.filter { it.isFavoriteNode && (containsSearch == null || it.containsSearch(containsSearch)) }
            ViewOption.Filter.SHARED -> children.filter { it.isSharedNode && (containsSearch == null || it.containsSearch(containsSearch)) }
            ViewOption.Filter.FILE -> children.filter { it.isFileNode && (containsSearch == null || it.containsSearch(containsSearch)) }
            ViewOption.Filter.TWO_FACTOR_CODE -> children.filter { it.isTwoFactorCodeNode && (containsSearch == null || it.containsSearch(containsSearch)) }
            ViewOption.Filter.WATCH_FAVORITE -> children.filter { it.isWatchFavoriteNode && (containsSearch == null || it.containsSearch(containsSearch)) }
            ViewOption.Filter.PASSKEYS -> children.filter { it.isPasskeyNode && (containsSearch == null || it.containsSearch(containsSearch)) }
        }
        
        return filteredChildren.toMutableList()

    }

    /**
     * Depth-first search that gathers every node at or below node whose uid equals needle; the set
     * removes duplicates if a node were reachable twice.
     */
    private fun findNodes(node: VaultNode, needle: String): Set<VaultNode> {
        val results = HashSet<VaultNode>()

        // a blank uid matches nothing
        if (needle.isBlank()) {
            return results
        }

        if (node.uid == needle) {
            results.add(node)
        }

        for (child in node.children) {
            results.addAll(findNodes(child, needle))
        }

        return results
    }

    /**
     * Looks only at ancestors, never this node itself, and returns the nearest one whose uid
     * matches; e.g. for a record inside folder B inside folder A, searching A's uid walks record
     * to B to A and returns A.
     */
    fun findParent(uid: String): VaultNode? {
        return if (uid.isBlank()) {
            null
        } else {
            findParent(this, uid)
        }
    }

    /**
     * Each step moves to the parent first and then compares, and ends with null when the chain
     * runs out.
     */
    private fun findParent(node: VaultNode, needle: String): VaultNode? {
        return node.parent?.run {
            when {
                uid == needle -> this
                else -> return findParent(this, needle)
            }
        }
    }

    /**
     * Tests this node, then each child depth-first, and returns as soon as any node in the subtree
     * matches.
     */
    fun searchDown(containsSearch: TargetSearchTokens): Boolean {
        if (containsSearch(containsSearch)) return true

        for (child in children) {
            if (child.searchDown(containsSearch)) {
                return true
            }
        }

        return false
    }

    /**
     * Tests this node, then each ancestor in turn up to the one with no parent.
     */
    fun searchUp(containsSearch: TargetSearchTokens): Boolean {
        if (containsSearch(containsSearch)) return true

        return parent?.searchUp(containsSearch) ?: false
    }

    /**
     * The root is treated as a user folder; record and header nodes give null.
     */
    fun getFolderType(): FolderType? {
        return when (this) {
            is RootNode -> FolderType.UserFolder
            is UserFolderNode -> FolderType.UserFolder
            is SharedFolderNode -> FolderType.SharedFolder
            is SharedFolderFolderNode -> FolderType.SharedFolderFolder
            else -> null
        }
    }

    /**
     * Builds one line per node, class name plus quoted title (empty for the root), with each
     * child's lines prefixed by padding that grows one "|" and tab per level; e.g. depth 0 gives
     * myDepth 1 and padding "|\t", and its children get "|\t|\t".
     */
    private fun getTreePrint(depth: Int): String {
        val myDepth = depth + 1

        var padding = ""
        for (i in 0 until myDepth) {
            if (i + 1 <= myDepth) {
                padding += "|"
            }
            padding += "\t"
        }

        val titleText: String = when (this) {
            is RootNode -> ""
            else -> "'$title'"
        }

        val string = StringBuilder("${this.javaClass.simpleName} $titleText")
        for (child in children) {
            val childString = child.getTreePrint(myDepth)
            string.append("\n$padding$childString")
        }

        return string.toString()
    }

    fun printTree(label: String = "") {
        if (label.isNotBlank()) {
        }
    }

    /**
     * Shared folders read their own manage-records permission; a folder inside a shared folder
     * looks up the ancestor whose uid is its shared folder uid and uses that folder's permission;
     * every other node type returns true.
     */
    fun canManageRecords(): Boolean {
        return when(this) {
            is SharedFolderNode -> data.manageRecordPermission().granted()
            is SharedFolderFolderNode -> {
                val sharedFolderNode = findParent(data.sharedFolderUid) as SharedFolderNode
                return sharedFolderNode.data.manageRecordPermission().granted()
            }
            else -> {
                true
            }
        }
    }
}
