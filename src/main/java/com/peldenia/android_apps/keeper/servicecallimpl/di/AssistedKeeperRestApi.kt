/*
 * A KeeperRestApi whose four collaborators are passed in directly instead of being looked up in
 * the graph. At construction it builds one DefaultKeeperRestApi from them. Every
 * getRestApiResponseFor call is then forwarded to that delegate's sendRequest, so this class adds
 * no behaviour beyond fixing which providers and network status are used.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.httpapi.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponseMessageProvider
import com.peldenia.android_apps.keeper.servicecallapi.EncryptedRestServiceProvider
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.SessionTokenTypeProvider
import com.peldenia.android_apps.keeper.servicecallimpl.DefaultKeeperRestApi

class AssistedKeeperRestApi(
    private val networkStatus: NetworkStatus,
    private val sessionTokenTypeProvider: SessionTokenTypeProvider,
    private val apiResponseMessageProvider: ApiResponseMessageProvider,
    private val encryptedRestServiceProvider: EncryptedRestServiceProvider
) : KeeperRestApi {

    /**
     * Built once per AssistedKeeperRestApi, so every request made through this object uses the
     * same delegate and the same providers.
     */
    private val defaultApi = DefaultKeeperRestApi(
        sessionTokenTypeProvider = sessionTokenTypeProvider,
        apiResponseMessageProvider = apiResponseMessageProvider,
        encryptedRestServiceProvider = encryptedRestServiceProvider,
        networkStatus = networkStatus
    )

    /**
     * Arguments pass through unchanged, and the Success or Failure response comes straight from
     * the delegate.
     */
    override fun getRestApiResponseFor(protoBufBytes: ByteArray, endpoint: RestEndpoint): KeeperRestApi.RestResponse {
        return defaultApi.sendRequest(
            protoBufBytes = protoBufBytes,
            endpoint = endpoint
        )
    }
}
