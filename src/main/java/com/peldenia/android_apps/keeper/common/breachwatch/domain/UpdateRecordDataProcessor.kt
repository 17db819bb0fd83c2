/*
 * Uploads BreachWatch data to the BreachWatch update endpoint and writes audit events when an
 * upload succeeds. It handles two kinds of data: the data of all vault records, and the data of a
 * single password. uploadRecordData loads the cached account and stops if it is missing or
 * disabled. If any record needs checking, it runs a scan first and uploads only when the scan
 * succeeds; otherwise it uploads directly. Each upload clears the local properties from the data,
 * encrypts what is left and sends it. The shared canceled flag is checked between steps, so a
 * cancel stops work before the next request.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import android.util.Base64

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.auditevent.helper.BreachWatchEventAuditHelper
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchAccount
import com.peldenia.android_apps.keeper.common.database.room.data.AuditData
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.veltalix.proto.BreachWatch.BreachWatchRecordRequest
import com.veltalix.proto.BreachWatch.BreachWatchUpdateRequest
import com.veltalix.proto.BreachWatch.BreachWatchUpdateResponse
import com.veltalix.proto.Client

import io.reactivex.Observable

import java.util.concurrent.atomic.AtomicBoolean

/**
 * canceled is passed in and only read here; whoever holds it stops loading, filtering and the
 * record stream by setting it true.
 */
class UpdateRecordDataProcessor(
    private val api: API,
    private val canceled: AtomicBoolean,
    private val recordDaoFacade: RecordDaoFacade,
    private val encrypterCreator: EncrypterCreator,
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    private val enforcementProvider: EnforcementProvider,
    private val breachWatchProcessor: BreachWatchProcessor,
    private val accountLoader: BreachWatch.AccountLoader
) {

    private val recordTypeLinkUtil: RecordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
    /**
     * Used only to read the password of typed records when deciding whether a scan is needed.
     */
    private val recordTypeFieldUtils: RecordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)

    /**
     * Reloaded from the account loader's cache on every uploadRecordData call; null is treated the
     * same as a disabled account.
     */
    private var breachWatchAccount: BreachWatchAccount? = null

    fun uploadRecordData() {
        breachWatchAccount = accountLoader.getCachedBreachWatchAccount()
        if (isEnterpriseBreachWatchAccountDisabled()) return
        val records = recordDaoFacade.getRecords(false, Record.RecordSharedStatus.IGNORE, canceled)
        // A record needs a scan when it has a non-blank password and either has no BreachWatch
        // data or its local properties say it was modified remotely. For example, password "x"
        // with null breachWatchData is included, while a record with data but null local
        // properties is not.
        val needToRunScan = records.filter { record ->
            val password = if (record.isTyped) {
                /**
                 * Typed records keep the password in a field; the !! relies on typedRecord being
                 * set whenever isTyped is true.
                 */
                recordTypeFieldUtils.getTypedRecordPassword(record.typedRecord!!)
            } else record.password
            val bwData = record.breachWatchData
            val clientData = bwData?.localProperties
            !password.isNullOrBlank() && (bwData == null || (clientData != null && clientData.isRemotelyModified))
        }
        // Checked after loading and filtering, so a cancel in that time stops the run before a
        // scan or upload starts.
        if (canceled.get()) return
        // One record that needs a scan is enough to run a full scan.
        if (needToRunScan.size > 0) {
            runBreachWatchScan()
        } else {
            runUploadRecordData()
        }
    }

    /**
     * Reloads the records rather than reusing the list from uploadRecordData, so the data is read
     * after any scan that ran first.
     */
    private fun runUploadRecordData() {
        val records = recordDaoFacade.getRecords(false, Record.RecordSharedStatus.IGNORE, canceled)
            .filter { record ->
                val clientData = record.breachWatchData?.localProperties
                // Sends only records that have local properties and were either never uploaded
                // (revision 0) or changed locally.
                clientData != null && (clientData.revision == 0L || clientData.isModified)
            }

        if (records.isNullOrEmpty() || canceled.get()) {
            return
        }

        // All record entries go into one update request. takeWhile ends the stream on cancel, and
        // the filter drops the collected list, so no request is sent once canceled is set.
        cancelableObservable(records).map { createBreachWatchRecordRequest(it) }
            .toList().filter { !canceled.get() }.map { createUpdateRecordDataRequest(it) }
            .map { api.getRestApiResponseFor(it.toByteArray(), RestEndpoint.BREACH_WATCH_UPDATE_RECORD_DATA) }
            .subscribe({ response ->
                if (response is KeeperRestApi.RestResponse.Success) {
                    // Audit events are written only after a Success response; any other response
                    // type records nothing.
                    saveRecordAuditEvents(records)
                }
            }, { throwable ->
                // Errors are ignored
            })
    }

    private fun runBreachWatchScan() {
        // Blocks the calling thread until the scan emits its single response; any result other
        // than Success ends the run without an upload.
        val response = breachWatchProcessor.startScan(false, false, null, null).blockingSingle()
        if (response is BreachWatchProcessor.ScanResponse.Success) {
            runUploadRecordData()
        }
    }

    /**
     * Passes straight through to the util, so callers outside this class can get the current
     * password data.
     */
    fun getBWPasswordData(password: String, breachWatchData: Client.BreachWatchData): Client.BWPassword? {
        return breachWatchDataManagerUtil.getCurrentBWPasswordData(password, breachWatchData)
    }

    /**
     * Uploads the data of a single password that is not tied to a record. It returns true only on
     * a Success response, after the audit events are saved. The !! requires bwSecurityData to be
     * set.
     */
    fun uploadPasswordData(auditData: AuditData): Boolean {
        if (canceled.get()) return false
        val response = sendPasswordUpdateRecordDataRequest(auditData.bwSecurityData!!)
        if (response != null && response is KeeperRestApi.RestResponse.Success) {
            savePasswordAuditEvents(auditData.bwPasswordData)
            return true
        }
        return false
    }

    private fun saveRecordAuditEvents(records: List<Record>) {
        // Events are written only when the sendBreachWatchEvents enforcement is on; records
        // without BreachWatch data or current password data are skipped.
        if (records.isNotEmpty() && isSendBreachWatchEvents()) {
            for (record in records) {
                val currentData = record.breachWatchData
                if (currentData != null) {
                    val passwordData: Client.BWPassword? = breachWatchDataManagerUtil.getCurrentBWPasswordData(record)
                    if (passwordData != null) {
                        // Passed on so that a GOOD status is not logged as resolved when a
                        // previous good password was removed.
                        val removedPreviousGoodPassword = currentData.localProperties.removedGoodPassword
                        saveAuditEvent(record, passwordData, removedPreviousGoodPassword)
                    }
                }
            }
        }
    }

    private fun savePasswordAuditEvents(passwordData: Client.BWPassword?) {
        if (isSendBreachWatchEvents() && passwordData != null) {
            // A null record selects the non-record (Mp) audit calls in saveAuditEvent.
            saveAuditEvent(null, passwordData, false)
        }
    }

    /**
     * A null record picks the Mp audit calls; otherwise the record calls are used. GOOD on a
     * record is logged as resolved only when a resolved date is set and no previous good password
     * was removed. WEAK and BREACHED are both logged as high risk. Statuses not listed log
     * nothing.
     */
    private fun saveAuditEvent(
        record: Record?,
        passwordData: Client.BWPassword,
        removedPreviousGoodPassword: Boolean
    ) {
        when (passwordData.status) {
            Client.BWStatus.GOOD -> {
                if (record == null) {
                    BreachWatchEventAuditHelper().auditSaveBwMpResolved()
                } else if (breachWatchDataManagerUtil.getResolvedDate(record) > 0L && !removedPreviousGoodPassword) {
                    BreachWatchEventAuditHelper().auditSaveBwRecordResolved()
                }
            }
            Client.BWStatus.BREACHED -> {
                if (record != null) {
                    BreachWatchEventAuditHelper().auditSaveBwRecordHighRisk()
                } else {
                    BreachWatchEventAuditHelper().auditSaveBwMpHighRisk()
                }
            }
            Client.BWStatus.WEAK -> {
                if (record != null) {
                    BreachWatchEventAuditHelper().auditSaveBwRecordHighRisk()
                } else {
                    BreachWatchEventAuditHelper().auditSaveBwMpHighRisk()
                }
            }
            Client.BWStatus.IGNORE -> {
                if (record != null) {
                    BreachWatchEventAuditHelper().auditSaveBwRecordIgnored()
                } else {
                    BreachWatchEventAuditHelper().auditSaveBwMpIngored()
                }
            }
            else -> Unit
        }
    }

    private fun isEnterpriseBreachWatchAccountDisabled(): Boolean {
        return breachWatchAccount == null || breachWatchAccount is BreachWatchAccount.Disabled
    }

    private fun isSendBreachWatchEvents(): Boolean {
        return enforcementProvider.getEnforcement(Enforcement.sendBreachWatchEvents)
    }

    /**
     * Returns null when no data key is loaded, which uploadPasswordData treats as a failure. Local
     * properties are cleared so they are not part of the encrypted payload.
     */
    private fun sendPasswordUpdateRecordDataRequest(data: Client.BreachWatchData): KeeperRestApi.RestResponse? {
        val currentData = Client.BreachWatchData.newBuilder(data).clearLocalProperties().build()
        val dataKey = KeyManager.getInstance().dataKey
        var response: KeeperRestApi.RestResponse? = null
        if (dataKey != null) {
            // Password data is encrypted with the account data key, while record data is encrypted
            // with each record's own key.
            val encryptedData = encrypterCreator.createEncrypter(dataKey).encrypt(currentData.toByteArray())
            val request = createPasswordUpdateRecordRequest(encryptedData)
            response = api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.BREACH_WATCH_UPDATE_RECORD_DATA)
        }
        return response
    }

    private fun createPasswordUpdateRecordRequest(encryptedData: ByteArray): BreachWatchUpdateRequest {
        return BreachWatchUpdateRequest.newBuilder()
            .setEncryptedData(ByteString.copyFrom(encryptedData))
            .build()
    }

    private fun createUpdateRecordDataRequest(breachwatchRequestRecords: List<BreachWatchRecordRequest>): BreachWatchUpdateRequest {
        return BreachWatchUpdateRequest.newBuilder()
            .addAllBreachWatchRecordRequest(breachwatchRequestRecords)
            .build()
    }

    private fun createBreachWatchRecordRequest(record: Record): BreachWatchRecordRequest {
        // The !! makes this throw for a record with no recordKey.
        val recordKey = record.recordKey!!
        val encrypter: Encrypter = encrypterCreator.createEncrypter(recordKey)
        val data = Client.BreachWatchData.newBuilder(record.breachWatchData).clearLocalProperties().build()
        val recordUid = record.uid
        // The uid is URL-safe Base64 without padding or line wraps, and it is decoded to raw bytes
        // for the request.
        return BreachWatchRecordRequest.newBuilder()
            .setRecordUid(ByteString.copyFrom(Base64.decode(recordUid, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)))
            .setEncryptedData(ByteString.copyFrom(encrypter.encrypt(data.toByteArray())))
            .build()
    }

    /**
     * Returns null instead of throwing when the bytes are not a valid response.
     */
    private fun parseResponse(updateRecordDataResponse: ByteArray): BreachWatchUpdateResponse? {
        return try {
            BreachWatchUpdateResponse.parseFrom(updateRecordDataResponse)
        } catch (ex: InvalidProtocolBufferException) {
            null
        }
    }

    private fun <T> cancelableObservable(theList: List<T>): Observable<T> {
        // takeWhile completes the stream at the first item it sees after a cancel, so that item
        // and the items after it are never mapped.
        return Observable.fromIterable(theList).takeWhile { !canceled.get() }
    }

    /**
     * isSendBreachWatchEvents queries this each time events might be written, so the enforcement
     * value is read fresh each time.
     */
    interface EnforcementProvider {
        fun getEnforcement(enforcement: Enforcement): Boolean
    }
}
