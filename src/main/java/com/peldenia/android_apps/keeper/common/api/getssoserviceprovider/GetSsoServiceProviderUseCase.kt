/*
 * Looks up an SSO service provider by name and locale over the REST API and turns the reply into a
 * GetSsoServiceProviderResult. The request goes out as a protobuf byte array. A successful reply
 * is parsed as protobuf. A failed one carries JSON whose error field decides between a region
 * redirect and a plain failure.
 */
package com.peldenia.android_apps.keeper.common.api.getssoserviceprovider

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.veltalix.proto.Authentication
import org.json.JSONObject

class GetSsoServiceProviderUseCase(
    private val api: API
) {
    fun getSsoServiceProvider(name: String, locale: String): GetSsoServiceProviderResult {
        val restRequest = createRequest(name, locale)

        // The when has no else branch, so these two RestResponse kinds cover every reply and each
        // reply maps to one result.
        return when (
            val restApiResponse = api.getRestApiResponseFor(
                restRequest.toByteArray(),
                RestEndpoint.GET_SSO_SERVICE_PROVIDER
            )
        ) {
            is KeeperRestApi.RestResponse.Success -> success(restApiResponse)
            is KeeperRestApi.RestResponse.Failure -> failure(restApiResponse)
        }
    }

    private fun createRequest(name: String, locale: String) =
        Authentication.SsoServiceProviderRequest.newBuilder()
            .setClientVersion(ApiUtils.clientVersion())
            .setName(name)
            .setLocale(locale)
            .build()

    private fun success(response: KeeperRestApi.RestResponse.Success):
            GetSsoServiceProviderResult {
        val ssoServiceProviderResponse = Authentication.SsoServiceProviderResponse
            .parseFrom(response.data)

        // A reply whose spUrl is null, empty or only whitespace counts as not found rather than
        // success.
        return if (ssoServiceProviderResponse.spUrl.isNullOrBlank()) {
            GetSsoServiceProviderResult.SsoServiceProviderNotFound
        } else {
            GetSsoServiceProviderResult.Success(
                SsoProviderDescription(
                    ssoServiceProviderResponse.name,
                    ssoServiceProviderResponse.spUrl,
                    ssoServiceProviderResponse.isCloud,
                    ssoServiceProviderResponse.clientVersion
                )
            )
        }
    }

    private fun failure(response: KeeperRestApi.RestResponse.Failure): GetSsoServiceProviderResult {
        // Only an error equal to region_redirect yields a redirect; optString gives an empty host
        // when region_host is absent.
        return if (response.data.errorProp() == REGION_REDIRECT) {
            GetSsoServiceProviderResult.RegionRedirect(
                response.data.optString(REGION_HOST), response.data
            )
        } else {
            GetSsoServiceProviderResult.Failure(response.data)
        }
    }

    /**
     * optString returns an empty string when error is missing, so such replies fall through to
     * Failure.
     */
    private fun JSONObject.errorProp() = optString("error")

    companion object {
        private const val REGION_HOST = "region_host"
        private const val TAG = "GetSsoServiceProviderUseCase"
        private const val REGION_REDIRECT = "region_redirect"
    }
}
