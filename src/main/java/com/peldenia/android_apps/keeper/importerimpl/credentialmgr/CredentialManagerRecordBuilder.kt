/*
 * Turns one CXF credential item into a new typed Keeper record. Each public build method first
 * calls createRecord, which needs a logged-in user id and a typed record made from the enforced
 * template. It then writes values into the template's own fields and appends extra labeled fields
 * to the record's custom list. Template fields are found by type, and memo fields also by
 * translated label; only their first value is overwritten, and data with no matching field is
 * dropped without error. Login records combine passkey, password, TOTP and URLs, with passkey
 * bytes checked against the shared import budget before the key pair is stored through a passkey
 * field helper.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import android.net.Uri
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.record.RecordUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.encryption.EcKeyPair
import com.peldenia.android_apps.keeper.localaccountapi.UserSettingsHelper
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelper
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.recordapi.WifiEncryptionType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataBooleanType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataDateType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataMultiple
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Elements
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.FieldIds
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypes.Types
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import com.peldenia.android_apps.keeper.resources.R
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utils.extensions.decodeBase64
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import com.peldenia.android_apps.keeper.passkeyapi.CoseAlgorithm
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfAddressCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfApiKeyCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfCreditCardCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfDriversLicenseCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfEditableField
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfIdentityDocumentCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfImportBudget
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfItem
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfPasskeyCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfPasskeyKeyParseResult
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfPasskeyKeyParser
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfPassportCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfPersonNameCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfSshKeyCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfTotpCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.CxfWifiCredential
import com.peldenia.android_apps.keeper.webauthnapi.credexchange.EcCurve
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Builds Keeper records from incoming CXF credentials by mapping them to
 * enforced-record templates.
 */
class CredentialManagerRecordBuilder(
    private val passkeyKeyParser: CxfPasskeyKeyParser,
    private val recordProxy: RecordProxy,
    private val loginStatus: CredentialManagerLoginStatus,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider,
    private val typedRecordHelper: CredentialManagerTypedRecordHelper,
    private val fieldUtils: RecordTypeFieldUtils,
    private val resourceProvider: ResourceProvider,
    private val userSettingsHelper: UserSettingsHelper,
) {
    /**
     * TOTP algorithms are compared after lowercasing, so "SHA256" matches; any other algorithm
     * makes buildLoginRecord treat the TOTP as absent.
     */
    companion object {
        private val SUPPORTED_ALGORITHMS = setOf("sha1", "sha256", "sha512")
    }

    /**
     * Null comes only from createRecord; blank note content leaves a record that has just its
     * title.
     */
    fun buildNoteRecord(
        cxfItem: CxfItem,
        noteContent: String,
        template: EnforcedRecordTemplate
    ): Record? {
        val record = createRecord(template, cxfItem.title) ?: return null
        setStringField(record, Types.Note.getValue(), noteContent)
        return record
    }

    /**
     * The private key goes into the template key-pair field. Key type, comment and generation
     * source become custom memo fields, and the two dates become custom date fields only when they
     * parse as yyyy-MM-dd.
     */
    fun buildSshKeyRecord(
        cxfItem: CxfItem,
        sshKey: CxfSshKeyCredential,
        template: EnforcedRecordTemplate
    ): Record? {
        val record = createRecord(template, cxfItem.title) ?: return null
        setMultipleStringField(record, Types.KeyPair, Elements.PrivateKey, sshKey.privateKey)
        addTextField(record, resolveString(R.string.key_type), sshKey.keyType)
        // A null comment adds nothing, and addTextField also skips a blank one.
        sshKey.keyComment?.let { addTextField(record, resolveString(R.string.key_comment), it) }
        addDateField(record, sshKey.creationDate, R.string.creation_date)
        addDateField(record, sshKey.expiryDate, R.string.kfg_expire)
        addLabeledField(record, sshKey.keyGenerationSource)
        return record
    }

    /**
     * Number and security code fill elements of the template payment-card field; a missing field
     * or element leaves that value out.
     */
    fun buildCreditCardRecord(
        cxfItem: CxfItem,
        card: CxfCreditCardCredential,
        template: EnforcedRecordTemplate
    ): Record? {
        val record = createRecord(template, cxfItem.title) ?: return null
        setMultipleStringField(record, Types.PaymentCard, Elements.CardNumber, card.number?.value)
        setMultipleStringField(
            record,
            Types.PaymentCard,
            Elements.CardSecurityCode,
            card.verificationNumber?.value
        )
        // A CXF expiry such as "2027-3" becomes "03/2027"; any other shape gives null, and the
        // expiration element keeps its template value.
        card.expiryDate?.value
            ?.let { parseCardExpiration(it) }
            ?.let { setMultipleStringField(record, Types.PaymentCard, Elements.CardExpirationDate, it) }

        // The cardholder name is written only into a template memo field whose translated label
        // equals the resolved cardholder-name string.
        setLabeledStringField(record, R.string.stf_cardholderName, card.fullName?.value)
        setStringField(record, Fields.KnownFields.PinCode.id, card.pin?.value)
        return record
    }

    fun buildPassportRecord(
        cxfItem: CxfItem,
        passport: CxfPassportCredential,
        template: EnforcedRecordTemplate
    ): Record? {
        val record = createRecord(template, cxfItem.title) ?: return null

        // The passport number is stored in the template account-number field.
        setStringField(record, Fields.KnownFields.AccountNumber.id, passport.passportNumber?.value)

        // The name is split by words, so "Ana Maria de la Cruz" gives first "Ana", middle "Maria"
        // and last "de la Cruz".
        fullNameFields(passport.fullName)?.let { (first, middle, last) ->
            setMultipleStringField(record, Types.Name, Elements.FirstName, first)
            setMultipleStringField(record, Types.Name, Elements.MiddleName, middle)
            setMultipleStringField(record, Types.Name, Elements.LastName, last)
        }

        // These go into template date fields; a value not in strict yyyy-MM-dd form is skipped.
        setDateField(record, Fields.KnownFields.BirthDate.id, passport.birthDate?.value)
        setDateField(record, Fields.KnownFields.Date.id, passport.issueDate?.value)
        setDateField(record, Fields.KnownFields.ExpirationDate.id, passport.expiryDate?.value)

        // Each remaining value becomes a custom memo field under its CXF label, or an empty label
        // when that label is blank.
        addLabeledField(record, passport.issuingCountry)
        addLabeledField(record, passport.passportType)
        // Only this field falls back to the identification-number label when its CXF label is
        // blank.
        addLabeledField(
            record,
            passport.nationalIdentificationNumber,
            defaultLabelResId = R.string.stf_identificationNumber
        )
        addLabeledField(record, passport.nationality)
        addLabeledField(record, passport.birthPlace)
        addLabeledField(record, passport.sex)
        addLabeledField(record, passport.issuingAuthority)
        return record
    }

    /**
     * Unlike the passport builder, the dates here are appended as custom date fields with default
     * labels instead of filling template date fields.
     */
    fun buildIdentityRecord(
        cxfItem: CxfItem,
        identity: CxfIdentityDocumentCredential,
        template: EnforcedRecordTemplate
    ): Record? {
        val record = createRecord(template, cxfItem.title) ?: return null

        setStringField(record, Fields.KnownFields.AccountNumber.id, identity.identificationNumber?.value)

        fullNameFields(identity.fullName)?.let { (first, middle, last) ->
            setMultipleStringField(record, Types.Name, Elements.FirstName, first)
            setMultipleStringField(record, Types.Name, Elements.MiddleName, middle)
            setMultipleStringField(record, Types.Name, Elements.LastName, last)
        }

        addDateField(record, identity.birthDate, R.string.ext_date_of_birth)
        addDateField(record, identity.issueDate, R.string.stf_dateIssued)
        addDateField(record, identity.expiryDate, R.string.kfg_expire)

        addLabeledField(record, identity.issuingCountry)
        addLabeledField(record, identity.documentNumber)
        addLabeledField(record, identity.nationality)
        addLabeledField(record, identity.birthPlace)
        addLabeledField(record, identity.sex)
        addLabeledField(record, identity.issuingAuthority)
        return record
    }

    /**
     * Builds a [Record] for a driver's license.
     */
    fun buildDriversLicenseRecord(
        cxfItem: CxfItem,
        license: CxfDriversLicenseCredential,
        template: EnforcedRecordTemplate
    ): Record? {
        val record = createRecord(template, cxfItem.title) ?: return null

        setStringField(record, Fields.KnownFields.AccountNumber.id, license.licenseNumber?.value)

        // Same splitting as fullNameFields, written inline: a blank or missing name writes no name
        // elements.
        license.fullName?.value?.takeIf { it.isNotBlank() }?.let { fullName ->
            val (first, middle, last) = splitFullName(fullName)
            setMultipleStringField(record, Types.Name, Elements.FirstName, first)
            setMultipleStringField(record, Types.Name, Elements.MiddleName, middle)
            setMultipleStringField(record, Types.Name, Elements.LastName, last)
        }

        // Birth and expiry dates fill template fields, while the issue date is appended as a
        // custom field.
        setDateField(record, Fields.KnownFields.BirthDate.id, license.birthDate?.value)
        setDateField(record, Fields.KnownFields.ExpirationDate.id, license.expiryDate?.value)

        addDateField(record, license.issueDate, R.string.stf_dateIssued)
        addLabeledField(record, license.issuingAuthority)
        addLabeledField(record, license.territory)
        addLabeledField(record, license.country)
        addLabeledField(record, license.licenseClass)

        return record
    }

    /**
     * The key value is stored in the template license-number field, and the validity start goes
     * into the generic date field.
     */
    fun buildApiKeyRecord(
        cxfItem: CxfItem,
        apiKey: CxfApiKeyCredential,
        template: EnforcedRecordTemplate
    ): Record? {
        val record = createRecord(template, cxfItem.title) ?: return null

        setStringField(record, Fields.KnownFields.LicenseNumber.id, apiKey.key?.value)
        setDateField(record, Fields.KnownFields.Date.id, apiKey.validFrom?.value)
        setDateField(record, Fields.KnownFields.ExpirationDate.id, apiKey.expiryDate?.value)

        // URL and username are appended as custom fields typed Url and Login, not written into the
        // record's main login or URL.
        addLabeledField(record, apiKey.url, Types.Url)
        addLabeledField(record, apiKey.username, Types.Login)
        addLabeledField(record, apiKey.keyType)
        return record
    }

    /**
     * Each address part fills one element of the template address field and is skipped when blank.
     */
    fun buildAddressRecord(
        cxfItem: CxfItem,
        address: CxfAddressCredential,
        template: EnforcedRecordTemplate
    ): Record? {
        val record = createRecord(template, cxfItem.title) ?: return null

        setMultipleStringField(record, Types.Address, Elements.Street1, address.streetAddress?.value)
        setMultipleStringField(record, Types.Address, Elements.City, address.city?.value)
        setMultipleStringField(record, Types.Address, Elements.State, address.territory?.value)
        setMultipleStringField(record, Types.Address, Elements.Zip, address.postalCode?.value)
        setMultipleStringField(record, Types.Address, Elements.Country, address.country?.value)

        // The phone becomes a new custom phone field with the CXF label; its region, extension and
        // type elements stay empty.
        address.tel?.value?.takeIf { it.isNotBlank() }?.let { phone ->
            addPhone(record, phone, address.tel?.label)
        }
        return record
    }

    /**
     * The last-name element receives the surname prefix and surname joined, so "van" and "Dijk"
     * give "van Dijk".
     */
    fun buildPersonNameRecord(
        cxfItem: CxfItem,
        personName: CxfPersonNameCredential,
        template: EnforcedRecordTemplate
    ): Record? {
        val record = createRecord(template, cxfItem.title) ?: return null

        setMultipleStringField(record, Types.Name, Elements.FirstName, personName.given?.value)
        setMultipleStringField(record, Types.Name, Elements.MiddleName, personName.given2?.value)
        setMultipleStringField(record, Types.Name, Elements.LastName, buildFullName(personName))
        return record
    }

    fun buildWifiRecord(
        cxfItem: CxfItem,
        wifi: CxfWifiCredential,
        template: EnforcedRecordTemplate
    ): Record? {
        val record = createRecord(template, cxfItem.title) ?: return null

        // The SSID goes into the first template memo-type field and the passphrase into the
        // password field.
        setStringField(record, Types.Memo.getValue(), wifi.ssid?.value)
        setStringField(record, Types.Password.getValue(), wifi.passphrase?.value)
        // The security type is mapped by prefix, so an unknown value still stores the default
        // encryption type.
        wifi.networkSecurityType?.value?.takeIf { it.isNotBlank() }?.let {
            setStringField(record, Types.WifiEncryption.getValue(), toWifiEncryptionType(it))
        }
        // String.toBoolean yields true only for "true" in any case; any other non-null text stores
        // false.
        setBooleanField(record, Types.IsSSIDHidden.getValue(), wifi.hidden?.value?.toBoolean())
        return record
    }

    fun buildLoginRecord(
        cxfItem: CxfItem,
        credentials: CredentialManagerLoginCredentials,
        template: EnforcedRecordTemplate,
        budget: CxfImportBudget,
    ): Record? {
        // Each credential part is optional, and a record is built when at least one usable part
        // remains.
        val passkey = credentials.passkey
        val basic = credentials.basicAuth
        // A TOTP with an unsupported algorithm is dropped here, so it neither counts toward the
        // check below nor writes a code.
        val totp = credentials.totp?.takeIf { isSupportedAlgorithm(it) }
        val generatedPassword = credentials.generatedPassword

        // Returning before createRecord avoids making a record, with its uid and key, for an item
        // with nothing to import.
        if (passkey == null && basic == null && totp == null && generatedPassword == null) return null

        val record = createRecord(template, cxfItem.title) ?: return null

        if (passkey != null) {
            // A failed passkey discards the record only when it was the sole credential; otherwise
            // the record is kept without it.
            val passkeyAdded = addPasskey(record, passkey, cxfItem.creationAt, budget)
            if (!passkeyAdded && basic == null && totp == null && generatedPassword == null) return null
        }

        (
            basic?.password?.value?.takeIf { it.isNotBlank() }
                ?: generatedPassword?.password
            )?.let { recordProxy.updatePassword(record, it) }

        // The password, written just above, comes from the non-blank basic password, else the
        // generated one. The login here falls back from the basic username to the passkey username
        // to the TOTP username, and ends at an empty string, so updateLogin is called for every
        // record that gets this far.
        recordProxy.updateLogin(
            record,
            basic?.username?.value?.takeIf { it.isNotBlank() }
                ?: passkey?.username
                ?: totp?.username.orEmpty()
        )

        // Scope URLs take priority; the passkey relying-party id is used as a URL only when the
        // item lists none, and normalizeUrl gives a schemeless id such as "example.com" to the
        // https conversion.
        val urls = cxfItem.scope?.urls.orEmpty()
        addUrls(record, urls.ifEmpty { listOfNotNull(passkey?.rpId) })

        // The TOTP is stored as an otpauth URI in the one-time-code field.
        totp?.let { setStringField(record, FieldIds.OneTimeCode.fieldId, buildTotpUri(it)) }

        return record
    }

    /**
     * Template fields come first, then custom fields; a null typed record gives an empty list.
     * addPasskey passes this list to the provider to find the passkey field.
     */
    fun combineFields(typedRecord: TypedRecord?): List<FieldTypeJsonData> {
        val regularFields = typedRecord?.fields.orEmpty()
        val multipleFields = typedRecord?.custom.orEmpty()
        return regularFields + multipleFields
    }

    /**
     * Returns false at the first failing step, and the record then has no passkey. The order is:
     * parse the key under the budget, map its curve to a COSE algorithm, decode the ids, then
     * build the key pair.
     */
    private fun addPasskey(
        record: Record,
        passkeyCredential: CxfPasskeyCredential,
        creationAt: Long?,
        budget: CxfImportBudget
    ): Boolean {
        val privateKeyResult = when (
            val result = passkeyKeyParser.parse(passkeyCredential.key, budget)
        ) {
            is CxfPasskeyKeyParseResult.Success -> result.value
            is CxfPasskeyKeyParseResult.Failure -> return false
        }

        val ecInfo = privateKeyResult.ecPrivateKey
        // A key without EC details, or on an unknown curve, cannot be stored as a passkey.
        val curve = ecInfo?.curve ?: return false
        val algorithm = when (curve) {
            is EcCurve.P256 -> CoseAlgorithm.ES256
            is EcCurve.P384 -> CoseAlgorithm.ES384
            is EcCurve.P521 -> CoseAlgorithm.ES512
            is EcCurve.Unknown -> return false
        }

        // The credential id and user handle must both decode within budget; either failure
        // abandons the passkey.
        val credIdBytes = passkeyCredential.credentialId.toBytesWithBudget("credentialId", budget)
            ?: return false
        val userHandleBytes = passkeyCredential.userHandle.toBytesWithBudget("userHandle", budget)
            ?: return false
        // Any exception while reading the PKCS#8 bytes becomes a false result instead of ending
        // the import.
        val keyPair = try {
            EcKeyPair.fromPkcs8(privateKeyResult.pkcs8DerBytes)
        } catch (e: Exception) {
            return false
        }

        // creationAt is multiplied by 1000, so 1700000000 becomes 1700000000000 ms; when it is
        // missing, the current time is used.
        val params = PasskeyFieldHelper.PublicKeyCredentialParams(
            ecKeyPair = keyPair,
            algorithm = algorithm,
            credentialId = credIdBytes,
            userId = userHandleBytes,
            relyingParty = passkeyCredential.rpId,
            username = passkeyCredential.username,
            createdDate = creationAt?.times(1000L) ?: System.currentTimeMillis()
        )

        val fields = combineFields(record.typedRecord)
        // Without a helper for these fields the passkey cannot be written, so the method reports
        // failure.
        val helper = passkeyFieldHelperProvider.getPasskeyFieldHelper(fields) ?: return false

        if (!helper.setPasskeyFieldData(params)) {
            return false
        }

        return true
    }

    /**
     * The base64 length is checked before decoding, so oversized text is never decoded. The
     * decoded size is checked after; malformed base64 gives null.
     */
    private fun String.toBytesWithBudget(
        fieldName: String,
        budget: CxfImportBudget,
    ): ByteArray? {
        if (budget.exceedsPasskeyKeyBase64Length(this)) return null
        val decoded = try {
            decodeBase64()
        } catch (e: IllegalArgumentException) {
            return null
        }
        if (budget.exceedsPasskeyKeyBytes(decoded)) return null
        return decoded
    }

    private fun buildTotpUri(cxf: CxfTotpCredential): String {
        val account = cxf.username?.let { Uri.encode(it) }.orEmpty()
        val issuerEncoded = Uri.encode(cxf.issuer.orEmpty())
        val normalizedAlgorithm = cxf.algorithm

        // The label is issuer:account only when both are present; otherwise it is the account
        // alone. With no account the path is empty even when an issuer exists.
        val label = if (account.isNotEmpty() && issuerEncoded.isNotEmpty()) {
            "$issuerEncoded:$account"
        } else {
            account
        }.let { if (it.isNotEmpty()) "/$it" else "" }

        return buildString {
            append("otpauth://totp")
            append(label)
            append("?secret=")
            append(Uri.encode(cxf.secret))
            // The issuer parameter is always appended and stays empty when the CXF issuer is null.
            append("&issuer=")
            append(issuerEncoded)
            append("&algorithm=")
            append(normalizedAlgorithm.uppercase(Locale.ROOT))
            append("&digits=")
            append(cxf.digits)
            append("&period=")
            append(cxf.period)
        }
    }

    private fun isSupportedAlgorithm(totp: CxfTotpCredential): Boolean =
        totp.algorithm.lowercase(Locale.ROOT) in SUPPORTED_ALGORITHMS

    /**
     * Parse card expiration from YYYY-MM format to MM/YYYY format expected by Keeper.
     */
    private fun parseCardExpiration(expiration: String): String? {
        // Examples: "2027-03" gives "03/2027"; "27-03" fails the four-digit year; "2027-13" fails
        // the month range; "2027-03-01" splits into three parts and fails.
        val parts = expiration.split("-")
        if (parts.size != 2) return null

        val year = parts[0]
        val month = parts[1]

        if (year.length != 4 || !year.all { it.isDigit() }) return null
        if (month.isBlank() || !month.all { it.isDigit() }) return null

        val monthInt = month.toIntOrNull() ?: return null
        if (monthInt !in 1..12) return null

        return "${month.padStart(2, '0')}/$year"
    }

    /**
     * Returns null when no user is logged in or the typed record helper cannot build a record from
     * the template. Every build method depends on this.
     */
    private fun createRecord(template: EnforcedRecordTemplate, title: String): Record? {
        val userId = loginStatus.userId ?: return null
        // Each call makes a new uid, so repeated imports of the same item create separate records.
        val recordUid = Uid().toString()
        val typedRecord = typedRecordHelper.createTypedRecord(
            recordUid,
            template,
            userSettingsHelper.isDeviceRegistered()
        ) ?: return null
        typedRecord.userId = userId

        // The new record is marked as a typed record at revision 0 and holds the typed record
        // built above.
        val record = Record().apply {
            uid = recordUid
            makeRecordKey()
            version = RecordVersion.TYPED_RECORD
            revision = 0L
            this.typedRecord = typedRecord
        }
        // The title is set through the proxy after the typed record is attached.
        recordProxy.updateTitle(record, title)
        return record
    }

    /**
     * Only the template fields are searched, and only the first field of the type; if that field
     * is not a string field, nothing is written. Blank values are skipped.
     */
    private fun setStringField(record: Record, fieldType: String, value: String?) {
        if (value.isNullOrBlank()) return

        val stringField = record.typedRecord?.fields
            ?.firstOrNull { it.type == fieldType } as? DataStringType
            ?: return

        setStringValue(stringField, value)
    }

    /**
     * The match needs a memo string field whose translated label equals the resolved resource
     * string; with no match the value is dropped.
     */
    private fun setLabeledStringField(record: Record, labelResId: Int, value: String?) {
        if (value.isNullOrBlank()) return

        val typedRecord = record.typedRecord ?: return
        val label = resolveString(labelResId)
        val stringField = typedRecord.fields.firstOrNull { fieldJson ->
            fieldJson is DataStringType &&
                fieldJson.type == Types.Memo.getValue() &&
                fieldJson.label?.let { translatedLabel(it) } == label
        } as? DataStringType
            ?: return

        setStringValue(stringField, value)
    }

    /**
     * The label falls back from the CXF label, to the default resource, to an empty string; a
     * blank value is dropped in addStringField.
     */
    private fun addLabeledField(
        record: Record,
        field: CxfEditableField?,
        type: Types = Types.Memo,
        defaultLabelResId: Int? = null,
    ) {
        val addedField = field ?: return

        val label = addedField.label?.takeIf { it.isNotBlank() }
            ?: defaultLabelResId?.let { resolveString(it) }
            ?: ""

        addStringField(record, type, label, addedField.value)
    }

    /**
     * Only the CXF type "concealed-string" becomes a Secret field; every other type is stored as a
     * memo.
     */
    fun addConcealableField(record: Record, field: CxfEditableField) {
        val type = if (field.fieldType == "concealed-string") Types.Secret else Types.Memo
        addLabeledField(record, field, type)
    }

    private fun addTextField(record: Record, label: String, value: String) {
        addStringField(record, Types.Memo, label, value)
    }

    /**
     * The date is appended only when it parses; a blank CXF label falls back to the given resource
     * string.
     */
    private fun addDateField(record: Record, field: CxfEditableField?, defaultLabelResId: Int) {
        val addedField = field ?: return

        val epochMillis = parseDate(addedField.value) ?: return
        val fields = record.typedRecord?.custom ?: return
        val label = addedField.label?.takeIf { it.isNotBlank() } ?: resolveString(defaultLabelResId)

        fields.add(
            DataDateType(
                Types.Date.getValue(),
                mutableListOf(epochMillis),
                label
            )
        )
    }

    /**
     * Appends a new custom field on each call, so calling it twice with the same value stores a
     * duplicate. Blank values and a missing typed record add nothing.
     */
    private fun addStringField(record: Record, type: Types, label: String, value: String) {
        if (value.isBlank()) return

        val fields = record.typedRecord?.custom ?: return
        fields.add(DataStringType(type.getValue(), mutableListOf(value), label))
    }

    private fun addPhone(record: Record, number: String, label: String?) {
        val fields = record.typedRecord?.custom ?: return
        fields.add(
            DataMultiple(
                Types.Phone.getValue(),
                mutableListOf(
                    DataStringType(Elements.PhoneRegion.key, mutableListOf()),
                    DataStringType(Elements.PhoneNumber.key, mutableListOf(number)),
                    DataStringType(Elements.PhoneExt.key, mutableListOf()),
                    DataStringType(Elements.PhoneType.key, mutableListOf())
                ),
                label
            )
        )
    }

    /** Adds a name field to the record's custom fields when any name part is present. */
    fun addPersonName(record: Record, personName: CxfPersonNameCredential) {
        val typedRecord = record.typedRecord ?: return
        val firstName = personName.given?.value.orEmpty()
        val middleName = personName.given2?.value.orEmpty()
        val lastName = buildFullName(personName)
        // The field is added only when some name part is non-blank; blank parts become empty lists
        // through singletonOrEmptyList.
        if (firstName.isBlank() && middleName.isBlank() && lastName.isBlank()) return

        typedRecord.custom.add(
            DataMultiple(
                Types.Name.getValue(),
                mutableListOf(
                    DataStringType(Elements.FirstName.key, singletonOrEmptyList(firstName)),
                    DataStringType(Elements.MiddleName.key, singletonOrEmptyList(middleName)),
                    DataStringType(Elements.LastName.key, singletonOrEmptyList(lastName))
                )
            )
        )
    }

    /**
     * Blank or null parts are dropped before joining, so a prefix with no surname gives just the
     * prefix.
     */
    private fun buildFullName(personName: CxfPersonNameCredential): String =
        listOfNotNull(
            personName.surnamePrefix?.value,
            personName.surname?.value
        ).filterNot { it.isBlank() }.joinToString(" ")

    /** Resolves a CXF full name string into Keeper's (first, middle, last) triplet. */
    private fun fullNameFields(fullName: CxfEditableField?): Triple<String, String, String>? =
        fullName?.value?.takeIf { it.isNotBlank() }?.let { splitFullName(it) }

    /**
     * Splits a full name string into (firstName, middleName, lastName).
     * - 1 word:  Only firstName
     * - 2 words: First and last name
     * - 3+ words: First, middle, everything else joined as last
     */
    private fun splitFullName(fullName: String): Triple<String, String, String> {
        // Trimming and splitting on whitespace runs collapse extra spaces, so "  Jean   Luc "
        // gives "Jean" as first and "Luc" as last.
        val parts = fullName.trim()
            .split("\\s+".toRegex())
            .filterNot { it.isBlank() }

        return when (parts.size) {
            0 -> Triple("", "", "")
            1 -> Triple(parts[0], "", "")
            2 -> Triple(parts[0], "", parts[1])
            else -> Triple(parts[0], parts[1], parts.drop(2).joinToString(" "))
        }
    }

    /**
     * Parsing happens before the lookup, so an invalid date never touches the field. The first
     * value is replaced or, if the list is empty, added.
     */
    private fun setDateField(record: Record, type: String, cxfDate: String?) {
        val epochMillis = parseDate(cxfDate) ?: return
        val dateField = record.typedRecord?.fields
            ?.firstOrNull { it.type == type } as? DataDateType
            ?: return

        if (dateField.value.isEmpty()) {
            dateField.value.add(epochMillis)
        } else {
            dateField.value[0] = epochMillis
        }
    }

    /**
     * Finds the first template multiple field of the type, then its element by key; a missing
     * field or element drops the value without error.
     */
    private fun setMultipleStringField(
        record: Record,
        fieldType: Types,
        element: Elements,
        value: String?
    ) {
        if (value.isNullOrBlank()) return

        val multipleField = record.typedRecord?.fields
            ?.firstOrNull { it.type == fieldType.getValue() } as? DataMultiple
            ?: return

        val stringField = multipleField.value.find { it.type == element.key } as? DataStringType
            ?: return

        setStringValue(stringField, value)
    }

    /**
     * Only index 0 changes; any further values in the list are kept.
     */
    private fun setStringValue(dataStringType: DataStringType, newValue: String) {
        if (dataStringType.value.isEmpty()) {
            dataStringType.value.add(newValue)
        } else {
            dataStringType.value[0] = newValue
        }
    }

    /**
     * A null value leaves the template checkbox unchanged.
     */
    private fun setBooleanField(record: Record, type: String, value: Boolean?) {
        val checkboxField = value ?: return
        val booleanField = record.typedRecord?.fields
            ?.firstOrNull { it.type == type } as? DataBooleanType
            ?: return

        if (booleanField.value.isEmpty()) {
            booleanField.value.add(checkboxField)
        } else {
            booleanField.value[0] = checkboxField
        }
    }

    /**
     * Invalid URLs are removed before the first is chosen, so the main URL is the first valid one.
     * The rest become custom Url fields with empty labels.
     */
    private fun addUrls(record: Record, urls: List<String>) {
        val normalized = urls.mapNotNull(::normalizeUrl)
        normalized.firstOrNull()?.let { recordProxy.updateUrl(record, it) }

        normalized.drop(1).forEach { url ->
            addStringField(record, Types.Url, "", url)
        }
    }

    /**
     * Normalizes a CXF URL; returns null when it is blank or not a valid URL.
     */
    private fun normalizeUrl(url: String): String? {
        if (url.isBlank()) return null

        var processed = url

        // Only text with no scheme is converted; text with any scheme is validated as given.
        if (Uri.parse(processed).scheme == null) {
            processed = StringUtil.convertToHttps(processed, false)
        }

        return if (RecordUtil.validateUrl(processed)) processed else null
    }

    private fun resolveString(resId: Int): String = resourceProvider.getString(resId)

    /**
     * A template label is a literal looked up as an "stf_" string resource; without one the
     * literal itself is the label.
     */
    private fun translatedLabel(labelLiteral: String): String {
        // The resource name is labelKey followed by the literal; an identifier of 0 means no
        // resource exists, so the literal itself is used.
        val resourceId = resourceProvider.getStringIdentifier(RecordTypeFieldUtils.labelKey + labelLiteral)
        return if (resourceId != 0) resourceProvider.getString(resourceId) else labelLiteral
    }

    private fun singletonOrEmptyList(value: String): MutableList<String> =
        if (value.isBlank()) mutableListOf() else mutableListOf(value)

    /**
     * Maps CXF network security type values to Keeper [WifiEncryptionType] values.
     */
    private fun toWifiEncryptionType(cxfValue: String): String {
        // Matching is by lowercase prefix: "WPA2-Personal" gives WPA, "WEP" gives WEP, and "open",
        // "none" and "unsecured" give NONE. Anything else gets the default type.
        val value = cxfValue.lowercase(Locale.ROOT)
        return when {
            value.startsWith("wep") -> WifiEncryptionType.WEP
            value.startsWith("wpa") -> WifiEncryptionType.WPA
            value.startsWith("none") ||
                    value.startsWith("open") ||
                    value.startsWith("unsecured") ->
                WifiEncryptionType.NONE

            else -> WifiEncryptionType.getDefault()
        }.getValue()
    }

    /**
     * Parses "yyyy-MM-dd" to epoch milliseconds (UTC midnight).
     * Returns null on blank input or parse failure.
     */
    private fun parseDate(cxfDate: String?): Long? {
        if (cxfDate.isNullOrBlank()) return null
        // A new formatter is made on each call, and lenient parsing is off, so "2024-02-30" fails
        // and gives null.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
            isLenient = false
        }
        return try {
            // DateFormat.parse(String) stops after a matching prefix, so text that follows a valid
            // date, such as a time part, is ignored.
            format.parse(cxfDate)?.time
        } catch (e: ParseException) {
            null
        }
    }
}
