/*
 * Suspends until the internet sync facade finishes running a sync.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui

internal suspend fun CreateFolderViewModel.syncAfterCreateFolder() {
    internetSyncFacade.runInternetSync()
}
