/*
 * Holds two mutable billing flags shared process-wide through one enum instance.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi

enum class AppBillingParams {

    INSTANCE;

    var isPaymentInProgress = false
    var isActive = false
}
