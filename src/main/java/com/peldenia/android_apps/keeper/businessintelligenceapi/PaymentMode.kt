/*
 * Defines distinct integer codes from 1 to 11 for kinds of payment flow.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

object PaymentMode {
    const val PAYMENT_MODE_ALERT_BASE_PLAN = 1
    const val PAYMENT_MODE_UPGRADE_BASE_PLAN = 2
    const val PAYMENT_MODE_UPGRADE_STORAGE = 3
    const val PAYMENT_MODE_RENEW_BASE_PLAN = 4
    const val PAYMENT_MODE_RENEW_STORAGE = 5
    const val PAYMENT_MODE_UPGRADE_FAMILY_PLAN = 6
    const val PAYMENT_MODE_UPGRADE_BREACH_WATCH = 7
    const val PAYMENT_MODE_PROMO_CODE = 8
    const val UPSELL_PAYMENT_MODE_ALERT_BASE_PLAN = 9
    const val UPSELL_PAYMENT_MODE_UPGRADE_STORAGE = 10
    const val UPSELL_PAYMENT_MODE_RENEW_STORAGE = 11

    /**
     * Groups the breach-watch upgrade code (7) with the three upsell codes (9, 10, 11); no other
     * code is in this list.
     */
    val skusMode = listOf(
        PAYMENT_MODE_UPGRADE_BREACH_WATCH,
        UPSELL_PAYMENT_MODE_ALERT_BASE_PLAN,
        UPSELL_PAYMENT_MODE_UPGRADE_STORAGE,
        UPSELL_PAYMENT_MODE_RENEW_STORAGE
    )
}
