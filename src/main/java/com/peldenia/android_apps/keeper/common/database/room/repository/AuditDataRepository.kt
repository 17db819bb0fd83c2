/*
 * Wraps AuditDataDao for one user. getAuditData uses the userId fixed at construction, while
 * deleteAuditData uses the userId passed to it. insert and deleteAuditData are suspend calls, so
 * they must run inside a coroutine.
 */
package com.peldenia.android_apps.keeper.common.database.room.repository

import com.peldenia.android_apps.keeper.common.database.room.dao.AuditDataDao
import com.peldenia.android_apps.keeper.common.database.room.data.AuditData

class AuditDataRepository(private val userId: Int, private val auditDataDao: AuditDataDao) {

    fun getAuditData(): AuditData? {
        return auditDataDao.getAuditData(userId)
    }

    suspend fun insert(auditData: AuditData) {
        auditDataDao.insert(auditData)
    }

    suspend fun deleteAuditData(userId: Int) {
        auditDataDao.deleteAuditData(userId)
    }
}
