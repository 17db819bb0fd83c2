/*
 * Helpers for saving credentials. One decides whether a record still lacks a link. The other turns
 * a web authentication domain into a link string. A typed record is checked through its first Url
 * field, and an untyped record through its link property.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save.credentials

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_impl.util.WebDomainHelper
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes
import com.peldenia.android_apps.keeper.utils.GuavaUtil

class CredentialSaveUtil {

    // A link is only added when the record does not already hold one
    fun shouldAddLinkToRecord(record: Record): Boolean {
        // Typed records keep the link in a Url field, while untyped records keep it in the link
        // property.
        return when (record.isTyped) {
            true -> {
                // The not-null assertion relies on isTyped being true, and it throws if
                // typedRecord is null.
                val typedRecord = record.typedRecord!!
                val urlField: FieldTypeJsonData? = typedRecord.fields.firstOrNull {
                    it.type == FieldTypes.Types.Url.typeName
                }
                // If there is no Url field, or it is not a DataStringType, the result is false, so
                // no link is added.
                val dataStringType = urlField as? DataStringType ?: return false

                return dataStringType.hasValue().not()
            }
            else -> {
                record.link.isNullOrBlank()
            }
        }
    }

    /**
     * The domain's string form is sanitized before a protocol and domain are taken from it.
     */
    private fun webAuthenticationDomainAsSanitizedUrl(authenticationDomain: AuthenticationDomain): String {
        return WebDomainHelper.sanitizeUrl(authenticationDomain.toString())
    }

    fun webAuthenticationDomainToRecordLink(authenticationDomain: AuthenticationDomain): String {
        return when (authenticationDomain) {
            // NONE maps straight to an empty link, and sanitizing is skipped.
            AuthenticationDomainHelper.NONE -> ""
            else -> GuavaUtil.getDomainWithProtocol(webAuthenticationDomainAsSanitizedUrl(authenticationDomain))
        }
    }
}
