/*
 * Decides whether to offer a sharing upgrade and, if so, launches the payment flow with a matching
 * dialog. shouldPrompt is true whenever the AccountPlan reports no active subscription.
 * showPlgDialog then checks for an expired free trial, an expired unlimited plan and an expired
 * family plan, in that order, and passes the first match to the payment helper with payment mode 1
 * and the share purchase id.
 */
package com.peldenia.android_apps.keeper.sharing

import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import kotlin.jvm.JvmStatic

class PlgSharingDialogHelper
    constructor(
        private val fragmentActivity: FragmentActivity,
        private val paymentHelperProvider: PaymentHelperProvider,
        private val account: AccountPlan = AccountPlan(),
    ) {
        companion object {
            /**
             * Lets Java callers write PlgSharingDialogHelper.newInstance(...) without going
             * through Companion.
             */
            @JvmStatic
            fun newInstance(fragmentActivity: FragmentActivity): PlgSharingDialogHelper {
                return PlgSharingDialogHelper(fragmentActivity, PaymentHelperProvider(fragmentActivity))
            }
        }

        fun shouldPrompt(): Boolean {
            return !account.isSubscriptionActive
        }

        fun showPlgDialog() {
            // If none of the three expirations holds, nothing is shown, even when shouldPrompt
            // returned true.
            if (account.expiredFreeTrial()) {
                showPlgDialogInternal(1, PlgDialogType.TURN_ON_KEEPER_UNLIMITED_SHARE_RECORDS)
            } else if (account.expiredUnlimited()) {
                // An expired trial and an expired unlimited plan lead to the same dialog type;
                // only an expired family plan gets its own.
                showPlgDialogInternal(1, PlgDialogType.TURN_ON_KEEPER_UNLIMITED_SHARE_RECORDS)
            } else if (account.expiredFamily()) {
                showPlgDialogInternal(1, PlgDialogType.TURN_ON_KEEPER_FAMILY_SHARE_RECORDS)
            }
        }

        private fun showPlgDialogInternal(paymentMode: Int, dialogType: PlgDialogType) {
            paymentHelperProvider
                .getPaymentHelper()
                .launchPaymentWithPlgDialog(fragmentActivity, paymentMode, AppInitiatedPurchase.Id.share, dialogType)
        }
    }
