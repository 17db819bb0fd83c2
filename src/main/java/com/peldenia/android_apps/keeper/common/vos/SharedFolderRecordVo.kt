/*
 * Holds one record's place in a shared folder: an optional key and two permission flags. It can be
 * passed between Android components as a Parcelable. Equality and hashing compare the key by its
 * bytes, not by array identity, so two values with equal key bytes match. toString prints the key
 * as URL-safe Base64 and gives the EMPTY instance its own label.
 */
package com.peldenia.android_apps.keeper.common.vos

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

data class SharedFolderRecordVo @JvmOverloads constructor(
    val sharedFolderUid: String,
    val recordUid: String,
    val recordKey: ByteArray? = null,
    val canEdit: Boolean = false,
    val canReshare: Boolean = false
) : Parcelable {

    /**
     * Offers the flag under a plain method name, next to the getCanEdit getter that Kotlin
     * generates for Java callers.
     */
    fun canEdit(): Boolean {
        return canEdit
    }

    fun canReshare(): Boolean {
        return canReshare
    }

    /**
     * Returns a copy with only the key replaced, for Java callers that cannot pass named arguments
     * to copy. The new value holds the given array by reference; it is not cloned.
     */
    fun javaCopy(recordKey: ByteArray?): SharedFolderRecordVo {
        return copy(recordKey = recordKey)
    }

    override fun toString(): String {
        // This is an identity check. A separate instance built with the same placeholder uids
        // prints its fields instead of the EMPTY label.
        return if (this === EMPTY) {
            "SharedFolderRecordVo<EMPTY>"
        } else {
            "SharedFolderRecordVo{" +
                "sharedFolderUid='" + sharedFolderUid + '\'' +
                ", recordUid='" + recordUid + '\'' +
                ", recordKey=" + (if (recordKey == null) "null" else Base64.encodeToString(recordKey, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)) +
                ", canEdit=" + canEdit +
                ", canReshare=" + canReshare +
                '}'
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as SharedFolderRecordVo
        if (sharedFolderUid != that.sharedFolderUid) return false
        if (recordUid != that.recordUid) return false
        // A null key equals only a null key. Otherwise the two arrays must hold the same bytes.
        if (recordKey != null) {
            val thatKey = that.recordKey ?: return false
            if (!recordKey.contentEquals(thatKey)) return false
        } else {
            if (that.recordKey != null) return false
        }
        if (canEdit != that.canEdit) return false
        return canReshare == that.canReshare
    }

    /**
     * Uses the same fields as equals, with the key's content hash, so equal values get equal
     * hashes. A null key adds 0.
     */
    override fun hashCode(): Int {
        var result = sharedFolderUid.hashCode()
        result = 31 * result + recordUid.hashCode()
        result = 31 * result + (recordKey?.contentHashCode() ?: 0)
        result = 31 * result + canEdit.hashCode()
        result = 31 * result + canReshare.hashCode()
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel exactly. Booleans are written
     * as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sharedFolderUid)
        out.writeString(recordUid)
        out.writeByteArray(recordKey)
        out.writeInt(if (canEdit) 1 else 0)
        out.writeInt(if (canReshare) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharedFolderRecordVo> = object : Parcelable.Creator<SharedFolderRecordVo> {
            override fun createFromParcel(input: Parcel): SharedFolderRecordVo {
                // Both uids are non-null when written, so the !! checks only fail on a parcel
                // written some other way. A null key comes back as null.
                return SharedFolderRecordVo(
                    sharedFolderUid = input.readString()!!,
                    recordUid = input.readString()!!,
                    recordKey = input.createByteArray(),
                    canEdit = input.readInt() != 0,
                    canReshare = input.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SharedFolderRecordVo?> = arrayOfNulls(size)
        }

        val EMPTY: SharedFolderRecordVo = SharedFolderRecordVo("<none>", "<none>")
    }
}
