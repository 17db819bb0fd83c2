/*
 * As soon as it is constructed, queries billing product details for the sku of every pricing
 * update. When the details load, it shows one PriceIncreaseWarningDialogFragment per update. On an
 * error no dialog is shown.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import androidx.fragment.app.FragmentActivity

import com.android.billingclient.api.ProductDetails
import com.peldenia.android_apps.keeper.businessintelligenceapi.SubscriptionPricingUpdate
import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.QuerySkuDetailsListener
import com.peldenia.android_apps.keeper.businessintelligenceimpl.BillingHelper

class PriceIncreaseWarningDialogFragmentDriver(
    private val activity: FragmentActivity,
    private val updates: List<SubscriptionPricingUpdate>
) : QuerySkuDetailsListener {

    private val billingHelper = BillingHelper.getInstance(activity.application)

    init {
        val skuList: List<String> = updates.map { it.sku }
        // The query starts during construction and reports back to this instance through
        // QuerySkuDetailsListener.
        billingHelper.querySkuDetails(skuList, this@PriceIncreaseWarningDialogFragmentDriver)
    }

    override fun onSkuDetailsError() { /* do nothing */ }

    override fun onSkuDetailsLoaded(productDetailsList: List<ProductDetails>) {
        // Each productId is mapped to the product's f() value; when a productId repeats, the later
        // entry wins.
        val skusAndTitlesMap = productDetailsList.associate { it.productId to it.f() }
        updates.forEach { update ->
            val skuTitle = skusAndTitlesMap[update.sku]?:""
            // Every dialog uses the same TAG, so several updates show several dialogs at once.
            PriceIncreaseWarningDialogFragment.newInstance(update.sku, update.priceOld, update.priceNew, update.expireDate, skuTitle)
                .show(activity.supportFragmentManager, PriceIncreaseWarningDialogFragment.TAG)
        }
    }
}
