/*
 * Defines what the account chooser dialog reports: a chosen account, a request to add one, a
 * dismissal noting whether accounts were removed, or removal of every account. Each subtype is
 * Parcelable with its own CREATOR, so an event can go through a Bundle and come back as the same
 * subtype. The singleton subtypes write a placeholder int. Their creators read that int back and
 * return the shared object instance, which keeps the reads and writes balanced.
 */
package com.peldenia.android_apps.keeper.login.accountchooser

import android.os.Parcel
import android.os.Parcelable

import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo

sealed class ChooseAccountDialogEvent : Parcelable {
    data class AccountSelected(val account: LocalAccountInfo): ChooseAccountDialogEvent() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the account is written, and the creator restores it with this class's class
            // loader.
            dest.writeParcelable(account, flags)
        }
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<AccountSelected> = object : Parcelable.Creator<AccountSelected> {
                override fun createFromParcel(source: Parcel): AccountSelected
                        = AccountSelected(source.readParcelable<LocalAccountInfo>(AccountSelected::class.java.classLoader)!!)

                override fun newArray(size: Int): Array<AccountSelected?> = arrayOfNulls(size)
            }
        }
    }
    object AddAccount: ChooseAccountDialogEvent() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AddAccount> = object : Parcelable.Creator<AddAccount> {
            override fun createFromParcel(source: Parcel): AddAccount {
                // This call consumes the placeholder, and the creator then returns the object
                // itself, so identity checks against AddAccount still hold.
                source.readInt()
                return AddAccount
            }

            override fun newArray(size: Int): Array<AddAccount?> = arrayOfNulls(size)
        }
    }
    data class Dismissed(val removedAccounts: Boolean): ChooseAccountDialogEvent() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Dismissed(true) writes 1 and reads back true, while any nonzero int read back also
            // counts as true.
            dest.writeInt(if (removedAccounts) 1 else 0)
        }
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Dismissed> = object : Parcelable.Creator<Dismissed> {
                override fun createFromParcel(source: Parcel): Dismissed
                        = Dismissed(source.readInt() != 0)

                override fun newArray(size: Int): Array<Dismissed?> = arrayOfNulls(size)
            }
        }
    }
    object AllAccountsRemoved: ChooseAccountDialogEvent() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
        @JvmField
        val CREATOR: Parcelable.Creator<AllAccountsRemoved> = object : Parcelable.Creator<AllAccountsRemoved> {
            override fun createFromParcel(source: Parcel): AllAccountsRemoved {
                // The placeholder is handled the same way as in AddAccount.
                source.readInt()
                return AllAccountsRemoved
            }
            override fun newArray(size: Int): Array<AllAccountsRemoved?> = arrayOfNulls(size)
        }
    }
}
