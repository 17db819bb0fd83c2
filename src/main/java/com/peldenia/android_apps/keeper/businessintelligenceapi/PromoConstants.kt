/*
 * A promo identifier and discount percent equal to those of UNLIMITED_70_PERCENT_OFF.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

object PromoConstants {
    const val PROMO_70_OFF_SKU = "keeper-android-unlimited-70-off"
    const val PROMO_70_OFF_PERCENTAGE = 70
}
