/*
 * Outcome of the folder-creation screen, sent back inside an intent: either the created folder
 * with a flag for offering to add records, or a cancel. Each subtype has its own CREATOR, and
 * writeParcelable records the concrete class, so a reader finds the matching creator.
 */
package com.peldenia.android_apps.keeper.foldercreateapi

import android.os.Parcel
import android.os.Parcelable

import com.peldenia.android_apps.keeper.vaultapi.FolderParams

sealed interface CreateFolderActivityResult : Parcelable {

    data class CreatedFolder(
        val folderParams: FolderParams,
        val canLaunchAddRecords: Boolean
    ) : CreateFolderActivityResult {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeParcelable(folderParams, flags)
                // Parcel has no plain boolean write here, so the flag is stored as 1 or 0.
                writeInt(if (canLaunchAddRecords) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CreatedFolder> {
                override fun createFromParcel(parcel: Parcel): CreatedFolder {
                    // The !! means a parcel without folder params throws instead of producing a
                    // result.
                    val folderParams =
                        parcel.readParcelable<FolderParams>(CreatedFolder::class.java.classLoader)!!
                    // Any non-zero value reads as true, not only 1.
                    val canLaunchAddRecords = parcel.readInt() != 0
                    return CreatedFolder(folderParams, canLaunchAddRecords)
                }

                override fun newArray(size: Int): Array<CreatedFolder?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Singleton, so every unparceled cancel is this same instance.
     */
    data object Canceled : CreateFolderActivityResult {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Marker value, read back and ignored by CREATOR
            with(dest) {
                writeInt(1)
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Canceled> {
            override fun createFromParcel(parcel: Parcel): Canceled {
                // Reads the marker so the parcel position stays matched with writeToParcel; the
                // value itself is not checked.
                parcel.readInt()
                return Canceled
            }

            override fun newArray(size: Int): Array<Canceled?> {
                return arrayOfNulls(size)
            }
        }
    }
}
