/*
 * Implements PaymentHelperInterface by forwarding each call to PaymentHelper. The store checks and
 * startPaymentActivity go to its companion functions. Every launchPayment variant builds a new
 * PaymentHelper from its arguments and calls launchPayment on it at once. The overloads differ
 * only in which constructor arguments they pass, so no helper instance outlives a single call and
 * this getter keeps no state of its own.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperInterface
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType

class PaymentHelperGetter : PaymentHelperInterface {
    override fun hasAmazonStore(): Boolean {
        return PaymentHelper.hasAmazonStore()
    }

    override fun hasGooglePlay(context: Context): Boolean {
        return PaymentHelper.hasGooglePlay(context);
    }

    override fun launchPayment(context: Context, paymentMode: Int, analyticsId: AppInitiatedPurchase.Id) {
        PaymentHelper(context, paymentMode, analyticsId)
                .launchPayment()
    }

    override fun launchPayment(context: Context, paymentMode: Int, analyticsId: String) {
        PaymentHelper(context, paymentMode, analyticsId)
                .launchPayment()
    }

    /**
     * Takes no analytics id; the vault flag and promo code go straight to the helper.
     */
    override fun launchPayment(
        context: Context,
        paymentMode: Int,
        openVaultAfterPurchase: Boolean,
        promoCode: String
    ) {
        PaymentHelper(context, paymentMode, openVaultAfterPurchase, promoCode)
                .launchPayment()
    }

    /**
     * The listener is handed to the helper unchanged; this getter never calls it itself.
     */
    override fun launchPayment(
        context: Context,
        paymentMode: Int,
        analyticsId: String,
        openVaultAfterPurchase: Boolean,
        promoCode: String,
        canceledUpgradeDialogListener: () -> Unit
    ) {
        PaymentHelper(context, paymentMode, analyticsId, openVaultAfterPurchase, promoCode, canceledUpgradeDialogListener)
                .launchPayment()
    }

    override fun launchPaymentWithPlgDialog(
        activity: FragmentActivity,
        paymentMode: Int,
        analyticsId: AppInitiatedPurchase.Id,
        plgDialogType: PlgDialogType
    ) {
        // The Id wrapper is unwrapped to its string value and the dialog type is passed by name,
        // so the remaining constructor parameters are not given here.
        PaymentHelper(
            activity,
            paymentMode,
            analyticsId.value,
            plgDialogType = plgDialogType
        ).launchPayment()
    }

    override fun launchPaymentWithPlgDialogFromAutofill(
        context: Context,
        paymentMode: Int,
        analyticsId: AppInitiatedPurchase.Id,
        plgDialogType: PlgDialogType
    ) {
        // Builds the helper exactly as launchPaymentWithPlgDialog does, but from a plain Context
        // rather than a FragmentActivity.
        PaymentHelper(
            context,
            paymentMode,
            analyticsId.value,
            plgDialogType = plgDialogType
        ).launchPayment()
    }

    override fun startPaymentActivity(context: Context, appStoreIntent: Intent) {
        PaymentHelper.startPaymentActivity(context, appStoreIntent)
    }
}
