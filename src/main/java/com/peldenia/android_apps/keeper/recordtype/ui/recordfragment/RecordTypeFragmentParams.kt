/*
 * Carries the arguments a record-type fragment is opened with and flattens them into a Parcel, so
 * they can travel in a Bundle and be rebuilt later. writeToParcel and the Parcel constructor must
 * handle the six fields in the same order, and the CREATOR companion is what Android calls to
 * rebuild instances.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver

import com.peldenia.android_apps.keeper.common.subfolders.data.Folder

data class RecordTypeFragmentParams(
    val recordUid: String?,
    val recordEditEventResultReceiver: ResultReceiver,
    val initialViewState: RecordTypeFragment.InitialViewState,
    val fileRecordUid: String? = null,
    val showUploadFileOnStartup: Boolean,
    val folder: Folder?,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them; a missing result receiver or
     * view-state name makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(RecordTypeFragmentParams::class.java.classLoader)!!,
        RecordTypeFragment.InitialViewState.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readParcelable(RecordTypeFragmentParams::class.java.classLoader),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recordUid)
        parcel.writeParcelable(recordEditEventResultReceiver, flags)
        // Stored by enum name, so valueOf fails on reading if that name is no longer a constant of
        // InitialViewState.
        parcel.writeString(initialViewState.name)
        parcel.writeString(fileRecordUid)
        parcel.writeInt(if (showUploadFileOnStartup) 1 else 0)
        parcel.writeParcelable(folder, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RecordTypeFragmentParams> {
        override fun createFromParcel(parcel: Parcel): RecordTypeFragmentParams =
            RecordTypeFragmentParams(parcel)

        override fun newArray(size: Int): Array<RecordTypeFragmentParams?> =
            arrayOfNulls(size)
    }
}
