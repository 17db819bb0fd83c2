/*
 * Models the outcomes of a payment-card scan as a parcelable sealed hierarchy, so a result can
 * pass through an Android Parcel and be matched exhaustively.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui

import android.os.Parcelable

import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.domain.PaymentCardDetails

import kotlinx.parcelize.Parcelize

sealed class ScanPaymentCardResult : Parcelable {
    @Parcelize
    data class Success(val paymentCardDetails: PaymentCardDetails) : ScanPaymentCardResult()

    @Parcelize
    object Canceled : ScanPaymentCardResult()

    @Parcelize
    object NoResultFound : ScanPaymentCardResult()

    companion object
}
