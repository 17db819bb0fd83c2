/*
 * A private SharedFolderUserVo whose accessors return empty strings, false flags and a null
 * builder. Parcelling writes one int, and CREATOR reads it back and returns a new empty instance.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation

import android.os.Parcel
import android.os.Parcelable

import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo

private class PreviewSharedFolderUserVo: SharedFolderUserVo(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun sharedFolderUid() = ""
    override fun username() = ""
    override fun toBuilder(): SharedFolderUserVo.Builder? = null
    override fun manageUsers() = false
    override fun manageRecords() = false

    companion object CREATOR : Parcelable.Creator<PreviewSharedFolderUserVo> {
        override fun createFromParcel(parcel: Parcel): PreviewSharedFolderUserVo {
            // Reads and discards the int from writeToParcel so reads and writes stay in step.
            parcel.readInt()
            return PreviewSharedFolderUserVo()
        }

        override fun newArray(size: Int): Array<PreviewSharedFolderUserVo?> {
            return arrayOfNulls(size)
        }
    }
}
