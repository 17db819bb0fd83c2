/*
 * Runs the internet sync facade's sync after a restore and suspends until it returns.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal suspend fun RecordDetailViewModel.syncAfterRestore() {
    internetSyncFacade.sync()
}
