/*
 * Decides whether a new passkey for an rpId and userId may be stored in an existing record, and
 * how, as one of three MayAddPasskeyResult cases. A record must be typed and editable. After that,
 * the passkey field helper is built from its typed fields, the record link is compared with rpId
 * through SanitizeUrlUtil's canonical domain, and any stored passkey's relying party and user id
 * are compared with the request. The only state is the injected RecordProxy and
 * PasskeyFieldHelperProvider.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyData
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.MayAddPasskeyToRecordLogic.MayAddPasskeyResult.MayAddToRecordUsedForLogin
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.MayAddPasskeyToRecordLogic.MayAddPasskeyResult.MayNotAddPasskeyToRecord
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey.MayAddPasskeyToRecordLogic.MayAddPasskeyResult.MayOverwriteExistingPasskey
import com.peldenia.android_apps.keeper.passkeyimpl.util.SanitizeUrlUtil
import com.peldenia.android_apps.keeper.passkeyimpl.util.allTypedRecordFields
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import javax.inject.Inject

/**
 * A record may be reused to save passkey material.
 * This is allowed only if the record is typed, editable and its URL matches the rpId;
 * a record without a passkey field also needs website, login and password fields.
 * If an existing passkey is being overwritten, a check needs to happen to verify
 * that passkeyData.relyingParty == rpId and passkeyData.userId == userId.
 */
class MayAddPasskeyToRecordLogic @Inject constructor(
    private val recordProxy: RecordProxy,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider
) {
    /**
     * Overwrite is tested first and ignores the URL. Example: a record with a blank link holding
     * passkey data for the same rpId and userId yields MayOverwriteExistingPasskey. A passkey
     * field holding data for a different userId yields MayNotAddPasskeyToRecord, because the
     * second branch needs empty passkey data and the third needs no passkey field.
     */
    fun mayAddPasskeyToRecord(rpId: String, userId: ByteArray, record: Record): MayAddPasskeyResult {
        if (!record.isTyped) {
            return MayNotAddPasskeyToRecord
        }

        if (!record.canEdit()) {
            return MayNotAddPasskeyToRecord
        }

        val typedFields = record.typedRecord.allTypedRecordFields()

        val passkeyFieldHelper = passkeyFieldHelperProvider.getPasskeyFieldHelper(typedFields)
        // Null both when the record has no passkey field and when the field exists but has no
        // data, so hasPasskeyField is kept separately to tell these apart.
        val existingPasskey = passkeyFieldHelper?.getPasskeyData()

        val hasMatchingUrl = hasMatchingUrl(rpId, record)
        val hasPasskeyField = passkeyFieldHelper != null

        if (existingPasskey != null && hasMatchingPasskey(rpId, userId, existingPasskey)) {
            return MayOverwriteExistingPasskey(record, existingPasskey)
        }

        // An empty passkey field on a record whose link matches the rpId may receive the new
        // passkey.
        if (hasPasskeyField && existingPasskey == null && hasMatchingUrl) {
            return MayAddToRecordUsedForLogin(record)
        }

        // A record without any passkey field qualifies only if it carries Url, Login and Password
        // fields and its link matches.
        if (!hasPasskeyField && record.typedRecord!!.hasUrlUsernameAndPasswordFields() && hasMatchingUrl) {
            return MayAddToRecordUsedForLogin(record)
        }

        return MayNotAddPasskeyToRecord
    }

    private fun hasMatchingUrl(
        requestedRpId: String,
        record: Record
    ) : Boolean {
        val recordUrl = recordProxy.getLink(record)

        // A blank link never matches, so no canonical comparison is made for records without a
        // URL.
        if (recordUrl.isBlank()) {
            return false
        }

        // Both the full record URL and the bare rpId go through the same canonicalization, and the
        // result must be exactly equal.
        return getCanonicalDomain(recordUrl) == getCanonicalDomain(requestedRpId)
    }

    /**
     * Sets a flag for each of the three field types as it is seen and stops early once all are
     * found. A record with no fields, or one missing any of the three, returns false.
     */
    private fun TypedRecord.hasUrlUsernameAndPasswordFields() : Boolean {
        var hasWebsite = false
        var hasLogin = false
        var hasPassword = false

        for (field in this.allTypedRecordFields()) {
            when (field.type) {
                FieldTypes.FieldIds.Url.fieldId -> {
                    hasWebsite = true
                }
                FieldTypes.FieldIds.Login.fieldId -> {
                    hasLogin = true
                }
                FieldTypes.FieldIds.Password.fieldId -> {
                    hasPassword = true
                }
            }

            if (hasWebsite && hasLogin && hasPassword) {
                break
            }
        }

        return hasWebsite && hasLogin && hasPassword
    }

    private fun hasMatchingPasskey(
        requestedRpId: String,
        requestedUserId: ByteArray,
        passkeyData: PasskeyData
    ) : Boolean {
        // The relying party is compared as an exact string, unlike the canonical-domain URL check.
        // The user id is compared by byte content, not by array reference.
        return passkeyData.relyingParty == requestedRpId
                && passkeyData.userId.contentEquals(requestedUserId)
    }

    private fun getCanonicalDomain(url: String) = SanitizeUrlUtil.getCanonicalDomain(url)

    /**
     * Both positive cases carry the target record, and the overwrite case also carries the passkey
     * data that would be replaced.
     */
    sealed class MayAddPasskeyResult {
        object MayNotAddPasskeyToRecord : MayAddPasskeyResult()
        data class MayAddToRecordUsedForLogin(val record: Record) : MayAddPasskeyResult()
        data class MayOverwriteExistingPasskey(val record: Record, val passkeyData: PasskeyData) : MayAddPasskeyResult()
    }
}
