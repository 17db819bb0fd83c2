/*
 * Adds a batch of records to a drive folder, or to the user's own space when no folder uid is
 * given, by re-encrypting each record key and sending one add-only request. Guards run in a fixed
 * order (batch size, network, plan, record lookup, share eligibility, folder key), and the first
 * to fail returns its own Result without calling the API. The API response is then mapped: a
 * transport failure becomes ApiFailure, per-record statuses other than Success become
 * StatusFailures, and otherwise the result is Success.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.link

import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.recordapi.link.DriveFoldersRecordUpdateV3ProcessorApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.errorMessage
import com.peldenia.android_apps.keeper.servicecallapi.folder.FoldersRecordUpdateV3Api
import java.util.Objects

class DriveFoldersRecordUpdateV3ProcessorImpl(
    private val networkStatus: NetworkStatus,
    private val accountPlan: AccountPlan,
    private val driveFolderRepository: DriveFolderRepository,
    private val gcmEncrypterCreator: GCMEncrypterCreator,
    private val encrypterFactory: AbstractEncrypterFactory,
    private val folderRecordsUpdateApi: FoldersRecordUpdateV3Api,
    private val recordDaoFacade: RecordDaoFacade,
) : DriveFoldersRecordUpdateV3ProcessorApi {
    override fun process(params: DriveFoldersRecordUpdateV3ProcessorApi.Params): DriveFoldersRecordUpdateV3ProcessorApi.Result {
        when {
            // The size check runs before the network probe, so a batch of 501 uids returns
            // MaxObjectCountExceeded even while offline.
            params.recordUidsToAdd.size > MAX_BATCH_SIZE -> return DriveFoldersRecordUpdateV3ProcessorApi.Result.MaxObjectCountExceeded
            !networkStatus.isNetworkAvailable() -> return DriveFoldersRecordUpdateV3ProcessorApi.Result.NoNetworkConnection
            accountPlan.isKeeperFreePlan() -> return DriveFoldersRecordUpdateV3ProcessorApi.Result.PaidFeatureNotAvailable
        }

        // Get records whose encrypted data will be needed
        val records = recordDaoFacade.getRecordMap(params.recordUidsToAdd.map { it.toString() }).values

        // Ensure that all requested records were found and meet requirements to be added to a folder
        if (records.size != params.recordUidsToAdd.size) {
            // A uid with no stored record makes the found count smaller than the requested count,
            // so the whole batch returns InvalidRecord.
            return DriveFoldersRecordUpdateV3ProcessorApi.Result.InvalidRecord
        }
        // One record that the user may not share fails the entire batch, not just that record.
        if (records.any { !isEligibleRecord(it) }) {
            return DriveFoldersRecordUpdateV3ProcessorApi.Result.InvalidRecord
        }

        // Get encrypter for the target folder's key, or the user's own encrypter when no folder is given
        val folderKeyEncrypter = params.targetFolderUid
            ?.let {
                // If the folder data is missing or createEncrypter yields null, the elvis return
                // exits process with FolderNotFound; a null targetFolderUid instead falls through
                // to the owner's data key encrypter.
                driveFolderRepository.getFolderData(it)?.let(gcmEncrypterCreator::createEncrypter)
                    ?: return DriveFoldersRecordUpdateV3ProcessorApi.Result.FolderNotFound
            }
            ?: encrypterFactory.dataKeyGCMEncrypter

        // Process record batch
        return folderRecordsUpdateApi.updateRecords(
            params = FoldersRecordUpdateV3Api.Params(
                folderUid = params.targetFolderUid,
                addRecords = records.map { buildRecordParams(it, folderKeyEncrypter) },
                updateRecords = emptyList(),
                removeRecords = emptyList(),
            ),
        ).run {
            // A Failure whose error message is empty is reported as ApiFailure(null) rather than
            // as an empty string.
            when (val result = this) {
                is FoldersRecordUpdateV3Api.Result.Failure -> DriveFoldersRecordUpdateV3ProcessorApi.Result.ApiFailure(result.error.errorMessage().ifEmpty { null })
                is FoldersRecordUpdateV3Api.Result.Success -> {
                    // Only statuses other than Success are collected, so an empty status list
                    // still counts as overall Success.
                    result.statuses.filter { it.status != FoldersRecordUpdateV3Api.Outcome.Success }
                        .map { DriveFoldersRecordUpdateV3ProcessorApi.StatusFailure(recordUid = it.recordUid, message = it.message) }
                        .run {
                            if (this.isEmpty())
                                DriveFoldersRecordUpdateV3ProcessorApi.Result.Success
                            else
                                DriveFoldersRecordUpdateV3ProcessorApi.Result.StatusFailures(this)
                        }
                }
            }
        }
    }

    /**
     * Eligibility currently depends only on the record's canShare flag.
     */
    private fun isEligibleRecord(record: Record): Boolean {
        return record.canShare()
    }

    /**
     * Each record key is encrypted twice, once with the folder key (or the data key when there is
     * no folder) and once with the owner's data key; requireNonNull throws if either encrypt
     * returns null, aborting the whole batch, and a null uid is sent as an empty string.
     */
    private fun buildRecordParams(record: Record, folderKeyEncrypter: Encrypter): FoldersRecordUpdateV3Api.RecordParams = with(record) {
        FoldersRecordUpdateV3Api.RecordParams(
            recordUid = uid.orEmpty(),
            encryptedRecordKey = Objects.requireNonNull(folderKeyEncrypter.encrypt(recordKey)),
            encryptedRecordKeyTypeValue = recordKeyType.value(),
            recordKeyEncryptedByOwnerKey = Objects.requireNonNull(encrypterFactory.dataKeyGCMEncrypter.encrypt(recordKey)),
        )
    }

    private companion object {
        /**
         * Upper bound on recordUidsToAdd, checked first in process: 500 uids pass and 501 are
         * rejected.
         */
        private const val MAX_BATCH_SIZE = 500
    }
}
