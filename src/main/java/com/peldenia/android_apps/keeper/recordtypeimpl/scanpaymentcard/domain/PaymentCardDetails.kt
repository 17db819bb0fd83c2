/*
 * Card data produced by scanning, made Parcelable by hand so it can travel between Android
 * components through the companion CREATOR.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.domain

import android.os.Parcel
import android.os.Parcelable

data class PaymentCardDetails(
    val owner: String?,
    val number: String,
    val expirationMonth: Int,
    val expirationYear: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order (owner, number, month, year) must match the read order in createFromParcel
     * exactly, or fields are read into the wrong slots.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(owner)
        writeString(number)
        writeInt(expirationMonth)
        writeInt(expirationYear)
    }

    companion object CREATOR : Parcelable.Creator<PaymentCardDetails> {

        /**
         * owner may be null, but number is non-null, so its read is asserted with !! and a parcel
         * holding a null number throws.
         */
        override fun createFromParcel(source: Parcel): PaymentCardDetails = source.run {
            PaymentCardDetails(
                readString(),
                readString()!!,
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<PaymentCardDetails?> = arrayOfNulls(size)
    }
}
