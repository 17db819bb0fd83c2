/*
 * Handles an edit-record click by checking whether re-authentication is needed, then telling the
 * view to enter edit mode with that flag.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal class EditRecordClickCoroutine(
    private val model: RecordDetailViewModel
) {
    suspend operator fun invoke() {
        // The check runs on the background context, and the event is dispatched only after it
        // returns.
        val isReAuthRequired = model.coroutineHelper.withBackgroundContext { IsReAuthRequiredCoroutine(model)() }
        model.dispatchViewEventFromModel(
            RecordDetailViewEvent.EnterEditMode(
                reAuthRequired = isReAuthRequired
            )
        )
    }
}
