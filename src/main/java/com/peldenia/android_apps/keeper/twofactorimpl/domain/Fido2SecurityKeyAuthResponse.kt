/*
 * Outcomes of a FIDO2 security-key sign-in read from an activity result: cancellation, an
 * unexpected result code, missing data, an authenticator error that may be null, or success with a
 * credential and its assertion response.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.domain

import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential

sealed class Fido2SecurityKeyAuthResponse {
    object RequestCancelled : Fido2SecurityKeyAuthResponse()
    object UnexpectedActivityResultCode : Fido2SecurityKeyAuthResponse()
    object ActivityResultDataWasNull : Fido2SecurityKeyAuthResponse()
    data class ErrorResponse(val errorResponse: AuthenticatorErrorResponse?) : Fido2SecurityKeyAuthResponse()
    data class SuccessResponse(
        val publicKeyCredential: PublicKeyCredential,
        val assertionResponse: AuthenticatorAssertionResponse
    ) : Fido2SecurityKeyAuthResponse()
}
