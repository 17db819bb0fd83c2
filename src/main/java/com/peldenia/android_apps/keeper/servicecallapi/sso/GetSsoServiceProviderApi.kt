/*
 * Declares a lookup of an SSO service provider by name and locale with four outcomes: the typed
 * provider response, a JSON failure, a redirect to another region's host, or no provider found.
 */
package com.peldenia.android_apps.keeper.servicecallapi.sso

import com.veltalix.proto.Authentication

import java.util.Locale

import org.json.JSONObject

interface GetSsoServiceProviderApi {
    sealed class GetSsoServiceProviderResult {
        data class Success(val ssoServiceProviderResponse: Authentication.SsoServiceProviderResponse) : GetSsoServiceProviderResult()
        data class Failure(val response : JSONObject) : GetSsoServiceProviderResult()
        data class RegionRedirect(val regionHost: String, val response: JSONObject) : GetSsoServiceProviderResult()
        data object SsoServiceProviderNotFound : GetSsoServiceProviderResult()
    }

    fun getSsoServiceProvider(name: String, locale: Locale): GetSsoServiceProviderResult
}
