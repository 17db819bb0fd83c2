package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.common.sharing.keyexchange.RecordKeyExchangeEncryptorFacade

/**
 * Encrypts the record key for the user being added and returns the outcome.
 */
private suspend fun ShareRecordViewModel.addUserOutcome(
    recordKey: ByteArray,
    user: AddRecordAccessorCandidate.User,
): RecordKeyExchangeEncryptorFacade.UserOutcome =
    keyExchangeEncryptor.encryptForUser(
        recordKey,
        user.email,
        user.accountUid,
    )
