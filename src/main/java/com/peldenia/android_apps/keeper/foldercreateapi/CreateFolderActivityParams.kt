/*
 * Parcelable input for the folder-creation screen: a parent folder plus an optional set of allowed
 * folder types. writeToParcel and CREATOR must read and write fields in the same order, because
 * Parcel data carries no field names.
 */
package com.peldenia.android_apps.keeper.foldercreateapi

import android.os.Parcel
import android.os.Parcelable

import com.peldenia.android_apps.keeper.vaultapi.FolderParams

data class CreateFolderActivityParams @JvmOverloads constructor(
    val parentFolderParams: FolderParams,
    val allowedFolderTypes: Set<FolderCreationType>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(parentFolderParams, flags)
            // Flag tells null from an empty set: null is written as a single 0, while a set of two
            // types is written as 1, 2, then the two names.
            if (allowedFolderTypes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(allowedFolderTypes.size)
                allowedFolderTypes.forEach { writeString(it.name) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreateFolderActivityParams> {
            override fun createFromParcel(parcel: Parcel): CreateFolderActivityParams {
                // The !! makes a missing parent fail at once during unparceling.
                val parentFolderParams = parcel.readParcelable<FolderParams>(CreateFolderActivityParams::class.java.classLoader)!!
                val allowedFolderTypes = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // LinkedHashSet keeps the order the names were written in and is sized to the
                    // stored count.
                    LinkedHashSet<FolderCreationType>(size).apply {
                        repeat(size) {
                            // valueOf throws IllegalArgumentException if the stored name matches
                            // no current enum constant.
                            add(FolderCreationType.valueOf(parcel.readString()!!))
                        }
                    }
                }
                return CreateFolderActivityParams(
                    parentFolderParams = parentFolderParams,
                    allowedFolderTypes = allowedFolderTypes
                )
            }

            override fun newArray(size: Int): Array<CreateFolderActivityParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
