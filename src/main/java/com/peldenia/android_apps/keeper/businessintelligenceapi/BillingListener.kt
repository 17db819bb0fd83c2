/*
 * Receives billing outcomes through separate callbacks for queries, purchases and product details,
 * for errors passed as strings, and for already-purchased cases.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

interface BillingListener {
    fun onQuerySkuComplete(purchases: List<Purchase>)
    fun onBillingError(billingError: String)
    fun onQuerySkuError(error: String)
    fun onAlreadyPurchased()
    fun onAlreadyPurchasedTitle(skuTitle: String)
    fun onPurchaseResults(purchase: Purchase)
    fun onBillingProductDetails(productDetails: ProductDetails)
}
