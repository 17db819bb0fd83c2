/*
 * Carries a folder's optional uid and its vault folder type between Android components through a
 * Parcel. Equality and hashing use both fields, and the nested Creator rebuilds an instance by
 * reading the fields in the order writeToParcel writes them.
 */
package com.peldenia.android_apps.keeper.recordimpl.data

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

class Folder(val folderUid: String?, val folderType: VaultFolderType) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Folder> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Folder) return false

        if (folderUid != other.folderUid) return false
        if (folderType != other.folderType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null uid hashes as 0, which matches equals treating two null uids as equal.
        var result = folderUid?.hashCode() ?: 0
        result = 31 * result + folderType.hashCode()
        return result
    }

    override fun toString(): String {
        return "Folder(folderUid=$folderUid, folderType=$folderType)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(folderUid)
        dest.writeString(folderType.name)
    }

    class Creator : Parcelable.Creator<Folder> {

        /**
         * Reads the uid first, then the type name; valueOf throws if the stored name matches no
         * constant.
         */
        override fun createFromParcel(parcel: Parcel): Folder =
            Folder(parcel.readString(), VaultFolderType.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<Folder?> = arrayOfNulls<Folder?>(size)
    }
}
