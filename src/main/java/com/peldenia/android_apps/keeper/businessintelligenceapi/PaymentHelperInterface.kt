/*
 * Declares how to check which app stores are available and how to start a purchase flow. A flow is
 * started either directly or behind a PLG dialog, and is chosen by a payment mode and an analytics
 * id.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

interface PaymentHelperInterface {
    fun hasGooglePlay(context: Context): Boolean
    fun hasAmazonStore(): Boolean
    fun startPaymentActivity(context: Context, appStoreIntent: Intent)

    fun launchPayment(context: Context, paymentMode: Int, analyticsId: AppInitiatedPurchase.Id)
    fun launchPayment(context: Context, paymentMode: Int, analyticsId: String)
    /**
     * With the defaults, callers can leave out the vault flag, the promo code and the cancel
     * callback; the default callback does nothing.
     */
    fun launchPayment(
        context: Context,
        paymentMode: Int,
        analyticsId: String,
        openVaultAfterPurchase: Boolean = false,
        promoCode: String = "",
        canceledUpgradeDialogListener: () -> Unit = {},
    )

    fun launchPaymentWithPlgDialog(
        activity: FragmentActivity,
        paymentMode: Int,
        analyticsId: AppInitiatedPurchase.Id,
        plgDialogType: PlgDialogType
    )

    fun launchPaymentWithPlgDialogFromAutofill(
        context: Context,
        paymentMode: Int,
        analyticsId: AppInitiatedPurchase.Id,
        plgDialogType: PlgDialogType
    )

    fun launchPayment(
        context: Context,
        paymentMode: Int,
        openVaultAfterPurchase: Boolean,
        promoCode: String
    )
}
