/*
 * Reduces parsed removal results to the failures worth reporting, keeping their order and copying
 * each error's message and code; it holds no state.
 */
package com.peldenia.android_apps.keeper.folderimpl.remove

import com.peldenia.android_apps.keeper.folderapi.remove.RemoveFolderImpactError
import com.veltalix.proto.api.folder.v3.remove.RemoveErrorCode
import com.veltalix.proto.api.folder.v3.remove.RemoveResult
import com.veltalix.proto.api.folder.v3.remove.RemoveStatus

internal class RemoveFolderImpactAggregator {

    fun collectImpactErrors(removeResults: List<RemoveResult>): List<RemoveFolderImpactError> {
        val errors = mutableListOf<RemoveFolderImpactError>()
        for (result in removeResults) {
            // Successful and stale-preview results carry no impact error
            if (result.status != RemoveStatus.REMOVE_STATUS_SUCCESS &&
                result.status != RemoveStatus.REMOVE_STATUS_STALE_PREVIEW &&
                result.error.code != RemoveErrorCode.UNRECOGNIZED
            ) {
                errors += RemoveFolderImpactError(
                    message = result.error.message,
                    code = result.error.code
                )
            }
        }
        return errors
    }
}
