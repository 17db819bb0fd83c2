/*
 * Carries the arguments that open the record screen in one of four modes: editing or creating,
 * viewing a saved record, previewing a record version, or previewing a deleted record. Each mode
 * is a Parcelable variant of one sealed interface. Each variant writes its fields to a Parcel in a
 * fixed order, and its CREATOR reads them back in that same order. Parcel keeps no field names, so
 * the two lists must stay in step. Every variant also stores an InitialViewState by enum name,
 * with a default chosen per variant.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordapi.RecordRotationData
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment.InitialViewState
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment.InitialViewState.DetailMode
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment.InitialViewState.NewMode
import com.peldenia.android_apps.keeper.vaultapi.FolderParams

/**
 * Sealed, so a when over these params can cover every variant without an else branch.
 */
sealed interface RecordFragmentParams : Parcelable {
    /**
     * Edit or create path; initialViewState defaults to NewMode here, while the other three
     * variants default to DetailMode.
     */
    data class EditParams(
        val uidToDuplicate: String? = null,
        val fileRecordUid: String? = null,
        val showUploadFileOnStartup: Boolean,
        val saveToFolder: FolderParams?,
        val launchPasswordGeneratorOnStartup: Boolean,
        val onboardingFlow: Boolean,
        val newV2Record: Boolean,
        val initialViewState: RecordFragment.InitialViewState = NewMode
    ) : RecordFragmentParams {
        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // createFromParcel reads in this same order: two nullable strings, a boolean, the
            // folder, three booleans, then the view state name. A new field must go in at the same
            // spot in both lists.
            dest.writeString(uidToDuplicate)
            dest.writeString(fileRecordUid)
            // Booleans go out as ints, 1 for true and 0 for false, and the reader treats any
            // nonzero int as true. For example, showUploadFileOnStartup = true is written as 1 and
            // read back as true.
            dest.writeInt(if (showUploadFileOnStartup) 1 else 0)
            // A null saveToFolder is written as a null marker, so readParcelable returns null for
            // it.
            dest.writeParcelable(saveToFolder, flags)
            dest.writeInt(if (launchPasswordGeneratorOnStartup) 1 else 0)
            dest.writeInt(if (onboardingFlow) 1 else 0)
            dest.writeInt(if (newV2Record) 1 else 0)
            // The enum travels as its name string, and valueOf on the reading side throws
            // IllegalArgumentException for any name that matches no InitialViewState constant.
            dest.writeString(initialViewState.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EditParams> = object : Parcelable.Creator<EditParams> {
                // Passes the class loader of EditParams so that readParcelable can find the
                // FolderParams class.
                override fun createFromParcel(parcel: Parcel): EditParams {
                    return EditParams(
                        uidToDuplicate = parcel.readString(),
                        fileRecordUid = parcel.readString(),
                        showUploadFileOnStartup = parcel.readInt() != 0,
                        saveToFolder = parcel.readParcelable(EditParams::class.java.classLoader),
                        launchPasswordGeneratorOnStartup = parcel.readInt() != 0,
                        onboardingFlow = parcel.readInt() != 0,
                        newV2Record = parcel.readInt() != 0,
                        initialViewState = InitialViewState.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<EditParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * recordUid is non-null, so its read is forced with !!. fileRecordUid and folderParams may be
     * null and come back as null.
     */
    data class DetailParams(
        val recordUid: String,
        val fileRecordUid: String? = null,
        val folderParams: FolderParams?,
        val initialViewState: RecordFragment.InitialViewState = DetailMode
    ) : RecordFragmentParams {
        override fun describeContents() = 0
        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // Write order is uid, optional file uid, folder, then view state name, and
            // createFromParcel mirrors it.
            dest.writeString(recordUid)
            dest.writeString(fileRecordUid)
            dest.writeParcelable(folderParams, flags)
            dest.writeString(initialViewState.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DetailParams> = object : Parcelable.Creator<DetailParams> {
                override fun createFromParcel(parcel: Parcel): DetailParams {
                    return DetailParams(
                        recordUid = parcel.readString()!!,
                        fileRecordUid = parcel.readString(),
                        folderParams = parcel.readParcelable(DetailParams::class.java.classLoader),
                        initialViewState = InitialViewState.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<DetailParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Both Record values, the version number and the activity text are required and read back with
     * !!. folderParams is the only field here that may be null.
     */
    data class PreviewVersionParams(
        val folderParams: FolderParams?,
        val previousRecordVersion: Record,
        val currentRecord: Record,
        val recordVersionNumber: String,
        val isCurrentRecordVersion: Boolean,
        val recordActivity: String,
        val initialViewState: RecordFragment.InitialViewState = DetailMode
    ) : RecordFragmentParams {
        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            dest.writeParcelable(folderParams, flags)
            dest.writeParcelable(previousRecordVersion, flags)
            dest.writeParcelable(currentRecord, flags)
            dest.writeString(recordVersionNumber)
            dest.writeInt(if (isCurrentRecordVersion) 1 else 0)
            dest.writeString(recordActivity)
            dest.writeString(initialViewState.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PreviewVersionParams> = object : Parcelable.Creator<PreviewVersionParams> {
                // Three readParcelable calls in a row read the folder, the previous version and
                // the current record. Swapping the two Record writes would swap the records
                // without any error, since both have the same type.
                override fun createFromParcel(parcel: Parcel): PreviewVersionParams {
                    return PreviewVersionParams(
                        folderParams = parcel.readParcelable(PreviewVersionParams::class.java.classLoader),
                        previousRecordVersion = parcel.readParcelable(PreviewVersionParams::class.java.classLoader)!!,
                        currentRecord = parcel.readParcelable(PreviewVersionParams::class.java.classLoader)!!,
                        recordVersionNumber = parcel.readString()!!,
                        isCurrentRecordVersion = parcel.readInt() != 0,
                        recordActivity = parcel.readString()!!,
                        initialViewState = InitialViewState.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<PreviewVersionParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * deletedTime is written with writeLong and read with readLong, and rotationData is the only
     * nullable field.
     */
    data class PreviewDeletedParams(
        val deletedRecord: Record,
        val deletedTime: Long,
        val rotationData: RecordRotationData?,
        val initialViewState: InitialViewState = DetailMode
    ) : RecordFragmentParams {
        override fun describeContents() = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            dest.writeParcelable(deletedRecord, flags)
            dest.writeLong(deletedTime)
            dest.writeParcelable(rotationData, flags)
            dest.writeString(initialViewState.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PreviewDeletedParams> = object : Parcelable.Creator<PreviewDeletedParams> {
                // Reads record, time, rotation data, then view state; deletedRecord is forced
                // non-null, while rotationData keeps a null written by writeParcelable.
                override fun createFromParcel(parcel: Parcel): PreviewDeletedParams {
                    return PreviewDeletedParams(
                        deletedRecord = parcel.readParcelable(PreviewDeletedParams::class.java.classLoader)!!,
                        deletedTime = parcel.readLong(),
                        rotationData = parcel.readParcelable(PreviewDeletedParams::class.java.classLoader),
                        initialViewState = InitialViewState.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<PreviewDeletedParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
