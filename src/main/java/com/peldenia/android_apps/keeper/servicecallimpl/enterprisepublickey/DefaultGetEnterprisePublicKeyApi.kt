/*
 * Fetches the enterprise public keys from the REST service by sending a zero-length request body
 * to the enterprise-public-key endpoint. The reply is turned into the shared result type. A
 * Success reply is parsed as a protobuf message, and its two key fields are copied into byte
 * arrays. A Failure keeps the service's error data unchanged.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.enterprisepublickey

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi
import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi.GetEnterprisePublicKeyResult
import com.veltalix.proto.BreachWatch
import javax.inject.Inject

class DefaultGetEnterprisePublicKeyApi @Inject constructor(
    private val api: KeeperRestApi
) : GetEnterprisePublicKeyApi {

    override fun getEnterprisePublicKey(): GetEnterprisePublicKeyResult {
        // Build, send and parse run in sequence, and the caller gets the result only after the
        // REST call has returned.
        return parseResponse(runGetEnterprisePublicKey(createRequest()))
    }

    private fun runGetEnterprisePublicKey(request: ByteArray): KeeperRestApi.RestResponse {
        return api.getRestApiResponseFor(request, RestEndpoint.GET_ENTERPRISE_PUBLIC_KEY)
    }

    private fun parseResponse(response: KeeperRestApi.RestResponse): GetEnterprisePublicKeyResult {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                // parseFrom throws on malformed bytes; nothing here catches it, so the exception
                // reaches the caller instead of becoming a Failure.
                val parsed = BreachWatch.EnterprisePublicKeyResponse.parseFrom(response.data)
                val enterprisePublickey = parsed.enterprisePublicKey.toByteArray()
                val enterpriseECCPublicKey = parsed.enterpriseECCPublicKey?.toByteArray()
                GetEnterprisePublicKeyResult.Success(enterprisePublickey, enterpriseECCPublicKey)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                GetEnterprisePublicKeyResult.Failure(response.data)
            }
        }
    }

    private fun createRequest(): ByteArray {
        return ByteArray(0)
    }
}
