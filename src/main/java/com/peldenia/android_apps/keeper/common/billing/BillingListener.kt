/*
 * Callbacks through which billing code reports purchases, SKU details, titles and errors to its
 * caller.
 */
package com.peldenia.android_apps.keeper.common.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

interface BillingListener {
    fun onAlreadyPurchased()

    fun onQuerySkuComplete(purchases: List<Purchase>)

    /**
     * BillingHelper passes the exception message here, and that message may be null.
     */
    fun onQuerySkuError(error: String?)

    fun onAlreadyPurchasedTitle(skuTitle: String)

    fun onBillingError(billingError: String)

    fun onBillingSkuDetails(skuDetails: SkuDetails)

    fun onPurchaseResults(purchase: Purchase?)
}
