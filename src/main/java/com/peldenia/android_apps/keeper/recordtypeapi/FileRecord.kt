/*
 * Holds a file record's uid, key, JSON metadata, sizes and revision, and lets it cross component
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor share one field order. The
 * JSON data is passed as text, and the key type is passed as its protobuf number. Companion
 * helpers read the title, MIME type and size out of the JSON data, and getFileSize combines the
 * JSON size with the stored one.
 */
package com.peldenia.android_apps.keeper.recordtypeapi

import android.os.Parcel
import android.os.Parcelable

import com.veltalix.proto.Records

import java.io.Serializable

import kotlin.jvm.JvmStatic

import org.json.JSONObject

data class FileRecord(
    val uid: String,
    val recordKey: ByteArray,
    var data: JSONObject,
    private val fileSize: Long,
    val thumbSize: Int,
    val revision: Long,
    val fileKeyType : Records.RecordKeyType = Records.RecordKeyType.ENCRYPTED_BY_DATA_KEY_GCM
) : Parcelable {

    // Prefers the size stored in the record data, falling back to the stored file size.
    fun getFileSize(): Long {
        // optLong yields 0 when the size is absent or not numeric; for example, data without a
        // size and a fileSize of 2048 returns 2048.
        val apiFileSize = getSize(this)
        return if (apiFileSize > 0) {
            apiFileSize
        } else {
            fileSize
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeByteArray(recordKey)
        parcel.writeSerializable(toSerializable(data))
        parcel.writeLong(fileSize)
        parcel.writeInt(thumbSize)
        parcel.writeLong(revision)
        // The key type goes out as its number and is turned back into an enum value by
        // recordKeyTypeFromParcel.
        parcel.writeInt(fileKeyType.number)
    }

    override fun describeContents(): Int = 0

    /**
     * Written by hand because a data class would compare the ByteArray key by reference;
     * contentEquals compares its bytes instead, and hashCode matches this by using
     * contentHashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FileRecord

        if (uid != other.uid) return false
        if (!recordKey.contentEquals(other.recordKey)) return false
        if (data != other.data) return false
        if (fileSize != other.fileSize) return false
        if (thumbSize != other.thumbSize) return false
        if (revision != other.revision) return false
        return fileKeyType == other.fileKeyType
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + recordKey.contentHashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + thumbSize
        result = 31 * result + revision.hashCode()
        result = 31 * result + fileKeyType.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<FileRecord> {
        override fun createFromParcel(parcel: Parcel): FileRecord = FileRecord(parcel)

        override fun newArray(size: Int): Array<FileRecord?> {
            return arrayOfNulls(size)
        }

        fun getTitle(fileRecord: FileRecord): String {
            // optString returns an empty string when the title key is absent, and getMimeType
            // behaves the same way for the type key.
            return fileRecord.data.optString(FileRecordJsonProps.TitleProp)
        }

        @JvmStatic
        fun getMimeType(fileRecord: FileRecord): String {
            return fileRecord.data.optString(FileRecordJsonProps.TypeProp)
        }

        private fun getSize(fileRecord: FileRecord): Long {
            return fileRecord.data.optLong(FileRecordJsonProps.SizeProp, 0)
        }

        // The data travels through the parcel as its JSON text.
        private fun toJSONObject(serializable: Serializable): JSONObject = JSONObject(serializable.toString())

        private fun toSerializable(jsonObject: JSONObject): String = jsonObject.toString()

        fun recordKeyTypeFromParcel(parcel: Parcel) : Records.RecordKeyType{
            val number = parcel.readInt()

            // A negative stored number is read as meaning the record has no key at all.
            return if(number < 0) {
                Records.RecordKeyType.NO_KEY
            } else {
                Records.RecordKeyType.forNumber(number)
            }
        }

        object FileRecordJsonProps {
            const val NameProp = "name"
            const val TitleProp = "title"
            const val TypeProp = "type"
            const val LastModifiedProp = "lastModified"
            const val SizeProp = "size"
        }
    }

    /**
     * Reads in the same order as writeToParcel. The JSON text is parsed back into a JSONObject,
     * and a missing uid or key makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createByteArray()!!,
        toJSONObject(
            parcel.readSerializable()!!
        ),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readLong(),
        recordKeyTypeFromParcel(parcel)
    )
}
