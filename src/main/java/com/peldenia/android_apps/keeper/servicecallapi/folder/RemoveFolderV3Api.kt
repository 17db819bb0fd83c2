/*
 * Declares a folder-removal service contract with two calls: previewRemoveFolder takes folder UIDs
 * and an operation type, and removeFolder takes the same plus a confirmation token. Both calls
 * return a RemoveFolderResult, which is either Success or Failure. Success carries a confirmation
 * token, its expiry value, a list of byte-array results and an optional message. Failure carries a
 * JSON error. Every class holding byte arrays overrides equals and hashCode so that the arrays
 * compare by content through the shared list helpers.
 */
package com.peldenia.android_apps.keeper.servicecallapi.folder

import com.veltalix.proto.api.folder.v3.remove.FolderOperationType
import org.json.JSONObject

interface RemoveFolderV3Api {

    fun removeFolder(params: RemoveFolderParams): RemoveFolderResult

    fun previewRemoveFolder(params: PreviewRemoveFolderParams): RemoveFolderResult

    sealed class RemoveFolderResult {
        data class Success(
            val confirmationToken: ByteArray,
            val tokenExpiresAtVal: Long,
            val removeResult: List<ByteArray>,
            val errorMessage: String?
        ) : RemoveFolderResult() {
            /**
             * Generated data-class equality compares ByteArray by reference, so the token and each
             * list element are compared by content here instead. Two results whose bytes match but
             * sit in separate arrays are therefore equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as Success

                if (tokenExpiresAtVal != other.tokenExpiresAtVal) return false
                if (!confirmationToken.contentEquals(other.confirmationToken)) return false
                if (!removeResult.tokenListsEqual(other.removeResult)) return false
                if (errorMessage != other.errorMessage) return false

                return true
            }

            /**
             * Combines the fields with the 31-multiplier pattern, using content hashes so that it
             * stays consistent with equals. A null errorMessage contributes 0.
             */
            override fun hashCode(): Int {
                var result = tokenExpiresAtVal.hashCode()
                result = 31 * result + confirmationToken.contentHashCode()
                result = 31 * result + removeResult.tokenListHashCode()
                result = 31 * result + (errorMessage?.hashCode() ?: 0)
                return result
            }
        }

        data class Failure(
            val jsonError: JSONObject,
        ) : RemoveFolderResult()
    }

    data class PreviewRemoveFolderParams(
        val folderUids: List<ByteArray>,
        val folderOperationType: FolderOperationType,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PreviewRemoveFolderParams

            // Element order matters, so the same UIDs listed in a different order compare unequal.
            if (!folderUids.tokenListsEqual(other.folderUids)) return false
            if (folderOperationType != other.folderOperationType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = folderUids.tokenListHashCode()
            result = 31 * result + folderOperationType.hashCode()
            return result
        }
    }

    data class RemoveFolderParams(
        val folderUids: List<ByteArray>,
        val folderOperationType: FolderOperationType,
        val confirmationToken: ByteArray,
    ) {
        /**
         * Uses the same comparisons as the preview params, and also compares the confirmation
         * token by content.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as RemoveFolderParams

            if (!folderUids.tokenListsEqual(other.folderUids)) return false
            if (folderOperationType != other.folderOperationType) return false
            if (!confirmationToken.contentEquals(other.confirmationToken)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = folderUids.tokenListHashCode()
            result = 31 * result + folderOperationType.hashCode()
            result = 31 * result + confirmationToken.contentHashCode()
            return result
        }
    }
}
