package com.peldenia.android_apps.keeper.webauthnapi

import org.json.JSONObject

/** The signed PublicKeyCredential JSON that [WebauthnAssertion.buildAssertion] returns. */
data class WebauthnAssertionResult(
    val assertion: JSONObject
)
