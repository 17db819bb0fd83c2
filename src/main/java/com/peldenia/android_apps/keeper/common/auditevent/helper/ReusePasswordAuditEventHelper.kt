/*
 * Detects when a record's password matches the password of another record the user owns, and
 * reports a ReusedPasswordEvent for it. The public overloads launch a coroutine in this scope on
 * the main context, then do the work on the IO context. That work loads undeleted records, keeps
 * the owned ones with non-blank passwords, and compares each against the given password.
 * getPassword is the single way every step reads a password, from typed or plain records.
 * Exceptions from the check reach a handler that discards them.
 */
package com.peldenia.android_apps.keeper.common.auditevent.helper

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.ReusedPasswordEvent
import com.peldenia.android_apps.keeper.common.auditevent.getDefaultEventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.isAuditingEnabled
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReusePasswordAuditEventHelper(
    private val auditor: EventAuditor = getDefaultEventAuditor(),
    private val recordDao: RecordDaoFacade = RecordDaoFacade(),
    private val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    internal val auditingEnabled: () -> Boolean = isAuditingEnabled(),
    private val recordTypeFieldUtils: RecordTypeFieldUtils = RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance())
) : CoroutineScope {

    private val job = Job()
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Failures of the reuse check are ignored.
        }
    }

    /**
     * Launched checks start on the main context, carry this job as parent and route uncaught
     * exceptions to the empty handler above.
     */
    override val coroutineContext: CoroutineContext =
        contextProvider.main + job + exceptionHandler

    /**
     * A check runs only after an edit that changes the password. A null originalRecord, as for a
     * new record, never triggers one. For example, "abc" changed to "abd" is checked, while "abc"
     * saved again as "abc" is not.
     */
    fun checkForPasswordReuse(originalRecord: Record?, updatedRecord: Record) {
        if (passwordChanged(originalRecord, updatedRecord) && updatedRecord.uid != null) {
            val password = getPassword(updatedRecord)
            checkForPasswordReuse(password, updatedRecord.uid!!)
        }
    }

    private fun passwordChanged(originalRecord: Record?, updatedRecord: Record): Boolean =
        originalRecord != null && getPassword(originalRecord) != getPassword(updatedRecord)

    /**
     * The record's own uid is excluded, so a record never counts as reusing its own password.
     * Blank passwords and disabled auditing end the check before any records are loaded.
     */
    fun checkForPasswordReuse(password: String, recordUid: String) {
        launch(coroutineContext) {
            withContext(contextProvider.io) {
                if (auditingEnabled() && password.isNotBlank()) {
                    val ownedRecords = getAllOwnedRecordsExcept(excludeRecordUid = recordUid)
                    if (doAnyRecordsContainPassword(ownedRecords, password)) {
                        auditEvent(recordUid)
                    }
                }
            }
        }
    }

    internal suspend fun auditEvent(recordUid: String) {
        withContext(contextProvider.io) { auditor.auditEvent(ReusedPasswordEvent(recordUid)) }
    }

    internal suspend fun doAnyRecordsContainPassword(records: List<Record>, password: String): Boolean {
        return withContext(contextProvider.io) {
            // Comparison is exact and case-sensitive, so "Secret" and "secret" do not count as
            // reuse.
            records.any { record -> getPassword(record) == password }
        }
    }

    /**
     * Records with blank passwords are dropped here, so an empty password can never match.
     */
    internal suspend fun getAllOwnedRecordsExcept(excludeRecordUid: String): List<Record> {
        return withContext(contextProvider.io) {
            recordDao.recordsWithoutDeletions
                .asSequence()
                .filter { record -> record.uid != excludeRecordUid }
                .filter { record -> getPassword(record).isNotBlank() }
                .filter { record -> record.isOwner }
                .toList()
        }
    }

    /**
     * Typed records take their password through recordTypeFieldUtils and need a non-null
     * typedRecord. Other records use the plain password property.
     */
    internal fun getPassword(record: Record): String {
        return if (record.isTyped) {
            recordTypeFieldUtils.getTypedRecordPassword(record.typedRecord!!)
        } else {
            record.password
        }
    }

    companion object {
        private val TAG = "ReusePasswordAuditEventHelper"
    }
}
