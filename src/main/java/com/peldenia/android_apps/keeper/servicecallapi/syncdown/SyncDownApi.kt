/*
 * Declares a sync-down call that takes an optional continuation token and returns either a
 * protobuf sync response or an error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.syncdown

import com.veltalix.proto.Vault

import org.json.JSONObject

interface SyncDownApi {

    fun syncDown(continuationToken: ByteArray?): SyncDownResult

    sealed class SyncDownResult {
        class Success(val syncDownResponse: Vault.SyncDownResponse) : SyncDownResult()
        class Failure(val errorJson: JSONObject) : SyncDownResult()
    }
}
