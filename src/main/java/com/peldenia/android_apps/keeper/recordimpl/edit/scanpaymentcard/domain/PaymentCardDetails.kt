/*
 * Carries the card fields read from a scan and makes them Parcelable so they can travel in a
 * Bundle or Intent. writeToParcel and Creator.createFromParcel must keep the same field order.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.domain

import android.os.Parcel
import android.os.Parcelable

data class PaymentCardDetails(
    val owner: String?,
    val number: String,
    val expirationMonth: Int,
    val expirationYear: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(owner)
        dest.writeString(number)
        dest.writeInt(expirationMonth)
        dest.writeInt(expirationYear)
    }

    class Creator : Parcelable.Creator<PaymentCardDetails> {
        /**
         * Fields are read in the order they were written: owner, number, month, year. The !!
         * relies on number being non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): PaymentCardDetails = PaymentCardDetails(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<PaymentCardDetails?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentCardDetails> = Creator()
    }
}
