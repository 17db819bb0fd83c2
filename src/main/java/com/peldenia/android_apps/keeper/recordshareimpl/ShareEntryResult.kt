package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.common.drive.UpdateRecordSharingUseCase
import com.peldenia.android_apps.keeper.common.sharing.keyexchange.RecordKeyEncryptorUseCase
import com.veltalix.proto.Folder

/**
 * Shares the record with the entry's user as a viewer, using the entry's encrypted record key.
 */
private suspend fun ShareRecordViewModel.shareEntryResult(
    entry: Map.Entry<String, RecordKeyEncryptorUseCase.EncryptedRecordKey>,
): UpdateRecordSharingUseCase.UseCaseResult =
    updateRecordSharingUseCase.shareRecord(
        recordUid,
        entry.key,
        entry.value.encryptedKey,
        entry.value.useEccKey,
        Folder.AccessRoleType.VIEWER,
    )
