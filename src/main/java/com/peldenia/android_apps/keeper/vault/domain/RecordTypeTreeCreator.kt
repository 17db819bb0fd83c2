/*
 * Builds a second tree from the vault tree that groups records by record type. Records are
 * gathered from every folder level and reduced to one node per uid. They are then placed under one
 * header node for each record type that has records, in the template sort order, with untyped
 * records last under a General header. createRecordTypeHeaders joins the typed and untyped headers
 * before createRecordTypeTree hangs them under a fresh root.
 */
package com.peldenia.android_apps.keeper.vault.domain

import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate

class RecordTypeTreeCreator(private val resourceProvider: ResourceProvider,
                            private val recordTypeStatus: RecordTypeStatus = RecordTypeStatus.Companion.getInstance(),
                            private val sortedRecordTemplates: SortedRecordTemplates) {

    fun createRecordTypeTree(vaultTree: RootNode): RootNode {
        // When record types are off, the caller gets an empty root rather than any grouping of the
        // vault tree.
        if (!recordTypeStatus.isRecordTypesEnabled) {
            return RootNode()
        }

        // make a list of record nodes that are unique by uid
        val recordNodes = arrayListOf<VaultNode>()
        findRecordNodes(vaultTree)
            .filterTo(recordNodes) {
                // The check scans the list built so far, so the first node seen for a uid is kept
                // and later nodes with the same uid are dropped; the cost grows with the square of
                // the record count.
                recordNodes.none { nodeInRecordNodes -> nodeInRecordNodes.uid == it.uid }
            }

        return createRecordTypeTree(recordNodes)
    }

    /**
     * Walks the tree depth first and returns this node's direct record children ahead of those
     * found below. Any child that has children is searched, so a record node with children is both
     * collected and searched; nodes from lower levels pass through copyNode again at each level on
     * the way up.
     */
    private fun findRecordNodes(folderNode: VaultNode): List<VaultNode> {
        val nodeRecords = folderNode.children
            .filter { it.data is Record }
            .map { it.copyNode() }

        val nodeFolders = folderNode.children
            .filter { it.children.isNotEmpty() }

        val recordsInSubfolders = nodeFolders
            .map { findRecordNodes(it) }
            .flatten()
            .map { it.copyNode() }

        return nodeRecords + recordsInSubfolders
    }

    private fun createRecordTypeTree(recordNodes: List<VaultNode>): RootNode {
        val recordTypesHeaderNodes = createRecordTypeHeaderNodes(createRecordTypeHeaders(recordNodes))
        val rootNode = RootNode()
        rootNode.children.addAll(recordTypesHeaderNodes)
        return rootNode
    }

    private fun createRecordTypeHeaderNodes(recordTypeHeaders: List<RecordTypeHeader>): List<RecordTypesHeaderNode> {
        return recordTypeHeaders.map {
            RecordTypesHeaderNode(it.title, it.templateId).also { recordTypeHeaderNode ->
                recordTypeHeaderNode.children.addAll(it.childNodes)
            }
        }
    }

    private fun createRecordTypeHeaders(recordNodes: List<VaultNode>): List<RecordTypeHeader> {
        // The typed headers are built by walking this list, so the template sort order sets the
        // header order.
        val recordTypesInfo = createRecordTypesInfoFromTemplates(sortedRecordTemplates.getRecordTypesSortOrder())
        val typedRecordHeaders = createHeadersForTypedRecords(recordNodes, recordTypesInfo)
        val untypedRecordsHeader = createHeaderForUntypedRecords(recordNodes)
        return typedRecordHeaders + listOfNotNull(untypedRecordsHeader)
    }

    private fun createRecordTypesInfoFromTemplates(templates: List<EnforcedRecordTemplate>): List<RecordTypeInfo> {
        // Templates whose id SortedRecordTemplates cannot resolve are dropped, so their records
        // get no typed header. The title is the custom label when one is set, otherwise the
        // localized label.
        return templates
            .map { Pair(it, sortedRecordTemplates.getRecordTemplate(it.id)?.id) }
            .filter { (_, templateId) -> templateId != null }
            .map { (template, templateId) ->
                RecordTypeInfo(
                    recordTypeId = template.id,
                    recordTypeTitle = template.customLabel ?: resourceProvider.getString(template.label),
                    templateId = templateId!!)
            }
    }

    /**
     * Makes one header per record type that has at least one matching node and skips types with
     * none. A node falls under more than one header only if the list repeats a type id.
     */
    private fun createHeadersForTypedRecords(recordNodes: List<VaultNode>, recordTypesInfo: List<RecordTypeInfo>): List<RecordTypeHeader> {
        return recordTypesInfo
            .map { recordType ->
                val childNodes = recordNodes.filter { isOfRecordType(it, recordType.recordTypeId) }

                if (childNodes.isEmpty()) {
                    null
                } else {
                    RecordTypeHeader(
                        title = recordType.recordTypeTitle,
                        templateId = recordType.templateId,
                        childNodes = childNodes)
                }
            }
            .filterNotNull()
    }

    /**
     * Returns null when no record is untyped, so listOfNotNull in createRecordTypeHeaders leaves
     * this header out.
     */
    private fun createHeaderForUntypedRecords(recordNodes: List<VaultNode>): RecordTypeHeader? {
        val untypedRecordNodes = recordNodes.filter { isUntypedRecord(it) }

        if (untypedRecordNodes.isEmpty()) {
            return null
        }

        val generalRecordTypeLabel = resourceProvider.getString(RecordTypes.StandardTemplates.General.label)

        // Uses -1 as the templateId because no template is looked up for this group.
        return RecordTypeHeader(title = generalRecordTypeLabel, templateId = -1, childNodes = untypedRecordNodes)
    }

    private fun isOfRecordType(vaultNode: VaultNode, recordType: String): Boolean {
        val record = vaultNode.data as? Record
        // A non-record node gives null, which never equals the non-null type id, so it matches no
        // type.
        return record?.typedRecord?.type == recordType
    }

    private fun isUntypedRecord(vaultNode: VaultNode): Boolean {
        val record = vaultNode.data as? Record
        return record?.let { isUntyped(it) } ?: false
    }

    /**
     * A record with no typedRecord but with a TYPED_RECORD or FILE_RECORD version is not untyped
     * and matches no type id, so it lands under no header.
     */
    private fun isUntyped(record: Record): Boolean = record.typedRecord == null
            && record.version != RecordVersion.TYPED_RECORD
            && record.version != RecordVersion.FILE_RECORD

    private class RecordTypeHeader(val title: String, val templateId: Int, val childNodes: List<VaultNode>)

    private class RecordTypeInfo(val recordTypeId: String, val recordTypeTitle: String, val templateId: Int)
}
