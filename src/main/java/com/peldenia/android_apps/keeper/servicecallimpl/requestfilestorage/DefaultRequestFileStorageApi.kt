/*
 * Asks the server for file storage by posting an empty body to REQUEST_FILE_STORAGE. The REST
 * response is reduced to a bare success or to a failure carrying its error.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.requestfilestorage

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage.RequestFileStorageApi

class DefaultRequestFileStorageApi(private val restApi: KeeperRestApi) : RequestFileStorageApi {

    override fun requestFileStorage(): RequestFileStorageApi.RequestFileStorageResult {
        // The endpoint takes no parameters, so a zero-length byte array is the whole payload.
        val result = restApi.makeRequest(byteArrayOf(), RestEndpoint.REQUEST_FILE_STORAGE)

        return toFileStorageResult(result)
    }

    /**
     * Any body returned on success is discarded, and only a failure keeps information.
     */
    fun toFileStorageResult(response: KeeperRestApi.RestResponse): RequestFileStorageApi.RequestFileStorageResult {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> RequestFileStorageApi.RequestFileStorageResult.Success
            is KeeperRestApi.RestResponse.Failure -> RequestFileStorageApi.RequestFileStorageResult.Failure(response.error)
        }
    }
}
