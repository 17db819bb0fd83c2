/*
 * Carries one subscription's old and new price strings and an expiry timestamp.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

data class SubscriptionPricingUpdate(
    val sku: String,
    val priceOld: String,
    val priceNew: String,
    val expireDate: Long
)
