/*
 * Bundles a local account with a display name and an offline-availability flag so the entry can
 * pass between Android components as a Parcelable; the creator reads fields back in the exact
 * order writeToParcel writes them.
 */
package com.peldenia.android_apps.keeper.login.accountchooser

import android.os.Parcel
import android.os.Parcelable

import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo

data class AccountInfo(val localAccountInfo: LocalAccountInfo, val displayName: String, val availableOffline: Boolean): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(localAccountInfo, flags)
        dest.writeString(displayName)
        // The flag travels as an int, so true becomes 1 and false becomes 0.
        dest.writeInt(if (availableOffline) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AccountInfo> = object : Parcelable.Creator<AccountInfo> {
            override fun createFromParcel(source: Parcel): AccountInfo {
                // The non-null assertions make a missing account or name throw instead of
                // producing a null.
                return AccountInfo(
                    source.readParcelable<LocalAccountInfo>(AccountInfo::class.java.classLoader)!!,
                    source.readString()!!,
                    source.readInt() != 0
                )
            }
            override fun newArray(size: Int): Array<AccountInfo?> = arrayOfNulls(size)
        }
    }
}
