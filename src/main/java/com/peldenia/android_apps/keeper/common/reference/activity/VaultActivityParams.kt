/*
 * Carries a FolderParams value between activities as an Intent extra keyed by this class's simple
 * name. putInIntent stores it and fromIntent reads it back. Only folderParams is written to the
 * Parcel, so createFromParcel must read exactly that one value back.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import com.peldenia.android_apps.keeper.common.vault.FolderParams

data class VaultActivityParams(val folderParams : FolderParams = FolderParams.RootFolderParams) : Parcelable {
    fun putInIntent(intent: Intent){
        intent.putExtra(PARAMS_KEY, this)
    }

    companion object{
        private val PARAMS_KEY = VaultActivityParams::class.simpleName

        @JvmStatic
        fun fromIntent(intent: Intent?): VaultActivityParams? {
            return intent?.getParcelableExtra(PARAMS_KEY)
        }

        @JvmField val CREATOR: Parcelable.Creator<VaultActivityParams> = object : Parcelable.Creator<VaultActivityParams> {
            // Reading assumes a non-null FolderParams was written, because the !! throws on a null
            // result.
            override fun createFromParcel(source: Parcel) = VaultActivityParams(source.readParcelable<FolderParams>(VaultActivityParams::class.java.classLoader)!!)
            override fun newArray(size: Int) = arrayOfNulls<VaultActivityParams>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(folderParams, flags)
    }
}
