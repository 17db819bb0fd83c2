/*
 * Carries a PLG dialog's outcome, ACCEPT or DENY, together with the store intent, dialog type, SKU
 * details and autofill flag needed to handle it; isAreYouSure defaults to false.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.content.Intent
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.SkuInfo

data class PlgDialogEvent(
    val type: Type,
    val appStoreIntent: Intent,
    val plgDialogType: PlgDialogType,
    val skuInfo: SkuInfo,
    val isKeeperAutoFill: Boolean,
    val isAreYouSure: Boolean = false
) {
    enum class Type { ACCEPT, DENY }
}
