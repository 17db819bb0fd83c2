/*
 * Declares the View and Presenter interfaces of the identity and payments screen. The presenter
 * takes edits to cards, addresses, default choices and the profile. The view receives the loaded
 * FullProfile, card updates and deletions, progress and error signals.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl

import com.peldenia.android_apps.keeper.common.payment.PaymentBasePresenter
import com.peldenia.android_apps.keeper.common.payment.PaymentBaseView
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard

class IdentityAndPaymentsContract {

    interface View : PaymentBaseView<Presenter> {
        fun loadView(profileAndName: FullProfile)
        fun onPaymentCardUpdated(newPaymentCard: PaymentCard)
        fun onPaymentCardDeleted(paymentCard: PaymentCard)
        fun showProgress()
        fun hideProgress()
        /**
         * The message may be null, so implementations must cope with a missing message.
         */
        fun showGenericError(errorMessage: String?)
        fun onAddressRemoved()
    }

    interface Presenter : PaymentBasePresenter {
        /**
         * A mutable property, so every Presenter implementation holds the current FullProfile as
         * state.
         */
        var fullProfile: FullProfile

        /**
         * The original card may be null, while the new card is always required.
         */
        fun addPaymentCard(originalCard: PaymentCard?, newPaymentCard: PaymentCard)
        fun addAddress(originalAddress: Address?, newAddress: Address)
        fun saveProfile(profileAndName: FullProfile)
        fun removePaymentCard(paymentCard: PaymentCard)
        fun updateDefaultPaymentCard(paymentCard: PaymentCard)
        fun removeAddress(address: Address)
        fun updateDefaultAddress(address: Address)
        fun unsubscribe()
    }
}
