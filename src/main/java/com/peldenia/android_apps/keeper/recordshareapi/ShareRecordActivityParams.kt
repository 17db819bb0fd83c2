/*
 * Carries a record's uid and title across process boundaries as a Parcelable; writeToParcel and
 * createFromParcel must use the same order, uid then title, or the two values swap.
 */
package com.peldenia.android_apps.keeper.recordshareapi

import android.os.Parcel
import android.os.Parcelable

data class ShareRecordActivityParams(
    val recordUid: String,
    val recordTitle: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(recordUid)
        dest.writeString(recordTitle)
    }

    companion object CREATOR : Parcelable.Creator<ShareRecordActivityParams> {
        override fun createFromParcel(parcel: Parcel): ShareRecordActivityParams {
            // The non-null assertions throw if either string reads back as null.
            return ShareRecordActivityParams(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShareRecordActivityParams?> {
            return arrayOfNulls(size)
        }
    }
}
