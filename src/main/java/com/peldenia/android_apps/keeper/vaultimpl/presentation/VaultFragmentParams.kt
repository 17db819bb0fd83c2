/*
 * Carries the arguments for a vault screen, a folder's parameters plus an optional top folder uid,
 * and moves them through an Android Bundle as one Parcelable stored under the class's simple name.
 */
package com.peldenia.android_apps.keeper.vaultimpl.presentation

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import errors.ErrorReporter

data class VaultFragmentParams(
        val folderParams: FolderParams,
        val topFolderUid: String?
) : Parcelable {

    fun saveToBundle(bundle: Bundle) {
        bundle.putParcelable(bundleKey, this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match createFromParcel: folderParams first, then the nullable uid
        // string.
        dest.writeParcelable(folderParams, flags)
        dest.writeString(topFolderUid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VaultFragmentParams> = object : Parcelable.Creator<VaultFragmentParams> {
            // The !! throws if the parcel held a null folderParams.
            override fun createFromParcel(`in`: Parcel) = VaultFragmentParams(`in`.readParcelable(VaultFragmentParams::class.java.classLoader)!!,
                    `in`.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<VaultFragmentParams?>(size)
        }

        val bundleKey: String? = VaultFragmentParams::class.simpleName
        fun fromBundle(bundle: Bundle): VaultFragmentParams? {
            // If the bundle has no entry under bundleKey, an error is reported and null is
            // returned.
            bundle.getParcelable<VaultFragmentParams>(bundleKey)?.let { return it }
            ErrorReporter.reportError(bundleKey, " param required")
            return null
        }
    }
}
