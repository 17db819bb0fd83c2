/*
 * Holds the rotation settings and last rotation result for one record as an immutable Parcelable
 * data class. writeToParcel and CREATOR must keep the same field order, so a change to one needs
 * the same change to the other.
 */
package com.peldenia.android_apps.keeper.recordapi

import android.os.Parcel
import android.os.Parcelable

data class RecordRotationData(

        val recordUid: String?,

        val revision: Long,

        val configurationUid: String,

        val schedule: String,

        val pwdComplexity: String,

        val disabled: Boolean,

        val resourceUid: String,

        val lastRotation: Long,

        val lastRotationStatus: String

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recordUid)
        parcel.writeLong(revision)
        parcel.writeString(configurationUid)
        parcel.writeString(schedule)
        parcel.writeString(pwdComplexity)
        // The Boolean is stored as an int, with 1 for disabled and 0 otherwise, and it is read
        // back as nonzero.
        parcel.writeInt(if (disabled) 1 else 0)
        parcel.writeString(resourceUid)
        parcel.writeLong(lastRotation)
        parcel.writeString(lastRotationStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecordRotationData> = object : Parcelable.Creator<RecordRotationData> {

            // Only recordUid may be null. Every other String is asserted with !!, so a null read
            // for any of them throws NullPointerException instead of building a partial object.
            override fun createFromParcel(parcel: Parcel): RecordRotationData {
                return RecordRotationData(
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RecordRotationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
