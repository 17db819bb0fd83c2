package com.peldenia.android_apps.keeper.folderapi.remove

import com.veltalix.proto.api.folder.v3.remove.FolderOperationType
import org.json.JSONObject

interface PreviewRemoveDriveFoldersUseCase {

    fun execute(params: PreviewRemoveDriveFoldersParams): PreviewRemoveDriveFoldersResult

    sealed class PreviewRemoveDriveFoldersResult {
        data class Success(val removeResponse : RemoveFolderResponse, val itemErrors : List<RemoveFolderImpactError>): PreviewRemoveDriveFoldersResult()
        data class Failure(val errorJson: JSONObject) : PreviewRemoveDriveFoldersResult()
    }

    /**
     * Parameters for previewing folder removal.
     *
     * @property folderUids List of folder UIDs to preview removal for
     * @property folderOperationType Type of operation to perform
     */
    data class PreviewRemoveDriveFoldersParams(
        val folderUids: List<ByteArray>,
        val folderOperationType: FolderOperationType,
    ) {
        init {
            // An empty UID list throws IllegalArgumentException at construction, so execute never
            // receives an empty request.
            require(folderUids.isNotEmpty())
        }

        /**
         * Overridden because data class equality would compare the ByteArray elements by
         * reference; separate arrays with equal UID bytes must still make equal params.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as PreviewRemoveDriveFoldersParams

            if (!folderUids.listsEqual(other.folderUids)) return false
            if (folderOperationType != other.folderOperationType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = folderUids.listsHashCode()
            result = 31 * result + folderOperationType.hashCode()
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
    // Comparison is by position, so the same UIDs in a different order are not equal.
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
    // Uses the same 31-multiplier scheme as List.hashCode but over array contents, so equal lists
    // hash alike. An empty list gives 1; one element gives 31 + its content hash.
    var result = 1
    for (element in this) {
        result = 31 * result + element.contentHashCode()
    }
    return result
}
