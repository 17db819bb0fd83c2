/*
 * Resolves the payment activity class by name at runtime.
 */
package com.peldenia.android_apps.keeper.common.reference.activity

import com.peldenia.android_apps.keeper.common.reference.Reference

/**
 * Lookup utility for the [com.peldenia.android_apps.keeper.businessintelligenceimpl.amazon.AmazonPaymentActivity]
 */
class AmazonPaymentActivityReference : Reference() {
    companion object {
        @JvmField
        val ACTIVITY_CLASS: Class<*> =
            Class.forName("$BASE_PACKAGE_NAME.businessintelligenceimpl.amazon.AmazonPaymentActivity")
    }
}
