package com.peldenia.android_apps.keeper.folderimpl.remove

import com.peldenia.android_apps.keeper.folderapi.remove.PreviewRemoveDriveFoldersUseCase
import com.peldenia.android_apps.keeper.folderapi.remove.RemoveDriveFoldersUseCase
import com.peldenia.android_apps.keeper.servicecallapi.folder.RemoveFolderV3Api
import com.veltalix.proto.api.folder.v3.remove.FolderOperationType
import com.veltalix.proto.api.folder.v3.remove.ItemError
import com.veltalix.proto.api.folder.v3.remove.RemoveErrorCode
import com.veltalix.proto.api.folder.v3.remove.RemoveResult
import com.veltalix.proto.api.folder.v3.remove.RemoveStatus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Deleting a Drive folder: the preview lists what cannot be removed, and the confirmed removal
 * reports a server message as a removal error.
 */
class RemoveDriveFoldersUseCaseTest {

    private val token = byteArrayOf(7, 7)

    private fun result(status: RemoveStatus, code: RemoveErrorCode = RemoveErrorCode.REMOVE_ERROR_UNKNOWN, message: String = "") =
        RemoveResult.newBuilder().setStatus(status)
            .setError(ItemError.newBuilder().setCode(code).setMessage(message)).build().toByteArray()

    private fun api(success: RemoveFolderV3Api.RemoveFolderResult) = object : RemoveFolderV3Api {
        override fun removeFolder(params: RemoveFolderV3Api.RemoveFolderParams) = success
        override fun previewRemoveFolder(params: RemoveFolderV3Api.PreviewRemoveFolderParams) = success
    }

    @Test
    fun previewKeepsOnlyTheItemsThatCannotBeRemoved() {
        val apiResult = RemoveFolderV3Api.RemoveFolderResult.Success(
            confirmationToken = token,
            tokenExpiresAtVal = 99L,
            removeResult = listOf(
                result(RemoveStatus.REMOVE_STATUS_SUCCESS),
                result(RemoveStatus.REMOVE_STATUS_STALE_PREVIEW),
                result(RemoveStatus.REMOVE_STATUS_ACCESS_DENIED, RemoveErrorCode.REMOVE_ERROR_ACCESS_DENIED, "no access"),
            ),
            errorMessage = null
        )
        val outcome = PreviewRemoveDriveFoldersUseCaseImpl(api(apiResult), RemoveFolderImpactAggregator()).execute(
            PreviewRemoveDriveFoldersUseCase.PreviewRemoveDriveFoldersParams(
                listOf(byteArrayOf(1)), FolderOperationType.FOLDER_MOVE_TO_OWNER_TRASH
            )
        )
        outcome as PreviewRemoveDriveFoldersUseCase.PreviewRemoveDriveFoldersResult.Success
        assertEquals(1, outcome.itemErrors.size)
        assertEquals(RemoveErrorCode.REMOVE_ERROR_ACCESS_DENIED, outcome.itemErrors[0].code)
        assertEquals("no access", outcome.itemErrors[0].message)
        // The token to confirm with and its expiry come from the preview reply.
        assertArrayEquals(token, outcome.removeResponse.confirmationToken)
        assertEquals(99L, outcome.removeResponse.tokenExpiresAtVal)
    }

    @Test
    fun confirmedRemovalWithAServerMessageIsARemovalError() {
        fun remove(message: String?) = RemoveDriveFoldersUseCaseImpl(
            api(RemoveFolderV3Api.RemoveFolderResult.Success(token, 1L, emptyList(), message))
        ).execute(
            RemoveDriveFoldersUseCase.RemoveDriveFoldersParams(
                listOf(byteArrayOf(1)), FolderOperationType.FOLDER_MOVE_TO_OWNER_TRASH, token
            )
        )
        assertEquals(RemoveDriveFoldersUseCase.RemoveDriveFoldersResult.RemovalError("folder is locked"), remove("folder is locked"))
        assertTrue(remove("  ") is RemoveDriveFoldersUseCase.RemoveDriveFoldersResult.Success)
    }
}
