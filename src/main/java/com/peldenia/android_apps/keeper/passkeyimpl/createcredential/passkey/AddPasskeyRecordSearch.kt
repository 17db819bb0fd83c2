/*
 * Builds the list of existing records a new passkey for an rpId and userId could be saved into,
 * with titles, usernames and icons for display. findCandidateRecords scans every non-deleted
 * record and sorts each into one of two groups using MayAddPasskeyToRecordLogic: records whose
 * passkey may be overwritten, or records used for login that may take a passkey. Only one group is
 * kept. loadMatchingRecords then drops untyped records and sorts the rest with a comparator built
 * for the given username. Each record becomes a CreatePublicKeyCredentialExistingRecordInfo. Both
 * public entry points must run off the UI thread.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyData
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.IconFetcherDataHelper
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.peldenia.android_apps.keeper.utils.StringUtil

import java.util.ArrayList
import java.util.Comparator

import javax.inject.Inject

class AddPasskeyRecordSearch @Inject constructor(
    private val recordProxy: RecordProxy,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider,
    private val recordDaoFacade: RecordDaoFacade,
    private val coreUtilsFacade: CoreUtilsFacade,
    private val iconFetcherDataHelper: IconFetcherDataHelper,
    private val mayAddPasskeyToRecordLogic: MayAddPasskeyToRecordLogic
) {
    /**
     * Load records matching rpId and userId with titles and usernames suitable for displaying in a list of potential
     * records to store a passkey or overwrite an existing passkey. If any typed records already hold a passkey for
     * this rpId and userId, only those (whose passkey would get overwritten) are returned; otherwise the typed
     * records that support storing a passkey are returned.
     */
    fun loadMatchingRecords(
        rpId: String,
        userId: ByteArray,
        username: String
    ): List<CreatePublicKeyCredentialExistingRecordInfo> {
        // Fails with IllegalArgumentException on the UI thread, because the full record scan in
        // findCandidateRecords runs inside this call.
        require(!coreUtilsFacade.isUiThread())

        val candidateRecords = findCandidateRecords(rpId, userId)

        // The comparator is built on each call because its ordering depends on the username being
        // registered.
        val recordResultComparator = getRecordResultComparator(username)
        // The when has no else branch because CandidateRecordResults is sealed. Both branches
        // apply the same typed filter and sort, so an empty list is returned when no candidate is
        // typed.
        return when (candidateRecords) {
            is CandidateRecordResults.RecordsWithPasskey -> candidateRecords.records
                .asSequence()
                .filter { it.record.isTyped }
                .sortedWith(recordResultComparator)
                .map { recordWithPasskey ->
                    val passkeyUsername = recordWithPasskey.passkeyData.username
                    // The displayed username and the icon URL come from the stored passkey, not
                    // from the record's login or link fields. The relying party is converted to
                    // https before the icon lookup.
                    val relyingParty = recordWithPasskey.passkeyData.relyingParty
                    CreatePublicKeyCredentialExistingRecordInfo(
                        recordUid = recordWithPasskey.record.uid!!,
                        title = titleWithFallback(recordWithPasskey.record),
                        username = passkeyUsername,
                        recordInfoType = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord,
                        iconFetcherData = iconFetcherDataHelper.getIconFetcherForRecordType(
                            typedRecord = recordWithPasskey.record.typedRecord!!,
                            url = StringUtil.convertToHttps(relyingParty)
                        )
                    )
                }.toList()
            is CandidateRecordResults.RecordsWithoutPasskey -> candidateRecords.records
                .asSequence()
                .filter { it.record.isTyped }
                .sortedWith(recordResultComparator)
                .map { recordWithoutPasskey ->
                    val recordLink = recordProxy.getLink(recordWithoutPasskey.record)
                    // For password records, the icon uses the record's own link and the username
                    // is the record's login, or "" when the login is null.
                    CreatePublicKeyCredentialExistingRecordInfo(
                        recordUid = recordWithoutPasskey.record.uid!!,
                        title = titleWithFallback(recordWithoutPasskey.record),
                        username = recordProxy.getLogin(recordWithoutPasskey.record).orEmpty(),
                        recordInfoType = CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasswordRecord,
                        iconFetcherData = iconFetcherDataHelper.getIconFetcherForRecordType(
                            typedRecord = recordWithoutPasskey.record.typedRecord!!,
                            url = recordLink
                        )
                    )
                }.toList()
        }
    }

    // Return either records with a matching passkey or records without a matching passkey
    // Records with a matching passkey are prioritized over records without
    private sealed class CandidateRecordResults {
        data class RecordsWithPasskey(val records: List<RecordResult.RecordWithPasskey>) : CandidateRecordResults()
        data class RecordsWithoutPasskey(val records: List<RecordResult.RecordWithoutPasskey>) : CandidateRecordResults()
    }

    /**
     * Exposing the record through one abstract property lets a single Comparator<RecordResult>
     * sort both result lists.
     */
    sealed class RecordResult {
        abstract val record: Record

        data class RecordWithPasskey(override val record: Record, val passkeyData: PasskeyData) : RecordResult()
        data class RecordWithoutPasskey(override val record: Record) : RecordResult()
    }

    /**
     * Adapts AddPasskeyRecordComparator, which compares plain Records, to RecordResult. Ordering
     * depends only on the wrapped records, never on passkeyData.
     */
    private class RecordResultComparator(
        private val addPasskeyRecordComparator: AddPasskeyRecordComparator
    ) : Comparator<RecordResult> {
        override fun compare(o1: RecordResult, o2: RecordResult): Int {
            return addPasskeyRecordComparator.compare(o1.record, o2.record)
        }
    }

    private fun getRecordResultComparator(username: String): Comparator<RecordResult> {
        // Seeded with the requested username, so records with usernames similar to it are ranked
        // by the delegate comparator.
        val usernameSimilarityComparator = UsernameSimilarityComparator(username)
        val addPasskeyRecordComparator = AddPasskeyRecordComparator(
            recordProxy,
            passkeyFieldHelperProvider,
            usernameSimilarityComparator
        )

        return RecordResultComparator(addPasskeyRecordComparator)
    }

    private fun titleWithFallback(record: Record): String {
        // The proxy title is preferred. A null title becomes "", and a blank one such as "  "
        // falls back to record.title.
        return recordProxy.getTitle(record).orEmpty().ifBlank { record.title }
    }

    // Return either records with a matching passkey or records without a matching passkey
    // Records with a matching passkey are prioritized over records without
    private fun findCandidateRecords(
        rpId: String,
        userId: ByteArray
    ): CandidateRecordResults {
        // Repeats the thread check because this scan is the expensive part and must not run on the
        // UI thread.
        require(!coreUtilsFacade.isUiThread())

        val recordsWithMatchingNonEmptyPasskey =
            ArrayList<RecordResult.RecordWithPasskey>()
        val recordResults = ArrayList<RecordResult.RecordWithoutPasskey>()

        // Every non-deleted record is checked once. Insertion order here does not matter, because
        // loadMatchingRecords sorts afterwards.
        recordDaoFacade.getRecordsWithoutDeletions().forEach { record ->
            val addPasskeyToRecord = mayAddPasskeyToRecordLogic.mayAddPasskeyToRecord(rpId, userId, record)
            // Only two outcomes are collected. A record returned in MayOverwriteExistingPasskey
            // goes to the passkey list together with its existing passkeyData.
            when (addPasskeyToRecord) {
                is MayAddPasskeyToRecordLogic.MayAddPasskeyResult.MayOverwriteExistingPasskey -> {
                    recordsWithMatchingNonEmptyPasskey.add(RecordResult.RecordWithPasskey(addPasskeyToRecord.record, addPasskeyToRecord.passkeyData))
                }
                is MayAddPasskeyToRecordLogic.MayAddPasskeyResult.MayAddToRecordUsedForLogin -> recordResults.add(
                    RecordResult.RecordWithoutPasskey(addPasskeyToRecord.record)
                )
                else -> {
                    // Not an option to add or overwrite a passkey for this record
                }
            }
        }

        // Passkey matches take priority over every other record. For example, a scan that finds
        // three login records and one record with a matching passkey returns only that one record,
        // inside RecordsWithPasskey.
        return if (recordsWithMatchingNonEmptyPasskey.isEmpty()) {
            CandidateRecordResults.RecordsWithoutPasskey(recordResults)
        } else {
            CandidateRecordResults.RecordsWithPasskey(recordsWithMatchingNonEmptyPasskey)
        }
    }
}
