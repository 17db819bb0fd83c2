/*
 * Regroups the records of a vault tree under one header per record type, for the alternate "by
 * type" view. createRecordTypeTree is the entry point. It gathers copies of every record node in
 * the tree, keeps one per uid, and passes them to buildTree. buildHeaderNodes resolves the current
 * user's enforced templates into RecordTypeInfo entries. It makes a header for each type that has
 * matching records, plus a General header for legacy records. toHeaderNodes then wraps those
 * headers as RecordTypesHeaderNode children of a fresh RootNode. Both steps read
 * loginStatus.currentUser, so the result depends on who is signed in when the call runs.
 */
package com.peldenia.android_apps.keeper.vaultimpl.domain

import com.peldenia.android_apps.keeper.common.database.room.data.RecordTemplate
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.EnforcedTemplateProvider
import com.peldenia.android_apps.keeper.common.recordtype.data.template.sort.SortedRecordTemplates
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.recordapi.RecordVersion
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes.StandardTemplates
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class RecordTypeTreeCreator(private val resourceProvider: ResourceProvider,
                            private val recordTypeStatus: RecordTypeStatus,
                            private val enforcedTemplateProvider: EnforcedTemplateProvider,
                            private val sortedRecordTemplates: SortedRecordTemplates,
                            private val loginStatus: LoginStatus) {

    /**
     * The returned RootNode holds only header nodes, and records sit one level below them.
     */
    fun buildTree(recordNodes: List<VaultNode>): RootNode {
        val typedNodes = toHeaderNodes(buildHeaderNodes(recordNodes))
        val typeTree = RootNode()
        typeTree.children.addAll(typedNodes)
        return typeTree
    }

    /**
     * With no signed-in user this returns no headers at all, legacy ones included. Otherwise typed
     * headers keep the order of the enforced template list, and General always comes last.
     */
    fun buildHeaderNodes(recordNodes: List<VaultNode>): List<RecordTypeHeader> {
        val userData = loginStatus.currentUser ?: return emptyList()

        val recordTypesInfo = enforcedTemplateProvider.getEnforcedTemplates(userData.enforcements).toRecordTypeInfos()
        val typeHeaders = recordNodes.buildTypeHeaders(recordTypesInfo)
        val legacyHeader = recordNodes.createGeneralHeader()
        return buildList {
            addAll(typeHeaders)
            legacyHeader?.let { header -> add(header) }
        }
    }

    fun toHeaderNodes(recordTypeHeaders: List<RecordTypeHeader>)
        = recordTypeHeaders.map { header ->
            val userData = loginStatus.currentUser
            // A header starts expanded only if its display title appears in the user's saved
            // open-header settings. When no user is signed in, every header starts collapsed.
            val isOpenHeader = userData?.settings?.vaultRecordTypeHeadersOpen?.contains(header.title) ?: false
            RecordTypesHeaderNode(header.title, header.templateId, isOpenHeader).apply {
                // The upcast makes the mapped list a List<VaultNode>, so buildTree can add it
                // straight to the root's children.
                children.addAll(header.childNodes)
            } as VaultNode
    }

    /**
     * Each template is looked up by record type id first, then by title. The local map is checked
     * before sortedRecordTemplates is asked. Resolved templates are cached under their recordType,
     * so a later enforced template with the same id skips findTemplate.
     */
    fun List<EnforcedRecordTemplate>.toRecordTypeInfos(): List<RecordTypeInfo> {
        val types = HashMap<String, RecordTemplate>()
        return this.map { enforcedTemplate ->
            val template = types[enforcedTemplate.recordTypeId]
                ?: types[enforcedTemplate.title ?: ""]
                ?: sortedRecordTemplates.findTemplate(enforcedTemplate.recordTypeId)
                ?: sortedRecordTemplates.findTemplate(enforcedTemplate.title ?: "")

            template?.let { types[it.recordType] = it }

            enforcedTemplate to template?.templateId
        }.filter { it.second != null }.map {
            RecordTypeInfo(
                it.first.recordTypeId,
                it.first.title ?: resourceProvider.getString(it.first.titleResId),
                it.second!!
            )
        }
    }

    /**
     * A node joins a header when its typed record's recordType equals the info's id or its title.
     * A node can therefore land under more than one header. Types with no matching records produce
     * no header.
     */
    fun List<VaultNode>.buildTypeHeaders(recordTypesInfo: List<RecordTypeInfo>): List<RecordTypeHeader> =
        recordTypesInfo.map { info ->
            buildList {
                this@buildTypeHeaders.forEach { vaultNode ->
                    if (vaultNode.hasRecordType(info.recordTypeId) || vaultNode.hasRecordType(info.recordTypeTitle)) {
                        add(vaultNode)
                    }
                }
            }.takeIf { it.isNotEmpty() }?.let { nodes ->
                RecordTypeHeader(info.recordTypeTitle, info.templateId, nodes)
            }
        }.filterNotNull()

    /**
     * The General header uses templateId -1 and exists only when at least one legacy record is
     * present.
     */
    fun List<VaultNode>.createGeneralHeader(): RecordTypeHeader? =
        filter { it.isLegacyRecordNode() }.takeIf { it.isNotEmpty() }?.let { legacyRecords ->
            RecordTypeHeader(resourceProvider.getString(StandardTemplates.General.nameResId), -1, legacyRecords)
        }
	
	class RecordTypeInfo(val recordTypeId: String, val recordTypeTitle: String, val templateId: Int)

    class RecordTypeHeader(val title: String,
                           val templateId: Int,
                           val childNodes: List<VaultNode>)

    /**
     * When record types are disabled, the result is an empty RootNode. distinctBy keeps the first
     * copy per uid, and direct children come before nested ones. So a record reachable at several
     * levels keeps its shallowest copy.
     */
    fun createRecordTypeTree(vaultTree: RootNode) : RootNode {
        return if (recordTypeStatus.isEnabled) {
            vaultTree.collectUniqueRecords().distinctBy { it.uid }.let { records ->
                buildTree(records)
            }
        } else {
            RootNode()
        }
    }

    /**
     * This is false for nodes without Record data and for records with no typed record.
     */
    fun VaultNode.hasRecordType(recordType: String): Boolean =
        (data as? Record)?.typedRecord?.recordType == recordType

    /**
     * A record counts as legacy only when it has no typed record and its version is neither
     * TYPED_RECORD nor FILE_RECORD.
     */
    fun Record.isLegacyRecord() = typedRecord == null
        && recordVersion != RecordVersion.TYPED_RECORD
        && recordVersion != RecordVersion.FILE_RECORD

    fun VaultNode.isLegacyRecordNode() = (data as? Record)?.isLegacyRecord() ?: false

    // Copies of the record nodes directly below this node, followed by copies of those found in non-empty subnodes
    fun VaultNode.collectUniqueRecords(): List<VaultNode> {
        val records = children.filter { it.data is Record }.map { it.copy() }
        // Results from deeper levels are copied again at each level they pass up through. A record
        // two folders deep is therefore copied three times before it reaches the caller.
        val nestedRecords = children.filter { it.children.isNotEmpty() }
            .map { it.collectUniqueRecords() }
            .flatten()
            .map { it.copy() }
        return records + nestedRecords
    }
}
