/*
 * Callback through which a price query hands back the Google Play SkuDetails it got.
 */
package com.peldenia.android_apps.keeper.common.billing.googleplay

import com.android.billingclient.api.SkuDetails

interface QuerySkuDetailsListener {
    fun onQuerySkusSuccess(skuDetailList: List<SkuDetails>)
}
