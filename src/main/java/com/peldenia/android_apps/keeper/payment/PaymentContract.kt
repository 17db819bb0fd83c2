/*
 * Defines the contract between the payment info screen and its presenter. The view receives a
 * loaded profile, per-card and per-address outcomes, progress and errors. The presenter takes
 * profile, card and address edits from that view.
 */
package com.peldenia.android_apps.keeper.payment

import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard
import com.peldenia.android_apps.keeper.common.payment.PaymentBasePresenter
import com.peldenia.android_apps.keeper.common.payment.PaymentBaseView

class PaymentContract {

    /**
     * Registered with its presenter through setPresenter from PaymentBaseView.
     */
    interface PaymentInfoView : PaymentBaseView<PaymentInfoPresenter> {

        fun showGenericError(errorMessage: String?)

        /**
         * Receives the whole profile, name and picture once the presenter has retrieved it.
         */
        fun loadPaymentInfoView(profileAndName: FullProfile)

        fun onPaymentCardUpdated(newPaymentCard: PaymentCard)

        fun onPaymentCardDeleted(paymentCard: PaymentCard)

        fun onAddressRemoved()

        fun showProgress()

        fun hideProgress()
    }

    interface PaymentInfoPresenter : PaymentBasePresenter {

        /**
         * Drops active subscriptions, such as the profile load.
         */
        fun unsubscribe()

        fun saveProfile(profileAndName: FullProfile)

        /**
         * A null originalCard means the card is added, and a non-null one means that card is
         * replaced by newPaymentCard.
         */
        fun addPaymentCard(
            originalCard: PaymentCard?,
            newPaymentCard: PaymentCard
        )

        fun removePaymentCard(paymentCard: PaymentCard)

        fun updateDefaultPaymentCard(paymentCard: PaymentCard)

        fun removeAddress(address: Address)

        /**
         * As with cards, a null originalAddress adds the address, otherwise it replaces
         * originalAddress.
         */
        fun addAddress(
            originalAddress: Address?,
            newAddress: Address
        )

        fun updateDefaultAddress(address: Address)
    }

}
