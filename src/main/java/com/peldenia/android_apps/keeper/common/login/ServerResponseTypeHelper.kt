/*
 * Maps the result code string of a server JSON response to the matching ServerResultCode
 * singleton. Any code not listed falls back to Unknown, and matching is exact and case-sensitive.
 */
package com.peldenia.android_apps.keeper.common.login

import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object ServerResponseTypeHelper {

    private const val REGION_REDIRECT = "region_redirect"
    private const val THROTTLED = "throttled"
    private const val RESTRICTED_CLIENT_TYPE = "restricted_client_type"
    /**
     * USER_NOT_FOUND and OFFLINE_ACCESS_ONLY are public, so other code can compare against the
     * same strings.
     */
    const val USER_NOT_FOUND = "Failed_to_find_user"
    private const val BAD_PASSWORD = "bad_password"
    private const val ACCOUNT_LOCKED = "account_locked"
    const val OFFLINE_ACCESS_ONLY = "offline_access_only"

    @JvmStatic
    fun getServerResultCode(response: JSONObject): ServerResultCode {
        val responseCode = ApiResponseMessageUtils.resultCode(response)
        return when (responseCode) {
            REGION_REDIRECT -> RegionRedirect
            THROTTLED -> Throttled
            "not_online" -> NotOnline
            RESTRICTED_CLIENT_TYPE -> RestrictedClientType
            USER_NOT_FOUND -> UserNotFound
            BAD_PASSWORD -> BadPassword
            ACCOUNT_LOCKED -> AccountLocked
            "invalid_client_version" -> InvalidClientVersion
            OFFLINE_ACCESS_ONLY -> OfflineAccessOnly
            else -> Unknown
        }
    }
}
