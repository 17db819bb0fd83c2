/*
 * Looks up the SSO service provider for a name by sending a protobuf request with client version,
 * name and locale to the GET_SSO_SERVICE_PROVIDER endpoint. The REST reply is split by type.
 * Successes are decoded as SsoServiceProviderResponse in toSuccessResult, and failures are read as
 * JSON in toFailureResult. Besides plain success and failure, callers can get a region redirect or
 * a not-found result.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.sso

import com.peldenia.android_apps.keeper.servicecallapi.ApiUtils
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.servicecallapi.sso.GetSsoServiceProviderApi
import com.veltalix.proto.Authentication
import java.util.Locale

class DefaultGetSsoServiceProviderApi(
    private val restApi: KeeperRestApi
) : GetSsoServiceProviderApi {
    override fun getSsoServiceProvider(name: String, locale: Locale): GetSsoServiceProviderApi.GetSsoServiceProviderResult {
        val request = Authentication.SsoServiceProviderRequest.newBuilder()
            .setClientVersion(ApiUtils.clientVersion())
            .setName(name)
            .setLocale(locale.toString())
            .build()

        return when (val response = restApi.execute(request.toByteArray(), RestEndpoint.GET_SSO_SERVICE_PROVIDER)) {
            is KeeperRestApi.RestResponse.Success -> toSuccessResult(response)
            is KeeperRestApi.RestResponse.Failure -> toFailureResult(response)
        }
    }

    fun toFailureResult(response: KeeperRestApi.RestResponse.Failure): GetSsoServiceProviderApi.GetSsoServiceProviderResult {
        // A failure whose result code is region_redirect is not reported as a plain failure. The
        // region_host value becomes the redirect target, and optString returns a default instead
        // of throwing if that key is absent.
        return if (ApiExts.resultCode(response.json) == "region_redirect") {
            GetSsoServiceProviderApi.GetSsoServiceProviderResult.RegionRedirect(response.json.optString("region_host"), response.json)
        } else {
            GetSsoServiceProviderApi.GetSsoServiceProviderResult.Failure(response.json)
        }
    }

    fun toSuccessResult(response: KeeperRestApi.RestResponse.Success): GetSsoServiceProviderApi.GetSsoServiceProviderResult {
        val decodedResponse = Authentication.SsoServiceProviderResponse.parseFrom(response.data)

        // A successful call whose decoded spUrl is null, empty or only whitespace is reported as
        // provider not found rather than as success.
        return if (decodedResponse.spUrl.isNullOrBlank()) {
            GetSsoServiceProviderApi.GetSsoServiceProviderResult.SsoServiceProviderNotFound
        } else {
            GetSsoServiceProviderApi.GetSsoServiceProviderResult.Success(decodedResponse)
        }
    }
}
