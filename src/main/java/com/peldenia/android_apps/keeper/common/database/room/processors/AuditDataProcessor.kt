/*
 * Builds AuditData for a user and reads it from or writes it to the Room database through
 * AuditDataRepository. Writes are fire-and-forget: saveAuditData launches on GlobalScope, switches
 * to this object's IO context, and returns before the insert runs. The empty exception handler
 * discards any failure. Reads in getAuditData run on the caller's thread. Both paths need
 * KeeperDatabase.INSTANCE to be set, otherwise the !! throws.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.data.AuditData
import com.peldenia.android_apps.keeper.common.database.room.repository.AuditDataRepository
import com.veltalix.proto.Client

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuditDataProcessor @Inject constructor() : CoroutineScope {
    private val job = Job()
    // Exceptions from launched work are swallowed
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * The IO dispatcher keeps database work off the main thread. The job and the handler travel
     * with every write.
     */
    override val coroutineContext: CoroutineContext  = Dispatchers.IO + job + exceptionHandler

    fun saveAuditData(
        userID: Int,
        bwPasswordData: Client.BWPassword?,
        bwSecurityData: Client.BreachWatchData?,
        pwScoreData: String?,
        auditStrength: Double?) {
        val data = buildAuditData(
            userID = userID,
            bwPasswordData = bwPasswordData,
            bwSecurityData = bwSecurityData,
            pwScoreData = pwScoreData,
            auditStrength = auditStrength
        )
        // buildAuditData always returns a non-null value, so the save always runs.
        data?.let {
            saveAuditData(it)
        }
    }

    fun getAuditData(userId: Int): AuditData? {
        val auditDataDao = KeeperDatabase.INSTANCE!!.auditDataDao()
        val auditDataRepository = AuditDataRepository(userId, auditDataDao)
        return auditDataRepository.getAuditData()
    }

    /**
     * Only the three breach-related fields are cleared; userId and auditStrength are kept. A null
     * argument is a no-op, because saveAuditData returns early on null.
     */
    fun clearBwData(auditData: AuditData?) {
        auditData?.bwSecurityData = null
        auditData?.bwPasswordData = null
        auditData?.pwScoreData = null
        saveAuditData(auditData)
    }

    private fun buildAuditData(
        userID: Int,
        bwPasswordData: Client.BWPassword?,
        bwSecurityData: Client.BreachWatchData?,
        pwScoreData: String?,
        auditStrength: Double?): AuditData {

        return AuditData(
            userId = userID,
            bwPasswordData = bwPasswordData,
            bwSecurityData = bwSecurityData,
            pwScoreData = pwScoreData,
            auditStrength = auditStrength
        )
    }

    fun saveAuditData(auditData: AuditData?) {
        if (auditData == null) return
        GlobalScope.launch(exceptionHandler) {
            // This switches onto the IO dispatcher with the handler. An exception thrown here, for
            // example from a null INSTANCE, is dropped without notice.
            withContext(this@AuditDataProcessor.coroutineContext) {
                val auditDataDao = KeeperDatabase.INSTANCE!!.auditDataDao()
                val auditDataRepository = AuditDataRepository(auditData.userId, auditDataDao)
                auditDataRepository.insert(auditData)
            }
        }
    }

    companion object {
        private const val TAG = "AuditDataProcessor"
    }
}
