/*
 * Sends a JSON command to the vault execute endpoint and returns the reply as an ApiResponse,
 * blocking the calling thread until it arrives. When offline it returns the notOnline message at
 * once, leaving the command untouched. Otherwise the decorator updates the command, which is then
 * serialized to UTF-8 bytes, sent through the encrypted REST service and mapped into an
 * ApiResponse.
 */
package com.peldenia.android_apps.keeper.common.api

import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import org.json.JSONObject

class DefaultKeeperJsonRestApi @Inject constructor(
        private val apiResponseMessageProvider: ApiResponseMessageProvider,
        private val encryptedRestServiceProvider: DefaultKeeperRestApi.EncryptedRestServiceProvider,
        private val restResponseToApiResponseMapper: RestResponseToApiResponseMapper,
        private val jsonCommandDecorator: JsonCommandDecorator,
        private val networkStatus: NetworkStatus,
) :
    KeeperJsonRestApi {

    override fun getRestApiResponseFor(command: JSONObject): ApiResponse {
        if (!networkStatus.isOnline) {
            return apiResponseMessageProvider.notOnline()
        }

        // The return value is ignored, so any change must be made to command itself, and it must
        // happen before toString below serializes it.
        jsonCommandDecorator.updateJsonCommand(command)
        val service = encryptedRestServiceProvider.provideEncryptedRestService()
        // blockingSingle throws if the stream completes without an item, which the service's
        // stream does when a LOGOUT event arrives first.
        return service.getRestResponseObservable(
            command.toString().toByteArray(StandardCharsets.UTF_8),
            RestEndpoint.VAULT_EXECUTE_V2_COMMAND
        )
            .map(restResponseToApiResponseMapper::mapRestResponseToApiResponse)
            .doOnNext {
            }.blockingSingle()
    }
}
