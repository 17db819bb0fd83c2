/*
 * Declares a file-storage request whose result is either a bare success or a failure that holds
 * the error as JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.requestfilestorage

import org.json.JSONObject

interface RequestFileStorageApi {
    sealed class RequestFileStorageResult{
        data object Success : RequestFileStorageResult()

        data class Failure(
            val errorJson : JSONObject
        ) : RequestFileStorageResult()
    }

    fun requestFileStorage() : RequestFileStorageResult
}
