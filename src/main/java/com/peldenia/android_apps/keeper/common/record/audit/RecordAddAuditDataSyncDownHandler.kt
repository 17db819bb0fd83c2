/*
 * Encrypts audit data for records named in a sync response and uploads it for enterprise accounts,
 * then clears the uploaded ones from the local records-to-audit table.
 * handleRecordAddAuditDataFromSync first builds an AddAuditConfig from the enterprise public key
 * and the locally found records. It passes that config to RecordAddAuditDataProcessor, which sends
 * the data in chunks. It then deletes the records of each successful chunk for the logged-in user.
 * The canceled flag is shared with the caller and handed straight to the processor.
 */
package com.peldenia.android_apps.keeper.common.record.audit

import android.content.Context
import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchEnterprisePublicKeyResponse
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchEnterprisePublicKeyProcessor
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordToAuditRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

class RecordAddAuditDataSyncDownHandler(
    private val canceled: AtomicBoolean,
    private val loginStatus: LoginStatus,
    private val accountTypeFacade: AccountTypeFacade,
    private val recordDaoFacade: RecordDaoFacade,
    private val recordToAuditRepository: RecordToAuditRepository,
    private val enterprisePublicKeyProcessor: BreachWatchEnterprisePublicKeyProcessor,
    private val recordAddAuditDataProcessor: RecordAddAuditDataProcessor
) {

    /**
     * Returns without any network call or deletion when createAddAuditConfig gives null, so only a
     * complete config reaches processAddAuditData.
     */
    fun handleRecordAddAuditDataFromSync(syncResponse: JSONObject) {
        val addAuditConfig = createAddAuditConfig(syncResponse.optJSONArray("record_add_audit_data"))
            ?: return
        processAddAuditData(addAuditConfig)
    }

    /**
     * Returns null if the array is missing or empty, the account is not enterprise, no enterprise
     * ECC key is available, or no listed UID matches a local record.
     */
    private fun createAddAuditConfig(syncRecordAddAuditData: JSONArray?): AddAuditConfig? {
        var addAuditConfig: AddAuditConfig? = null

        if (syncRecordAddAuditData != null && syncRecordAddAuditData.length() > 0) {
            // The account type is checked before the key request, so non-enterprise accounts never
            // fetch the enterprise key.
            if (!accountTypeFacade.isEnterpriseAccount()) {
                return null
            }

            val enterprisePublicKey = getEnterpriseEccPublicKey() ?: return null
            // For example, the array ["a","b","c"] gives three UIDs. If only "a" and "c" exist
            // locally, the config holds those two records.
            val recordUids = (0 until syncRecordAddAuditData.length()).map { index -> syncRecordAddAuditData.optString(index) }
            val records = recordUids.map { recordUid -> recordDaoFacade.getRecordByUid(recordUid) }
                .filterNotNull()

            if (records.isNotEmpty()) {
                addAuditConfig = AddAuditConfig(enterprisePublicKey, records)
            }
        }

        return addAuditConfig
    }

    /**
     * Only chunks that come back as Success lead to deletion. Records in failed chunks keep their
     * rows in the records-to-audit table.
     */
    private fun processAddAuditData(addAuditConfig: AddAuditConfig) {
        val recordAddAuditDataResponse = recordAddAuditDataProcessor.sendAuditDataForRecords(
            records = addAuditConfig.records,
            enterpriseEccPublicKey = addAuditConfig.enterpriseEccPublicKey,
            canceled = canceled
        )

        recordAddAuditDataResponse.chunkResults.forEach { recordAddAuditDataChunkResult ->
            if (recordAddAuditDataChunkResult is RecordAddAuditDataChunkResult.Success) {
                deleteRecordsFromRecordsToAudit(recordAddAuditDataChunkResult.auditedRecordUids)
            }
        }
    }

    private fun getEnterpriseEccPublicKey(): ByteArray? {
        // blockingFirst holds the calling thread until the processor emits its first response, so
        // this handler must run off the main thread.
        val enterprisePublicKeyResponse = enterprisePublicKeyProcessor.getEnterprisePublicKey().blockingFirst()
        return if (enterprisePublicKeyResponse is BreachWatchEnterprisePublicKeyResponse.Success) {
            enterprisePublicKeyResponse.enterprisePublicKeys.enterpriseECCPublicKey
        } else {
            null
        }
    }

    private fun deleteRecordsFromRecordsToAudit(recordUids: List<String>) {
        // With no local user logged in, nothing is deleted, even if the upload succeeded.
        val currentUserId = getCurrentUserId() ?: return
        recordToAuditRepository.deleteAllRecordsToAuditInList(currentUserId, recordUids)
    }

    private fun getCurrentUserId(): Int? {
        return loginStatus.localUser?.id
    }

    /**
     * Pairs the key with a list of records that is never empty, since createAddAuditConfig only
     * builds it when at least one record was found.
     */
    private class AddAuditConfig(val enterpriseEccPublicKey: ByteArray, val records: List<Record>)

    companion object {
        @JvmStatic
        fun create(context: Context, canceled: AtomicBoolean): RecordAddAuditDataSyncDownHandler {
            // Uses the application context so that the API and database objects built below do not
            // hold on to a short-lived context such as an Activity.
            val appContext: Context = context.applicationContext
            val api = API(appContext, API.ProgressType.NONE)
            val enterprisePublicKeyProcessor =
                BreachWatchEnterprisePublicKeyProcessor(api, Settings(Database.getDB(appContext), EncrypterFactory.INSTANCE))
            val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
            val recordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)
            val recordAuditCreator = RecordAuditCreator(recordTypeFieldUtils)
            val eciesCryptoHelper = EciesCryptoHelper()
            val recordAuditDataCreator = RecordAuditDataCreator(recordAuditCreator, eciesCryptoHelper)
            val recordAddAuditDataProcessor = RecordAddAuditDataProcessor(api, recordAuditDataCreator)
            return RecordAddAuditDataSyncDownHandler(
                canceled,
                LoginStatus.INSTANCE,
                AccountTypeFacade(),
                RecordDaoFacade(),
                RecordToAuditRepository(KeeperDatabase.INSTANCE),
                enterprisePublicKeyProcessor,
                recordAddAuditDataProcessor
            )
        }
    }
}
