/*
 * Routes reads, writes and presence checks on a record to one of two storage forms, chosen by
 * `record.isTyped`: a typed record's list of fields, or the fixed legacy properties on `Record`.
 * For typed records, each method first gets the `TypedRecord` through `requireTypedRecord`. It
 * then either hands it to `RecordTypeFieldUtils` or `RecordTypeContains`, or finds a field by its
 * `FieldTypes` name. Updates change the first entry of that field's value list in place. When a
 * typed record lacks the field, or the field is not a `DataStringType`, an update silently does
 * nothing. Instances come from injection or from the companion `create()`.
 */
package com.peldenia.android_apps.keeper.common.record

import android.net.Uri
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.utils.StringUtil
import javax.inject.Inject

class RecordProxy @Inject constructor(
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val recordTypeContains: RecordTypeContains
) {

    fun getLogin(record: Record): String? {
        return if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            recordTypeFieldUtils.getTypedRecordLogin(typedRecord)
        } else {
            record.login
        }
    }

    fun getPassword(record: Record): String? {
        return if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            recordTypeFieldUtils.getTypedRecordPassword(typedRecord)
        } else {
            record.password
        }
    }

    fun hasTotpData(record: Record): Boolean {
        return if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            val totpData = recordTypeFieldUtils.getOneTimeCodeValue(typedRecord)
            // True only when the first one-time code value is non-blank. An empty list or a blank
            // first entry gives false, and entries after the first are never looked at.
            totpData.isNotEmpty() && totpData.first().isNotBlank()
        } else {
            // Legacy records count any `totpData` with a length above zero.
            record.totpData.length() > 0
        }
    }

    fun hasTotp(record: Record): Boolean {
        return if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            recordTypeContains.hasTwoFactorCodeData(typedRecord)
        } else {
            record.hasTotp()
        }
    }


    fun hasFiles(record: Record): Boolean {
        return if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            recordTypeContains.hasFileLinkData(typedRecord)
        } else {
            record.hasFiles()
        }
    }


    /**
     * Legacy records report true unconditionally. Typed records report true only when a Login
     * field exists, even if it holds no value.
     */
    fun hasLoginField(record: Record): Boolean {
        return if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            val loginField = findField(typedRecord, FieldTypes.Types.Login)
            loginField != null
        } else true
    }

    fun hasPasswordField(record: Record): Boolean {
        return if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            val field = findField(typedRecord, FieldTypes.Types.Password)
            field != null
        } else true
    }

    fun updateLogin(record: Record, login: String) {
        if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            // The `as?` cast with an elvis return leaves the record unchanged, with no error, when
            // the field is missing or is not a string field.
            val loginField = findField(typedRecord, FieldTypes.Types.Login) as? DataStringType ?: return
            addOrInsert(loginField.value, login)
        } else {
            record.login = login
        }
    }

    fun updatePassword(record: Record, password: String) {
        if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            val field = findField(typedRecord, FieldTypes.Types.Password) as? DataStringType ?: return
            addOrInsert(field.value, password)
        } else {
            record.password = password
        }
    }

    fun updateUrl(record: Record, url: String) {
        // A blank URL is ignored on both the typed and the legacy path.
        if (url.isBlank()) return
        if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            val urlField = findField(typedRecord, FieldTypes.Types.Url) as? DataStringType ?: return
            val validatedUrl = when {
                // URLs that are not on a non-web protocol go through `StringUtil.convertToHttps`;
                // non-web URLs are kept exactly as given.
                !RecordUtil.isNonWebProtocol(url) -> StringUtil.convertToHttps(url, false)
                else -> url
            }

            // A URL that fails validation after conversion leaves the field untouched.
            if(!RecordUtil.validateUrl(validatedUrl)) return
            addOrInsert(urlField.value, validatedUrl)
        } else {
            // The legacy path hands both conversion and validation to `validateAndSetLink`.
            record.validateAndSetLink(url)
        }
    }

    /**
     * Every URL the record holds: the values of a typed record's URL field, or the legacy link.
     */
    fun getUrls(record: Record): List<String> = if (record.isTyped) {
        (findField(requireTypedRecord(record), FieldTypes.Types.Url) as? DataStringType)?.value?.toList().orEmpty()
    } else {
        // Gives an empty list when the legacy link is null.
        listOfNotNull(record.link)
    }

    /**
     * Host of the record's first URL, or "" when it has none or the URL has no scheme.
     */
    fun getDomain(record: Record): String =
        getUrls(record).firstOrNull()?.let { Uri.parse(it).host }.orEmpty()

    /**
     * True when a typed record holds a passkey with a value; legacy records have none.
     */
    fun hasPasskeys(record: Record): Boolean =
        record.isTyped && findField(requireTypedRecord(record), FieldTypes.Types.Passkey)?.hasValue() == true

    fun getTitle(record: Record): String? {
        return if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            typedRecord.title
        } else {
            record.title
        }
    }

    fun updateTitle(record: Record, title: String) {
        if (title.isBlank()) return
        // The title is set on `Record` on both paths. Typed records also get it on the
        // `TypedRecord`, which is the object `getTitle` reads for them.
        record.title = title
        if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            typedRecord.title = title
        }
    }

    /**
     * Overwrites index 0, or appends when the list is empty, and keeps every later value. For
     * example, ["a","b"] with "c" becomes ["c","b"], and [] with "c" becomes ["c"].
     */
    private fun addOrInsert(list: MutableList<String>, value: String) {
        if (list.isEmpty()) {
            list.add(value)
        } else {
            list[0] = value
        }
    }

    /**
     * Throws `NullPointerException` if `typedRecord` is null, so it is only called after `isTyped`
     * has been checked.
     */
    private fun requireTypedRecord(record: Record): TypedRecord = record.typedRecord!!

    /**
     * Returns the first field whose type matches `typeName`. Any later fields of the same type are
     * ignored by every lookup here.
     */
    private fun findField(typedRecord: TypedRecord, type: FieldTypes.Types): FieldTypeJsonData? =
        typedRecord.fields.find { it.type == type.typeName }

    companion object {

        /** [create] under the name that some callers use. */
        @JvmStatic
        fun getInstance(): RecordProxy = create()

        /**
         * Builds the dependencies directly, for callers that do not get this class through
         * injection.
         */
        fun create(): RecordProxy {
            return RecordProxy(recordTypeFieldUtils = RecordTypeFieldUtils(RecordTypeLinkUtil()), RecordTypeContains())
        }
    }


    fun getNotes(record: Record): String? {
        return if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            recordTypeFieldUtils.getTypedRecordNotes(typedRecord)
        } else {
            record.notes
        }
    }

    /**
     * Unlike most getters here, this never returns null for legacy records: a missing link becomes
     * "".
     */
    fun getLink(record: Record): String {
        return if (record.isTyped) {
            val typedRecord = requireTypedRecord(record)
            recordTypeFieldUtils.getTypedRecordUrl(typedRecord)
        } else {
            record.link ?: ""
        }
    }
}
