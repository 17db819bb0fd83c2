/*
 * Identifies a folder by an optional UID and its FolderType, and can be written to and read from
 * an Android Parcel.
 */
package com.peldenia.android_apps.keeper.common.subfolders.data

import android.os.Parcel
import android.os.Parcelable

data class Folder(
        val folderUid: String?,
        val folderType: FolderType
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(folderUid)
        dest.writeString(folderType.name)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<Folder> {
            override fun createFromParcel(source: Parcel): Folder {
                // Reads the fields in the order writeToParcel wrote them. The type is stored by
                // enum name, so a null name fails at the !! check and an unknown name fails in
                // valueOf.
                return Folder(source.readString(), FolderType.valueOf(source.readString()!!))
            }

            override fun newArray(size: Int): Array<Folder?> = arrayOfNulls(size)
        }
    }
}
