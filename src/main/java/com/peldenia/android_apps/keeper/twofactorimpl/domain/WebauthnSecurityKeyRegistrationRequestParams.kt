package com.peldenia.android_apps.keeper.twofactorimpl.domain

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions

/**
 * The FIDO2 creation options that [WebauthnHelper.launchWebauthnRegistrationRequest] hands to the
 * authenticator when a security key is added.
 */
data class WebauthnSecurityKeyRegistrationRequestParams(val credentialCreationOptions: PublicKeyCredentialCreationOptions)
