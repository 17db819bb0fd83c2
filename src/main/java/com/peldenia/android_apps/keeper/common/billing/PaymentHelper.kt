/*
 * Turns a numeric payment mode into a purchase Intent for the Google Play activity, picks the
 * product id to buy, and launches it. launchPayment sets the shared extras and then routes by
 * mode. Promo-code and current-and-new-SKU modes ask the BI server for SKUs. The other modes, run
 * only once Global.emergencyCheck is downloaded, take SKUs from its plans, sometimes through a
 * two-choice dialog. Each mode writes the shared selectedInAppProductId before calling
 * startPaymentForSku, which may show a product-detail step before the payment activity starts.
 */
package com.peldenia.android_apps.keeper.common.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.os.Parcelable
import android.text.TextUtils
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.bi.BiAPI
import com.peldenia.android_apps.keeper.common.bi.Skus
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuInfo
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuPricingHelper
import com.peldenia.android_apps.keeper.common.billing.product.ProductDetailBottomSheetHelper
import com.peldenia.android_apps.keeper.common.billing.product.ProductDetailWorkaroundActivity
import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.GooglePlayActivityReference
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

class PaymentHelper @JvmOverloads constructor(
    private val context: Context,
    private val paymentMode: Int,
    private val analyticsId: String,
    private val openVaultAfterPurchase: Boolean = false,
    private val promoCode: String = "",
    private val canceledUpgradeDialogListener: () -> Unit = {}
) {
    // Stores the enum constant's name as the analytics id, so addAnalytics can later recognise it
    // as a valid AppInitiatedPurchase id.
    constructor(context: Context, paymentMode: Int, analyticsId: AppInitiatedPurchase.Id) :
            this(context, paymentMode, analyticsId.name)

    constructor(context: Context, paymentMode: Int, analyticsId: AppInitiatedPurchase.Id, openVaultAfterPurchase: Boolean) :
            this(context, paymentMode, analyticsId.name, openVaultAfterPurchase)

    // Promo-code entry point; the analytics id is fixed to promo_code, which addAnalytics reports
    // as an app-initiated purchase.
    constructor(context: Context, paymentMode: Int, openVaultAfterPurchase: Boolean, promoCode: String) :
            this(context, paymentMode, AppInitiatedPurchase.Id.promo_code.name, openVaultAfterPurchase, promoCode)

    // Mutable pick shared by all mode handlers and dialog callbacks. It is seeded from
    // defaultProductId at construction, so it is never empty before a mode runs.
    private var selectedInAppProductId: String = defaultProductId

    // Computed on every read, so each access builds a new Intent; it is null when the Play Store
    // package is not installed.
    private val appStoreIntent: Intent?
        get() {
            return if (hasGooglePlay(context)) {
                Intent(context, GooglePlayActivityReference.ACTIVITY_CLASS)
            } else {
                null
            }
        }

    fun launchPayment() {
        // Without Google Play nothing is launched and no feedback is given.
        val appStoreIntent = appStoreIntent ?: return

        appStoreIntent.putExtra("in_app_payment_mode", paymentMode)
        // A non-Activity caller (for example a fill service) always gets the vault opened after
        // purchase, whatever was passed in.
        appStoreIntent.putExtra("open_vault_after_purchase", openVaultAfterPurchase || context !is Activity)

        if (StringUtil.notBlank(analyticsId)) {
            addAnalytics(appStoreIntent, analyticsId)
        }

        when {
            // The two server-backed modes are tested first and do not need the emergency check.
            // Any other mode does nothing until Global.emergencyCheck.isDownloaded is true, and a
            // mode matching none of the tests also does nothing.
            isPromoCodeMode(paymentMode) -> promoCodeMode(appStoreIntent, promoCode)
            isCurrentAndNewSkusMode(paymentMode) -> currentAndNewSkusMode(appStoreIntent)
            Global.emergencyCheck.isDownloaded -> {
                when {
                    isBasePlanMode(paymentMode) -> basePlanMode(paymentMode, appStoreIntent)
                    isFamilyPlanMode(paymentMode) -> familyPlanMode(appStoreIntent)
                    isStorageUpgradeMode(paymentMode) -> storageUpgradeMode(appStoreIntent, paymentMode)
                    isRenewBasePlanMode(paymentMode) -> renewBasePlanMode(appStoreIntent)
                    isRenewStorageMode(paymentMode) -> renewStorageMode(appStoreIntent)
                }
            }
        }
    }

    // Chooses the completion event by whether the id is a known AppInitiatedPurchase.Id name. For
    // example, "promo_code" gives app_initiated_purchase_complete, while an unknown string gives
    // notification_complete.
    private fun addAnalytics(appStoreIntent: Intent, analyticsId: String) {
        val analyticsEventType = if (AppInitiatedPurchase.Id.isValid(analyticsId)) {
            Analytics.AnalyticsEventType.app_initiated_purchase_complete
        } else {
            Analytics.AnalyticsEventType.notification_complete
        }
        appStoreIntent.putExtra("analytics_id", analyticsId)
        appStoreIntent.putExtra("analytics_event_type", analyticsEventType.name)
    }

    private fun currentAndNewSkusMode(appStoreIntent: Intent) {
        getSkus(appStoreIntent, null)
    }

    private fun promoCodeMode(appStoreIntent: Intent, promoCode: String) {
        getSkus(appStoreIntent, promoCode)
    }

    // A null promo code is sent as an empty string. The response listener runs on the API callback
    // with the activity it supplies, so toasts use that activity, while the purchase is started
    // with the helper's own context.
    private fun getSkus(appStoreIntent: Intent, promoCode: String?) {
        val skusRequest = BiAPI.getSkusRequest(promoCode.orEmpty(), appStoreIntent)
        API(context, API.ProgressType.PROGRESS_BAR, API.ApiType.BI, skusRequest.apiPath).execute(
            skusRequest.request,
            API.ResponseListener { response, activity ->
                when {
                    // Success needs both a BI success result and an "SKU" key; a success without
                    // that key falls through to the generic error toast.
                    ApiResponseMessageUtils.isBiSuccess(response) && response.has("SKU") -> {
                        val sku = response.optString("SKU")
                        val currentSku = response.optString("currentSKU")

                        val skus = Skus(sku, currentSku)

                        // When both SKUs are blank, the user sees the purchase-cancelled toast and
                        // no payment starts.
                        if (StringUtil.isBlank(skus.currentSku) && StringUtil.isBlank(skus.sku)) {
                            DisplayUtils.makeSecureToast(activity, activity.getString(R.string.InAppPurchaseCancelled), Toast.LENGTH_LONG).show()
                            return@ResponseListener
                        }

                        // The pair is attached so the payment activity knows both the current and
                        // the new SKU; only the new sku decides which product detail is shown.
                        appStoreIntent.putExtra("current_and_new_sku", skus as Parcelable)

                        startPaymentForSku(context, appStoreIntent, skus.sku)
                    }
                    ApiResponseMessageUtils.isBiFailed(response) -> {
                        DisplayUtils.makeSecureToast(activity, ApiResponseMessageUtils.resultMessage(response), Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        // The error code shown comes from the unable_to_get_skus_from_bi integer
                        // resource.
                        DisplayUtils.makeSecureToast(activity, ApiResponseMessageUtils.createRestartWithErrorMessage(context, context.resources.getInteger(R.integer.unable_to_get_skus_from_bi)), Toast.LENGTH_LONG).show()
                    }
                }
            })
    }

    // Renews the storage plan's own SKU. If that SKU is empty, it falls back to buying the first
    // entry of filePlans.
    private fun renewStorageMode(appStoreIntent: Intent) {
        if (Global.emergencyCheck != null) {
            val renewStoragePlan = Global.emergencyCheck.filePlan

            selectedInAppProductId = renewStoragePlan.sku
            appStoreIntent.putExtra("in_app_product_id", renewStoragePlan.sku)

            if (!TextUtils.isEmpty(selectedInAppProductId)) {
                if (context !is Activity) {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP is added alongside it.
                    appStoreIntent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
                }

                startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
            } else {
                storageUpgradeOneStep(context, appStoreIntent)
            }
        }
    }

    // Unlike storage renewal, an empty base-plan SKU has no fallback, so nothing is launched.
    private fun renewBasePlanMode(appStoreIntent: Intent) {
        val renewBasePlan = Global.emergencyCheck.basePlan
        selectedInAppProductId = renewBasePlan.sku
        appStoreIntent.putExtra("in_app_product_id", renewBasePlan.sku)

        if (!TextUtils.isEmpty(selectedInAppProductId)) {
            if (context !is Activity) {
                appStoreIntent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
            }

            startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
        }
    }

    // Two-step applies when there is more than one file plan or isTwoStepPurchase holds for this
    // mode. Otherwise the single (first) file plan is bought directly.
    private fun storageUpgradeMode(appStoreIntent: Intent, paymentMode: Int) {
        val hasGooglePlay = hasGooglePlay(context)
        val twoStepPurchase = isTwoStepPurchase(paymentMode, hasGooglePlay)

        if (Global.emergencyCheck.filePlans.size > 1 || twoStepPurchase) {
            storageUpgradeTwoStep(context, appStoreIntent)
        } else {
            storageUpgradeOneStep(context, appStoreIntent)
        }
    }

    private fun storageUpgradeOneStep(context: Context, appStoreIntent: Intent) {
        // An empty filePlans list leaves the selection and the intent untouched and starts
        // nothing.
        Global.emergencyCheck.filePlans.takeIf { it.isNotEmpty() }?.firstOrNull()?.also {
            selectedInAppProductId = it.sku
            appStoreIntent.putExtra("in_app_product_id", it.sku)

            if (!TextUtils.isEmpty(selectedInAppProductId)) {
                if (context !is Activity) {
                    appStoreIntent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
                }

                startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
            }
        }
    }

    // Builds a two-entry choice list from the first two file plans, so filePlans must hold at
    // least two entries when this runs.
    private fun storageUpgradeTwoStep(context: Context, appStoreIntent: Intent) {
        val fileSkuDescArray = arrayOfNulls<CharSequence>(2)

        val sku1: String
        val sku2: String

        Global.emergencyCheck.filePlans.also { filePlans ->
            filePlans[0].also {
                sku1 = it.sku
                fileSkuDescArray[0] = it.desc
            }

            filePlans[1].also {
                sku2 = it.sku
                fileSkuDescArray[1] = it.desc
            }
        }

        val dialog = with(DismissOnPauseAlertDialogBuilder(context)) {
            setIcon(R.drawable.app_icon_small)
            setTitle(context.getString(R.string.files_checkoutpage_file_storage))
            setCancelable(true)
            // Tapping an entry cancels the dialog and maps index 0 or 1 to its SKU. An empty SKU
            // is replaced by defaultProductId before the purchase starts.
            setCustomSingleChoiceItems(fileSkuDescArray) { dialog, item ->
                dialog.cancel()

                when (item) {
                    0 -> selectedInAppProductId = sku1
                    1 -> selectedInAppProductId = sku2
                }

                if (TextUtils.isEmpty(selectedInAppProductId)) {
                    selectedInAppProductId = defaultProductId
                }

                appStoreIntent.putExtra("in_app_product_id", selectedInAppProductId)

                if (context !is Activity) {
                    appStoreIntent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
                }

                startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
            }
            create()
        }

        if (context !is Activity) {
            dialog.window?.also {
                // A non-Activity context has no activity window, so the dialog is given the window
                // type KeeperFillUtil returns before it is shown.
                it.setType(KeeperFillUtil.getWindowTypeForKeeperFill())
                dialog.show()
            }
        }
    }

    // Buys the family plan SKU as given, with no empty-string fallback.
    private fun familyPlanMode(appStoreIntent: Intent) {
        selectedInAppProductId = Global.emergencyCheck.familyPlanSku
        appStoreIntent.putExtra("in_app_product_id", selectedInAppProductId)

        if (context !is Activity) {
            appStoreIntent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
        }

        startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
    }

    // Mode 2 with base plans present is two-step only with Google Play and more than one base
    // plan. For example, with 3 base plans it gives true and with 1 it gives false. Every other
    // case needs Google Play and all five twoStep* strings to be non-empty.
    private fun isTwoStepPurchase(paymentMode: Int, hasGooglePlay: Boolean): Boolean {
        return if (Global.emergencyCheck.basePlans.isNotEmpty() && paymentMode == 2) {
            hasGooglePlay && Global.emergencyCheck.basePlans.size > 1
        } else {
            hasGooglePlay &&
                    !TextUtils.isEmpty(Global.emergencyCheck.twoStepTitle) &&
                    !TextUtils.isEmpty(Global.emergencyCheck.twoStepOption1) &&
                    !TextUtils.isEmpty(Global.emergencyCheck.twoStepOption2) &&
                    !TextUtils.isEmpty(Global.emergencyCheck.twoStepPid1) &&
                    !TextUtils.isEmpty(Global.emergencyCheck.twoStepPid2)
        }
    }

    private fun basePlanMode(paymentMode: Int, appStoreIntent: Intent) {
        if (isTwoStepPurchase(paymentMode, hasGooglePlay(context))) {
            basePlanTwoStepPurchase(context, paymentMode, appStoreIntent)
        } else {
            basePlanOneStepPurchase(context, appStoreIntent)
        }
    }

    private fun basePlanOneStepPurchase(context: Context, appStoreIntent: Intent) {
        // A single base plan wins; otherwise inAppPaymentId is used. For example, with 0 or 2 base
        // plans and an empty inAppPaymentId, the pick falls back to defaultProductId.
        val skuToPurchase = if (Global.emergencyCheck.basePlans.size == 1) {
            Global.emergencyCheck.basePlans[0].sku
        } else {
            Global.emergencyCheck.inAppPaymentId
        }
        selectedInAppProductId = skuToPurchase

        if (TextUtils.isEmpty(selectedInAppProductId)) {
            selectedInAppProductId = defaultProductId
        }

        appStoreIntent.putExtra("in_app_product_id", selectedInAppProductId)

        if (context !is Activity) {
            appStoreIntent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
        }

        startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
    }

    private fun basePlanTwoStepPurchase(context: Context, paymentMode: Int, appStoreIntent: Intent) {
        val skuDescArray = arrayOfNulls<CharSequence>(2)

        val pid1: String
        val pid2: String

        // Mode 2 with several base plans offers the first two base plans. Otherwise the options
        // and SKUs come from the emergency check's twoStep fields, which isTwoStepPurchase already
        // required to be non-empty.
        if (Global.emergencyCheck.basePlans.size > 1 && paymentMode == 2) {
            Global.emergencyCheck.basePlans.also { basePlans ->
                basePlans[0].also {
                    pid1 = it.sku
                    skuDescArray[0] = it.desc
                }

                basePlans[1].also {
                    pid2 = it.sku
                    skuDescArray[1] = it.desc
                }
            }
        } else {
            pid1 = Global.emergencyCheck.twoStepPid1
            pid2 = Global.emergencyCheck.twoStepPid2

            skuDescArray[0] = Global.emergencyCheck.twoStepOption1
            skuDescArray[1] = Global.emergencyCheck.twoStepOption2
        }

        val dialog = with(DismissOnPauseAlertDialogBuilder(context)) {
            setIcon(R.drawable.app_icon_small)

            // The server-supplied title is used when present, else the local resource string.
            if (!TextUtils.isEmpty(Global.emergencyCheck.twoStepTitle)) {
                setTitle(Global.emergencyCheck.twoStepTitle)
            } else {
                setTitle(context.getString(R.string.emergency_check_twoStepPurchaseTitle))
            }

            setCancelable(true)

            // The chosen index picks pid1 or pid2, and an empty result becomes defaultProductId.
            // The same flags and launch path as the one-step flow follow.
            setCustomSingleChoiceItems(skuDescArray) { dialog, item ->
                dialog.cancel()

                when (item) {
                    0 -> selectedInAppProductId = pid1
                    1 -> selectedInAppProductId = pid2
                    2 -> selectedInAppProductId = ""
                }

                if (TextUtils.isEmpty(selectedInAppProductId)) {
                    selectedInAppProductId = defaultProductId
                }

                appStoreIntent.putExtra("in_app_product_id", selectedInAppProductId)

                if (context !is Activity) {
                    appStoreIntent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TOP
                }

                startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
            }

            create()
        }

        if (context !is Activity) {
            dialog.window?.also {
                it.setType(KeeperFillUtil.getWindowTypeForKeeperFill())
                dialog.show()
            }
        }
    }

    // Without Google Play the payment activity starts directly. With it, a SKU known to SkuInfo
    // first goes through a product-detail step, and an unknown or null SKU starts payment
    // directly.
    private fun startPaymentForSku(context: Context, appStoreIntent: Intent, skuToPurchase: String?) {
        if (!hasGooglePlay(context)) {
            startPaymentActivity(context, appStoreIntent)
            return
        }

        SkuInfo.findSkuInfo(skuToPurchase)?.takeIf { skuToPurchase != null }?.also {
            // The in-app bottom sheet needs a FragmentActivity and is skipped for the fill-login
            // activity. Any other context goes through ProductDetailWorkaroundActivity, which
            // receives the prepared intent and the SKU.
            if (context is FragmentActivity && !FillLoginActivityReference.ACTIVITY_CLASS.isInstance(context)) {
                val bottomSheet = ProductDetailBottomSheetHelper.create(context, it)
                // Confirming the sheet starts the payment activity; cancelling it only invokes
                // canceledUpgradeDialogListener.
                bottomSheet.show(
                    { startPaymentActivity(context, appStoreIntent) },
                    onCanceled = canceledUpgradeDialogListener
                )
            } else {
                ProductDetailWorkaroundActivity.launch(context, appStoreIntent, skuToPurchase!!)
            }
            return
        }

        startPaymentActivity(context, appStoreIntent)
    }

    // Mode numbers used by launchPayment: 1 and 2 are base plan, 3 storage upgrade, 4 renew base
    // plan, 5 renew storage, 6 family plan; 8 is promo code.
    private fun isBasePlanMode(paymentMode: Int): Boolean {
        return paymentMode == 1 ||
                paymentMode == 2
    }

    private fun isFamilyPlanMode(paymentMode: Int): Boolean {
        return paymentMode == 6
    }

    private fun isRenewBasePlanMode(paymentMode: Int): Boolean {
        return paymentMode == 4
    }

    private fun isRenewStorageMode(paymentMode: Int): Boolean {
        return paymentMode == 5
    }

    private fun isStorageUpgradeMode(paymentMode: Int): Boolean {
        return paymentMode == 3
    }

    companion object {
        private const val TAG = "PaymentHelper"
        private const val INAPP_PRODUCT_ID_BACKUP_ANDROID_GOOGLE = "keeper_android_unlimited"
        private const val INAPP_PRODUCT_ID_BACKUP_ANDROID_AMAZON = "keeper_amazon_unlimited"
        private const val INAPP_PRODUCT_ID_BACKUP_ANDROID_LEGACY = "keeper_unlimited_autorenew_android_365"

        /**
         * Re-evaluated on every read. Because hasAmazonStore returns false, this yields the Google
         * SKU when SkuPricingHelper knows it, and the legacy auto-renew SKU otherwise.
         */
        @JvmStatic
        val defaultProductId: String
            get() = when {
                hasAmazonStore() -> INAPP_PRODUCT_ID_BACKUP_ANDROID_AMAZON
                SkuPricingHelper.getInstance().skuExists(INAPP_PRODUCT_ID_BACKUP_ANDROID_GOOGLE) -> INAPP_PRODUCT_ID_BACKUP_ANDROID_GOOGLE
                else -> INAPP_PRODUCT_ID_BACKUP_ANDROID_LEGACY
            }

        @JvmStatic
        fun isCurrentAndNewSkusMode(paymentMode: Int): Boolean {
            // Membership in PaymentMode.skusMode sends a mode through the BI server lookup, ahead
            // of all the local mode checks in launchPayment.
            return PaymentMode.skusMode.contains(paymentMode)
        }

        @JvmStatic
        fun isPromoCodeMode(paymentMode: Int): Boolean {
            return 8 == paymentMode
        }

        @JvmStatic
        fun hasGooglePlay(context: Context): Boolean {
            try {
                context.packageManager.getApplicationInfo("com.android.vending", 0)
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
            return true
        }

        @JvmStatic
        fun hasAmazonStore(): Boolean {
            return false
        }

        /**
         * An Activity starts the payment with startActivityForResult so the result comes back
         * under PAYMENT_ACTIVITY_REQUEST. Any other context uses plain startActivity and gets no
         * result, which is why callers add NEW_TASK for that case.
         */
        fun startPaymentActivity(context: Context, appStoreIntent: Intent) {
            (context as? Activity)?.also {
                it.startActivityForResult(appStoreIntent, ActivityRequestCode.PAYMENT_ACTIVITY_REQUEST.requestCode)
            } ?: context.startActivity(appStoreIntent)
        }
    }
}
