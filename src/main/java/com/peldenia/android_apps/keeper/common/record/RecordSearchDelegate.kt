/*
 * Decides whether a record matches a search by feeding pieces of its text into one
 * TokenAccumulator built from the search tokens, and stopping at the first piece whose accumulate
 * result reports isMutualSubset. containsSearchString runs the basic pass (title, notes, link,
 * custom fields) and then the field pass (shared folder names, attached file titles, and login and
 * password or typed fields). basicContainsSearchString runs only the basic pass. Which helpers run
 * depends on record.version and record.isTyped: EXTRA_SUPPORTED records are read from JSON arrays,
 * and typed records from typedRecord. File records come from the caller's list or are looked up
 * through RecordSearchFileRecordProvider for the logged-in user.
 */
package com.peldenia.android_apps.keeper.common.record

import android.content.Context

import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens
import com.peldenia.android_apps.keeper.utils.TokenAccumulator

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import org.json.JSONArray

class RecordSearchDelegate @Inject constructor(
        private val recordTypeFieldUtils: RecordTypeFieldUtils,
        private val fileRecordProvider: RecordSearchFileRecordProvider,
        private val loginStatus: LoginStatus
) {

    fun containsSearchString(record: Record, searchTerm: TargetSearchTokens, includeSharedFolders: Boolean, fileRecords: List<FileRecord>?): Boolean {
        // One accumulator is created per call and passed to every check, so all checks for this
        // record work on the same instance.
        val accumulator = TokenAccumulator(searchTerm)
        // The basic checks run first, and fieldsContain, which may look up file records through
        // the provider, runs only when all of them miss.
        if (basicContainsSearch(record, accumulator)) {
            return true
        }

        return fieldsContain(record, accumulator, includeSharedFolders, fileRecords)
    }

    fun basicContainsSearchString(record: Record, searchTerm: TargetSearchTokens): Boolean {
        // Only title, notes, link and custom fields are checked here; shared folders, file titles,
        // and login, password or typed fields are skipped.
        return basicContainsSearch(record, TokenAccumulator(searchTerm))
    }

    //region Basic Search
    private fun basicContainsSearch(record: Record, accumulator: TokenAccumulator): Boolean {
        // The || chain stops at the first match, and null notes become an empty string so
        // accumulate always receives text.
        return accumulator.accumulate(record.title).isMutualSubset ||
            accumulator.accumulate(getNotes(record).orEmpty()).isMutualSubset ||
            accumulator.accumulate(getLink(record)).isMutualSubset ||
            customFieldsContain(record, accumulator)
    }

    private fun titleContains(fileRecord: FileRecord, accumulator: TokenAccumulator): Boolean {
        return accumulator.accumulate(FileRecord.getTitle(fileRecord)).isMutualSubset
    }
    //endregion Basic Search
    private fun fieldsContain(record: Record, accumulator: TokenAccumulator, includeSharedFolders: Boolean, fileRecords: List<FileRecord>?): Boolean {
        // This parses as (includeSharedFolders && shared folder match) || (version branch), so a
        // shared folder match returns true before any version check. A record that is neither
        // EXTRA_SUPPORTED nor typed falls through to record.isTyped being false and returns false.
        return includeSharedFolders && containsSharedFolderMatching(record, accumulator) ||
            if (record.version == RecordVersion.EXTRA_SUPPORTED)
                v2ContainsFileTitleMatching(record, accumulator) || v2FieldsContain(record, accumulator)
        else record.isTyped && (v3ContainsFileTitleMatching(record, accumulator, fileRecords) || v3FieldsContain(record, accumulator))
    }

    private fun customFieldsContain(record: Record, accumulator: TokenAccumulator): Boolean {
        // EXTRA_SUPPORTED is tested before isTyped, so such records always use the JSON custom
        // fields.
        return if (record.version == RecordVersion.EXTRA_SUPPORTED) {
            v2CustomFieldsContain(record, accumulator)
        } else if (record.isTyped) {
            v3CustomFieldsContain(record, accumulator)
        } else {
            false
        }
    }

    private fun getNotes(record: Record): String? {
        return if (record.isTyped) {
            // The !! relies on isTyped meaning typedRecord is set; if it is not, this throws
            // NullPointerException.
            record.typedRecord!!.notes
        } else {
            record.notes
        }
    }

    private fun getLink(record: Record): String {
        return if (record.isTyped) {
            recordTypeFieldUtils.getTypedRecordUrl(record.typedRecord!!)
        } else {
            // An untyped record with no link is searched as an empty string.
            record.link ?: ""
        }
    }

    private fun containsSharedFolderMatching(record: Record, accumulator: TokenAccumulator): Boolean {
        // A null folder or a folder with a null name counts as no match instead of failing.
        return record.getSharedFolders().any { vo ->
            vo?.name?.let { name ->
                accumulator.accumulate(name).isMutualSubset
            } ?: false
        } ?: false
    }
    /* File Title Util */
    /**
     * Return true if the title of one of the file records matches the search.
     * If no fileRecords list was provided, the file records linked to the typed record are looked up and searched.
     */
    private fun v3ContainsFileTitleMatching(record: Record, accumulator: TokenAccumulator, fileRecords: List<FileRecord>?): Boolean {
        require(record.isTyped)
        if (fileRecords == null) {
            return queryAndSearchLinkedFileRecords(record, accumulator)
        }
        // An empty list is taken as the caller's complete set of file records, so this returns
        // false without the lookup that a null list triggers.
        if (fileRecords.isEmpty()) {
            return false
        }
        return fileRecords.any { titleContains(it, accumulator) }
    }

    /**
     * We were not provided any filerecords to search for the given title
     * Lookup the filerecords linked to this record
     * search the filerecords found in the lookup for the title we were searching for
     */
    private fun queryAndSearchLinkedFileRecords(record: Record, accumulator: TokenAccumulator): Boolean {
        // With no logged-in user there is no id to look file records up by, so nothing matches.
        val localUser = loginStatus.localUser ?: return false
        return recordTypeFieldUtils.getFileRecordUids(record.typedRecord).any {
            // A uid the provider does not resolve gives null and counts as no match, so any()
            // moves on to the next uid.
            fileRecordProvider.getFileRecord(localUser.id, it)?.let { fileRecord ->
                titleContains(fileRecord, accumulator)
            } ?: false
        }
    }

    /**
     * assumes `JSONArray` format.
     * Return true if the title of one of the attached files matches the search.
     */
    private fun v2ContainsFileTitleMatching(record: Record, accumulator: TokenAccumulator): Boolean {
        require(record.version == RecordVersion.EXTRA_SUPPORTED)
        // A record without file data has no titles to match.
        val fileData = record.getFileData() ?: return false
        val len = fileData.length()
        for (i in 0 until len) {
            val fileObject = fileData.optJSONObject(i)
            // optString returns an empty string when the file entry has no title key.
            val title = fileObject.optString(Record.File.title.value)
            if (accumulator.accumulate(title).isMutualSubset) {
                return true
            }
        }
        return false
    }

    private fun v3FieldsContain(record: Record, accumulator: TokenAccumulator): Boolean {
        require(record.isTyped)
        return record.typedRecord!!.fields.any { fieldDataContainsSearch(it, accumulator) }
    }

    /**
     * Checks both the value and the label of each custom field.
     */
    private fun v3CustomFieldsContain(record: Record, accumulator: TokenAccumulator): Boolean {
        require(record.isTyped)
        return record.typedRecord!!.custom.any {
            fieldDataContainsSearch(it, accumulator) ||
                    fieldLabelContainsSearch(it, accumulator)
        }
    }

    private fun v2FieldsContain(record: Record, accumulator: TokenAccumulator): Boolean {
        require(!record.isTyped)
        return accumulator.accumulate(record.login).isMutualSubset ||
            accumulator.accumulate(record.password).isMutualSubset
    }

    private fun v2CustomFieldsContain(record: Record, accumulator: TokenAccumulator): Boolean {
        require(record.version == RecordVersion.EXTRA_SUPPORTED)
        val customFields = record.customFields ?: return false
        // Anything other than a JSONArray with at least one entry is treated as having no custom
        // fields.
        if (customFields is JSONArray && customFields.length() >= 1) {
            val len = customFields.length()
            for (i in 0 until len) {
                val field = customFields.optJSONObject(i)
                val fieldName = field.optString("name", "")
                if (accumulator.accumulate(fieldName).isMutualSubset) {
                    return true
                }
                // Only values of type "text" or "hidden" are searched. Other types can match only by name.
                val fieldType = field.optString("type")
                // For example, {name: "pin", type: "secret", value: "1234"} can match a search for
                // pin through its name, but never a search for 1234 through its value.
                val isTextOrHidden = fieldType == "text" || fieldType == "hidden"
                val fieldValue = field.optString("value")
                if (isTextOrHidden && accumulator.accumulate(fieldValue).isMutualSubset) {
                    return true
                }
            }
        }

        return false
    }

    private fun fieldDataContainsSearch(fieldData: FieldTypeJsonData, accumulator: TokenAccumulator): Boolean {
        // Fields without a value are skipped. Otherwise each searchable value is accumulated in
        // turn, and any() stops at the first one that leaves isMutualSubset true.
        return fieldData.hasValue() &&
            fieldData.searchableValues.any {
                accumulator.accumulate(it)
                accumulator.isMutualSubset
            }
    }

    private fun fieldLabelContainsSearch(fieldData: FieldTypeJsonData, accumulator: TokenAccumulator): Boolean {
        // A field with a null label never matches on its label.
        return fieldData.label?.let { accumulator.accumulate(it).isMutualSubset } ?: false
    }

    interface RecordSearchFileRecordProvider {
        /**
         * Callers treat a null result as no match for that uid.
         */
        fun getFileRecord(userId: Int, uid: String): FileRecord?

    }

    companion object {
        /**
         * Builds the delegate by hand for callers that have only a Context, wiring in a file
         * record repository from ManualFileRecordRepositoryDi and the shared LoginStatus.INSTANCE.
         */
        @JvmStatic fun newInstance(context: Context): RecordSearchDelegate {
            val fileRecordRepositoryDi = ManualFileRecordRepositoryDi(context)
            val fileRecordRepository= fileRecordRepositoryDi.fileRecordRepository
            return RecordSearchDelegate(
                RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance()),
                FileRecordRepositoryFileRecordProvider(fileRecordRepository),
                LoginStatus.INSTANCE
            )
        }
    }
}
