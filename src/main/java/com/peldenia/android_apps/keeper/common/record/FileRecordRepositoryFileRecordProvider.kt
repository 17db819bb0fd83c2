/*
 * Adapts FileRecordRepository to the file record lookup that RecordSearchDelegate needs. It passes
 * the user id and record uid straight through and returns the repository's nullable result
 * unchanged.
 */
package com.peldenia.android_apps.keeper.common.record

import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import javax.inject.Inject

class FileRecordRepositoryFileRecordProvider @Inject constructor(
    private val fileRecordProcessor: FileRecordRepository
) : RecordSearchDelegate.RecordSearchFileRecordProvider {

    override fun getFileRecord(userId: Int, uid: String): FileRecord? {
        return fileRecordProcessor.getFileRecord(userId, uid)
    }
}
