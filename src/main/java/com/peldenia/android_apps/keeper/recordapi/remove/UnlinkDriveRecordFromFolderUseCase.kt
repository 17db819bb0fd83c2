package com.peldenia.android_apps.keeper.recordapi.remove

/**
 * Takes one drive record out of one folder: a preview of the removal, then the removal confirmed
 * with the preview's token.
 */
interface UnlinkDriveRecordFromFolderUseCase {

    sealed interface UseCaseResult {
        data object Success : UseCaseResult
        data class Failure(val message: String) : UseCaseResult
    }

    /** Both uids are web-safe base64, as the vault holds them. */
    data class Request(
        val recordUid: String,
        val folderUid: String
    )

    fun unlinkRecord(request: Request): UseCaseResult
}
