/*
 * Carries out the BreachWatch data operations by delegating to short-lived helpers: a hash-check
 * loader builds hashed-password maps, and a hash-status processor applies server statuses back
 * onto records. Each call creates fresh helpers with a new RecordDaoFacade, so only the injected
 * util is shared between calls. The hashed-password map ties the two sides together: it is turned
 * into HashCheck requests, and later handed back alongside the returned statuses.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.google.protobuf.ByteString
import com.veltalix.proto.BreachWatch.HashCheck
import com.veltalix.proto.BreachWatch.HashStatus
import com.veltalix.proto.Client.BWStatus
import com.veltalix.proto.Client.BreachWatchData

import java.util.HashMap

class BreachWatchDataManager(private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil) : BreachWatch.DataManager {

    override fun getHashedPasswordMapForRecords(singleRecord: Record?): HashMap<String, ByteString> {
        return BreachWatchHashChecksToScanLoader(breachWatchDataManagerUtil, singleRecord, RecordDaoFacade())
                .processHashedPasswordMapLoader()
    }

    override fun convertHashedPasswordMapToHashChecks(hashedPasswords: HashMap<String, ByteString>): List<HashCheck> {
        // The null filter drops null values that a Java HashMap can still hold despite the
        // ByteString type, so the result may be shorter than the map; keys are discarded and order
        // follows map iteration.
        return hashedPasswords.filterValues { it != null }.map {
            HashCheck.newBuilder()
                    .setHash1(it.value)
                    .build()
        }
    }

    override fun getHashedPasswordMapForPasswords(password: String): HashMap<String, ByteString> {
        // Runs the loader without a record, giving it the single password instead.
        return BreachWatchHashChecksToScanLoader(breachWatchDataManagerUtil, null, RecordDaoFacade())
                .processHashedPasswordMapLoader(password)
    }

    override fun updateRecordsFromStatusResponse(hashStatusList: List<HashStatus>,
                                                 hashedPasswordMap: HashMap<String, ByteString>): List<Record> {
        return BreachWatchHashStatusResponseProcessor(breachWatchDataManagerUtil,
                hashStatusList,
                hashedPasswordMap,
                RecordDaoFacade())
                .processHashStatusResponse()
    }

    override fun getPasswordBreachWatchData(hashStatusList: List<HashStatus>,
                                            hashedPasswordMap: HashMap<String, ByteString>): BreachWatchData? {
        return BreachWatchHashStatusResponseProcessor(breachWatchDataManagerUtil,
                hashStatusList,
                hashedPasswordMap,
                RecordDaoFacade())
                .processPasswordHashStatusResponse()
    }

    override fun updateRecordsWithoutResponse(hashedPasswordMap: HashMap<String, ByteString>): Boolean {
        // Passes no status list, so the processor saves from the hashed-password map alone.
        return BreachWatchHashStatusResponseProcessor(breachWatchDataManagerUtil,
                null,
                hashedPasswordMap,
                RecordDaoFacade())
                .saveBreachWatchModified()
    }

    // Euids of hash statuses that no record still holds as a non-good password
    override fun findRemovedEuids(hashStatusList: List<HashStatus>, records: List<Record>): List<ByteString> {
        // Keeps a status when no record has a password entry with that euid whose status is
        // neither GOOD nor IGNORE; e.g. euid E held only as GOOD, or by no record at all, is
        // returned, while E held with any other status is not. Records without breachWatchData
        // never match.
        return hashStatusList.filter { hashStatus ->
            records.firstOrNull { record ->
                record.breachWatchData?.passwordsList?.any {
                    it.euid == hashStatus.euid && !it.status.good()
                }
                ?: false
            } == null
        }.map {
            it.euid
        }
    }

    /**
     * Treats IGNORE the same as GOOD when deciding whether a password entry still counts.
     */
    private fun BWStatus.good() = this in arrayOf(BWStatus.GOOD, BWStatus.IGNORE)
}
