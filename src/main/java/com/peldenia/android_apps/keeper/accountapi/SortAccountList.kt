/*
 * Orders accounts for display and lets each account cross an Android Parcel. sort builds one
 * comparator: the selected account comes first, then accounts with a resumable session, then the
 * most recent access time, then email ignoring case. SortableAccount writes and reads its four
 * fields in one fixed order.
 */
package com.peldenia.android_apps.keeper.accountapi

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

class SortAccountList {
    fun sort(accounts: List<SortableAccount>): List<SortableAccount> {
        // Descending on Booleans puts true before false. The email tie-break lowercases with
        // Locale.ROOT, so the order does not vary with device locale, and sortedWith is stable.
        return accounts.sortedWith(compareByDescending<SortableAccount> { it.currentlySelectedAccount }
            .thenByDescending { it.hasResumableSession }
            .thenByDescending { it.lastAccessTime }
            .thenBy { it.email.lowercase(Locale.ROOT) })
    }

    data class SortableAccount(
        val currentlySelectedAccount: Boolean,
        val hasResumableSession: Boolean,
        val lastAccessTime: Long,
        val email: String
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeInt(if (currentlySelectedAccount) 1 else 0)
            parcel.writeInt(if (hasResumableSession) 1 else 0)
            parcel.writeLong(lastAccessTime)
            parcel.writeString(email)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SortableAccount> = object : Parcelable.Creator<SortableAccount> {
                // Reads must match writeToParcel's order exactly; a null email string throws here.
                override fun createFromParcel(parcel: Parcel): SortableAccount {
                    return SortableAccount(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readLong(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(i: Int): Array<SortableAccount?> {
                    return arrayOfNulls(i)
                }
            }
        }
    }
}
