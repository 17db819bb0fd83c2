/*
 * Declares user-scoped lookups, deletes and a bulk insert for record links. The two default
 * methods build larger deletes from the single-call ones and add up the counts they return, so an
 * empty input gives 0 without any call.
 */
package com.peldenia.android_apps.keeper.common.database.room.dao

import com.peldenia.android_apps.keeper.common.database.room.data.DbRecordLink
import com.peldenia.android_apps.keeper.common.database.room.data.RecordLinkParentChildRow

interface RecordLinkDao {

  fun findByChildUids(userId: Int, childRecordUids: List<String>): List<DbRecordLink>

  fun findByParentUids(userId: Int, parentRecordUids: Set<String>, driveRecord: Boolean): List<DbRecordLink>

  fun deleteByUids(userId: Int, recordUids: List<String>): Int

  fun deleteLink(userId: Int, parentRecordUid: String, childRecordUid: String): Int

  fun findAllForUser(userId: Int): List<DbRecordLink>

  fun insertAll(recordLinks: List<DbRecordLink>)

  // Deletes in chunks of 900 uids and returns the total number of deleted rows.
  fun deleteByRecordUids(userId: Int, recordUids: Set<String>): Int =
    recordUids.chunked(900).sumOf { deleteByUids(userId, it) }

  /**
   * Issues one delete per parent/child pair, so the number of statements grows with the list size.
   */
  fun deleteLinks(userId: Int, recordLinks: List<RecordLinkParentChildRow>): Int =
    recordLinks.sumOf { deleteLink(userId, it.parentRecordUid, it.childRecordUid) }

  companion object
}
