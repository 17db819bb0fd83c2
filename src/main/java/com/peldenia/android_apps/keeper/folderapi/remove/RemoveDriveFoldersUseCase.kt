package com.peldenia.android_apps.keeper.folderapi.remove

import com.veltalix.proto.api.folder.v3.remove.FolderOperationType
import org.json.JSONObject

interface RemoveDriveFoldersUseCase {

    fun execute(params: RemoveDriveFoldersParams): RemoveDriveFoldersResult

    sealed class RemoveDriveFoldersResult {
        data class Success(val removeResponse : RemoveFolderResponse): RemoveDriveFoldersResult()
        data class Failure(val errorJson: JSONObject) : RemoveDriveFoldersResult()
        /**
         * Unlike Failure, this holds a plain message rather than an error JSON payload.
         */
        data class RemovalError(val errorMessage: String) : RemoveDriveFoldersResult()
    }

    /**
     * Parameters for removing folders.
     *
     * @property folderUids List of folder UIDs to remove
     * @property folderOperationType Type of operation to perform
     * @property confirmationToken Confirmation token from preview removal operation
     */
    data class RemoveDriveFoldersParams(
        val folderUids: List<ByteArray>,
        val folderOperationType: FolderOperationType,
        val confirmationToken: ByteArray,
    ) {
        init {
            // An empty UID list throws IllegalArgumentException, so a removal request always names
            // at least one folder.
            require(folderUids.isNotEmpty())
        }

        /**
         * Compares the UID arrays, the operation type and the confirmation token by content. Data
         * class equality would compare the arrays by reference.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as RemoveDriveFoldersParams

            if (!folderUids.listsEqual(other.folderUids)) return false
            if (folderOperationType != other.folderOperationType) return false
            if (!confirmationToken.contentEquals(other.confirmationToken)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = folderUids.listsHashCode()
            result = 31 * result + folderOperationType.hashCode()
            // The token is hashed by content, matching the contentEquals check in equals.
            result = 31 * result + confirmationToken.contentHashCode()
            return result
        }
    }
}

/**
 * Extension function for proper ByteArray list comparison.
 *
 * This function compares two List<ByteArray> element by element using contentEquals()
 * instead of the default reference equality used by List<T> when T is ByteArray.
 *
 * @param other The other list to compare with
 * @return true if both lists have the same size and all ByteArray elements have the same content
 */
private fun List<ByteArray>.listsEqual(other: List<ByteArray>): Boolean {
    // This is a file-private copy of the same helper: an element-wise, order-sensitive comparison
    // of array contents.
    return this.size == other.size && this.indices.all { this[it].contentEquals(other[it]) }
}

/**
 * Extension function for proper List<ByteArray> hash code generation.
 *
 * This function generates a hash code for List<ByteArray> where each ByteArray element
 * is hashed using contentHashCode() instead of reference-based hashCode().
 *
 * @return A hash code for this list based on the content of all ByteArray elements
 */
private fun List<ByteArray>.listsHashCode(): Int {
    // Starting at 1 and multiplying by 31 matches List.hashCode, but applied to array contents.
    var result = 1
    for (element in this) {
        result = 31 * result + element.contentHashCode()
    }
    return result
}
