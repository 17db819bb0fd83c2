package com.peldenia.android_apps.keeper.common.vault

/**
 * Outcome of preparing a deletion: a computed preview, a required Drive operation,
 * or an invalid request.
 */
sealed class DeletePreparation {
    /**
     * Every variant carries count, including Invalid, so count can be read whatever the outcome.
     */
    data class PreviewReady(
        val result: DeleteHelper.PreDeleteResult,
        val count: Int
    ) : DeletePreparation()

    data class NeedsDriveOperation(
        val target: DriveDeleteTarget,
        val count: Int
    ) : DeletePreparation()

    data class Invalid(val count: Int) : DeletePreparation()
}
