package com.peldenia.android_apps.keeper.foldershareimpl

import com.veltalix.proto.Folder

/**
 * Encrypts the folder key for the current user.
 */
internal suspend fun ShareFolderViewModel.selfEncryptedFolderKey(): Folder.EncryptedDataKey =
    folderKeyEncryptor.encryptForOwner(folderContext.folderKey)
