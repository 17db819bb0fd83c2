/*
 * Flattens a TypedRecord into an insertion-ordered map from label to value. Title, login, password
 * and URL come first through RecordTypeFieldUtils. Next, the record's fields and then its custom
 * fields pass through the same filter and label mapping. Notes go last. Both loops skip a field if
 * its lowercased type is already a key or its value text already appears as a value, so fields
 * shown by the leading entries are not repeated.
 */
package com.peldenia.android_apps.keeper.typer

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import org.json.JSONException
import java.util.Locale

object ParseTypedRecords {

    /**
     * Created once for the object and reused on every call.
     */
    private val recordTypeLinkUtil = RecordTypeLinkUtil.newInstance()
    private val recordTypeFieldUtils = RecordTypeFieldUtils(recordTypeLinkUtil)

    fun parseRecords(tRecord: TypedRecord): Map<String, String> {
        val mapData = LinkedHashMap<String, String>()

        val recordTitle = tRecord.title
        if (recordTitle.isNotBlank()) {
            mapData["title"] = recordTitle
        }

        val recordLogin = recordTypeFieldUtils.getTypedRecordLogin(tRecord)
        if (recordLogin.isNotBlank()) {
            mapData["login"] = recordLogin
        }

        val recordPassword = recordTypeFieldUtils.getTypedRecordPassword(tRecord)
        // sshKeys records get no password entry, so the key password stays free and a
        // password-type field in the loops below is not blocked by the key check.
        if (recordPassword.isNotBlank() && tRecord.type != "sshKeys") {
            mapData["password"] = recordPassword
        }

        val recordUrl = recordTypeFieldUtils.getTypedRecordUrl(tRecord)
        if (recordUrl.isNotBlank()) {
            mapData["website address"] = recordUrl
        }

        val verifiedFields = tRecord.fields
        try {
            if (verifiedFields.isNotEmpty()) {
                val count = verifiedFields.size
                for (i in 0..<count) {
                    val customField = verifiedFields[i]
                    // The key check compares the lowercased type with existing keys, and the value
                    // check compares the bracket-stripped text with existing values. Example: with
                    // login already set to alice, a login field is skipped by the key check. A
                    // text field whose value is alice is skipped by the value check.
                    if (!mapData.containsKey(customField.type.lowercase(Locale.ROOT))
                        && customField is DataStringType
                        && customField.hasValue()
                        && !mapData.containsValue(customField.value.toString().removeSurrounding("[", "]"))
                    ) {
                        // When the string starts with [ and ends with ], both are stripped, so
                        // [1234] becomes 1234. A string with only one of the brackets is left
                        // unchanged.
                        val customFieldValue = customField.value.toString().removeSurrounding("[", "]")
                        // Reference, multiline and one-time-code fields are never added.
                        if (customField.type != "fileRef"
                            && customField.type != "cardRef"
                            && customField.type != "addressRef"
                            && customField.type != "multiline"
                            && customField.type != "oneTimeCode") {

                            // This test must run before the generic text rule. Otherwise a
                            // bankCard text field labelled cardholderName would be keyed
                            // cardholderName instead of Cardholder Name.
                            if (tRecord.type == "bankCard" && customField.type == "text" && customField.label == "cardholderName") {
                                mapData["Cardholder Name"] = customFieldValue
                            } else if ("text" == customField.type)
                                // Text fields are keyed by label, so a later text field with the
                                // same label replaces the earlier value in place. If the label is
                                // null, the template produces the text null as the key.
                                mapData["${customField.label}"] = customFieldValue
                            else if (customField.type == "pinCode")
                                mapData["PIN Code"] = customFieldValue
                            else if (customField.type == "secret")
                                mapData["Hidden"] = customFieldValue
                            else if (customField.type == "licenseNumber" && customField.label == "")
                                mapData["Software License Key"] = customFieldValue
                            else if (customField.type == "cardholderName")
                                mapData["Cardholder Name"] = customFieldValue
                            else if (customField.type == "accountNumber" && customField.label == "")
                                mapData["Account Number"] = customFieldValue
                            else if (customField.type == "accountNumber" && customField.label == "passportNumber")
                                mapData["Passport Number"] = customFieldValue
                            else if (customField.type == "accountNumber" && customField.label == "identityNumber")
                                mapData["Identity Number"] = customFieldValue
                            else if (customField.type == "accountNumber" && customField.label == "dlNumber")
                                mapData["Driver's License Number"] = customFieldValue
                            else if (customField.type == "accountNumber" && customField.label == "dlNumber")
                                mapData["Driver's License Number"] = customFieldValue
                            else if (customField.type == "password" && customField.label == "passphrase")
                                mapData["Passphrase"] = customFieldValue
                            else
                                mapData[customField.type] = customFieldValue
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // Fields that cannot be parsed are skipped
        }

        // Custom fields follow the same rules after the fields list. A custom field is dropped if
        // its value already appears anywhere in the map, including values added from the fields
        // loop.
        val unverifiedFields = tRecord.custom
        try {
            if (unverifiedFields.isNotEmpty()) {
                val count = unverifiedFields.size
                for (i in 0..<count) {
                    val customField = unverifiedFields[i]
                    if (!mapData.containsKey(customField.type.lowercase(Locale.ROOT))
                        && customField is DataStringType
                        && customField.hasValue()
                        && !mapData.containsValue(customField.value.toString().removeSurrounding("[", "]"))
                    ) {
                        val customFieldValue = customField.value.toString().removeSurrounding("[", "]")
                        if (customField.type != "fileRef"
                            && customField.type != "cardRef"
                            && customField.type != "addressRef"
                            && customField.type != "multiline"
                            && customField.type != "oneTimeCode") {

                            if (tRecord.type == "bankCard" && customField.type == "text" && customField.label == "cardholderName") {
                                mapData["Cardholder Name"] = customFieldValue
                            } else if ("text" == customField.type)
                                mapData["${customField.label}"] = customFieldValue
                            else if (customField.type == "pinCode")
                                mapData["PIN Code"] = customFieldValue
                            else if (customField.type == "secret")
                                mapData["Hidden"] = customFieldValue
                            else if (customField.type == "licenseNumber" && customField.label == "")
                                mapData["Software License Key"] = customFieldValue
                            else if (customField.type == "cardholderName")
                                mapData["Cardholder Name"] = customFieldValue
                            else if (customField.type == "accountNumber" && customField.label == "")
                                mapData["Account Number"] = customFieldValue
                            else if (customField.type == "accountNumber" && customField.label == "passportNumber")
                                mapData["Passport Number"] = customFieldValue
                            else if (customField.type == "accountNumber" && customField.label == "identityNumber")
                                mapData["Identity Number"] = customFieldValue
                            else if (customField.type == "accountNumber" && customField.label == "dlNumber")
                                mapData["Driver's License Number"] = customFieldValue
                            else if (customField.type == "password" && customField.label == "passphrase")
                                mapData["Passphrase"] = customFieldValue
                            else
                                mapData[customField.type] = customFieldValue
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // Custom fields that cannot be parsed are skipped
        }

        // Notes are added last. If a field of type notes already took this key, the assignment
        // replaces its value and keeps its earlier position.
        val recordNote = tRecord.notes
        if (recordNote.isNotBlank()) {
            mapData["notes"] = recordNote
        }

        return mapData
    }
}
