package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.vault.CreateFolderResult
import io.reactivex.Observable

/**
 * Unlike the other helpers, this reads no view model state and only uses the observable it is
 * given.
 */
internal suspend fun createFolderResult(action: Observable<CreateFolderResult>): CreateFolderResult {
    return action.e()
}
