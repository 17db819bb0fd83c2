/*
 * Builds the map of password hashes that a BreachWatch scan checks, either for one plain password
 * or for every record that has a password. Each record passes through BreachWatchRecordsFilter,
 * whose outcome decides whether the record is saved back, hashed into the map, or both. Records to
 * save are written in one batch after the loop. Hashes are MACs from MacGenerator wrapped in
 * ByteString.
 */
package com.peldenia.android_apps.keeper.common.breachwatch.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.google.protobuf.ByteString
import java.util.concurrent.atomic.AtomicBoolean

class BreachWatchHashChecksToScanLoader (
    private val breachWatchDataManagerUtil: BreachWatchDataManagerUtil,
    private val singleRecord: Record?,
    private val recordDaoFacade: RecordDaoFacade) {

    private val macGenerator = MacGenerator()
    private val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
    private val recordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)

    fun processHashedPasswordMapLoader(): HashMap<String, ByteString> =
        processHashPasswordMap()

    fun processHashedPasswordMapLoader(password: String): HashMap<String, ByteString> =
        convertPasswordStringToMap(password)

    //All records with a non-blank password to be matched against password map
    private fun processAllPasswordRecords(): List<Record> =
        (singleRecord?.let {
            // When a single record was given, only it is checked; otherwise every record from the
            // DAO is loaded and filtered.
            listOf(it)
        } ?: recordDaoFacade.getRecords(false, Record.RecordSharedStatus.IGNORE, AtomicBoolean(false)))
            .filter { record ->
                if (record.isTyped)
                    // Typed records hold the password in a field, so it is read through
                    // recordTypeFieldUtils. The !! assumes isTyped means typedRecord is set.
                    recordTypeFieldUtils.getTypedRecordPassword(record.typedRecord!!).isNotBlank()
                else
                    record.password.isNotBlank()
            }

    private fun processHashPasswordMap(): HashMap<String, ByteString> {
        val recordList = mutableListOf<Record>()
        var hashedPasswordMap: HashMap<String, ByteString> = hashMapOf()

        // Outcomes: updated and included means save and hash, updated only means save, included
        // only means hash, and any other outcome is ignored.
        processAllPasswordRecords().forEach { record ->
            val recordResult = BreachWatchRecordsFilter(
                breachWatchDataManagerUtil,
                recordTypeFieldUtils,
                record
            ).processRecordsFilter()

            when (recordResult.outcome) {
                BreachWatchRecordsFilter.RecordsFilterOutcome.RecordUpdatedPasswordIncluded -> {
                    recordList.add(record)
                    hashedPasswordMap = addToHashedPasswordMap(hashedPasswordMap, record, recordResult.passwords)
                }
                BreachWatchRecordsFilter.RecordsFilterOutcome.RecordUpdatedPasswordNotIncluded -> {
                    recordList.add(record)
                }
                BreachWatchRecordsFilter.RecordsFilterOutcome.RecordNotUpdatedPasswordIncluded -> {
                    hashedPasswordMap = addToHashedPasswordMap(hashedPasswordMap, record, recordResult.passwords)
                }
                else -> {
                    //nothing to do
                }
            }
        }

        // Runs once after the loop, even with an empty list, and does not mark the records
        // modified.
        recordDaoFacade.saveAll(recordList, RecordDAO.RecordModified.DoNotMarkRecordModified, false, false)
        return hashedPasswordMap
    }

    private fun convertPasswordStringToMap(password: String): HashMap<String, ByteString> {
        val hashedPasswordMap: HashMap<String, ByteString> = hashMapOf()
        val convertedHash = convertValueToHash(password)
        // Keyed by the password text rather than a uid, so processPasswordHashStatusResponse can
        // read the password back from the first key.
        hashedPasswordMap[password] = convertedHash
        return hashedPasswordMap
    }

    private fun addToHashedPasswordMap(
        hashedPasswordMap: HashMap<String, ByteString>,
        record: Record,
        recordPasswords: List<String>
    ): HashMap<String, ByteString> {

        recordPasswords.forEach { recordPassword ->
            val hashedPassword = convertValueToHash(recordPassword)
            // Keyed by uid, so when a record yields two passwords the second hash replaces the
            // first and the map keeps one hash per record.
            hashedPasswordMap[record.uid!!] = hashedPassword
            logAddingHashForPassword("addToHashedPasswordMap", record, recordPassword, hashedPassword)
        }
        return hashedPasswordMap
    }

    private fun convertValueToHash(value: String): ByteString {
        // copyFrom copies the MAC bytes into an immutable ByteString.
        return ByteString.copyFrom(macGenerator.generateHash(value))
    }

    private fun logAddingHashForPassword(location: String, record: Record, recordPassword: String, hashedPassword: ByteString) {
    }

    companion object {
        private const val TAG = "BreachWatchHashChecksToScanLoader"
    }
}
