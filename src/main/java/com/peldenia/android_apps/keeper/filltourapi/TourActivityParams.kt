package com.peldenia.android_apps.keeper.filltourapi

import android.os.Parcel
import android.os.Parcelable

/** Parameters for launching the TourActivity. */
data class TourActivityParams(
    /** Whether to track the event that auto fill is being enabled. */
    val trackEnabledEvent: Boolean = false,
) : Parcelable {

    /** Describe the kinds of special objects contained in this Parcelable instance’s marshaled representation. */
    override fun describeContents(): Int = 0

    /** Flatten this object in to a Parcel. */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Written as an Int, 1 for true and 0 for false; createFromParcel must read the fields in
        // this same order.
        dest.writeInt(if (trackEnabledEvent) 1 else 0)
    }

    /** Holds the Parcelable creator. */
    companion object {
        /** CREATOR field is an object implementing the Parcelable.Creator interface. */
        @JvmField
        val CREATOR: Parcelable.Creator<TourActivityParams> = Creator()
    }

    class Creator : Parcelable.Creator<TourActivityParams> {
        /**
         * Any nonzero Int reads as true, mirroring the single Int written in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = TourActivityParams(
            trackEnabledEvent = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<TourActivityParams?> = arrayOfNulls(size)
    }
}
