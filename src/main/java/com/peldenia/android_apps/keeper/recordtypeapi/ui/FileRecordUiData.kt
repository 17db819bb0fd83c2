/*
 * A UI model for a file record that is linked to another record by linkedUid, built by
 * fromFileRecord. It extends BaseObservable and writes equals and hashCode by hand over all six
 * properties. Because title is a var, renaming an instance changes both its equality and its hash.
 */
package com.peldenia.android_apps.keeper.recordtypeapi.ui

import androidx.databinding.BaseObservable

import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord

data class FileRecordUiData(
    val uid: String,
    val fileSize: Long,
    val thumbSize: Int,
    val linkedUid: String,
    var title: String,
    val mimeType: String,
) : BaseObservable() {

    // Equality requires the exact same runtime class, not just an instance of it
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other returns false here, since other?.javaClass is null.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above has passed.
        other as FileRecordUiData

        if (uid != other.uid) return false
        if (fileSize != other.fileSize) return false
        if (thumbSize != other.thumbSize) return false
        if (linkedUid != other.linkedUid) return false
        if (title != other.title) return false
        if (mimeType != other.mimeType) return false

        return true
    }

    override fun hashCode(): Int {
        // The properties are combined with the multiplier 31 in declaration order, and thumbSize
        // is added as a raw Int.
        var result = uid.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + thumbSize
        result = 31 * result + linkedUid.hashCode()
        // Title is mutable, so a hash taken before a rename no longer matches the hash after it.
        result = 31 * result + title.hashCode()
        result = 31 * result + mimeType.hashCode()
        return result
    }

    companion object {
        fun fromFileRecord(fileRecord: FileRecord, recordLinkUid: String): FileRecordUiData {
            // The with block brings FileRecord's companion scope into reach, so getTitle and
            // getMimeType resolve there, while getFileSize is called on the instance.
            return with(FileRecord) {
                FileRecordUiData(
                    uid = fileRecord.uid,
                    fileSize = fileRecord.getFileSize(),
                    thumbSize = fileRecord.thumbSize,
                    linkedUid = recordLinkUid,
                    title = getTitle(fileRecord),
                    mimeType = getMimeType(fileRecord),
                )
            }
        }
    }
}
