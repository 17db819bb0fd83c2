/*
 * Registers a one-time share for a record. The caller's client id, record uid, encrypted record
 * key and expiry are packed into an AddExternalShareRequest protobuf, serialized to bytes and
 * posted to the external-share-add endpoint. A failed response becomes ErrorResult holding the
 * server's raw bytes, while success carries no data at all.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.onetimeshare

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.AddOneTimeShareApi
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.AddOneTimeShareResult
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import javax.inject.Inject

class AddOneTimeShareApiDefault @Inject constructor(private val api: KeeperRestApi) :
    AddOneTimeShareApi {

    override fun addOneTimeShare(
        oneTimeClientId: ByteString,
        recordUid: ByteString,
        oneTimeEncryptedRecordKey: ByteString,
        expireOn: Long
    ): AddOneTimeShareResult {
        val request: Authentication.AddExternalShareRequest = Authentication
            .AddExternalShareRequest
            .newBuilder()
            .apply {
                clientId = oneTimeClientId
                // Inside apply the parameter recordUid shadows the builder property, so this. is
                // needed to set the builder's field.
                this.recordUid = recordUid
                encryptedRecordKey = oneTimeEncryptedRecordKey
                // The expiry is copied through unchanged, with no unit conversion or range check
                // here.
                accessExpireOn = expireOn
            }
            .build()
        return when (val response =
            api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.EXTERNAL_SHARE_ADD)) {
            is KeeperRestApi.RestResponse.Failure -> AddOneTimeShareResult.ErrorResult(response.data)
            is KeeperRestApi.RestResponse.Success -> AddOneTimeShareResult.SuccessResult
        }
    }
}
