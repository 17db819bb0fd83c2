/*
 * A private SharedFolderTeamVo whose accessors return empty strings, false flags and a null
 * builder, so it carries no team data. As a Parcelable it writes a single int, and CREATOR reads
 * that int back and returns a fresh empty instance.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation

import android.os.Parcel
import android.os.Parcelable

import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo

private class PreviewSharedFolderTeamVo: SharedFolderTeamVo(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun sharedFolderUid() = ""

    override fun restrictEdit() = false
    override fun restrictShare() = false
    override fun teamUid() = ""
    override fun toBuilder(): SharedFolderTeamVo.Builder? = null
    override fun name() = ""
    override fun manageUsers() = false
    override fun manageRecords() = false

    companion object CREATOR : Parcelable.Creator<PreviewSharedFolderTeamVo> {
        override fun createFromParcel(parcel: Parcel): PreviewSharedFolderTeamVo {
            // Consumes the one int written by writeToParcel so the parcel position stays matched;
            // its value is ignored.
            parcel.readInt()
            return PreviewSharedFolderTeamVo()
        }

        override fun newArray(size: Int): Array<PreviewSharedFolderTeamVo?> {
            return arrayOfNulls(size)
        }
    }
}
