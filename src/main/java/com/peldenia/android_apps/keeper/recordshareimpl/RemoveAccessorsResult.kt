/*
 * Revokes sharing of the view model's record for the given accessors through the sharing use case
 * and returns that call's result unchanged.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.common.drive.UpdateRecordSharingUseCase

internal suspend fun ShareRecordViewModel.removeAccessorsResult(accessors: Set<String>): UpdateRecordSharingUseCase.UseCaseResult {
    updateRecordSharingUseCase.revokeSharing(
        recordUid,
        accessors.toList(),
    ).also {
        return it
    }
}
