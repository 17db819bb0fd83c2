/*
 * Wraps the assertion response returned by the platform FIDO2 API so it can be passed around as a
 * domain value.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.domain

import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse

data class Fido2AuthenticatorAssertionResponse(
    val assertionResponse: AuthenticatorAssertionResponse
)
