package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.vault.CreateFolderHelper
import io.reactivex.Observable

suspend fun createFolderResult(createFolderResult: Observable<CreateFolderHelper.CreateFolderResult>): CreateFolderHelper.CreateFolderResult {
    // Takes an already-built observable; nothing here decides how the folder is made.
    return createFolderResult.blockingFirst()
}
