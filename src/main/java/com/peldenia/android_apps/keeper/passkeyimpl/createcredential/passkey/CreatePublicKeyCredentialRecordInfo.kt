/*
 * Describes a record a new credential can be stored in, with its title, username, icon data, and a
 * passkey-or-password type that the nested enum gives.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.passkeyimpl.IconFetcherData

interface CreatePublicKeyCredentialRecordInfo {
    val title: String
    val username: String
    val iconFetcherData: IconFetcherData
    val recordInfoType: ExistingRecordInfoType
    val isPasskeyRecord: Boolean

    enum class ExistingRecordInfoType {
        PasskeyRecord,
        PasswordRecord,
    }
}
