/*
 * Stores and loads per-user audit and BreachWatch data in the Room KeeperDatabase through
 * AuditDataRepository. Writes run as coroutines on Dispatchers.IO under a SupervisorJob, so a save
 * returns before its insert completes. Any exception thrown in a launched save is dropped by the
 * empty handler. Reads run on the caller's thread. clearBwData nulls the three breach-related
 * fields and saves the record again, which keeps auditStrength.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors.auditdata

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.data.AuditData
import com.peldenia.android_apps.keeper.common.database.room.repository.AuditDataRepository
import com.veltalix.proto.RecordObjects.BreachWatchData
import com.veltalix.proto.RecordObjects.BreachWatchData.BWPassword

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuditDataProcessor() : CoroutineScope {

    companion object {
        private val TAG = AuditDataProcessor::class.java.simpleName
    }

    /**
     * Because this is a SupervisorJob, one failed save does not cancel the scope or other saves
     * still running. It is never cancelled here, so the scope lasts as long as this object.
     */
    private val job = SupervisorJob()

    // Exceptions are silently ignored.
    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, _ ->
        }

    override val coroutineContext: CoroutineContext = Dispatchers.IO + job + exceptionHandler

    fun saveAuditData(
        userID: Int,
        bwPasswordData: BWPassword?,
        bwSecurityData: BreachWatchData?,
        pwScoreData: String?,
        auditStrength: Double?
    ){
        buildAuditData(
            userID,
            bwPasswordData,
            bwSecurityData,
            pwScoreData,
            auditStrength
        )?.let { saveAuditData(it) }
    }

    /**
     * Blocks the calling thread for the query. The !! throws NullPointerException if
     * KeeperDatabase has not been initialized yet.
     */
    fun getAuditData(userId: Int):AuditData? {
        val dao = KeeperDatabase.INSTANCE!!.auditDataDao()
        return AuditDataRepository(userId, dao).getAuditData()
    }

    /**
     * A null argument does nothing. Otherwise userId and auditStrength are kept and the cleared
     * record is saved asynchronously.
     */
    fun clearBwData(auditData: AuditData?){
        auditData?.bwSecurityData = null
        auditData?.bwPasswordData = null
        auditData?.pwScoreData = null
        auditData?.let { saveAuditData(it) }
    }

    /**
     * Always constructs and returns an AuditData, so the ?.let in the public overload always leads
     * to a save.
     */
    private fun buildAuditData(
        userID: Int,
        bwPasswordData: BWPassword?,
        bwSecurityData: BreachWatchData?,
        pwScoreData: String?,
        auditStrength: Double?
    ): AuditData? {
        return AuditData(
            userID,
            bwPasswordData,
            bwSecurityData,
            pwScoreData,
            auditStrength
        )
    }

    fun saveAuditData(auditData: AuditData?) {
        auditData?.let {data->
            launch {
                withContext(this@AuditDataProcessor.coroutineContext) {
                    // A NullPointerException from an uninitialized database here goes to the empty
                    // handler, so that save is lost without any error reaching the caller.
                    val dao = KeeperDatabase.INSTANCE!!.auditDataDao()
                    val repository = AuditDataRepository(data.userId, dao)
                    repository.insert(data)
                }
            }
        }
    }
}
