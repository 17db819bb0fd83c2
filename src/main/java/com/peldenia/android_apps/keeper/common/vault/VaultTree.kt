/*
 * Builds a tree of vault nodes from flat lists of records, user folders, shared folders,
 * shared-folder subfolders and the link rows that connect them. build() first indexes these lists
 * into uid-keyed maps. It then prunes link rows and folders that point at objects missing from
 * those maps. Next it turns each remaining item into a node that carries a parent uid, and finally
 * hangs each node under the node with that uid, or under a new RootNode. The maps and the pruned
 * lists are instance state, so the pruning only works after indexing has filled the maps.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord

/**
 * The list parameters are vars because the ensure methods replace them with filtered copies during
 * build().
 */
class VaultTree(
    settings: Settings,
    private val recordSearchDelegate: RecordSearchDelegate,
    private var records: List<Record> = ArrayList(),
    private var userFolders: List<UserFolderVo> = ArrayList(),
    private var userFolderRecords: List<UserFolderRecordVo> = ArrayList(),
    private var sharedFolders: List<SharedFolderVo> = ArrayList(),
    private var sharedFolderRecords: List<SharedFolderRecordVo> = ArrayList(),
    private var sharedFolderFolders: List<SharedFolderFolderVo> = ArrayList(),
    private var sharedFolderFolderRecords: List<SharedFolderFolderRecordVo> = ArrayList(),
    private var userFolderSharedFolders: List<UserFolderSharedFolderVo> = ArrayList(),
    private val fileRecords: List<FileRecord> = listOf(),
    private val recordTypeFieldUtils: RecordTypeFieldUtils = RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance()),
    private val recordProxy: RecordProxy = RecordProxy.create()
 )
{
    private val TAG = "VaultTree"
    /**
     * Keyed by record uid; if two records share a uid, the later one overwrites the earlier.
     */
    private val recordByUidMap = HashMap<String, Record>()
    private val fileRecordsByUidMap = HashMap<String, FileRecord>()
    /**
     * Keyed by record uid rather than folder uid, so a record listed in several shared folders
     * keeps only its last row here.
     */
    private val sharedFolderRecordByUidMap = HashMap<String, SharedFolderRecordVo>()
    private val sharedFolderByUidMap = HashMap<String, SharedFolderVo>()
    private val userFolderByUidMap = HashMap<String, UserFolderVo>()
    private val sharedFolderFolderByUidMap = HashMap<String, SharedFolderFolderVo>()

    fun build(): RootNode {
        for (record in records) {
            // Throws if a record has a null uid.
            recordByUidMap[record.uid!!] = record
        }

        for (fileRecord in fileRecords) {
            fileRecordsByUidMap[fileRecord.uid] = fileRecord
        }

        for (sharedFolderRecord in sharedFolderRecords) {
            sharedFolderRecordByUidMap[sharedFolderRecord.recordUid] = sharedFolderRecord
        }

        for (sharedFolder in sharedFolders) {
            sharedFolderByUidMap[sharedFolder.uid] = sharedFolder
        }

        for (userFolder in userFolders) {
            userFolderByUidMap[userFolder.folderUid] = userFolder
        }

        for (sharedFolderFolder in sharedFolderFolders) {
            sharedFolderFolderByUidMap[sharedFolderFolder.folderUid] = sharedFolderFolder
        }

        // Must run after the maps are filled, because every check reads them. It must also run
        // before buildNodeList, whose casts of map lookups would throw on uids the pruning
        // removes.
        ensureObjectsExist()

        return buildTree(buildNodeList())
    }

    private fun buildNodeList(): List<VaultNode> {
        val allNodeList = mutableListOf<VaultNode>()
        val userFolderSharedFolderList = mutableListOf<String>()
        userFolderSharedFolderList.addAll(userFolderSharedFolders.map { it.sharedFolderUid })

        // Built from the already pruned lists, so a record whose folder link was dropped is absent
        // here and later shows up at root level.
        val allRecordUidsContainedInBaseFolders = HashSet<String>()
        allRecordUidsContainedInBaseFolders.addAll(sharedFolderFolderRecords.map { it.recordUid })
        allRecordUidsContainedInBaseFolders.addAll(sharedFolderRecords.map { it.recordUid })
        allRecordUidsContainedInBaseFolders.addAll(userFolderRecords.map { it.recordUid })

        // Records inside a shared-folder subfolder are left out of the plain shared-folder pass
        // below, so that each gets one node under its subfolder.
        val sharedFolderFolderRecordUids = HashSet<String>()
        sharedFolderFolderRecordUids.addAll(sharedFolderFolderRecords.map { it.recordUid })

        allNodeList.addAll(userFolderRecords.map {
            // The cast holds because ensureUserFolderRecords kept only rows whose record is in the
            // map. The row's folderUid becomes the parent uid.
            val sourceRecord = recordByUidMap[it.recordUid] as Record
            createRecordNode(sourceRecord, it.folderUid)
        })

        allNodeList.addAll(sharedFolderRecords
            .filterNot { sharedFolderFolderRecordUids.contains(it.recordUid)
            }
            .map {
                // A record held directly in a shared folder gets that shared folder's uid as its
                // parent.
                val sourceRecord = recordByUidMap[it.recordUid] as Record
                createSharedFolderRecordNode(it, sourceRecord, it.sharedFolderUid)
            }
        )

        allNodeList.addAll(sharedFolderFolderRecords
            .map {
                // For example, a row with isInRoot true, sharedFolderUid "S" and folderUid "F"
                // hangs under S; the same row with isInRoot false hangs under subfolder F.
                val parentUid = if (it.isInRoot) it.sharedFolderUid else it.folderUid

                val sourceRecord = recordByUidMap[it.recordUid] as Record
                // Uses the row indexed by record uid; ensureSharedFolderFolderRecords kept only
                // records that have such a row, so the cast holds.
                val sharedFolderRecord = sharedFolderRecordByUidMap[it.recordUid] as  SharedFolderRecordVo
                createSharedFolderRecordNode(sharedFolderRecord, sourceRecord, parentUid)
            }
        )

        allNodeList.addAll(userFolders.map {
            UserFolderNode(it)
        })
        allNodeList.addAll(sharedFolderFolders.map {
            SharedFolderFolderNode(it)
        })

        // A shared folder placed in a user folder gets that folder's uid as its parent; a null
        // folderUid sends it to root in buildTree.
        allNodeList.addAll(userFolderSharedFolders.map {
            val sharedFolder = sharedFolderByUidMap[it.sharedFolderUid] as SharedFolderVo
            SharedFolderNode(sharedFolder, it.folderUid)
        })

        // this has to occur after all other folders have been created
        allNodeList.addAll(sharedFolders.filterNot {
            // The link list was captured after pruning, so a shared folder whose user-folder link
            // was dropped appears here with no parent, at root.
            userFolderSharedFolderList.contains(it.uid)}
            .map {
                SharedFolderNode(it, null)
        })

        // these are leftover records, those that are not contained in SharedFolders(Folders) or UserFolders
        allNodeList.addAll(records.filterNot {
            // Covers records never linked to any folder and records whose links the ensure methods
            // removed.
            allRecordUidsContainedInBaseFolders.contains(it.uid) }
            .map {
                createRecordNode(it, null)
            }
        )

        return allNodeList
    }

    /**
     * File attachments, shared, favorite and watch-favorite flags, and file and TOTP presence are
     * all read once here and stored on the node.
     */
    private fun createRecordNode(record: Record, parentUid: String?): RecordNode {
        return RecordNode(
            record,
            parentUid,
            recordSearchDelegate,
            getAssociatedFileRecords(record),
            record.isShared,
            record.isFavorite,
            record.isWatchFavorite,
            recordProxy.hasFiles(record),
            recordProxy.hasTotp(record)
        )
    }
    /**
     * Same as createRecordNode, but the node also carries the shared-folder row for the record.
     */
    private fun createSharedFolderRecordNode(sharedFolderRecord: SharedFolderRecordVo,
                                             record: Record,
                                             parentUid: String?): SharedFolderRecordNode {
        return SharedFolderRecordNode(
            sharedFolderRecord,
            record,
            parentUid,
            recordSearchDelegate,
            getAssociatedFileRecords(record),
            record.isShared,
            record.isFavorite,
            record.isWatchFavorite,
            recordProxy.hasFiles(record),
            recordProxy.hasTotp(record)
        )
    }

    /**
     * Returns resolved file records in the order of the uids in the record's fields. Uids with no
     * matching file record are skipped, and a repeated uid yields a repeated entry.
     */
    private fun getAssociatedFileRecords(record: Record): List<FileRecord> {
        val associatedFileRecords = mutableListOf<FileRecord>()
        val fileRecordUids: List<String> = recordTypeFieldUtils.getFileRecordUids(record.typedRecord)
        if (fileRecordUids.isEmpty()) {
            return associatedFileRecords
        }
        for (fileRecordUid in fileRecordUids) {
            val fileRecord = fileRecordsByUidMap[fileRecordUid] ?: continue
            associatedFileRecords.add(fileRecord)
        }
        return associatedFileRecords
    }

    /**
     * Uses two passes, so a parent is found even when it comes after its child in nodeList. If two
     * nodes share a uid, the later one wins the map, and children attach to it.
     */
    private fun buildTree(nodeList: List<VaultNode>): RootNode {

        // Insertion-ordered, but only lookups use it; children keep the order of nodeList.
        val mapNodes = LinkedHashMap<String, VaultNode>()
        for (node in nodeList) {
            mapNodes[node.uid] = node
        }

        val rootNode = RootNode()
        //  Attach each node to its parent, or to the root when it has none
        for (node in nodeList) {
            val parentUidKey = node.parentUid
            // A null or blank parent uid, such as an unlinked shared folder or a leftover record,
            // places the node directly under the root.
            if (parentUidKey.isNullOrBlank()) {
                node.parent = rootNode
                rootNode.children.add(node)
                continue
            }
            // nodes whose parent is not in the tree are skipped
            val parentNode = mapNodes[parentUidKey] ?: continue
            // Each node is attached exactly once, to the first match found in the map.
            node.parent = parentNode
            parentNode.children.add(node)
        }

        return rootNode
    }

    // drops folders, records and shared folder links whose referenced objects are missing
    private fun ensureObjectsExist() {
        // Each check reads only the maps, never the filtered lists. The order of these calls
        // therefore does not change the result, and a folder whose parent was pruned is kept here
        // but skipped later in buildTree.
        ensureUserFolders()
        ensureUserFolderRecords()
        ensureSharedFolderFolders()
        ensureSharedFolderRecords()
        ensureSharedFolderFolderRecords()
        ensureUserFolderSharedFolders()
    }

    private fun ensureUserFolders() {
        // Keeps top-level folders and those whose parent uid names a known user folder.
        userFolders = userFolders.filter { (it.parentUid.isNullOrBlank() || (userFolderByUidMap.containsKey(it.parentUid))) }

    }

    private fun ensureSharedFolderFolders() {
        // A subfolder at the top of a shared folder needs that shared folder to exist. A nested
        // one needs its parent to be a known subfolder or shared folder.
        sharedFolderFolders = sharedFolderFolders.filter {
            if (it.parentUid.isNullOrBlank()) {
                sharedFolderByUidMap.containsKey(it.sharedFolderUid)
            } else {
                sharedFolderFolderByUidMap.containsKey(it.parentUid) ||  sharedFolderByUidMap.containsKey(it.parentUid)
            }
        }
    }

    private fun ensureUserFolderRecords() {
        // Keeps a row only if its record exists and it is either at root or in a known user
        // folder.
        userFolderRecords = userFolderRecords.filter {
            recordByUidMap.containsKey(it.recordUid)
                && (it.isInRoot || userFolderByUidMap.containsKey(it.folderUid))
        }
    }

    // If there are records within a non-existent shared folder, or sharedFolderFolder, it will be added to root level.
    private fun ensureSharedFolderRecords() {
        sharedFolderRecords = sharedFolderRecords.filter {
            val existsRecord = recordByUidMap.containsKey(it.recordUid)
            val existSharedFolderRecord = sharedFolderRecordByUidMap.containsKey(it.recordUid)
            val existSharedFolder = sharedFolderByUidMap.containsKey(it.sharedFolderUid)
            existsRecord && existSharedFolder && existSharedFolderRecord
        }
    }

    private fun ensureSharedFolderFolderRecords() {
        // Also requires a shared-folder row for the record, because buildNodeList reads that row
        // for every surviving entry.
        sharedFolderFolderRecords = sharedFolderFolderRecords.filter {
            recordByUidMap.containsKey(it.recordUid)
                && (it.isInRoot || sharedFolderFolderByUidMap.containsKey(it.folderUid)) && sharedFolderRecordByUidMap.containsKey(it.recordUid)
        }
    }

    private fun ensureUserFolderSharedFolders() {
        // A null folderUid means the shared folder sits at user root; otherwise the user folder
        // must exist. In both cases the shared folder itself must be known.
        userFolderSharedFolders = userFolderSharedFolders
            .filter { (it.folderUid == null || userFolderByUidMap.containsKey(it.folderUid)) && sharedFolderByUidMap.containsKey(it.sharedFolderUid) }
    }
}
