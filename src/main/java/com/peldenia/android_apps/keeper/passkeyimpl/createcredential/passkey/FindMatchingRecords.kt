/*
 * Lists existing records that match a passkey creation request by relying party id, user id and
 * user name, leaving the search itself to the view model's record search helper.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.passkeyimpl.webauthndata.KeeperPublicKeyCredentialCreationOptions

internal suspend fun CreatePublicKeyCredentialViewModel.findMatchingRecords(
    credentialCreationOptions: KeeperPublicKeyCredentialCreationOptions
): List<CreatePublicKeyCredentialExistingRecordInfo> =
    addPasskeyRecordSearch.loadMatchingRecords(
        credentialCreationOptions.rp.id,
        credentialCreationOptions.user.id,
        credentialCreationOptions.user.name
    )
