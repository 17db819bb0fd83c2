/*
 * Links an expired-state banner to a purchase flow: construction hooks the banner's button, show
 * and hide toggle its visibility, and a tap records analytics before starting payment.
 */
package com.peldenia.android_apps.keeper.view.toolbar

import android.app.Activity
import android.view.View
import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper
import com.peldenia.android_apps.keeper.layout.ExpiredBanner

class ExpiredBannerHelper(private val activity: Activity, private val expiredBanner: ExpiredBanner) {
    init {
        expiredBanner.setExpiredButtonClickListener { launchPayment() }
    }

    fun show() = expiredBanner.setVisibility(View.VISIBLE)

    /**
     * GONE, unlike INVISIBLE, also frees the banner's layout space.
     */
    fun hide() = expiredBanner.setVisibility(View.GONE)

    private fun launchPayment() {
        val alert = AppInitiatedPurchase.Id.alert

        // Runs before the payment launch, with the same alert id passed to both.
        AppInitiatedPurchase.automateAnalyticsSession(activity, alert)

        PaymentHelper(activity, 1, alert).launchPayment()
    }
}
