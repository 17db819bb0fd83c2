/*
 * Transfers ownership of the record to the user with the given email: the record key is encrypted
 * for that user, the first encrypted key goes into the transfer request, and the record and its
 * shares are reloaded on success. A missing record key, a failed step or an empty key map each
 * shows an error and returns early.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.common.sharing.keyexchange.RecordKeyExchangeEncryptorFacade
import com.peldenia.android_apps.keeper.recordapi.remove.TransferRecordOwnershipUseCase

internal suspend fun ShareRecordViewModel.transferOwnership(email: String) {
    val uid = recordContext.recordKey
        ?: return showError(R.string.Error, resources.getString(R.string.unknown_error))

    val encryptionState = coroutineHelper.runInBackground {
        keyExchangeEncryptor.encryptForUser(uid, email, email)
    }
    if (encryptionState is RecordKeyExchangeEncryptorFacade.UserOutcome.Failure) {
        return showError(R.string.Error, encryptionState.message)
    }

    // Failure has already returned above, so the cast treats any other outcome as Success; an
    // empty encrypted-key map is reported as an unknown error.
    val encEntry = (encryptionState as RecordKeyExchangeEncryptorFacade.UserOutcome.Success)
        .encryptedKeys.entries.firstOrNull()
        ?: return showError(R.string.Error, resources.getString(R.string.unknown_error))

    val transferState = coroutineHelper.runInBackground {
        transferRecordOwnershipUseCase.execute(
            TransferRecordOwnershipUseCase.Request(
                recordUid, email,
                encEntry.value.encryptedKey,
                encEntry.value.useEccKey,
            )
        )
    }

    if (transferState is TransferRecordOwnershipUseCase.UseCaseResult.Failure) {
        return showError(R.string.Error, transferState.message)
    }

    reloadRecord()
    reloadShares()
}
