/*
 * Caches Google Play prices per SKU for the SKUs in SkuInfo.SKU_INFO_LIST. The cache is filled
 * asynchronously by the billing helper's details query and served by SKU string through a
 * process-wide singleton.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay

import com.android.billingclient.api.SkuDetails
import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.QuerySkuDetailsListener
import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.SkuInfo
import com.peldenia.android_apps.keeper.businessintelligenceimpl.BillingHelper

class SkuPricingHelper {

    /**
     * Maps a SKU to its price string; it stays empty until a query succeeds, so earlier lookups
     * return false or null, and entries are only added or overwritten.
     */
    private var activeSkuDetails = mutableMapOf<String, String>()

    fun querySkuDetails(billingHelper: BillingHelper) {
        val skuList = SkuInfo.SKU_INFO_LIST.map { sku ->
            sku.sku
        }

        billingHelper.querySkuDetails(skuList, object : QuerySkuDetailsListener {
            override fun onQuerySkusSuccess(skuDetailList: List<SkuDetails>) {
                skuDetailList.forEach {
                    val sku = it.sku
                    val price = it.price
                    activeSkuDetails[sku] = price
                }
            }
        })
    }

    fun skuExists(sku: String): Boolean {
        return activeSkuDetails.containsKey(sku)
    }

    fun getPricingForSku(sku: String): String? {
        return activeSkuDetails[sku]
    }

    companion object {
        @Volatile
        private var INSTANCE: SkuPricingHelper? = null

        @JvmStatic
        fun getInstance(): SkuPricingHelper {
            // Double-checked locking: @Volatile makes a published instance visible across threads,
            // and the second check inside synchronized stops two threads from each creating one.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: SkuPricingHelper().also { INSTANCE = it }
            }
        }
    }
}
