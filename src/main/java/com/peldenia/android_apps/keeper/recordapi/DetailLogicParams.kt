/*
 * Defines the arguments passed to a record detail screen as a sealed Parcelable hierarchy with two
 * subtypes: one for creating a record and one for viewing an existing record. Both subtypes hold
 * mutable properties with defaults and add chaining setters that change the same instance and
 * return it. Each subtype writes its fields to a Parcel in a fixed order, and its CREATOR reads
 * them back in exactly that order. Adding, removing or reordering a field means changing
 * writeToParcel and createFromParcel together.
 */
package com.peldenia.android_apps.keeper.recordapi

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.vaultapi.FolderParams

sealed class DetailLogicParams : Parcelable {

    data class NewRecordParams(

            var onboardingFlow: Boolean = false,

            var saveToFolder: FolderParams? = null,

            var showUploadFileOnStartup: Boolean = false,

            var launchPasswordGeneratorOnStartup: Boolean = false,

            var uidToDuplicate: String? = null

    ) : DetailLogicParams() {

        /**
         * Each setter changes this instance and returns it, so calls chain, e.g.
         * NewRecordParams().setOnboardingFlow(true).setUidToDuplicate(uid). Because this is a data
         * class, equals and hashCode change after such a mutation.
         */
        fun setOnboardingFlow(onboardingFlow: Boolean): NewRecordParams {
            this.onboardingFlow = onboardingFlow
            return this
        }

        fun setSaveToFolder(saveToFolder: FolderParams): NewRecordParams {
            this.saveToFolder = saveToFolder
            return this
        }

        fun setShowUploadFileOnStartup(showUploadFileOnStartup: Boolean): NewRecordParams {
            this.showUploadFileOnStartup = showUploadFileOnStartup
            return this
        }

        fun setLaunchPasswordGeneratorOnStartup(launchPasswordGeneratorOnStartup: Boolean): NewRecordParams {
            this.launchPasswordGeneratorOnStartup = launchPasswordGeneratorOnStartup
            return this
        }

        fun setUidToDuplicate(uidToDuplicate: String): NewRecordParams {
            this.uidToDuplicate = uidToDuplicate
            return this
        }

        /**
         * Booleans are written as 1 or 0 because they are stored as ints. saveToFolder and
         * uidToDuplicate may be null, and writeParcelable and writeString accept null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (onboardingFlow) 1 else 0)
            parcel.writeParcelable(saveToFolder, flags)
            parcel.writeInt(if (showUploadFileOnStartup) 1 else 0)
            parcel.writeInt(if (launchPasswordGeneratorOnStartup) 1 else 0)
            parcel.writeString(uidToDuplicate)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<NewRecordParams> = object : Parcelable.Creator<NewRecordParams> {

                // Reads the fields in the order writeToParcel wrote them: int, parcelable, int,
                // int, string. Any nonzero int reads as true.
                override fun createFromParcel(parcel: Parcel): NewRecordParams {
                    return NewRecordParams(
                            parcel.readInt() != 0,
                            parcel.readParcelable<FolderParams>(NewRecordParams::class.java.classLoader),
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readString())
                }

                override fun newArray(size: Int): Array<NewRecordParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class ViewRecordParams(

            var recordUid: String? = null,

            var fileId: String? = null,

            var folderParams: FolderParams? = null

    ) : DetailLogicParams() {

        /**
         * Unlike the NewRecordParams setters, these accept null, so they can clear a value that
         * was set earlier.
         */
        fun setFileId(fileId: String?): ViewRecordParams {
            this.fileId = fileId
            return this
        }

        fun setFolderParams(folderParams: FolderParams?): ViewRecordParams {
            this.folderParams = folderParams
            return this
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(recordUid)
            parcel.writeString(fileId)
            parcel.writeParcelable(folderParams, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            /**
             * Builds params for a record only, leaving fileId and folderParams null.
             */
            @JvmStatic
            fun fromRecordUid(recordUid: String): ViewRecordParams {
                return ViewRecordParams(recordUid = recordUid)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ViewRecordParams> = object : Parcelable.Creator<ViewRecordParams> {
                // Reads recordUid, fileId and folderParams in the same order writeToParcel writes
                // them. Null values round-trip as null.
                override fun createFromParcel(parcel: Parcel): ViewRecordParams {
                    return ViewRecordParams(
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readParcelable<FolderParams>(ViewRecordParams::class.java.classLoader))
                }

                override fun newArray(size: Int): Array<ViewRecordParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
