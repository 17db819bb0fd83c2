package com.peldenia.android_apps.keeper.common.billing.googleplay

import com.android.billingclient.api.SkuDetails
import com.peldenia.android_apps.keeper.common.billing.BillingHelper

/**
 * The [SkuPricingHelper] class keeps the Google Play prices for the SKUs
 * listed in [SkuInfo.SKU_INFO_LIST].
 */
class SkuPricingHelper {

    /**
     * Maps SKU to the Play price string. It stays empty until a query succeeds, so lookups return
     * null before then.
     */
    private val activeSkuDetails = LinkedHashMap<String, String>()

    /**
     * Queries the prices of all known SKUs through the [BillingHelper]
     * and caches them by SKU.
     */
    fun querySkuDetails(billingHelper: BillingHelper) {
        // Wrapping in listOf and then flattening yields the same flat list of SKUs.
        val skuList = listOf(SkuInfo.SKU_INFO_LIST.map { it.sku })
        billingHelper.querySkuDetails(
            skuList.flatten(),
            object : QuerySkuDetailsListener {
                override fun onQuerySkusSuccess(skuDetailList: List<SkuDetails>) {
                    // Results are merged, not replaced. A later query overwrites prices for the
                    // SKUs it returns and keeps the rest.
                    skuDetailList.forEach { activeSkuDetails[it.sku] = it.price }
                }
            })
    }

    fun skuExists(sku: String) = activeSkuDetails.containsKey(sku)

    fun getPricingForSku(sku: String) = activeSkuDetails[sku]

    companion object {
        private const val TAG = "SkuPricingHelper"

        @Volatile private var INSTANCE: SkuPricingHelper? = null

        @JvmStatic
        fun getInstance(): SkuPricingHelper =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: SkuPricingHelper().also { INSTANCE = it }
            }
    }
}
