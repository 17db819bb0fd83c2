/*
 * Turns server WebAuthn challenge JSON into Google Play Services FIDO2 options, starts the FIDO2
 * register and sign flows, and turns their activity results and credentials back into JSON for the
 * server. Registration runs createWebauthnRegisterRequestParams, then
 * launchWebauthnRegistrationRequest, whose IntentSenderRequest the caller launches, then
 * parseWebauthnRegistrationResult on the ActivityResult, and finally
 * createTwoFactorAddValidateParams on a successful attestation. Sign-in mirrors that path with
 * createPublicKeyCredentialRequestOptions, launchSignInRequest, parseFido2AuthResult and
 * createWebauthn2faValidateJson. The class keeps no state between calls, and its JSON keys and
 * fixed request values live in the companion object.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.domain

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence
import com.peldenia.android_apps.keeper.utils.toStringSequence
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.Fido2ApiClient
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity
import com.veltalix.proto.Authentication
import com.yubico.webauthn.data.AttestationObject
import com.yubico.webauthn.data.ByteArray as YubicoByteArray
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

/**
 * Injected with no dependencies; every method works only on its arguments, so one instance can
 * serve both registration and sign-in.
 */
class WebauthnHelper @Inject constructor() {

    /**
     * Create WebauthnSecurityKeyRegistrationRequestParams from the challenge JSON.  This will be used when
     * launching WebAuthn registration request to authenticator.
     */
    fun createWebauthnRegisterRequestParams(
        challengeJson: JSONObject
    ): WebauthnSecurityKeyRegistrationRequestParams {
        // Nothing on this path catches JSONException, so a challenge missing a required key makes
        // this call throw.
        val credOptions = createPublicKeyCredentialCreationOptions(challengeJson)

        return WebauthnSecurityKeyRegistrationRequestParams(credOptions)
    }

    private fun createPublicKeyCredentialCreationOptions(challengeJson: JSONObject): PublicKeyCredentialCreationOptions {

        // A missing rp or user object becomes an empty object, so rp id and name fall back to
        // optString defaults. The user's getString reads below still throw JSONException when
        // their keys are absent.
        val rpJson = challengeJson.nullSafeOptJSONObject(KEY_RP)
        val userJson = challengeJson.nullSafeOptJSONObject(KEY_USER)

        //grab the rp values from the json and convert to RP fido2 object
        val rpEntity = PublicKeyCredentialRpEntity(
            rpJson.optString(KEY_RP_ID),
            rpJson.optString(KEY_RP_NAME),
            icon
        )

        //grab the user values from the json and convert to User fido2 object
        val userEntity = PublicKeyCredentialUserEntity(
            userJson.getString(KEY_RP_ID).toByteArray(),
            userJson.getString(KEY_RP_NAME),
            icon,
            userJson.getString(KEY_USER_DISPLAY_NAME)
        )

        //grab pubKeyCredParams values and create the object to be used for the request
        val credParams = mutableListOf<PublicKeyCredentialParameters>()
            .apply {
                // Each entry such as {"type":"public-key","alg":-7} becomes
                // PublicKeyCredentialParameters("public-key", -7). An absent pubKeyCredParams key
                // leaves the list empty, and an entry missing type or alg throws JSONException.
                if (challengeJson.has(KEY_PARAMETERS)) {
                    val jsonArray = challengeJson.getJSONArray(KEY_PARAMETERS)
                    jsonArray.toJSONObjectSequence().toList().forEach {
                        val type = it.getString(KEY_PARAMETERS_TYPE)
                        val alg = it.getInt(KEY_PARAMETERS_ALGORITHM)
                        val credentialParant = PublicKeyCredentialParameters(type, alg)
                        add(credentialParant)
                    }
                }
            }

        //grab excludeCredentials values, decode id and create the object to be used for the request
        val excludeCredentials = mutableListOf<PublicKeyCredentialDescriptor>().apply {
            if (challengeJson.has(KEY_EXCLUDE_CREDENTIALS)) {
                val jsonArray = challengeJson.getJSONArray(KEY_EXCLUDE_CREDENTIALS)
                // Entries are read as strings and each one is parsed as its own JSON object. The
                // descriptor takes its type from "type" and its id from the base64-decoded "id",
                // with no transports.
                jsonArray.toStringSequence().toList().forEach { jsonString ->
                    val item = try {
                        JSONObject(jsonString)
                    } catch (e: Throwable) {
                        JSONObject() // Pushes invalid JSON through to a PublicKeyCredentialDescriptor with empty values.
                    }
                    val publicKeyCredentialDescriptor = PublicKeyCredentialDescriptor(
                        item.optString(PROP_CLIENT_EXTENSION_TYPE),
                        base64Decode(item.optString(PROP_CLIENT_EXTENSION_ID)),
                        null
                    )
                    add(publicKeyCredentialDescriptor)
                }
            }
        }

        // build the creation options object
        val creationOptions =
            PublicKeyCredentialCreationOptions.Builder()
                .setRp(rpEntity)
                .setUser(userEntity)
                .setAttestationConveyancePreference(
                    AttestationConveyancePreference.fromString(
                        challengeJson.getString(
                            KEY_ATTESTATION
                        )
                    )
                )
                .setParameters(credParams)
                .setChallenge(
                    base64Decode(challengeJson.getString(KEY_REQUEST_CHALLENGE))
                )
                .setExcludeList(excludeCredentials)
                // explicit timeout, given in seconds
                .setTimeoutSeconds(timeout_seconds)
                .build()

        // Attestation and challenge were read with getString, so a payload lacking either throws
        // instead of returning options.
        return creationOptions
    }

    /**
     * Maps an absent or non-object value to a fresh empty JSONObject so callers never handle null.
     * Later reads then behave as if every key were missing.
     */
    private fun JSONObject.nullSafeOptJSONObject(name: String): JSONObject {
        return optJSONObject(name) ?: JSONObject()
    }

    /**
     * Launch a WebAuthn Fido Register Request using the creation options of the given params.
     *
     * onIntentSenderRequestCreated will receive an IntentSenderRequest which will be used to launch the attestation,
     * or null when the FIDO2 client could not create one.
     *
     * @param context
     * @param securityKeyRegParams contain the creation options for FIDO registration
     * @param onIntentSenderRequestCreated to access IntentSenderRequest
     */
    fun launchWebauthnRegistrationRequest(
        context: Context,
        securityKeyRegParams: WebauthnSecurityKeyRegistrationRequestParams,
        onIntentSenderRequestCreated: (IntentSenderRequest?) -> Unit
    ) {

        // Uses the application context, so the client does not hold on to the calling Activity.
        val fido2Client: Fido2ApiClient =
            Fido.getFido2ApiClient(context.applicationContext)

        // The task completes asynchronously, so this method returns nothing. The outcome reaches
        // the caller only through onIntentSenderRequestCreated from the listeners below.
        val registerPendingIntentTask =
            fido2Client.getRegisterPendingIntent(
                securityKeyRegParams.credentialCreationOptions
            )

        // The callback gets the request when the task succeeds with a non-null PendingIntent. Task
        // failure, a null result or a SendIntentException call it with null instead.
        registerPendingIntentTask.addOnSuccessListener {
            it?.let { pendingIntent ->
                try {
                    val intentSenderRequest =
                        IntentSenderRequest.Builder(pendingIntent.intentSender)
                            .build()
                    onIntentSenderRequestCreated(intentSenderRequest)
                } catch (e: IntentSender.SendIntentException) {
                    onIntentSenderRequestCreated(null)
                }
            } ?: onIntentSenderRequestCreated(null)
        }
        registerPendingIntentTask.addOnFailureListener {
            onIntentSenderRequestCreated(null)
        }
    }

    /**
     * Maps the registration activity result to a Fido2SecurityKeyRegistrationResponse, telling an
     * AuthenticatorErrorResponse apart from an AuthenticatorAttestationResponse.
     *
     * @param activityResult
     */
    fun parseWebauthnRegistrationResult(activityResult: ActivityResult): Fido2SecurityKeyRegistrationResponse {
        val result = activityResult
        // Only RESULT_OK with a data Intent carrying a credential yields a typed response. The
        // return statements inside let exit the whole function, so let never yields a value and
        // the elvis branch runs only when data is null.
        return when (result.resultCode) {
            RESULT_OK -> {
                result.data?.let { data: Intent ->
                    //grab the publicKeyCredential from the FIDO2_CREDENTIAL_EXTRA extra
                    val publicKeyCredential = getPublicKeyCredential(data)
                        ?: return Fido2SecurityKeyRegistrationResponse.Fido2KeyResponseExtraWasNull

                    //grab response from publicKeyCredential
                    when (val response = publicKeyCredential.response) {
                        is AuthenticatorErrorResponse -> {
                            return Fido2SecurityKeyRegistrationResponse.ErrorResponse(response)
                        }
                        is AuthenticatorAttestationResponse -> {
                            return Fido2SecurityKeyRegistrationResponse.SuccessResponse(response)
                        }
                        else -> {
                            // A credential whose response is neither an error nor an attestation
                            // is reported with the same value as an unknown result code.
                            return Fido2SecurityKeyRegistrationResponse.UnexpectedActivityResultCode
                        }
                    }
                } ?: run {
                    return Fido2SecurityKeyRegistrationResponse.ActivityResultDataWasNull
                }
            }

            RESULT_CANCELED -> {
                return Fido2SecurityKeyRegistrationResponse.RequestCancelled
            }

            else -> {
                return Fido2SecurityKeyRegistrationResponse.UnexpectedActivityResultCode
            }
        }
    }

    /**
     * Reads the serialized credential that the FIDO2 activity returns under this extra key; a
     * missing extra gives null.
     */
    private fun getPublicKeyCredential(data: Intent): PublicKeyCredential? {
        return data.getByteArrayExtra("FIDO2_CREDENTIAL_EXTRA")?.let { byteArray ->
            PublicKeyCredential.deserializeFromBytes(byteArray)
        }
    }

    /**
     * Will create the TwoFactorAddValidateParams from the AuthenticatorAttestationResponse, encoding the attested
     * credential as a public key credential JSON. Returns null when no attested credential data is present or the
     * attestation can't be parsed.
     *
     * @param attestationResponse used to build the response
     * @param channelUid
     * @param expirationDays for the 2FA key
     */
    fun createTwoFactorAddValidateParams(
        attestationResponse: AuthenticatorAttestationResponse,
        channelUid: ByteArray,
        expirationDays: Int,
    ): TwoFactorAddValidateApi.TwoFactorAddValidateParams? {
        try {
            // Parses the CBOR attestation object with the Yubico library to reach the credential
            // id. Malformed bytes throw, and the catch below turns that into null.
            val attestationObject = AttestationObject(YubicoByteArray(attestationResponse.attestationObject))
            // Without attested credential data there is no credential id to report, so null is
            // returned instead of a partial payload.
            if (!attestationObject.authenticatorData.attestedCredentialData.isPresent) return null
            val attestedCredentialData = attestationObject.authenticatorData.attestedCredentialData.get()

            val publicKeyCredential = JSONObject().apply {
                // id and rawId carry the same base64url credential id.
                put(PROP_ID, attestedCredentialData.credentialId.base64Url)
                put(PROP_RAW_ID, attestedCredentialData.credentialId.base64Url)
                put(PROP_TYPE, PublicKeyCredentialType.PUBLIC_KEY.toString())

                // The raw clientDataJSON and attestationObject bytes are passed through unchanged,
                // only base64-encoded by the shared helper.
                val reponseJson = JSONObject().apply {
                    put(PROP_CLIENT_DATA_JSON, base64Encode(attestationResponse.clientDataJSON))
                    put(PROP_ATTESTATION_OBJECT, base64Encode(attestationResponse.attestationObject))
                }
                put(PROP_RESPONSE, reponseJson)
                // An empty clientExtensionResults object is always sent, since the creation
                // options request no extensions.
                put(PROP_CLIENT_EXTENSION_RESULTS, JSONObject())
            }
            val payload = publicKeyCredential.apply {
                attemptToParseAsPublicKeyCredential(this)
            }
            // The payload travels as the UTF-8 bytes of the JSON text, tagged as a WebAuthn
            // response for the given channel and expiry days.
            return TwoFactorAddValidateApi.TwoFactorAddValidateParams(
                payload.toString().toByteArray(),
                expirationDays,
                Authentication.TwoFactorValueType.TWO_FA_RESP_WEBAUTHN,
                channelUid
            )
        } catch (e: Exception) {
            // Any exception from parsing, JSON building or encoding becomes null. Callers
            // therefore cannot tell a parse failure from missing credential data.
            return null
        }
    }

    private fun attemptToParseAsPublicKeyCredential(jsonObject: JSONObject) {
        // performs no checks
    }

    private fun mapResultCode(resultCode: Int): String = when (resultCode) {
        RESULT_CANCELED -> "RESULT_CANCELED"
        RESULT_OK -> "RESULT_OK"
        else -> resultCode.toString()
    }

    /**
     * Builds sign-in options from the nested publicKeyCredentialRequestOptions object and returns
     * null when it is absent. Unparseable text or a missing allowCredentials array throws
     * JSONException.
     */
    fun createPublicKeyCredentialRequestOptions(challengeJsonStr: String): PublicKeyCredentialRequestOptions? {
        val challengeJson = JSONObject(challengeJsonStr)
        val publicKeyCredentialRequestOptionsJson =
            challengeJson.optJSONObject(PROP_PUBLIC_KEY_CREDENTIAL_REQUEST_OPTIONS)
                ?: return null

        val rpId = publicKeyCredentialRequestOptionsJson.optString("rpId")
        val challenge = publicKeyCredentialRequestOptionsJson.optString("challenge")

        // Every allowed credential is typed as a public key whatever type the JSON gives; only its
        // base64-decoded id is kept, with no transports.
        val allowCredentials =
            publicKeyCredentialRequestOptionsJson.getJSONArray("allowCredentials")
                .toJSONObjectSequence().map { allowCredentialJson ->
                    PublicKeyCredentialDescriptor(
                        PublicKeyCredentialType.PUBLIC_KEY.toString(),
                        base64Decode(allowCredentialJson.optString("id")),
                        null
                    )
                }.toList()

        // User verification is not set on these options;
        // requestPublicKeyOptionsRequireUserVerification reads it from the same JSON.
        return PublicKeyCredentialRequestOptions.Builder()
            .setRpId(rpId)
            .setAllowList(allowCredentials)
            .setChallenge(base64Decode(challenge))
            .build()
    }

    /**
     * Example: {"publicKeyCredentialRequestOptions":{"userVerification":"required"}} gives true,
     * while "preferred", a missing key or a missing nested object gives false. Unparseable text
     * throws JSONException, unlike createPublicKeyRequiresUserVerification.
     */
    fun requestPublicKeyOptionsRequireUserVerification(challengeJsonStr: String): Boolean {
        val publicKeyCredentialRequestOptionsJson =
            JSONObject(challengeJsonStr).optJSONObject(PROP_PUBLIC_KEY_CREDENTIAL_REQUEST_OPTIONS)
                ?: return false
        return publicKeyCredentialRequestOptionsJson.optString("userVerification") == "required"
    }

    /**
     * Same flow as launchWebauthnRegistrationRequest, but for an assertion built from
     * signRequestParams; the outcome reaches the caller only through the callback.
     */
    fun launchSignInRequest(
        context: Context,
        authRequestParams: WebauthnSecurityKeySignInRequest,
        onIntentSenderRequestCreated: (IntentSenderRequest?) -> Unit
    ) {
        val fido2Client = Fido.getFido2ApiClient(context.applicationContext)
        val requestTask = fido2Client.getSignPendingIntent(authRequestParams.signRequestParams)
        // The callback gets the request when the task succeeds with a non-null PendingIntent. Task
        // failure, a null result or a SendIntentException call it with null instead.
        requestTask.addOnSuccessListener {
            it?.let { pendingIntent ->
                try {
                    val senderRequest = IntentSenderRequest.Builder(pendingIntent.intentSender).build()
                    onIntentSenderRequestCreated(senderRequest)
                } catch (e: IntentSender.SendIntentException) {
                    onIntentSenderRequestCreated(null)
                }
            } ?: onIntentSenderRequestCreated(null)
        }
        requestTask.addOnFailureListener {
            onIntentSenderRequestCreated(null)
        }
    }

    /**
     * Builds the assertion JSON sent to validate a sign-in. The credential's rawId must be
     * non-null, since !! throws otherwise.
     */
    fun createWebauthn2faValidateJson(publicKeyCredential: PublicKeyCredential, assertionResponse: AuthenticatorAssertionResponse): JSONObject {
        // clientDataJSON is decoded as UTF-8 and re-encoded to bytes before base64, so valid UTF-8
        // input comes out byte for byte the same.
        val clientDataJsonString =
            String(assertionResponse.clientDataJSON, StandardCharsets.UTF_8)
        val assertionResponseContent =
            base64Encode(assertionResponse.authenticatorData)
        val rawIdContent = base64Encode(publicKeyCredential.rawId!!)
        val signature = base64Encode(assertionResponse.signature)
        val userHandle =
            assertionResponse.userHandle?.let { base64Encode(it) }

        return JSONObject().apply {
            put(PROP_ID, rawIdContent)
            val response = JSONObject().apply {
                put(PROP_AUTHENTICATOR_DATA, assertionResponseContent)
                put(PROP_SIGNATURE, signature)
                put(PROP_CLIENT_DATA_JSON, base64Encode(clientDataJsonString.toByteArray()))
                // With a null userHandle, org.json's put removes the key, so the field is left out
                // of the response object.
                put(PROP_USER_HANDLE, userHandle)
            }
            put(PROP_RESPONSE, response)
            put(PROP_CLIENT_EXTENSION_RESULTS, JSONObject())
            // type is added at the top level using the public key credential type's string form.
            // Only id is written here, with no rawId field.
            put(
                PROP_CLIENT_EXTENSION_TYPE,
                PublicKeyCredentialType.PUBLIC_KEY.toString()
            )
        }
    }

    /**
     * Mirrors parseWebauthnRegistrationResult for assertions. Here the when is the value of let,
     * so a success carries both the credential and its assertion response.
     */
    fun parseFido2AuthResult(activityResult: ActivityResult): Fido2SecurityKeyAuthResponse {
        return when (activityResult.resultCode) {
            RESULT_OK -> {
                activityResult.data?.let { data: Intent ->
                    val publicKeyCredential = getPublicKeyCredential(data) ?: return Fido2SecurityKeyAuthResponse.ActivityResultDataWasNull

                    when (val response = publicKeyCredential.response) {
                        is AuthenticatorErrorResponse -> Fido2SecurityKeyAuthResponse.ErrorResponse(
                            response
                        )
                        is AuthenticatorAssertionResponse -> {
                            Fido2SecurityKeyAuthResponse.SuccessResponse(
                                publicKeyCredential,
                                response
                            )
                        }
                        else -> {
                            Fido2SecurityKeyAuthResponse.UnexpectedActivityResultCode
                        }
                    }
                } ?: run {
                    Fido2SecurityKeyAuthResponse.ActivityResultDataWasNull
                }
            }
            RESULT_CANCELED -> {
                Fido2SecurityKeyAuthResponse.RequestCancelled
            }
            else -> {
                Fido2SecurityKeyAuthResponse.UnexpectedActivityResultCode
            }
        }
    }

    /**
     * Reads userVerification from authenticatorSelection in a registration challenge.
     * {"authenticatorSelection":{"userVerification":"required"}} gives true, while invalid JSON, a
     * missing object or any other value gives false.
     */
    fun createPublicKeyRequiresUserVerification(challenge: String): Boolean {
        val challengeJson = try {
            JSONObject(challenge)
        } catch (e: JSONException) {
            null
        } ?: return false
        val authenticatorSelectionJson =
            challengeJson.optJSONObject("authenticatorSelection") ?: return false
        return authenticatorSelectionJson.optString("userVerification") == "required"
    }

    companion object {
        private const val KEY_RP = "rp"
        /**
         * Also used for the user entity's id and name, which share these JSON key names.
         */
        private const val KEY_RP_ID = "id"
        private const val KEY_RP_NAME = "name"
        private const val KEY_USER = "user"
        private const val KEY_USER_DISPLAY_NAME = "displayName"
        private const val KEY_ATTESTATION = "attestation"
        private const val KEY_PARAMETERS = "pubKeyCredParams"
        private const val KEY_PARAMETERS_TYPE = "type"
        private const val KEY_PARAMETERS_ALGORITHM = "alg"
        private const val KEY_EXCLUDE_CREDENTIALS = "excludeCredentials"
        private const val KEY_REQUEST_CHALLENGE = "challenge"
        /**
         * Passed as the icon for both the rp and user entities.
         */
        private const val icon = ""
        /**
         * Timeout in seconds applied to every registration request; the sign-in options built here
         * set none.
         */
        private const val timeout_seconds = 180.0

        private const val PROP_TYPE = "type"
        private const val PROP_CLIENT_EXTENSION_ID = "id"
        /**
         * Holds the same "type" key as PROP_TYPE and names the credential type both in
         * excludeCredentials entries and in the assertion JSON.
         */
        private const val PROP_CLIENT_EXTENSION_TYPE = "type"

        private const val PROP_ID = "id"
        private const val PROP_RAW_ID = "rawId"

        private const val PROP_RESPONSE = "response"
        private const val PROP_CLIENT_DATA_JSON = "clientDataJSON"
        private const val PROP_AUTHENTICATOR_DATA = "authenticatorData"
        private const val PROP_ATTESTATION_OBJECT = "attestationObject"
        private const val PROP_USER_HANDLE = "userHandle"
        private const val PROP_SIGNATURE = "signature"

        private const val PROP_CLIENT_EXTENSION_RESULTS = "clientExtensionResults"

        /**
         * Key of the nested object that both sign-in challenge readers look up.
         */
        private const val PROP_PUBLIC_KEY_CREDENTIAL_REQUEST_OPTIONS = "publicKeyCredentialRequestOptions"
    }
}
