/*
 * Defines the operations on deleted records: listing them for a client time, restoring chosen
 * revisions, and purging them.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

interface DeletedRecordsRepository {
    fun getDeletedRecords(clientTime: Long): GetDeletedRecordsResult

    fun undeleteRecords(recordsToUndelete: Set<RecordToUndelete>): UndeleteRecordsResult

    fun purgeDeletedRecords(): PurgeDeletedRecordsResult
}
