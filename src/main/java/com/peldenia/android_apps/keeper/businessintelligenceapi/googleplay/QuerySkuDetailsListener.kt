/*
 * Callback that receives the SkuDetails list after a successful SKU query.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay

import com.android.billingclient.api.SkuDetails

interface QuerySkuDetailsListener {
  fun onQuerySkusSuccess(skuDetailList: List<SkuDetails>)
}
