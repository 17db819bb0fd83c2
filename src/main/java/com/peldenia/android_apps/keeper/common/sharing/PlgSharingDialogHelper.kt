/*
 * Chooses and launches a sharing upgrade payment dialog from the account plan. isFreeAccount lets
 * callers decide whether to prompt, and showUpgradeDialog maps the plan state to a dialog type. It
 * then delegates to showPaymentDialog, which asks the payment helper to start the purchase flow
 * tagged as share-initiated.
 */
package com.peldenia.android_apps.keeper.common.sharing

import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.account.AccountPlan

/**
 * Checks the account plan and shows the matching sharing upgrade dialog.
 */
class PlgSharingDialogHelper(
    private val activity: FragmentActivity,
    private val paymentHelperProvider: PaymentHelperProvider,
    private val accountPlan: AccountPlan = AccountPlan(),
) {
    /** True when the account plan is not a paid plan. */
    fun isFreeAccount(): Boolean = !accountPlan.isActivePaid()

    /** Show an upgrade prompt matching the user's plan. */
    fun showUpgradeDialog() {
        // The first match wins: a free trial or an inactive subscription gets the unlimited
        // dialog, an active family plan gets the family dialog, and any other plan shows nothing.
        when {
            accountPlan.isFreeTrial() ->
                showPaymentDialog(1, PlgDialogType.TURN_ON_KEEPER_UNLIMITED_SHARE_RECORDS)
            !accountPlan.isSubscriptionActive() ->
                showPaymentDialog(1, PlgDialogType.TURN_ON_KEEPER_UNLIMITED_SHARE_RECORDS)
            accountPlan.family() ->
                showPaymentDialog(1, PlgDialogType.TURN_ON_KEEPER_FAMILY_SHARE_RECORDS)
        }
    }

    fun showPaymentDialog(paymentMode: Int, dialogType: PlgDialogType) {
        paymentHelperProvider.getPaymentHelper().launchPaymentWithPlgDialog(activity, paymentMode, AppInitiatedPurchase.Id.share, dialogType)
    }

    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity) = PlgSharingDialogHelper(
            activity = activity,
            paymentHelperProvider = PaymentHelperProvider(activity),
        )
    }
}
