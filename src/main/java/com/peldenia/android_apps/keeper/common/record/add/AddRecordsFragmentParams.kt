/*
 * Carries the arguments for an add-records screen through a Bundle as one of two Parcelable
 * variants: a set of record uids to exclude plus a share-restriction flag, or a folder uid with
 * its type. Callers store an instance with putInBundle and read it back with requireFromBundle,
 * which fails when the entry is absent.
 */
package com.peldenia.android_apps.keeper.common.record.add

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType

sealed class AddRecordsFragmentParams : Parcelable {

    data class DefaultParams(
        val excludedRecordUids: Set<String> = setOf(),
        val excludeShareRestrictedRecords: Boolean
    ) : AddRecordsFragmentParams() {

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The count goes first so createFromParcel knows how many strings to read; the read
            // order must match this write order exactly.
            out.writeInt(excludedRecordUids.size)
            excludedRecordUids.forEach { out.writeString(it) }
            // The Boolean is written as 1 or 0, and the reader treats any nonzero value as true.
            out.writeInt(if (excludeShareRestrictedRecords) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DefaultParams> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): DefaultParams {
                    val excludedRecordUidsSize = parcel.readInt()
                    // A LinkedHashSet sized to the count keeps the uids in the order they were
                    // written, and a count of 0 yields an empty set.
                    val excludedRecordUids = LinkedHashSet<String?>(excludedRecordUidsSize)
                    for (i in 0 until excludedRecordUidsSize) {
                        excludedRecordUids.add(parcel.readString())
                    }
                    val excludeShareRestrictedRecords = parcel.readInt() != 0

                    // The set is built with nullable elements, and this cast passes it on as
                    // Set<String> without checking each element.
                    return DefaultParams(excludedRecordUids as Set<String>, excludeShareRestrictedRecords)
                }

                override fun newArray(size: Int): Array<DefaultParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class FolderParams(
        val folderUid: String?,
        val folderType: FolderType
    ) : AddRecordsFragmentParams() {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(folderUid)
            out.writeString(folderType.name)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FolderParams> {
                override fun createFromParcel(parcel: Parcel): FolderParams {
                    val folderUid = parcel.readString()
                    val folderType = FolderType.valueOf(parcel.readString()!!)

                    return FolderParams(folderUid, folderType)
                }

                override fun newArray(size: Int): Array<FolderParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    fun putInBundle(bundle: Bundle) {
        bundle.putParcelable(PARAMS_KEY, this)
    }

    companion object {
        /**
         * Both putInBundle and requireFromBundle use the class's simple name as the shared key.
         */
        private val PARAMS_KEY = AddRecordsFragmentParams::class.simpleName

        @JvmStatic
        fun requireFromBundle(bundle: Bundle): AddRecordsFragmentParams {
            // Throws IllegalStateException when the key is missing or its value is null.
            return bundle.getParcelable(PARAMS_KEY) ?: error("$PARAMS_KEY in bundle required")
        }
    }
}
