/*
 * Builds display strings for an annual promotion from PlgPromotionalData and the product's pricing
 * phases. The offer must have exactly two phases: the first is treated as the promo price and the
 * last as the regular price. Any unusable input yields null.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgPromotionalData
import com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay.SkuPricingHelper
import com.peldenia.android_apps.keeper.utils.UserLocale

class PlgDialogPromotionHelper (
    private val pricingHelper: SkuPricingHelper
) {
    /**
     * Returns null when the data fails isValid, or when the product and offer pair does not have
     * exactly two pricing phases.
     */
    fun getAnnualTwoPhaseUIData(data: PlgPromotionalData): PlgTwoPhaseAnnualPromotionUiData? {
        if (!data.isValid()) {
            return null
        }

        val offerId = data.offerId
        val productId = data.productId

        val  pricePhases = pricingHelper.getPricingPhasesForSubscriptionProduct(productId, offerId)

        // A null or empty list fails this check, and so does a list of one phase or of three
        // phases.
        return if(pricePhases.isNullOrEmpty() || pricePhases.size != 2) {
            return null
        }
        else {
            val promoPhase = pricePhases.first()
            val regularPhase = pricePhases.last()
            val promoPrice = promoPhase.formattedPrice
            val regularPrice = regularPhase.formattedPrice
            val percentOff = data.percentOff.toString()

            // The monthly figure comes from the promo phase's amount in micro-units and its
            // currency, formatted for the user's locale.
            val monthlyPromoPriceFormatted = PlgSkuPricingHelper.getMonthlyPriceFormatted(
                promoPhase.priceAmountMicros,
                promoPhase.priceCurrencyCode,
                UserLocale.INSTANCE.locale
            )

            PlgTwoPhaseAnnualPromotionUiData(promoPrice, monthlyPromoPriceFormatted, regularPrice, percentOff)
        }
    }
}
