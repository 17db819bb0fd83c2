/*
 * Reduces per-record remove results to a list of impact errors for the preview flow. Input order
 * is kept, and entries that succeeded or only report a stale preview are skipped.
 */
package com.peldenia.android_apps.keeper.recordimpl.remove

import com.peldenia.android_apps.keeper.recordapi.remove.RemoveRecordImpactError
import com.veltalix.proto.api.folder.v3.remove.RemoveErrorCode
import com.veltalix.proto.api.folder.v3.remove.RemoveResult
import com.veltalix.proto.api.folder.v3.remove.RemoveStatus

class RemoveRecordImpactAggregator {

    fun collectImpactErrors(removeResults: List<RemoveResult>): List<RemoveRecordImpactError> {
        val itemErrors = mutableListOf<RemoveRecordImpactError>()

        // An entry counts only if its status is neither SUCCESS nor STALE_PREVIEW and its error
        // code is not UNRECOGNIZED; a SUCCESS entry is dropped even if an error code is set.
        removeResults.forEach { result ->
            if (result.status !== RemoveStatus.REMOVE_STATUS_SUCCESS &&
                result.status !== RemoveStatus.REMOVE_STATUS_STALE_PREVIEW &&
                result.error.code !== RemoveErrorCode.UNRECOGNIZED
            ) {
                itemErrors.add(
                    RemoveRecordImpactError(
                        result.error.message,
                        result.error.code
                    )
                )
            }
        }
        // Empty input, or input where every entry is filtered out, returns an empty list.
        return itemErrors
    }
}
