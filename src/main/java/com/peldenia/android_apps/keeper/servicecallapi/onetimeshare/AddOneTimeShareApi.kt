/*
 * Contract for adding a one-time share of a record; as a fun interface, a lambda can implement it.
 */
package com.peldenia.android_apps.keeper.servicecallapi.onetimeshare

import com.google.protobuf.ByteString

fun interface AddOneTimeShareApi {
    fun addOneTimeShare(
        oneTimeClientId: ByteString,
        recordUid: ByteString,
        oneTimeEncryptedRecordKey: ByteString,
        expireOn: Long,
    ): AddOneTimeShareResult
}
