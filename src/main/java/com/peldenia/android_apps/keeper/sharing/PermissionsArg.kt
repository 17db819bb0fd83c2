/*
 * Carries one user's permissions on a record as a Parcelable value. writeToParcel stores two
 * strings and then four booleans as ints, and CREATOR reads them back in that same order to
 * rebuild an equal instance.
 */
package com.peldenia.android_apps.keeper.sharing

import android.os.Parcel
import android.os.Parcelable

data class PermissionsArg(val recordUid: String, val username: String, val isOwner: Boolean,
                          val canEdit: Boolean, val canShare: Boolean, val awaitingApproval: Boolean)
    : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order here must match the reads in createFromParcel exactly; reordering or adding
        // a field on one side only would shift every later value.
        with(dest) {
            writeString(recordUid)
            writeString(username)
            writeInt(if (isOwner) 1 else 0)
            writeInt(if (canEdit) 1 else 0)
            writeInt(if (canShare) 1 else 0)
            writeInt(if (awaitingApproval) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PermissionsArg> {
            override fun createFromParcel(parcel: Parcel): PermissionsArg {
                // The non-null assertion throws NullPointerException if the parcel yields null
                // here.
                val recordUid = parcel.readString()!!
                val username = parcel.readString()!!
                // Any nonzero int decodes as true, matching the 1 or 0 written by writeToParcel.
                val isOwner = parcel.readInt() != 0
                val canEdit = parcel.readInt() != 0
                val canShare = parcel.readInt() != 0
                val awaitingApproval = parcel.readInt() != 0
                return PermissionsArg(recordUid, username, isOwner, canEdit, canShare, awaitingApproval)
            }

            override fun newArray(size: Int): Array<PermissionsArg?> {
                return arrayOfNulls(size)
            }
        }
    }
}
