/*
 * Completes a prepared deletion by passing the continuation to the model's delete helper and
 * returning that helper's result unchanged.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.vault.DeleteHelper
import com.peldenia.android_apps.keeper.common.vault.PreDeleteContinuation

internal suspend fun deleteRecordResult(
    model: RecordDetailViewModel,
    continuation: PreDeleteContinuation,
): DeleteHelper.DeleteResult = model.deleteHelper.deleteWithContinuation(continuation)
