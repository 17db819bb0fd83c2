/*
 * Turns a promotional intent extra into a queued sale dialog. handleSummerSaleIntent reads the
 * code and timestamp extras and builds purchase data from the global EmergencyCheck through
 * buildPromotionalData. It then hands showSummerSaleDialog to PopupProcessor, so the dialog waits
 * its turn in the queue instead of appearing at once. Once a code extra is present, the extras are
 * removed on every path, so later reads of the same intent find no code.
 */
package com.peldenia.android_apps.keeper.common.ext

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgPromotionalCode
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgPromotionalData
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupType

const val ONE_DAY_MILLIS = 86_400_000L

/**
 * Shows the PLG summer sale purchase dialog for the given [activity].
 */
fun showSummerSaleDialog(activity: FragmentActivity, data: PlgPromotionalData) {
    PaymentHelperProvider(activity).getPaymentHelper().showPromotionalPurchase(
        activity,
        1,
        AppInitiatedPurchase.Id.alert,
        data,
        PlgDialogType.FLASH_OFFER_SUMMER_SALE_GET_KEEPER_UNLIMITED,
    )
}

/**
 * Checks the [activity]'s intent for a summer sale promo code extra and, if found and
 * not expired, shows the sale dialog. Clears the extras regardless of validity.
 */
fun handleSummerSaleIntent(activity: FragmentActivity) {
    val intent = activity.intent ?: return
    val saleCode = intent.getStringExtra("extra_sale_promo_code") ?: return
    // A missing timestamp reads as 0, so the age check below counts it as expired and only clears
    // the extras.
    val timestamp = intent.getLongExtra("extra_sale_promo_timestamp", 0)

    // Example: a timestamp 25 hours old gives 90,000,000 ms, which is above ONE_DAY_MILLIS, so no
    // dialog is queued.
    if (System.currentTimeMillis() - timestamp > ONE_DAY_MILLIS) {
        intent.clearSalePromoExtras()
        return
    }

    if (saleCode == "summer") {
        val data = Global.emergencyCheck.buildPromotionalData()
        if (data.isValid()) {
            // The lambda captures activity and data and runs only when PopupProcessor reaches this
            // PLG_SALE entry.
            PopupProcessor.getInstance().enqueue(PopupType.PLG_SALE) {
                showSummerSaleDialog(activity, data)
            }
        }
    }

    intent.clearSalePromoExtras()
}

/**
 * Returns PlgPromotionalData.empty() when the offer id is null or empty, when basePlans is null or
 * empty, when its first entry has no sku, or when the parsed code is invalid. Only the first base
 * plan is ever used.
 */
fun EmergencyCheck.buildPromotionalData(): PlgPromotionalData {
    val simpleCode = googlePromoOfferId.takeUnless { it.isNullOrEmpty() } ?: return PlgPromotionalData.empty()
    val selectedSku = basePlans.takeUnless { it.isNullOrEmpty() }?.get(0) ?: return PlgPromotionalData.empty()
    val promotionalCode = PlgPromotionalCode.parse(simpleCode)
    val dialogType = PlgDialogType.FLASH_OFFER_SUMMER_SALE_GET_KEEPER_UNLIMITED
    val sku = selectedSku.sku ?: return PlgPromotionalData.empty()
    if (promotionalCode.isInvalid()) return PlgPromotionalData.empty()
    return PlgPromotionalData(promotionalCode.getPromoCode(), sku, promotionalCode.getPromoDetails(), dialogType)
}

fun Intent.clearSalePromoExtras() {
    removeExtra("extra_sale_promo_code")
    removeExtra("extra_sale_promo_timestamp")
}
