/*
 * Applies a BreachWatch hash status response to local data, using a hash map built by
 * BreachWatchHashChecksToScanLoader. In record mode each uid key is looked up,
 * BreachWatchRecordUpdater matches its hash against the statuses, and only records given new data
 * are saved in one batch. In single-password mode the data is returned and no record is touched.
 * saveBreachWatchModified instead resets every found record to empty BreachWatchData.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.google.protobuf.ByteString
import com.veltalix.proto.BreachWatch.HashStatus
import com.veltalix.proto.Client

class BreachWatchHashStatusResponseProcessor(
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    private val hashStatusList: List<HashStatus>?,
    private val hashedPasswordMap: Map<String, ByteString>,
    private val recordDaoFacade: RecordDaoFacade
) {

    fun processHashStatusResponse(): List<Record> {
        val recordList = mutableListOf<Record>()

        // A missing response saves nothing and returns an empty list.
        if (hashStatusList == null) {
            return recordList.toList()
        }

        // Uids with no stored record are skipped.
        hashedPasswordMap.forEach { (uid, hashedPassword) ->
            val record = recordDaoFacade.getRecordByUid(uid) ?: return@forEach

            val recordResult =
                BreachWatchRecordUpdater(breachWatchDataManagerUtil, hashStatusList, record, hashedPassword)
                    .updateRecordBreachWatchDataFromStatusResponse()

            when (recordResult.outcome) {
                BreachWatchRecordUpdater.BreachWatchDataUpdateOutcome.NewBreachWatchDataProvided -> {
                    val newBreachWatchData = recordResult.newBreachWatchData!!
                    // The new data passes through setLocalProperties with true before it is stored
                    // on the record.
                    record.breachWatchData = breachWatchDataManagerUtil.setLocalProperties(newBreachWatchData, true)
                    recordList.add(record)
                }
                else -> {
                    //nothing to do
                }
            }
        }
        recordDaoFacade.saveAll(recordList, RecordDAO.RecordModified.DoNotMarkRecordModified, false, false)
        return recordList.toList()
    }

    //No record for single password update, return only BreachWatchData from the status response
    fun processPasswordHashStatusResponse(): Client.BreachWatchData? {
        // Only the first entry is used, as in the one-entry map keyed by password. first() throws
        // on an empty map, even when hashStatusList is null.
        val password = hashedPasswordMap.keys.first()
        val hashedPassword = hashedPasswordMap.values.first()
        if (hashStatusList == null) {
            return null
        }
        return BreachWatchRecordUpdater(breachWatchDataManagerUtil, hashStatusList, null, hashedPassword)
            .getPasswordBreachWatchDataFromStatusResponse(password)
    }

    fun saveBreachWatchModified(): Boolean {
        val recordList = mutableListOf<Record>()
        hashedPasswordMap.forEach { (uid, _) ->
            val record = recordDaoFacade.getRecordByUid(uid) ?: return@forEach

            // An empty BreachWatchData replaces whatever the record held.
            val newBreachWatchData = Client.BreachWatchData.newBuilder().build()
            record.breachWatchData = breachWatchDataManagerUtil.setLocalProperties(newBreachWatchData, true)
            recordList.add(record)
        }
        // Returns saveAll's Boolean for the whole batch.
        return recordDaoFacade.saveAll(recordList, RecordDAO.RecordModified.DoNotMarkRecordModified, false, false)
    }

    companion object {
        private const val TAG = "BreachWatchHashStatusResponseProcessor"
    }

}
