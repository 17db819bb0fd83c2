/*
 * Outcomes of an SSO service provider lookup: not found, a redirect to another region host, a
 * parsed provider description, or a failure carrying the raw error reply.
 */
package com.peldenia.android_apps.keeper.common.api.getssoserviceprovider

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import org.json.JSONObject

sealed class GetSsoServiceProviderResult {
    object SsoServiceProviderNotFound : GetSsoServiceProviderResult()
    data class RegionRedirect(val regionHost: String, val response: JSONObject) :
        GetSsoServiceProviderResult()

    data class Success(val ssoProviderDescription: SsoProviderDescription) :
        GetSsoServiceProviderResult()

    data class Failure(val response: JSONObject) : GetSsoServiceProviderResult()
}
