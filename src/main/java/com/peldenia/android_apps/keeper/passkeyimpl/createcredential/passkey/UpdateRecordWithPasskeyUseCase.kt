/*
 * Adds a newly created passkey to an existing stored record in response to a credential-creation
 * request. addPasskeyToRecord checks the login state and validates the calling app and request
 * JSON, turning each validator outcome into a result case. On success, updateRecord loads the
 * record on the IO context and asks MayAddPasskeyToRecordLogic whether and how the passkey may be
 * stored. It then optionally retitles the record, runs the WebAuthn attestation, and writes the
 * credential into either the record's existing passkey field or a new custom field. Failures come
 * back as result objects; only blank arguments throw.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.provider.CallingAppInfo
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelper
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.passkeyimpl.util.CredentialLoginStatus
import com.peldenia.android_apps.keeper.passkeyimpl.util.allTypedRecordFields
import com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.KeeperPublicKeyCredentialCreationOptions
import com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.WebauthnAttestation
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.Fields
import kotlinx.coroutines.withContext
import javax.inject.Inject

class UpdateRecordWithPasskeyUseCase @Inject constructor(
    private val contextProvider: CoroutineContextProvider,
    private val credentialLoginStatus: CredentialLoginStatus,
    private val recordDaoFacade: RecordDaoFacade,
    private val webauthnAttestation: WebauthnAttestation,
    private val credentialCreationValidator: CredentialCreationOptionsValidator,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider,
    private val recordProxy: RecordProxy,
    private val mayAddPasskeyToRecordLogic: MayAddPasskeyToRecordLogic,
    private val recordTypeFieldUtils: RecordTypeFieldUtils
) {

    /**
     * Outcome of addPasskeyToRecord. Only Success carries data: the record, possibly retitled and
     * holding the new passkey, and the response built from the attestation JSON.
     */
    sealed class UpdatePasskeyRecordUseCaseResult {
        data class Success(
            val record: Record,
            val response: CreatePublicKeyCredentialResponse
        ) : UpdatePasskeyRecordUseCaseResult()

        object UserNotLoggedIn : UpdatePasskeyRecordUseCaseResult()
        object DigitalAssetLinkVerificationFailed : UpdatePasskeyRecordUseCaseResult()
        object InvalidCredentialCreationOptions : UpdatePasskeyRecordUseCaseResult()
        object ExcludedCredentialIdFound : UpdatePasskeyRecordUseCaseResult()
        object RecordNotFound : UpdatePasskeyRecordUseCaseResult()
        object FailedToCreatePublicKeyCredential : UpdatePasskeyRecordUseCaseResult()
        object FailedToUpdatePasskeyField : UpdatePasskeyRecordUseCaseResult()
        object PasskeyMayNotBeAddedToRecord : UpdatePasskeyRecordUseCaseResult()
    }

    suspend fun addPasskeyToRecord(
        recordUid: String,
        title: String?,
        requestJson: String,
        callingAppInfo: CallingAppInfo,
        clientDataHash: ByteArray?,
        origin: String?
    ): UpdatePasskeyRecordUseCaseResult {
        // These checks throw IllegalArgumentException, unlike every other failure, which is
        // returned as a result, and they run before the login check.
        require(recordUid.isNotBlank()) { "recordUid may not be blank" }
        require(requestJson.isNotBlank()) { "requestJson may not be blank" }

        // Login is checked before the request JSON is parsed or validated, so a logged-out user
        // gets UserNotLoggedIn even for a malformed request.
        if (!credentialLoginStatus.isLoggedIn()) {
            return UpdatePasskeyRecordUseCaseResult.UserNotLoggedIn
        }

        val initialValidationResult =
            credentialCreationValidator.verify(callingAppInfo, requestJson)
        // The when covers every validator case. Three distinct errors (unknown error, invalid
        // options and unparseable JSON) collapse into InvalidCredentialCreationOptions, so callers
        // cannot tell them apart.
        when (initialValidationResult) {
            is CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.Success -> {
                return updateRecord(
                    recordUid,
                    title,
                    callingAppInfo,
                    initialValidationResult.credentialCreationOptions,
                    clientDataHash,
                    origin
                )
            }

            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.CallingAppNotLinkedToRelyingParty -> {
                return UpdatePasskeyRecordUseCaseResult.DigitalAssetLinkVerificationFailed
            }

            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.UnknownValidationError,
            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.InvalidCredentialCreationOptions,
            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.FailedToParseRequestJson -> {
                return UpdatePasskeyRecordUseCaseResult.InvalidCredentialCreationOptions
            }

            CredentialCreationOptionsValidator.CreatePasskeyInitialValidationResult.PasskeyAlreadyRegisteredForCredentialId -> {
                return UpdatePasskeyRecordUseCaseResult.ExcludedCredentialIdFound
            }
        }
    }

    private suspend fun updateRecord(
        recordUid: String,
        title: String?,
        callingAppInfo: CallingAppInfo,
        credentialCreationOptions: KeeperPublicKeyCredentialCreationOptions,
        clientDataHash: ByteArray?,
        origin: String?
    ): UpdatePasskeyRecordUseCaseResult {
        // The record lookup runs on the IO context. A missing record ends with RecordNotFound
        // before anything is changed.
        val record = withContext(contextProvider.io) {
            recordDaoFacade.getRecordByUid(recordUid)
        } ?: return UpdatePasskeyRecordUseCaseResult.RecordNotFound

        // The decision depends on the relying party id and user id from the validated options plus
        // the record itself. MayNotAddPasskeyToRecord stops here, before the title or any field is
        // touched.
        val result = mayAddPasskeyToRecordLogic.mayAddPasskeyToRecord(
            credentialCreationOptions.rp.id,
            credentialCreationOptions.user.id,
            record
        )

        if (result is MayAddPasskeyToRecordLogic.MayAddPasskeyResult.MayNotAddPasskeyToRecord) {
            return UpdatePasskeyRecordUseCaseResult.PasskeyMayNotBeAddedToRecord
        }

        // Only a non-blank title is applied, and it is trimmed first; null or whitespace-only
        // input keeps the current title. This happens before attestation, so later failures still
        // leave the title changed.
        if (title.isNullOrBlank().not()) {
            recordProxy.updateTitle(record, title!!.trim())
        }

        val jsonFields = record.typedRecord.allTypedRecordFields()
        //can be null if the only fields in the record are complex fields
        //We currently don't support passkeys in complex fields
        var passkeyFieldHelper = passkeyFieldHelperProvider.getPasskeyFieldHelper(jsonFields)
        // True only for MayOverwriteExistingPasskey; the MayAddToRecordUsedForLogin case is
        // handled separately below.
        val overwriteExistingPasskeyField =
            result is MayAddPasskeyToRecordLogic.MayAddPasskeyResult.MayOverwriteExistingPasskey

        // Overwriting needs a helper for the existing field. Without one, the result matches the
        // earlier refusal instead of adding a second passkey field.
        if (overwriteExistingPasskeyField && passkeyFieldHelper == null) {
            //an existing passkey should be overwritten, but no field helper is available for it
            return UpdatePasskeyRecordUseCaseResult.PasskeyMayNotBeAddedToRecord
        }

        // A fresh 32-byte random salt is generated for each call and passed into the attestation.
        val clientDataSalt = EncryptionUtil.generateRandBytesOfLength(32)
        // A null attestation ends with FailedToCreatePublicKeyCredential, and no passkey field has
        // been written at that point.
        val attestationResult = webauthnAttestation.attestation(
            credentialCreationOptions,
            callingAppInfo,
            clientDataHash,
            origin,
            clientDataSalt
        ) ?: return UpdatePasskeyRecordUseCaseResult.FailedToCreatePublicKeyCredential

        // Key pair, algorithm and raw id come from the attestation; user id, relying party id and
        // user name come from the request options. The creation time is the current wall-clock
        // time in milliseconds.
        val param = PasskeyFieldHelper.PublicKeyCredentialParams(
            attestationResult.ecKeyPair,
            attestationResult.algorithm,
            attestationResult.rawId,
            0,
            credentialCreationOptions.user.id,
            credentialCreationOptions.rp.id,
            credentialCreationOptions.user.name,
            System.currentTimeMillis()
        )

        // The non-null assertion holds because the check above returned early when overwriting
        // without a helper.
        if (overwriteExistingPasskeyField) {
            if (!passkeyFieldHelper!!.setPasskeyFieldData(param)) {
                return UpdatePasskeyRecordUseCaseResult.FailedToUpdatePasskeyField
            }
        } else if (result is MayAddPasskeyToRecordLogic.MayAddPasskeyResult.MayAddToRecordUsedForLogin) {
            //add to existing passkey field if it's not currently populated
            if (passkeyFieldHelper == null || passkeyFieldHelper.isPasskeyPopulated()) {
                // A new custom field is used when the record has no usable passkey field or its
                // field already holds a passkey. On this path an existing passkey is therefore
                // never replaced.
                if (!addPasskeyAsNewCustomField(record, param)) {
                    return UpdatePasskeyRecordUseCaseResult.FailedToUpdatePasskeyField
                }
            } else if (!passkeyFieldHelper.setPasskeyFieldData(param)) {
                // Otherwise the existing, still empty passkey field receives the credential in
                // place.
                return UpdatePasskeyRecordUseCaseResult.FailedToUpdatePasskeyField
            }
        }

        // The response JSON comes straight from the attestation, so it is the same whichever field
        // the passkey was stored in.
        val passkeyResponse = attestationResult.publicKeyCredentialJson.toString()
        return UpdatePasskeyRecordUseCaseResult.Success(
            record,
            CreatePublicKeyCredentialResponse(passkeyResponse)
        )
    }

    /**
     * Builds a fresh passkey field, populates it through a helper, and appends it to the record's
     * custom fields only after both steps succeed. Every false return leaves the record's field
     * lists untouched.
     */
    private fun addPasskeyAsNewCustomField(
        record: Record,
        publicKeyCredentialParams: PasskeyFieldHelper.PublicKeyCredentialParams
    ): Boolean {
        val newCustomField = createNewPasskeyFieldTypeJsonData()

        val newCustomFieldAsList = listOf(newCustomField)

        // The helper is given only the new field as a one-element list, so it cannot pick any of
        // the record's existing fields. A null helper yields false.
        val passkeyFieldHelper = passkeyFieldHelperProvider.getPasskeyFieldHelper(
            newCustomFieldAsList
        ) ?: return false

        if (!passkeyFieldHelper.setPasskeyFieldData(publicKeyCredentialParams)) {
            return false
        }

        // Population is checked again even after setPasskeyFieldData reports success, and the
        // field is inserted only if that check passes.
        if (!passkeyFieldHelper.isPasskeyPopulated()) return false

        //insert the populated field directly into the record's custom fields
        record.typedRecord!!.custom.add(newCustomField)

        return true
    }

    /**
     * Looks up the known Passkey field type and builds field data for it, passing null for both
     * remaining arguments of getDataForField.
     */
    private fun createNewPasskeyFieldTypeJsonData(): FieldTypeJsonData {
        val passkeyKnownField =
            recordTypeFieldUtils.getKnownField(Fields.KnownFields.Passkey)
        return recordTypeFieldUtils.getDataForField(passkeyKnownField, null, null)
    }
}
