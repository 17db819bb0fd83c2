/*
 * Carries the arguments for opening the record detail screen through an Intent, as Parcelable
 * objects. NewRecordParams gathers a target folder and startup flags through chained setters,
 * while ViewRecordParams holds a record uid plus an optional file id and parent folder. Each
 * subclass writes its fields in a fixed order in writeToParcel, and its CREATOR reads them back in
 * that same order. Older SaveToFolder values are turned into FolderParams when they are set, so
 * only FolderParams is ever stored or parceled.
 */
package com.peldenia.android_apps.keeper.common.record

import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.vault.FolderParams

/**
 * What the record detail screen opens: an existing record (ViewRecordParams) or a new one
 * (NewRecordParams). The builder-style methods change the instance and return it.
 */
sealed class DetailLogicParams : Parcelable {

    /**
     * Neither subclass writes file descriptors, so 0 is returned for both.
     */
    override fun describeContents(): Int = 0

    class NewRecordParams : DetailLogicParams() {
        private var recordFolder: String? = null
        private var saveToFolder: FolderParams? = null
        private var onboardingFlow: Boolean = false
        private var fromSharedFolder: Boolean = false
        private var openBottomSheetOnStartup: Boolean = false

        fun recordFolder(recordFolder: String?) = apply { this.recordFolder = recordFolder }
        fun saveToFolder(saveToFolder: FolderParams?) = apply { this.saveToFolder = saveToFolder }
        /**
         * The conversion happens when the value is set, so the getter and writeToParcel only ever
         * see a FolderParams.
         */
        fun saveToFolder(saveToFolder: SaveToFolder) = apply { this.saveToFolder = saveToFolder.toFolderParams() }
        fun onBoardingFlow(onboardingFlow: Boolean) = apply { this.onboardingFlow = onboardingFlow }
        fun isFromSharedFolder(fromSharedFolder: Boolean) = apply { this.fromSharedFolder = fromSharedFolder }
        fun openBottomSheetOnStartup(open: Boolean) = apply { this.openBottomSheetOnStartup = open }

        fun getRecordFolder(): String? = recordFolder
        fun getSaveToFolder(): FolderParams? = saveToFolder
        fun getOnboardingFlow(): Boolean = onboardingFlow
        fun isFromSharedFolder(): Boolean = fromSharedFolder
        fun getOpenBottomSheetOnStartup(): Boolean = openBottomSheetOnStartup

        /**
         * The write order here must match createFromParcel field by field, because a Parcel has no
         * keys; a new field needs the same position in both.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(recordFolder)
            parcel.writeParcelable(saveToFolder, flags)
            // Booleans are written as 1 or 0, and createFromParcel treats any value other than 1
            // as false.
            parcel.writeInt(if (onboardingFlow) 1 else 0)
            parcel.writeInt(if (fromSharedFolder) 1 else 0)
            parcel.writeInt(if (openBottomSheetOnStartup) 1 else 0)
        }

        /** The folder a new record is saved to, in the older callers' form. */
        sealed class SaveToFolder {
            abstract fun toFolderParams(): FolderParams
        }

        /**
         * An empty uid maps to RootFolderParams, while a uid such as "abc" maps to
         * UserFolderParams("abc").
         */
        class SaveToUserFolder(private val folderUid: String) : SaveToFolder() {
            override fun toFolderParams(): FolderParams =
                if (folderUid.isEmpty()) FolderParams.RootFolderParams else FolderParams.UserFolderParams(folderUid)
        }

        class SaveToSharedFolder(private val sharedFolderUid: String) : SaveToFolder() {
            override fun toFolderParams(): FolderParams = FolderParams.SharedFolderParams(sharedFolderUid)
        }

        class SaveToSharedFolderFolder(private val folderUid: String, private val sharedFolderUid: String) : SaveToFolder() {
            override fun toFolderParams(): FolderParams = FolderParams.SharedFolderFolderParams(folderUid, sharedFolderUid)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NewRecordParams> {
                override fun createFromParcel(parcel: Parcel) = NewRecordParams().apply {
                    recordFolder = parcel.readString()
                    // The FolderParams class loader is passed so that its subclasses can be found
                    // while unparceling.
                    saveToFolder = parcel.readParcelable(FolderParams::class.java.classLoader)
                    onboardingFlow = parcel.readInt() == 1
                    fromSharedFolder = parcel.readInt() == 1
                    openBottomSheetOnStartup = parcel.readInt() == 1
                }

                override fun newArray(size: Int) = arrayOfNulls<NewRecordParams>(size)
            }
        }
    }

    class ViewRecordParams(private val recordUid: String?) : DetailLogicParams() {
        private var fileId: String? = null
        private var parentUid: String? = null
        private var parentType: FolderType? = null

        fun fileId(fileId: String?) = apply { this.fileId = fileId }
        /**
         * The parent uid and type are set in one call, so they stay paired.
         */
        fun parent(parentUid: String?, parentType: FolderType?) = apply {
            this.parentUid = parentUid
            this.parentType = parentType
        }

        fun getRecordUid(): String? = recordUid
        fun getFileId(): String? = fileId
        fun getParentUid(): String? = parentUid
        fun getParentType(): FolderType? = parentType

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(recordUid)
            parcel.writeString(fileId)
            parcel.writeString(parentUid)
            // The enum is stored by its name, and a null type is written as a null string.
            parcel.writeString(parentType?.name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ViewRecordParams> {
                // The record uid was written first, so it is read first here to pass it to the
                // constructor.
                override fun createFromParcel(parcel: Parcel) = ViewRecordParams(parcel.readString()).apply {
                    fileId = parcel.readString()
                    parentUid = parcel.readString()
                    // valueOf throws IllegalArgumentException if the stored name no longer matches
                    // any FolderType constant, while a null string stays null.
                    parentType = parcel.readString()?.let { FolderType.valueOf(it) }
                }

                override fun newArray(size: Int) = arrayOfNulls<ViewRecordParams>(size)
            }
        }
    }
}
