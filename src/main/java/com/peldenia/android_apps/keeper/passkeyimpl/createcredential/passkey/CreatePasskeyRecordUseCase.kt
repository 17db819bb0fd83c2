/*
 * Turns a WebAuthn credential-creation request from a calling app into a new typed record that
 * holds a passkey, together with the response the app expects back. createPasskeyRecord checks its
 * inputs and the login state, then passes the request to the validator. Only a Success result from
 * the validator reaches createRecord; every other outcome maps to a
 * CreatePasskeyRecordUseCaseResult object. createRecord resolves the user, checks the template,
 * builds an attestation with a fresh random handle and assembles a record from the template. It
 * then writes the passkey data into an existing passkey field, or into a newly added custom field,
 * and returns the record with the response JSON in Success.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.provider.CallingAppInfo
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelper
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.CreateTypedRecordHelper
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus
import com.peldenia.android_apps.keeper.passkeyimpl.util.EnforcedRecordTemplateHelper
import com.peldenia.android_apps.keeper.passkeyimpl.util.allTypedRecordFields
import com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.KeeperPublicKeyCredentialCreationOptions
import com.peldenia.android_apps.keeper.webauthnapi.KeeperPublicKeyCredentialRpEntity
import com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.WebauthnAttestation
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import com.peldenia.android_apps.keeper.recordtypeapi.data.template.EnforcedRecordTemplate
import javax.inject.Inject

class CreatePasskeyRecordUseCase @Inject constructor(
    private val recordProxy: RecordProxy,
    private val credentialLoginStatus: CredentialLoginStatus,
    private val credentialCreationValidator: CredentialCreationOptionsValidator,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider,
    private val createTypedRecordHelper: CreateTypedRecordHelper,
    private val webauthnAttestation: WebauthnAttestation,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val enforcedRecordTemplateHelper: EnforcedRecordTemplateHelper
) {
    /**
     * Falls back to the relying party id when the name is null, empty or only whitespace, so a
     * name of " " with id "example.com" yields "example.com".
     */
    fun createRecordTitle(rp: KeeperPublicKeyCredentialRpEntity): String {
        return if (rp.name.isNullOrBlank()) {
            rp.id
        } else {
            rp.name
        }
    }

    suspend fun createPasskeyRecord(
        requestJson: String,
        callingAppInfo: CallingAppInfo,
        recordTitle: String,
        clientDataHash: ByteArray?,
        origin: String?,
        template: EnforcedRecordTemplate
    ): CreatePasskeyRecordUseCaseResult {

        // Blank input throws IllegalArgumentException instead of returning a result value, so
        // callers must check these two strings before calling.
        require(requestJson.isNotBlank()) { "requestJson may not be blank" }
        require(recordTitle.isNotBlank()) { "recordTitle may not be blank" }

        // Login is checked before the request is parsed, so a logged-out user gets UserNotLoggedIn
        // even when the request JSON is malformed.
        if (!credentialLoginStatus.isLoggedIn()) {
            return CreatePasskeyRecordUseCaseResult.UserNotLoggedIn
        }

        // The when covers every validator result. Three different failures (unknown error, invalid
        // options, unparsable JSON) all become InvalidCreatePublicKeyCredentialRequest, so callers
        // cannot tell them apart.
        return when (val validated = credentialCreationValidator.verify(callingAppInfo, requestJson)) {
            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.CallingAppNotLinkedToRelyingParty -> CreatePasskeyRecordUseCaseResult.DigitalAssetLinkVerificationFailed
            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.UnknownValidationError -> CreatePasskeyRecordUseCaseResult.InvalidCreatePublicKeyCredentialRequest
            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.InvalidCredentialCreationOptions -> CreatePasskeyRecordUseCaseResult.InvalidCreatePublicKeyCredentialRequest
            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.PasskeyAlreadyRegisteredForCredentialId -> CreatePasskeyRecordUseCaseResult.ExcludedCredentialIdFound
            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.FailedToParseRequestJson -> CreatePasskeyRecordUseCaseResult.InvalidCreatePublicKeyCredentialRequest
            is CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.Success -> createRecord(
                callingAppInfo,
                recordTitle,
                validated.credentialCreationOptions,
                clientDataHash,
                origin,
                template
            )
        }
    }

    /**
     * Each step returns on its first failure, in this order: user id, template permission,
     * attestation, typed record, passkey field. A failure late in the sequence therefore discards
     * the attestation that was already built.
     */
    private fun createRecord(
        callingAppInfo: CallingAppInfo,
        recordTitle: String,
        credentialCreationOptions: KeeperPublicKeyCredentialCreationOptions,
        clientDataHash: ByteArray?,
        origin: String?,
        template: EnforcedRecordTemplate
    ): CreatePasskeyRecordUseCaseResult {
        val userId = getCurrentUserId()
            ?: return CreatePasskeyRecordUseCaseResult.FailedToGetCurrentUserId

        if (!mayUserAccessTemplate(userId, template)) {
            return CreatePasskeyRecordUseCaseResult.RecordTemplateNotAllowed
        }

        // A new random value of USER_HANDLE_LENGTH bytes is generated on every call and given to
        // the attestation, so two registrations never share it.
        val randomUserHandle = EncryptionUtil.generateRandBytesOfLength(USER_HANDLE_LENGTH)
        val attestation = webauthnAttestation.attestation(
            credentialCreationOptions,
            callingAppInfo,
            clientDataHash,
            origin,
            randomUserHandle
        )
            ?: return CreatePasskeyRecordUseCaseResult.FailedToCreatePublicKeyCredential

        // The uid must be assigned inside apply before createTypedRecord runs, because the helper
        // receives it and the !! depends on that assignment.
        val typedRecord = Record().apply {
            uid = Uid().toString()
            makeRecordKey()
            version = RecordVersion.TYPED_RECORD
            revision = 0
            title = recordTitle
        }.let { partialRecord ->
            val newTypedRecord = createTypedRecordHelper.createTypedRecord(uid = partialRecord.uid!!, template = template)
                ?: return CreatePasskeyRecordUseCaseResult.FailedToCreateTypedRecord

            // The user id and title are set on the typed record as well as on the outer record, so
            // both objects carry the same title.
            newTypedRecord.userId = userId
            newTypedRecord.title = recordTitle
            partialRecord.typedRecord = newTypedRecord
            partialRecord
        }

        // The key pair, algorithm and raw id come from the attestation. The user id, relying party
        // id and user name come from the validated options. The timestamp is the current time in
        // epoch milliseconds.
        val params = attestation.run {
            PasskeyFieldHelper.PublicKeyCredentialParams(
                ecKeyPair,
                algorithm,
                rawId,
                0,
                credentialCreationOptions.user.id,
                credentialCreationOptions.rp.id,
                credentialCreationOptions.user.name,
                System.currentTimeMillis()
            )
        }

        // Sets the record URL from params.relyingParty before any passkey field is written.
        recordProxy.updateUrl(typedRecord, params.relyingParty)

        // If the provider recognises a field among the template's fields, the passkey data goes
        // into that field. Otherwise a new custom passkey field is built. A failure on either path
        // gives FailedToUpdatePasskeyField.
        val passkeyFieldHelper = passkeyFieldHelperProvider.getPasskeyFieldHelper(typedRecord.typedRecord.allTypedRecordFields())
        if (passkeyFieldHelper != null) {
            val setPasskeyFieldDataWasSuccessful = passkeyFieldHelper.setPasskeyFieldData(params)
            if (!setPasskeyFieldDataWasSuccessful) {
                return CreatePasskeyRecordUseCaseResult.FailedToUpdatePasskeyField
            }
        } else {
            val addPasskeyAsNewCustomFieldWasSuccessful = addPasskeyAsNewCustomField(typedRecord, params)
            if (!addPasskeyAsNewCustomFieldWasSuccessful) {
                return CreatePasskeyRecordUseCaseResult.FailedToUpdatePasskeyField
            }
        }

        // The JSON in the response comes unchanged from the attestation.
        val publicKeyCredentialJson = attestation.publicKeyCredentialJson.toString()
        val credentialResponse = CreatePublicKeyCredentialResponse(publicKeyCredentialJson)

        return CreatePasskeyRecordUseCaseResult.Success(typedRecord, credentialResponse)
    }

    /**
     * Builds a standalone passkey field and fills it through its own helper. The field is appended
     * to the record's custom list only after isPasskeyPopulated confirms it, so any false result
     * leaves the custom fields untouched. This relies on createRecord having already set
     * typedRecord.typedRecord.
     */
    private fun addPasskeyAsNewCustomField(typedRecord: Record, publicKeyCredentialParams: PasskeyFieldHelper.PublicKeyCredentialParams): Boolean {
        val customFields = listOf(createNewPasskeyFieldTypeJsonData())
        val passkeyFieldHelper = passkeyFieldHelperProvider.getPasskeyFieldHelper(customFields)
            ?: return false

        val setPasskeyFieldDataWasSuccessful = passkeyFieldHelper.setPasskeyFieldData(publicKeyCredentialParams)
        if (!setPasskeyFieldDataWasSuccessful) {
            return false
        }

        if (passkeyFieldHelper.isPasskeyPopulated()) {
            typedRecord.typedRecord!!.custom.add(customFields.first())
            return true
        }

        return false
    }

    /**
     * Takes the known passkey field definition and asks getDataForField for its data, passing null
     * for both remaining arguments.
     */
    private fun createNewPasskeyFieldTypeJsonData(): FieldTypeJsonData {
        val baseField = recordTypeFieldUtils.getKnownField(Fields.KnownFields.Passkey)
        return recordTypeFieldUtils.getDataForField(
            baseField,
            null,
            null
        )
    }

    private fun getCurrentUserId(): Int? {
        return credentialLoginStatus.getCurrentUserId()
    }

    /**
     * Returning false here stops record creation with RecordTemplateNotAllowed before any
     * attestation work begins.
     */
    private fun mayUserAccessTemplate(userId: Int, enforcedRecordTemplate: EnforcedRecordTemplate): Boolean {
        return enforcedRecordTemplateHelper.isTemplateAllowed(userId, enforcedRecordTemplate)
    }

    /**
     * Success is the only case that carries data; each failure is a singleton object that callers
     * can match with ==.
     */
    sealed class CreatePasskeyRecordUseCaseResult {
        data class Success(val record: Record, val response: CreatePublicKeyCredentialResponse) : CreatePasskeyRecordUseCaseResult()

        object ExcludedCredentialIdFound : CreatePasskeyRecordUseCaseResult()

        object UserNotLoggedIn : CreatePasskeyRecordUseCaseResult()

        object DigitalAssetLinkVerificationFailed : CreatePasskeyRecordUseCaseResult()

        object InvalidCreatePublicKeyCredentialRequest : CreatePasskeyRecordUseCaseResult()

        object FailedToGetCurrentUserId : CreatePasskeyRecordUseCaseResult()

        object FailedToCreatePublicKeyCredential : CreatePasskeyRecordUseCaseResult()

        object FailedToCreateTypedRecord : CreatePasskeyRecordUseCaseResult()

        object FailedToUpdatePasskeyField : CreatePasskeyRecordUseCaseResult()

        object RecordTemplateNotAllowed : CreatePasskeyRecordUseCaseResult()
    }

    private companion object {
        /**
         * The length, in bytes, of the random handle generated for each new passkey.
         */
        const val USER_HANDLE_LENGTH = 32
    }
}
