/*
 * Adds file records in one batch: callers pass a list of FileAddParams and branch on the sealed
 * FilesAddApiResponse. Success holds a list of Records.FileAddStatus, and both error cases hold a
 * JSONObject.
 */
package com.peldenia.android_apps.keeper.servicecallapi.files

import com.veltalix.proto.Records
import org.json.JSONObject

interface FilesAddApi {

    data class FileAddParams(
        val uid: String,
        val size: Long,
        val thumbSize: Int,
        val encryptedRecordKey: ByteArray,
        val encryptedFileRecordData: ByteArray
    ) {
        // Byte arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The classes must match exactly, so null or an instance of any other type is never
            // equal.
            if (javaClass != other?.javaClass) return false

            other as FileAddParams

            if (uid != other.uid) return false
            if (size != other.size) return false
            if (thumbSize != other.thumbSize) return false
            if (!encryptedRecordKey.contentEquals(other.encryptedRecordKey)) return false
            if (!encryptedFileRecordData.contentEquals(other.encryptedFileRecordData)) return false

            return true
        }

        /**
         * Combines the fields with the usual multiplier 31 and uses contentHashCode for the
         * arrays, so two params that are equal by content also hash alike.
         */
        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + size.hashCode()
            result = 31 * result + thumbSize
            result = 31 * result + encryptedRecordKey.contentHashCode()
            result = 31 * result + encryptedFileRecordData.contentHashCode()
            return result
        }
    }

    sealed class FilesAddApiResponse {
        class Success(val filesAddStatus: List<Records.FileAddStatus>) : FilesAddApiResponse()
        class Failure(val errorJson: JSONObject) : FilesAddApiResponse()
        /**
         * Has the same payload as Failure but is a separate case, so callers can handle it on its
         * own.
         */
        class FileNotEnoughUploads(val errorJson: JSONObject) : FilesAddApiResponse()
    }

    fun addFiles(fileAddParamsList: List<FileAddParams>): FilesAddApiResponse
}
