/*
 * Describes an existing record by its recordUid when a public-key credential is being created.
 * Whether the record already holds a passkey is worked out from its info type, not stored.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData

data class CreatePublicKeyCredentialExistingRecordInfo(
    val recordUid: String,
    override val title: String,
    override val username: String,
    override val recordInfoType: CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType,
    override val iconFetcherData: IconFetcherData,
) : CreatePublicKeyCredentialRecordInfo {
    /**
     * True only for the PasskeyRecord type. Any other type gives false.
     */
    override val isPasskeyRecord: Boolean
        get() = recordInfoType == CreatePublicKeyCredentialRecordInfo.ExistingRecordInfoType.PasskeyRecord
}
