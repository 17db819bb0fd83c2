package com.peldenia.android_apps.keeper.twofactorimpl.domain

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions

/**
 * The FIDO2 sign-in options that [WebauthnHelper.launchSignInRequest] hands to the authenticator.
 */
data class WebauthnSecurityKeySignInRequest(val signRequestParams: PublicKeyCredentialRequestOptions)
