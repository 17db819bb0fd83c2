package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordtypeapi.data.RecordTypes
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfAddressCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfApiKeyCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfBasicAuthCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfCreditCardCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfDriversLicenseCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfGeneratedPasswordCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfIdentityDocumentCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfImportBudget
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfItem
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfNoteCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfPasskeyCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfPassportCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfPersonNameCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfSshKeyCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfTotpCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfWifiCredential

/** The records built from an import, and how many items gave none. */
data class CredentialManagerRecordMappingResult(
    val records: List<Record>,
    val skippedItemCount: Int,
)

/**
 * Turns CXF items into records: the login credentials of an item (passkey, basic auth, TOTP,
 * generated password) make one login record, each other credential a record of its own type.
 * A credential whose record type the user may not create is skipped.
 */
class CredentialManagerRecordMapper(
    private val recordBuilder: CredentialManagerRecordBuilder,
) {
    /** The record templates the user may create, by template id. */
    class MappingContext(templates: List<EnforcedRecordTemplate>) {
        private val byId = templates.associateBy { it.id }

        fun template(type: RecordTypes.StandardTemplates): EnforcedRecordTemplate? = byId[type.id]
    }

    fun mapRecords(
        items: List<CxfItem>,
        context: MappingContext,
        budget: CxfImportBudget,
    ): CredentialManagerRecordMappingResult {
        val records = mutableListOf<Record>()
        var skipped = 0
        for (item in items) {
            if (records.size >= budget.maxRecords) {
                skipped++
                continue
            }
            val built = mapItem(item, context, budget).take(budget.maxRecords - records.size)
            if (built.isEmpty()) skipped++
            records += built
        }
        return CredentialManagerRecordMappingResult(records, skipped)
    }

    private fun mapItem(item: CxfItem, context: MappingContext, budget: CxfImportBudget): List<Record> {
        val credentials = item.credentials
        val records = mutableListOf<Record>()
        val passkey = credentials.filterIsInstance<CxfPasskeyCredential>().firstOrNull()
        val basicAuth = credentials.filterIsInstance<CxfBasicAuthCredential>().firstOrNull()
        val totp = credentials.filterIsInstance<CxfTotpCredential>().firstOrNull()
        val generatedPassword = credentials.filterIsInstance<CxfGeneratedPasswordCredential>().firstOrNull()
        if (passkey != null || basicAuth != null || totp != null || generatedPassword != null) {
            context.template(RecordTypes.StandardTemplates.Login)?.let { template ->
                recordBuilder.buildLoginRecord(
                    item,
                    CredentialManagerLoginCredentials(passkey, basicAuth, totp, generatedPassword),
                    template,
                    budget
                )
            }?.let { records += it }
        }
        for (credential in credentials) {
            val record = when (credential) {
                is CxfNoteCredential -> context.template(RecordTypes.StandardTemplates.SecuredNotes)
                    ?.let { recordBuilder.buildNoteRecord(item, credential.content.value, it) }
                is CxfSshKeyCredential -> context.template(RecordTypes.StandardTemplates.SshKeys)
                    ?.let { recordBuilder.buildSshKeyRecord(item, credential, it) }
                is CxfCreditCardCredential -> context.template(RecordTypes.StandardTemplates.PaymentCard)
                    ?.let { recordBuilder.buildCreditCardRecord(item, credential, it) }
                is CxfPassportCredential -> context.template(RecordTypes.StandardTemplates.Passport)
                    ?.let { recordBuilder.buildPassportRecord(item, credential, it) }
                is CxfIdentityDocumentCredential -> context.template(RecordTypes.StandardTemplates.SsnCard)
                    ?.let { recordBuilder.buildIdentityRecord(item, credential, it) }
                is CxfDriversLicenseCredential -> context.template(RecordTypes.StandardTemplates.DriverLicense)
                    ?.let { recordBuilder.buildDriversLicenseRecord(item, credential, it) }
                is CxfApiKeyCredential -> context.template(RecordTypes.StandardTemplates.General)
                    ?.let { recordBuilder.buildApiKeyRecord(item, credential, it) }
                is CxfAddressCredential -> context.template(RecordTypes.StandardTemplates.Address)
                    ?.let { recordBuilder.buildAddressRecord(item, credential, it) }
                is CxfPersonNameCredential -> context.template(RecordTypes.StandardTemplates.Contact)
                    ?.let { recordBuilder.buildPersonNameRecord(item, credential, it) }
                is CxfWifiCredential -> context.template(RecordTypes.StandardTemplates.General)
                    ?.let { recordBuilder.buildWifiRecord(item, credential, it) }
                else -> null
            }
            record?.let { records += it }
        }
        return records
    }
}
