/*
 * Collects every descendant of an object being moved as a set of NodeKeys by walking folder trees.
 * getChildNodeKeys starts a recursive walk in getChildren, which branches on the node's type to a
 * child finder for that type. Each finder scans snapshot lists of folders, folder links and shared
 * folders, and turns each match into a NodeKey with a uid, a type and a key. A record's type comes
 * from its stored version. The lists load lazily once per builder, so one instance does not see
 * later repository changes.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveObject.MoveObjectType
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import java.util.Arrays

class NodeKeyBuilder(
    private val subfolderRepository: SubfolderRepository,
    private val sharedFolderService: SharedFolderService,
    private val recordDaoFacade: RecordDaoFacade
) {
    /**
     * Each list loads on first use and is then reused for the builder's lifetime, and every child
     * lookup below is a linear scan over one of these lists.
     */
    private val allUserFolders: List<UserFolderVo> by lazy {
        subfolderRepository.getAllUserFolders()
    }
    private val allUserFolderRecords: List<UserFolderRecordVo> by lazy {
        subfolderRepository.getAllUserFolderRecords()
    }
    private val allSharedFolderFolders: List<SharedFolderFolderVo> by lazy {
        subfolderRepository.getAllSharedFolderFolders()
    }
    private val allSharedFolderFolderRecords: List<SharedFolderFolderRecordVo> by lazy {
        subfolderRepository.getAllSharedFolderFolderRecords()
    }
    private val allSharedFolders: List<SharedFolderVo> by lazy {
        // Blocks the calling thread until the shared folder stream completes, then gathers every
        // emitted folder into one list.
        sharedFolderService.fetchAllFolders().toList().blockingGet().toList()
    }
    private val allUserFolderSharedFolders: List<UserFolderSharedFolderVo> by lazy {
        subfolderRepository.getAllUserFolderSharedFolders()
    }

    /**
     * Identity is uid plus type only, so two nodes that differ just in key count as one element of
     * a set, and the first one added is kept.
     */
    data class NodeKey(
        val uid: String,
        val type: MoveObject.MoveObjectType,
        val key: ByteArray?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as NodeKey

            if (uid != other.uid) return false
            if (type != other.type) return false

            return true
        }

        // Keyed on uid and type only, matching equals
        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + type.hashCode()
            return result
        }

        /**
         * Prints the key bytes through Arrays.toString, which gives "null" for a null key.
         */
        override fun toString(): String {
            return "NodeKey(uid='$uid', objectType=$type, key=${Arrays.toString(key)})"
        }
    }

    /**
     * Returns only the descendants. The start node gets an empty key, but equality ignores the
     * key, so removing it also drops any revisit of the same uid and type. Insertion order
     * survives the copy.
     */
    fun getChildNodeKeys(objectToMove: MoveRequestBuilder.ObjectToMove): Set<NodeKey> {
        val children = LinkedHashSet<NodeKey>()
        val node = NodeKey(objectToMove.uid, objectToMove.type, byteArrayOf())
        getChildren(node, children)
        children.remove(node)
        return children.toSet()
    }

    /**
     * Records are leaves, and folder types recurse into each child. Example: user folder A holds
     * record R and subfolder B, and B holds record S. The walk adds A, R, B, S in that order,
     * because records come before folders in each union, and getChildNodeKeys then returns R, B,
     * S.
     */
    private fun getChildren(node: NodeKey, children: MutableSet<NodeKey>) {
        children.add(node)
        when (node.type) {
            MoveObject.MoveObjectType.RecordV3 -> {
                // Do nothing
            }
            MoveObject.MoveObjectType.RecordV2 -> {
                // Do nothing
            }
            MoveObject.MoveObjectType.UserFolder -> getChildrenForUserFolder(node).forEach {
                getChildren(it, children)
            }
            MoveObject.MoveObjectType.SharedFolderFolder -> getChildrenForSharedFolderFolder(node).forEach {
                getChildren(it, children)
            }
            MoveObject.MoveObjectType.SharedFolder -> getChildrenForSharedFolder(node).forEach {
                getChildren(it, children)
            }
        }
    }

    /**
     * Record keys come from the shared folder's own record entries. Every folder whose
     * sharedFolderUid matches is taken, not only top-level ones. Nested folders are reached again
     * through the recursion, and those repeats are absorbed by the set.
     */
    private fun getChildrenForSharedFolder(nodeKey: NodeKey): Set<NodeKey> {
        val childrenRecords = allSharedFolders.filter { it.uid == nodeKey.uid }
            .flatMap { sharedFolderVo -> sharedFolderVo.sharedRecords }
            .map { createSharedRecordToNodeKey(it) }

        val childrenFolders = allSharedFolderFolders.filter { it.sharedFolderUid == nodeKey.uid }
            .map { sharedFolderFolderToNodeKey(it) }

        return childrenRecords.union(childrenFolders)
    }

    /**
     * Children are records linked to this folder by folderUid plus folders whose parentUid is this
     * folder's uid.
     */
    private fun getChildrenForSharedFolderFolder(nodeKey: NodeKey): Set<NodeKey> {
        val childrenRecords = allSharedFolderFolderRecords.filter { it.folderUid == nodeKey.uid }
            .map { sharedFolderRecordToNodeKey(it) }

        val childrenFolders = allSharedFolderFolders.filter { it.parentUid == nodeKey.uid }
            .map { sharedFolderFolderToNodeKey(it) }

        return childrenRecords.union(childrenFolders)
    }

    /**
     * Merges three link sources in order: records, subfolders, then shared folders placed in this
     * folder. The union keeps the first of any equal nodes.
     */
    private fun getChildrenForUserFolder(nodeKey: NodeKey): Set<NodeKey> {
        val childRecords = allUserFolderRecords.filter { it.folderUid == nodeKey.uid }
            .map { userFoldrRecordToNodeKey(it) }

        val childFolders = allUserFolders.filter { it.parentUid == nodeKey.uid }
            .map { userFolderToNodeKey(it) }

        val childSharedFolders = allUserFolderSharedFolders.filter { it.folderUid == nodeKey.uid }
            .map { createUserFolderSharedFolderToNodeKey(it) }

        return childRecords.union(childFolders).union(childSharedFolders)
    }

    private fun createUserFolderSharedFolderToNodeKey(userFolderSharedFolderVo: UserFolderSharedFolderVo): NodeKey {
        // The key comes from the matching shared folder and is null when no shared folder has that
        // uid.
        val sharedFolder = allSharedFolders.firstOrNull { it.uid == userFolderSharedFolderVo.sharedFolderUid }
        return NodeKey(userFolderSharedFolderVo.sharedFolderUid, MoveObjectType.SharedFolder, sharedFolder?.key)
    }

    /**
     * The key is read from the record store and is null when the record is absent.
     */
    private fun sharedFolderRecordToNodeKey(sharedFolderFolderRecordVo: SharedFolderFolderRecordVo): NodeKey {
        return NodeKey(
            sharedFolderFolderRecordVo.recordUid,
            getRecordMoveObjectTypeByRecordVersion(sharedFolderFolderRecordVo.recordUid),
            getRecordKey(sharedFolderFolderRecordVo.recordUid)
        )
    }
    /**
     * The key comes from the shared folder's record entry, not from the record store.
     */
    private fun createSharedRecordToNodeKey(sharedFolderRecordVo: SharedFolderRecordVo): NodeKey {
        return NodeKey(
            sharedFolderRecordVo.recordUid,
            getRecordMoveObjectTypeByRecordVersion(sharedFolderRecordVo.recordUid),
            sharedFolderRecordVo.recordKey
        )
    }

    private fun sharedFolderFolderToNodeKey(sharedFolderFolderVo: SharedFolderFolderVo): NodeKey {
        return NodeKey(
            sharedFolderFolderVo.folderUid,
            MoveObjectType.SharedFolderFolder,
            sharedFolderFolderVo.sharedFolderFolderKey
        )
    }

    private fun userFolderToNodeKey(userFolderVo: UserFolderVo): NodeKey {
        return NodeKey(
            userFolderVo.folderUid,
            MoveObjectType.UserFolder,
            userFolderVo.userFolderKey
        )
    }

    private fun userFoldrRecordToNodeKey(userFolderRecordVo: UserFolderRecordVo): NodeKey {
        return NodeKey(
            userFolderRecordVo.recordUid,
            getRecordMoveObjectTypeByRecordVersion(userFolderRecordVo.recordUid),
            getRecordKey(userFolderRecordVo.recordUid)
        )
    }

    /**
     * Only TYPED_RECORD maps to RecordV3. A missing record or any other version maps to RecordV2.
     */
    private fun getRecordMoveObjectTypeByRecordVersion(recordUid: String): MoveObjectType {
        val record = recordDaoFacade.getRecordByUid(recordUid)
        return if (record?.version == RecordVersion.TYPED_RECORD) {
            MoveObjectType.RecordV3
        } else {
            MoveObjectType.RecordV2
        }
    }

    /**
     * Each record child costs two lookups by uid, this one and the type lookup.
     */
    private fun getRecordKey(recordUid: String): ByteArray? {
        return recordDaoFacade.getRecordByUid(recordUid)?.recordKey
    }
}
