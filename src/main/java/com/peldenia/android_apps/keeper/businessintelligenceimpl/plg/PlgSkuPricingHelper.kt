/*
 * Resolves the display price for a SKU by trying sources in a fixed order: the Play pricing from
 * SkuPricingHelper, then prices in Global.emergencyCheck, then the SKU's own usdPrice.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.SkuInfo
import com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay.SkuPricingHelper
import com.peldenia.android_apps.keeper.common.Global

object PlgSkuPricingHelper {

    /**
     * Keeps only the text before the first '/', so "$4.99/month" yields "$4.99"; a string with no
     * '/' is returned whole.
     */
    fun getSkuPriceWithoutDuration(skuInfo: SkuInfo): String {
        return getSkuPrice(skuInfo).substringBefore('/')
    }

    fun getSkuPrice(skuInfo: SkuInfo): String {
        return SkuPricingHelper.getInstance().getPricingForSku(skuInfo.sku)
            ?: getEmergencyCheckPrice(skuInfo)
            ?: skuInfo.usdPrice
    }

    /**
     * Checks file plans, then base plans, then the family plan. A matching plan with a blank price
     * does not end the search, which moves on to the next source. The returns inside also leave
     * this method.
     */
    private fun getEmergencyCheckPrice(skuInfo: SkuInfo): String? {
        Global.emergencyCheck?.filePlans?.find {
            it.sku == skuInfo.sku
        }?.also {
            if (!it.price.isNullOrBlank()) {
                return it.price
            }
        }

        Global.emergencyCheck?.basePlans?.find {
            it.sku == skuInfo.sku
        }?.also {
            if (!it.price.isNullOrBlank()) {
                return it.price
            }
        }

        if (skuInfo.sku == Global.emergencyCheck?.familyPlanSku &&
                Global.emergencyCheck?.familyPlanPrice.isNullOrBlank().not()) {
            return Global.emergencyCheck?.familyPlanPrice
        }

        return null
    }

}
