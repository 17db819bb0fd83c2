/*
 * Fetches product pricing in two steps. First it connects to Google Play through BillingHelper,
 * and only after a successful connection does it ask SkuPricingHelper to query details. The
 * caller's listener receives either the query result or a failure.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay

import com.peldenia.android_apps.keeper.businessintelligenceapi.BillingConnectedListener
import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.QuerySkuDetailsListener
import com.peldenia.android_apps.keeper.businessintelligenceimpl.BillingHelper

class GooglePlayPriceSync(private val billingHelper: BillingHelper,
                          private val skuPricingHelper: SkuPricingHelper) {

    /**
     * If the connection fails, no query is made and the listener gets onQueryProductsFailure.
     */
    fun priceSync(listener: QuerySkuDetailsListener) {
        return billingHelper.initPlayStore(object : BillingConnectedListener {

            override fun onGooglePlayConnected() {
                skuPricingHelper.querySkuDetails(billingHelper, listener)
            }

            override fun onGooglePlayConnectionFailed() {
                listener.onQueryProductsFailure()
            }
        })
    }
}
