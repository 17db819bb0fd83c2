package com.peldenia.android_apps.keeper.keeperfill.payment

import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile
import com.peldenia.android_apps.keeper.identityandpaymentsapi.PaymentCard

/**
 * The view and presenter interfaces of the KeeperFill keyboard's payment card views.
 */
class PaymentContract {

    interface KeeperFillView {
        fun setPresenter(presenter: KeeperFillPresenter)

        fun onProfileLoaded(profile: FullProfile)

        fun showNetworkErrorMessage()
    }

    interface KeeperFillPresenter {
        fun subscribe()

        fun unsubscribe()

        /**
         * A null originalCard adds newPaymentCard. Otherwise originalCard is replaced by
         * newPaymentCard.
         */
        fun addPaymentCard(originalCard: PaymentCard?, newPaymentCard: PaymentCard)
    }
}
