/*
 * Describes which folder a screen or operation targets, as a sealed set of Parcelable variants
 * that each carry a FolderType and a uid. Each variant writes its own fields to a Parcel, and its
 * CREATOR reads them back in the same order. The root variant has no uid and round-trips to the
 * single shared object.
 */
package com.peldenia.android_apps.keeper.common.vault

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType

/**
 * uid is null only for RootFolderParams; the other subclasses override it with a non-null String.
 */
sealed class FolderParams(
    val folderType: FolderType,
    open val uid: String?
): Parcelable {
    data class UserFolderParams(override val uid: String) : FolderParams(
        folderType = FolderType.UserFolder,
        uid
    ) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(uid)
            }
        }


        companion object CREATOR : Parcelable.Creator<UserFolderParams> {
            override fun createFromParcel(parcel: Parcel): UserFolderParams {
                // The !! throws on a null string, but writeToParcel always writes a non-null uid,
                // so a parcel written by this class reads back cleanly.
                return UserFolderParams(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UserFolderParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SharedFolderParams(override val uid: String) : FolderParams(
        folderType = FolderType.SharedFolder,
        uid
    ) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(uid)
            }
        }


        companion object CREATOR : Parcelable.Creator<SharedFolderParams> {
            override fun createFromParcel(parcel: Parcel): SharedFolderParams {
                return SharedFolderParams(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SharedFolderParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SharedFolderFolderParams(
        override val uid: String,
        val sharedFolderUid: String
    ) : FolderParams(
        folderType = FolderType.SharedFolderFolder,
        uid
    ) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                // The write order (uid, then sharedFolderUid) must match the read order in
                // createFromParcel; if only one side changed, the two values would be silently
                // swapped.
                writeString(uid)
                writeString(sharedFolderUid)
            }
        }


        companion object CREATOR : Parcelable.Creator<SharedFolderFolderParams> {
            override fun createFromParcel(parcel: Parcel): SharedFolderFolderParams {
                return SharedFolderFolderParams(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SharedFolderFolderParams?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Root reports FolderType.UserFolder, so folderType alone cannot tell root from a user folder;
     * a null uid or an `is RootFolderParams` check is needed.
     */
    object RootFolderParams: FolderParams(folderType = FolderType.UserFolder, null) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                // createFromParcel reads and discards this int, so writer and reader consume the
                // same bytes.
                writeInt(1)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RootFolderParams> = object : Parcelable.Creator<RootFolderParams> {
            override fun createFromParcel(parcel: Parcel): RootFolderParams {
                parcel.readInt()
                // Returns the singleton rather than a new instance, so identity checks against
                // RootFolderParams still hold after unparcelling.
                return RootFolderParams
            }

            override fun newArray(size: Int): Array<RootFolderParams?> = arrayOfNulls(size)
        }


    }
}
