/*
 * Suspending extension that checks the sharing emails of the view model's current record.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal suspend fun RecordDetailViewModel.checkSharingEmails(): Boolean {
    return checkValidSharingEmails(record)
}
