/*
 * Carries the outcome of a card scan between screens as a Parcelable inside a Bundle: a success
 * with card details, no result, or a cancel. toResultBundle stores the value under one fixed key
 * and getResult reads it back from that same key.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.domain.PaymentCardDetails
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

sealed class ScanPaymentCardResult : Parcelable {
    companion object {
        @JvmStatic
        fun getResult(bundle: Bundle): ScanPaymentCardResult? =
                bundle.getParcelable(SCAN_PAYMENT_CARD_RESULT_KEY)

        /**
         * getResult returns null when the bundle has no entry under this key.
         */
        const val SCAN_PAYMENT_CARD_RESULT_KEY = "scan_payment_card_request_key"
    }

    data class Success(val paymentCardDetails: PaymentCardDetails) : ScanPaymentCardResult() {
        override fun describeContents(): Int = 0

        /**
         * Writes only the details' own fields, so createFromParcel must read them back through
         * PaymentCardDetails in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            paymentCardDetails.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success =
                    Success(PaymentCardDetails.createFromParcel(parcel))

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }
    }
    object NoResultFound : ScanPaymentCardResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<NoResultFound?> = object : Parcelable.Creator<NoResultFound?> {
            // Reads back the marker int written below and returns the singleton, so identity
            // comparisons still hold after a round trip.
            override fun createFromParcel(parcel: Parcel) = NoResultFound.also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<NoResultFound?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
    object Canceled : ScanPaymentCardResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<Canceled?> = object : Parcelable.Creator<Canceled?> {
            override fun createFromParcel(parcel: Parcel) = Canceled.also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Canceled?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * putParcelable records the concrete subclass, so getResult finds the matching CREATOR when
     * reading.
     */
    fun toResultBundle(): Bundle = Bundle().apply {
        putParcelable(SCAN_PAYMENT_CARD_RESULT_KEY, this@ScanPaymentCardResult)
    }

}
