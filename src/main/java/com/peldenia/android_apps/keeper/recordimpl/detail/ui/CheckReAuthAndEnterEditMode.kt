/*
 * Checks through coroutineHelper.runInBackground whether editing needs re-authentication, then
 * emits EnterEditMode carrying that flag.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal suspend fun RecordDetailViewModel.checkReAuthAndEnterEditMode() {
    val isReAuthRequired = coroutineHelper.runInBackground { isEditReAuthRequired() }
    // The event is emitted only after the check has returned, so it always carries a computed
    // flag.
    emitViewEvent(RecordDetailViewEvent.EnterEditMode(isReAuthRequired))
}
