/*
 * Deletes a record by uid through the view model's delete helper and returns the helper's result.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.vault.DeleteHelper

internal suspend fun RecordDetailViewModel.deleteRecord(recordUid: String): DeleteHelper.DeleteResult {
    return deleteHelper.delete(recordUid).execute()
}
