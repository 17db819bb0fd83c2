/*
 * Turns flat lists of records, user folders, shared folders, shared-folder subfolders and their
 * link entries into a tree under one RootNode. build first indexes the lists into uid maps. It
 * then drops link entries whose targets are missing, creates one node per item tagged with a
 * parent uid, and finally attaches each node to its parent by uid. The uid maps are filled from
 * the lists before filtering and are never cleared, so every check and lookup reads that first
 * snapshot.
 */
package com.peldenia.android_apps.keeper.vault

import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.FileRecordRepositoryFileRecordProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordFolderTag
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderSharedFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.vault.node.RecordFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.RootNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo

/**
 * The list parameters are vars because the ensure functions replace each one with a filtered copy
 * before the node list is built.
 */
class VaultTree constructor(settings: Settings,
                            private var records: List<Record> = ArrayList(),
                            private var userFolders: List<UserFolderVo> = ArrayList(),
                            private var userFolderRecords: List<UserFolderRecordVo> = ArrayList(),
                            private var sharedFolders: List<SharedFolderVo> = ArrayList(),
                            private var sharedFolderRecords: List<SharedFolderRecordVo> = ArrayList(),
                            private var sharedFolderFolders: List<SharedFolderFolderVo> = ArrayList(),
                            private var sharedFolderFolderRecords: List<SharedFolderFolderRecordVo> = ArrayList(),
                            private var userFolderSharedFolders: List<UserFolderSharedFolderVo> = ArrayList(),
                            private val recordSearchDelegate: RecordSearchDelegate = RecordSearchDelegate(
                              RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance()),
                              FileRecordRepositoryFileRecordProvider(FileRecordRepository(KeeperDatabase.INSTANCE)),
                              LoginStatus.INSTANCE)
) {
  private val recordProxy = RecordProxy.create()
  private val TAG = VaultTree::class.java.simpleName

  /**
   * A later item with a duplicate uid overwrites the earlier one in these maps, so only the last
   * one is found by lookups.
   */
  private val recordByUidMap = HashMap<String, Record>()
  private val sharedFolderRecordByUidMap = HashMap<String, SharedFolderRecordVo>()
  private val sharedFolderByUidMap = HashMap<String, SharedFolderVo>()
  private val userFolderByUidMap = HashMap<String, UserFolderVo>()
  private val sharedFolderFolderByUidMap = HashMap<String, SharedFolderFolderVo>()
  /**
   * This is read once at construction, and build defaults to skipping record-folder nodes when it
   * is true.
   */
  private val convertedToSubfolders = settings.getBoolean("converted_to_subfolders")

  fun build(includeRecordFolders: Boolean = !convertedToSubfolders): RootNode {
    // These maps must be filled before ensureObjectsExist, because every filter there tests
    // membership in them. A record with a null uid throws here.
    records.forEach { recordByUidMap[it.uid!!] = it }
    sharedFolderRecords.forEach { sharedFolderRecordByUidMap[it.recordUid] = it }
    sharedFolders.forEach { sharedFolderByUidMap[it.uid] = it }
    userFolders.forEach { userFolderByUidMap[it.folderUid] = it }
    sharedFolderFolders.forEach { sharedFolderFolderByUidMap[it.folderUid] = it }

    // Filtering comes first because buildNodeList looks records and folders up with !!, which
    // would throw on a dangling reference.
    ensureObjectsExist()
    return buildTree(buildNodeList(includeRecordFolders))
  }

  /**
   * The append order here becomes the order of children under each parent, since buildTree walks
   * this list in sequence.
   */
  private fun buildNodeList(includeRecordFolders: Boolean): List<VaultNode> {
    val nodeList = mutableListOf<VaultNode>()
    val sharedFolderUidsInUserFolders = userFolderSharedFolders.map { it.sharedFolderUid }.toHashSet()

    // Any record linked into a user folder, shared folder or subfolder is collected here and left
    // out of the root-level records at the end.
    val recordUidsNotInRoot = HashSet<String>()
    sharedFolderFolderRecords.forEach { recordUidsNotInRoot.add(it.recordUid) }
    sharedFolderRecords.forEach { recordUidsNotInRoot.add(it.recordUid) }
    userFolderRecords.forEach { recordUidsNotInRoot.add(it.recordUid) }

    // Records inside a shared-folder subfolder get their node from the subfolder loop below, so
    // they are skipped in the shared-folder root loop to avoid two nodes for one record.
    val recordUidsInSharedFolderFolder = sharedFolderFolderRecords.map { it.recordUid }.toHashSet()

    if (includeRecordFolders) {
      // For these records the folder name itself is used as the parent uid. So two records with
      // folder "Work" yield a single RecordFolderNode for "Work" and two record nodes whose parent
      // uid is "Work".
      val recordFolderRecords = records.filter { !it.folder.isNullOrBlank() }
      for (record in recordFolderRecords) {
        recordUidsNotInRoot.add(record.uid!!)
      }

      val recordFolderRecordsMap = recordFolderRecords.groupBy { it.folder!! }.toMap()
      for (folderName in recordFolderRecordsMap.keys) {
        val tag = RecordFolderTag(folderName)
        nodeList.add(RecordFolderNode(tag))
      }

      for (recordList in recordFolderRecordsMap.values) {
        for (record in recordList) {
          nodeList.add(recordNode(record, record.folder))
        }
      }
    }

    for (userFolderRecord in userFolderRecords){
      // ensureUserFolderRecords kept only entries whose record is in recordByUidMap, so this
      // lookup does not fail.
      val record = recordByUidMap[userFolderRecord.recordUid]!!
      nodeList.add(recordNode(record, userFolderRecord.folderUid))
    }

    val rootSharedFolderRecords = sharedFolderRecords.filter { !recordUidsInSharedFolderFolder.contains(it.recordUid) }
    for (sharedFolderRecord in rootSharedFolderRecords){
      val record = recordByUidMap[sharedFolderRecord.recordUid]!!
      nodeList.add(sharedFolderRecordNode(sharedFolderRecord, record, sharedFolderRecord.sharedFolderUid))
    }

    for (sharedFolderFolderRecord in sharedFolderFolderRecords) {
      // Entries marked isInRoot hang directly under their shared folder; all others hang under the
      // subfolder named by folderUid.
      val parentUid = if (sharedFolderFolderRecord.isInRoot) sharedFolderFolderRecord.sharedFolderUid
                      else sharedFolderFolderRecord.folderUid
      // This map is keyed by record uid alone, so a record in several shared folders always gets
      // the last SharedFolderRecordVo indexed for it.
      val sharedFolderRecordVo = sharedFolderRecordByUidMap[sharedFolderFolderRecord.recordUid]!!
      val record = recordByUidMap[sharedFolderFolderRecord.recordUid]!!
      nodeList.add(sharedFolderRecordNode(sharedFolderRecordVo, record, parentUid))
    }

    for (userFolder in userFolders){
      nodeList.add(UserFolderNode(userFolder))
    }

    for (sharedFolderFolder in sharedFolderFolders){
      nodeList.add(SharedFolderFolderNode(sharedFolderFolder))
    }

    for (userFolderSharedFolder in userFolderSharedFolders){
      // A shared folder linked into a user folder takes that user folder as parent. The shared
      // folders not linked this way go to the root in the next loop.
      val sharedFolderVo = sharedFolderByUidMap[userFolderSharedFolder.sharedFolderUid]!!
      nodeList.add(SharedFolderNode(sharedFolderVo, userFolderSharedFolder.folderUid))
    }

    val rootSharedFolders = sharedFolders.filter { !sharedFolderUidsInUserFolders.contains(it.uid) }
    for (sharedFolder in rootSharedFolders) {
      nodeList.add(SharedFolderNode(sharedFolder, null))
    }

    // Root records are those with no folder link of any kind, including the text-folder case when
    // includeRecordFolders is true.
    val rootRecords = records.filter { !recordUidsNotInRoot.contains(it.uid) }
    for (record in rootRecords) {
      nodeList.add(recordNode(record, null))
    }

    return nodeList
  }

  private fun recordNode(record: Record, parentUid: String?) = RecordNode(
    record, parentUid, recordSearchDelegate, isShared = record.isShared, isFavorite = record.isFavorite,
    isWatchFavorite = record.isWatchFavorite, hasFiles = recordProxy.hasFiles(record), hasTotp = recordProxy.hasTotp(record))

  private fun sharedFolderRecordNode(vo: SharedFolderRecordVo, record: Record, parentUid: String?) = SharedFolderRecordNode(
    vo, record, parentUid, recordSearchDelegate, isShared = record.isShared, isFavorite = record.isFavorite,
    isWatchFavorite = record.isWatchFavorite, hasFiles = recordProxy.hasFiles(record), hasTotp = recordProxy.hasTotp(record))

  /**
   * All nodes are indexed by uid first, so a child can appear before its parent in the list. For
   * example, a record with parent "F1" listed before folder F1 is still attached to F1.
   */
  private fun buildTree(nodeList: List<VaultNode>) : RootNode {
    val uidToNodeMap = LinkedHashMap<String, VaultNode>()
    nodeList.forEach { uidToNodeMap[it.uid] = it }

    val rootNode = RootNode()
    nodeList.forEach {
      val parentUid = it.parentUid

      // A null or blank parent uid puts the node directly under the root.
      if (parentUid.isNullOrBlank()){
        it.parent = rootNode
        rootNode.children.add(it)
      }
      else{
        // When no node has the parent uid, this node is attached to nothing and is absent from the
        // returned tree, along with any children later attached to it.
        val parent = uidToNodeMap[parentUid]?: return@forEach
        it.parent = parent
        parent.children.add(it)
      }
    }
    return rootNode
  }

  // Drops entries whose referenced records or folders are missing
  private fun ensureObjectsExist() {
    // Each filter checks against the maps built from the unfiltered lists, so the call order does
    // not change the result. An entry dropped by one filter still counts as present for the
    // others.
    ensureUserFolders()
    ensureUserFolderRecords()
    ensureSharedFolderFolders()
    ensureSharedFolderRecords()
    ensureSharedFolderFolderRecords()
    ensureUserFolderSharedFolders()
  }

  /**
   * Only the direct parent is checked. A folder whose parent was itself dropped survives here, and
   * buildTree then leaves it out of the tree because its parent has no node.
   */
  private fun ensureUserFolders() {
    userFolders = userFolders.filter {
      it.parentUid.isNullOrBlank() || userFolderByUidMap.containsKey(it.parentUid)
    }
  }

  /**
   * A subfolder with no parent must belong to a known shared folder. A nested one passes if its
   * parent uid names either a subfolder or a shared folder.
   */
  private fun ensureSharedFolderFolders() {
    sharedFolderFolders = sharedFolderFolders.filter {
      if (it.parentUid.isNullOrBlank()) {
        sharedFolderByUidMap.containsKey(it.sharedFolderUid)
      }
      else {
        sharedFolderFolderByUidMap.containsKey(it.parentUid) or sharedFolderByUidMap.containsKey(it.parentUid)
      }
    }
  }

  /**
   * Entries marked isInRoot need only their record to exist; the folder is checked for all others.
   */
  private fun ensureUserFolderRecords() {
    userFolderRecords = userFolderRecords.filter {
      recordByUidMap.containsKey(it.recordUid) and
      (if (!it.isInRoot) userFolderByUidMap.containsKey(it.folderUid) else true)
    }
  }

  /**
   * The entry survives only if its record and its shared folder are both known.
   */
  private fun ensureSharedFolderRecords() {
    sharedFolderRecords = sharedFolderRecords.filter {
      recordByUidMap.containsKey(it.recordUid) and
      sharedFolderRecordByUidMap.containsKey(it.recordUid) and
      sharedFolderByUidMap.containsKey(it.sharedFolderUid)
    }
  }

  /**
   * Besides its record, each kept entry needs a SharedFolderRecordVo, because the subfolder loop
   * in buildNodeList reads it with !!.
   */
  private fun ensureSharedFolderFolderRecords() {
    sharedFolderFolderRecords = sharedFolderFolderRecords.filter {
      recordByUidMap.containsKey(it.recordUid) and
      sharedFolderRecordByUidMap.containsKey(it.recordUid) and
      (if (it.isInRoot) true else sharedFolderFolderByUidMap.containsKey(it.folderUid))
    }
  }

  private fun ensureUserFolderSharedFolders() {
    userFolderSharedFolders = userFolderSharedFolders.filter {
      // Both the user folder and the shared folder must exist, since the shared folder is looked
      // up with !! and placed under that user folder.
      userFolderByUidMap.containsKey(it.folderUid) && sharedFolderByUidMap.containsKey(it.sharedFolderUid)
    }
  }
}
