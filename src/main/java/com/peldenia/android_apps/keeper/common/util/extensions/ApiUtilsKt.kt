/*
 * Turns JSON server responses into yes/no checks on their status strings and encodes bytes as
 * URL-safe Base64. Each check compares one field ("error", "result_code" or "additional_info") to
 * a fixed value; optString gives an empty string for an absent field, so a missing field makes
 * every check false.
 */
package com.peldenia.android_apps.keeper.common.util.extensions

import android.util.Base64
import org.json.JSONObject

fun JSONObject.messageProp(): String = optString("message")

fun JSONObject.authFailed(): Boolean = optString("error") == "auth_failed"

fun JSONObject.sessionAuthFailed(): Boolean = optString("result_code") == "auth_failed"

fun JSONObject.keepAliveExpired(): Boolean = optString("error") == "session_token_expired"

fun JSONObject.notOnline(): Boolean = optString("result_code") == "not_online"

fun JSONObject.isInvalidSession(): Boolean = optString("result_code") == "invalid_session"

fun JSONObject.sessionTokenExpired(): Boolean = optString("result_code") == "session_token_expired"

fun JSONObject.resetCacheInvalidAccountUid(): Boolean = optString("error") == "reset_cache_invalid_account_uid"

/**
 * Uses '-' and '_' with no padding or line breaks, so three bytes give four characters and one
 * byte gives two.
 */
fun ByteArray.base64Encode(): String = Base64.encodeToString(this, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

fun JSONObject.errorProp(): String = optString("error")

fun JSONObject.missingDecryptedPayload(): Boolean = optString("additional_info") == "Missing decrypted payload"

fun JSONObject.unknown(): Boolean = optString("result_code") == "unknown"

/**
 * length() counts keys, so {} is empty but {"error":""} is not.
 */
fun JSONObject.empty(): Boolean = this.length() == 0

fun JSONObject.invalidClientVersion(): Boolean = optString("result_code") == "invalid_client_version"
