/*
 * Outcomes of registering a FIDO2 security key: the sign-in failure cases plus a missing
 * key-response extra, an authenticator error that may be null, or success with the attestation
 * response.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.domain

import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse

sealed class Fido2SecurityKeyRegistrationResponse {
    object RequestCancelled : Fido2SecurityKeyRegistrationResponse()
    object UnexpectedActivityResultCode : Fido2SecurityKeyRegistrationResponse()
    object ActivityResultDataWasNull : Fido2SecurityKeyRegistrationResponse()
    object Fido2KeyResponseExtraWasNull : Fido2SecurityKeyRegistrationResponse()
    data class ErrorResponse(val data: AuthenticatorErrorResponse?) : Fido2SecurityKeyRegistrationResponse()
    data class SuccessResponse(val data: AuthenticatorAttestationResponse) : Fido2SecurityKeyRegistrationResponse()
}
