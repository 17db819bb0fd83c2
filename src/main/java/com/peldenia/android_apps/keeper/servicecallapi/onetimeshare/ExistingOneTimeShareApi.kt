/*
 * Lists a record's one-time shares by string uid and deletes one by ByteString ids, both returning
 * ExistingOneTimeShareResult.
 */
package com.peldenia.android_apps.keeper.servicecallapi.onetimeshare

import com.google.protobuf.ByteString

interface ExistingOneTimeShareApi {
    fun existingOneTimeShares(recordUid: String): ExistingOneTimeShareResult
    fun deleteOneTimeShare(clientId: ByteString, recordUid: ByteString): ExistingOneTimeShareResult
}
