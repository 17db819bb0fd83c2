/*
 * Starts an in-app purchase. launchPayment builds an intent for the Google Play purchase activity
 * and tags it with the payment mode, the vault-open flag and analytics extras. It then routes on
 * the mode number to a handler that picks a SKU from a BI server request, from plans held in
 * Global.emergencyCheck, or from a single-choice dialog when two options exist. Handlers store the
 * pick in selectedInAppProductId and the "in_app_product_id" extra, then call startPaymentForSku.
 * That method shows a product detail UI when SkuInfo knows the SKU and otherwise starts the
 * purchase activity directly.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentMode
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.common.bi.Request
import com.peldenia.android_apps.keeper.businessintelligenceapi.Skus
import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.SkuInfo
import com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay.SkuPricingHelper
import com.peldenia.android_apps.keeper.businessintelligenceimpl.product.ProductDetailBottomSheetHelper
import com.peldenia.android_apps.keeper.businessintelligenceimpl.product.ProductDetailWorkaroundActivity
import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.bi.BiAPI
import com.peldenia.android_apps.keeper.common.keeperfill.KeeperFillUtil
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.GooglePlayActivityReference
import com.peldenia.android_apps.keeper.dialogs.DismissOnPauseAlertDialogBuilder
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

/**
 * Constructor arguments are fixed for the life of an instance; only selectedInAppProductId
 * changes, as a handler or dialog picks a SKU, and the same intent object collects extras along
 * the way.
 */
class PaymentHelper {
    private val context: Context

    /**
     * When non-null, startPaymentForSku shows PaymentHelperUiUtil's product detail dialog of this
     * type instead of the bottom sheet from showProductDetailDialog.
     */
    private val plgDialogType: PlgDialogType?

    private var selectedInAppProductId: String

    /**
     * Added to the intent only when not blank; a value accepted by AppInitiatedPurchase.Id.isValid
     * marks the event as app_initiated_purchase_complete, and any other value marks it as
     * notification_complete.
     */
    private val analyticsId: String

    /**
     * Sent as the open_vault_after_purchase extra, but launchPayment turns it true whenever the
     * context is not an Activity.
     */
    private val openVaultAfterPurchase: Boolean

    /**
     * Read only by the promo-code path (mode 8), where it is sent with the SKU request; other
     * modes ignore it.
     */
    private val promoCode: String

    /**
     * Called when the user cancels the bottom sheet in showProductDetailDialog; the
     * PaymentHelperUiUtil dialog path does not receive it.
     */
    private val canceledUpgradeDialogListener: () -> Unit

    /**
     * Selects the handler in launchPayment: 8 is promo code, values in PaymentMode.skusMode use
     * the server SKU lookup, 1 or 2 base plan, 3 storage upgrade, 4 base plan renewal, 5 storage
     * renewal, 6 family plan; any other value starts nothing.
     */
    private val paymentMode: Int

    /**
     * Passes the enum's string value and leaves every later argument at the primary constructor's
     * defaults.
     */
    constructor(
        context: Context, paymentMode: Int, analyticsId: AppInitiatedPurchase.Id
    ) : this(
        context = context,
        paymentMode = paymentMode,
        analyticsId = analyticsId.value
    )

    /**
     * Same as the constructor above, plus the vault-open flag; promo code, cancel listener and
     * dialog type stay at their defaults.
     */
    constructor(
        context: Context, paymentMode: Int, analyticsId: AppInitiatedPurchase.Id,
        openVaultAfterPurchase: Boolean
    ) : this(
        context = context,
        paymentMode = paymentMode,
        analyticsId = analyticsId.value,
        openVaultAfterPurchase = openVaultAfterPurchase
    )

    /**
     * Promo-code entry point: the analytics id is always AppInitiatedPurchase.Id.promo_code,
     * whatever mode number is passed.
     */
    constructor(
        context: Context, paymentMode: Int, openVaultAfterPurchase: Boolean,
        promoCode: String
    ) : this(
        context,
        paymentMode,
        AppInitiatedPurchase.Id.promo_code.value,
        openVaultAfterPurchase,
        promoCode
    )

    @JvmOverloads
    constructor(
        context: Context,
        paymentMode: Int,
        analyticsId: String,
        openVaultAfterPurchase: Boolean = false,
        promoCode: String = "",
        canceledUpgradeDialogListener: () -> Unit = {},
        plgDialogType: PlgDialogType? = null
    ) {
        this.context = context
        this.paymentMode = paymentMode
        this.analyticsId = analyticsId
        this.openVaultAfterPurchase = openVaultAfterPurchase
        this.promoCode = promoCode
        this.canceledUpgradeDialogListener = canceledUpgradeDialogListener
        this.plgDialogType = plgDialogType
        // Starts from the fallback SKU so the field always holds a value even if no handler
        // assigns one; this reads SkuPricingHelper during construction.
        selectedInAppProductId = getDefaultProductId()
    }

    /**
     * Returns null when the Play Store package is missing, which makes launchPayment return before
     * adding any extras or starting anything.
     */
    private fun getAppStoreIntent(): Intent? {
        val intent: Intent?
        if (hasGooglePlay(context)) {
            intent = Intent(context, GooglePlayActivityReference.ACTIVITY_CLASS)
        } else {
            intent = null
        }
        return intent
    }

    /**
     * Checks run in order, so promo code wins over the SKU-list mode if a value matched both, and
     * the plan modes 1 to 6 run only after Global.emergencyCheck has been downloaded; otherwise
     * they silently do nothing.
     */
    fun launchPayment() {
        val appStoreIntent = getAppStoreIntent() ?: return

        // either activity is foreground or puchase completed in background
        // open vault after purchase in either case
        // so that app inits with vault open
        appStoreIntent.putExtra(
            "in_app_payment_mode",
            paymentMode
        )
        // Example: openVaultAfterPurchase false with an Activity context sends false; the same
        // flag from a non-Activity context such as a service sends true.
        appStoreIntent.putExtra(
            "open_vault_after_purchase",
            openVaultAfterPurchase || context !is Activity
        )
        // A blank id adds neither analytics_id nor analytics_event_type to the intent.
        if (StringUtil.notBlank(analyticsId)) {
            addAnalytics(appStoreIntent, analyticsId)
        }

        if (isPromoCodeMode(paymentMode)) {
                promoCodeMode(appStoreIntent, promoCode)
        } else if (isCurrentAndNewSkusMode(paymentMode)) {
            currentAndNewSkusMode(appStoreIntent)
        } else if (Global.emergencyCheck.isDownloaded) {
            if (isBasePlanMode(paymentMode)) {
                basePlanMode(paymentMode, appStoreIntent)
            } else if (isFamilyPlanMode(paymentMode)) {
                familyPlanMode(appStoreIntent)
            } else if (isStorageUpgradeMode(paymentMode)) {
                storageUpgradeMode(appStoreIntent, paymentMode)
            } else if (isRenewBasePlanMode(paymentMode)) {
                renewBasePlanMode(appStoreIntent)
            } else if (isRenewStorageMode(paymentMode)) {
                renewStorageMode(appStoreIntent)
            }
        }
    }

    /**
     * The event type is stored as the enum constant's name string, not as the enum itself.
     */
    private fun addAnalytics(
        appStoreIntent: Intent,
        analyticsId: String
    ) {
        val analyticsEventType: Analytics.AnalyticsEventType =
            if (AppInitiatedPurchase.Id.isValid(analyticsId)) {
                Analytics.AnalyticsEventType.app_initiated_purchase_complete
            } else {
                Analytics.AnalyticsEventType.notification_complete
            }
        appStoreIntent.putExtra("analytics_id", analyticsId)
        appStoreIntent.putExtra(
            "analytics_event_type",
            analyticsEventType.name
        )
    }

    /**
     * Asks the BI server for the SKU to buy and the user's current SKU, with a progress bar while
     * the request runs. On success with a SKU field, both are wrapped in Skus, stored as
     * current_and_new_sku, and the purchase starts for the new SKU. A failed BI result shows the
     * server's message; any other response shows a restart message built from the
     * unable_to_get_skus_from_bi code.
     */
    private fun currentAndNewSkusMode(appStoreIntent: Intent) {
        val skusRequest: Request = BiAPI.getSkusRequest(intent = appStoreIntent)
        val api = API(
            context,
            API.ProgressType.PROGRESS_BAR,
            API.ApiType.BI,
            skusRequest.apiPath
        )

        api.execute(skusRequest.request, API.ResponseListener { response, context ->
            if (ApiResponseMessageUtils.isBiSuccess(response) && response.has("SKU")) {
                val sku = response.optString("SKU")
                // optString returns an empty string when currentSKU is absent, so a missing
                // current SKU counts as blank in the check below.
                val currentSku = response.optString("currentSKU")
                val skus = Skus(sku, currentSku)
                // Only both values blank cancels; a blank new SKU alongside a current SKU still
                // goes on to startPaymentForSku with the blank SKU.
                if (StringUtil.isBlank(skus.currentSku) && StringUtil.isBlank(skus.sku)) {
                    DisplayUtils.makeSecureToast(
                        context,
                        context.getString(R.string.InAppPurchaseCancelled),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    appStoreIntent.putExtra(
                        "current_and_new_sku",
                        skus
                    )
                    startPaymentForSku(this@PaymentHelper.context, appStoreIntent, skus.sku)
                }
            } else if (ApiResponseMessageUtils.isBiFailed(response)) {
                DisplayUtils.makeSecureToast(
                    context,
                    ApiResponseMessageUtils.resultMessage(response),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                DisplayUtils.makeSecureToast(
                    context,
                    ApiResponseMessageUtils.createRestartWithErrorMessage(
                        this@PaymentHelper.context,
                        this@PaymentHelper.context.resources.getInteger(R.integer.unable_to_get_skus_from_bi)
                    ),
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    /**
     * Same response handling as currentAndNewSkusMode; the only difference is that the promo code
     * is sent with the SKU request, and a null code is sent as an empty string.
     */
    private fun promoCodeMode(appStoreIntent: Intent, promoCode: String?) {
        val skusRequest: Request = BiAPI.getSkusRequest(promoCode.orEmpty(), appStoreIntent)
        val api = API(
            context,
            API.ProgressType.PROGRESS_BAR,
            API.ApiType.BI,
            skusRequest.apiPath
        )

        api.execute(skusRequest.request, API.ResponseListener { response, context ->
            if (ApiResponseMessageUtils.isBiSuccess(response) && response.has("SKU")) {
                val sku = response.optString("SKU")
                val currentSku = response.optString("currentSKU")
                val skus = Skus(sku, currentSku)
                if (StringUtil.isBlank(skus.currentSku) && StringUtil.isBlank(skus.sku)) {
                    DisplayUtils.makeSecureToast(
                        context,
                        context.getString(R.string.InAppPurchaseCancelled),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    appStoreIntent.putExtra(
                        "current_and_new_sku",
                        skus
                    )
                    startPaymentForSku(this@PaymentHelper.context, appStoreIntent, skus.sku)
                }
            } else if (ApiResponseMessageUtils.isBiFailed(response)) {
                DisplayUtils.makeSecureToast(
                    context,
                    ApiResponseMessageUtils.resultMessage(response),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                DisplayUtils.makeSecureToast(
                    context,
                    ApiResponseMessageUtils.createRestartWithErrorMessage(
                        this@PaymentHelper.context,
                        this@PaymentHelper.context.resources.getInteger(R.integer.unable_to_get_skus_from_bi)
                    ),
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    /**
     * Renews the storage plan using emergencyCheck.filePlan.sku; when that SKU is empty it falls
     * back to the one-step storage upgrade, which buys the first entry of filePlans.
     */
    private fun renewStorageMode(appStoreIntent: Intent) {
        if (Global.emergencyCheck != null) {
            selectedInAppProductId = Global.emergencyCheck.filePlan.sku
            appStoreIntent.putExtra(
                "in_app_product_id", selectedInAppProductId
            )
            if (!TextUtils.isEmpty(selectedInAppProductId)) {
                if (context !is Activity) {
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP clears activities above an existing
                    // instance of the target in that task.
                    appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
            } else {
                storageUpgradeOneStep(context, appStoreIntent)
            }
        }
    }

    /**
     * Renews with emergencyCheck.basePlan.sku; an empty SKU starts nothing, though the intent
     * still carries the empty product id.
     */
    private fun renewBasePlanMode(appStoreIntent: Intent) {
        selectedInAppProductId = Global.emergencyCheck.basePlan.sku
        appStoreIntent.putExtra(
            "in_app_product_id", selectedInAppProductId
        )
        if (!TextUtils.isEmpty(selectedInAppProductId)) {
            if (context !is Activity) {
                appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
        }
    }

    /**
     * Example: with Google Play, one file plan and all five twoStep fields set, isTwoStepPurchase
     * (mode 3 takes its second branch) is true and the choice dialog is used; with any twoStep
     * field empty, filePlans[0] is bought directly.
     */
    private fun storageUpgradeMode(appStoreIntent: Intent, paymentMode: Int) {
        val isTwoStepAmazonPiiDevice = isTwoStepPurchase(paymentMode, hasGooglePlay(context))
        if (Global.emergencyCheck.filePlans.size > 1 || isTwoStepAmazonPiiDevice) {
            storageUpgradeTwoStep(context, appStoreIntent)
        } else {
            storageUpgradeOneStep(context, appStoreIntent)
        }
    }

    /**
     * Buys filePlans[0]; an empty plan list or an empty SKU starts nothing.
     */
    private fun storageUpgradeOneStep(context: Context, appStoreIntent: Intent) {
        val plans = Global.emergencyCheck.filePlans
        if (plans.isNotEmpty()) {
            selectedInAppProductId = plans[0].sku
            appStoreIntent.putExtra(
                "in_app_product_id",
                selectedInAppProductId
            )
            if (!TextUtils.isEmpty(selectedInAppProductId)) {
                if (context !is Activity) {
                    appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
            }
        }
    }

    /**
     * Offers the first two file plans by their descriptions; the tapped index picks the matching
     * SKU, and an empty SKU falls back to getDefaultProductId.
     */
    private fun storageUpgradeTwoStep(context: Context, appStoreIntent: Intent) {
        val options = arrayOfNulls<CharSequence>(2)
        val plans = Global.emergencyCheck.filePlans
        val sku1 = plans[0].sku
        val sku2 = plans[1].sku
        options[0] = plans[0].desc
        options[1] = plans[1].desc
        val builder = DismissOnPauseAlertDialogBuilder(context)
        builder.setIcon(R.drawable.app_icon_small)
        builder.setTitle(context.getString(R.string.files_checkoutpage_file_storage))
        builder.setCancelable(true)
        // The dialog cancels itself first, then the pick follows the same steps as the one-step
        // path, using the same intent object.
        builder.setCustomSingleChoiceItems(options) { dialog, item ->
            dialog.cancel()
            when (item) {
                0 -> selectedInAppProductId = sku1
                1 -> selectedInAppProductId = sku2
            }
            if (TextUtils.isEmpty(selectedInAppProductId)) {
                selectedInAppProductId = getDefaultProductId()
            }
            appStoreIntent.putExtra(
                "in_app_product_id", selectedInAppProductId
            )
            if (context !is Activity) {
                appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
        }
        val alert = builder.create()
        if (context !is Activity &&
            alert.window != null
        ) {
            val window = alert.window
            // The window type from KeeperFillUtil lets the dialog be shown from a non-Activity
            // context, which has no activity window of its own.
            window?.setType(KeeperFillUtil.getWindowTypeForKeeperFill())
            alert.show()
        }
    }

    /**
     * Buys emergencyCheck.familyPlanSku as is; unlike the other plan handlers there is no
     * empty-SKU check or fallback.
     */
    private fun familyPlanMode(appStoreIntent: Intent) {
        val sku = Global.emergencyCheck.familyPlanSku
        selectedInAppProductId = sku
        appStoreIntent.putExtra(
            "in_app_product_id",
            sku
        )
        if (context !is Activity) {
            appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
    }

    /**
     * Modes 1 and 2 use the dialog when isTwoStepPurchase holds, and otherwise buy one SKU
     * directly.
     */
    private fun basePlanMode(paymentMode: Int, appStoreIntent: Intent) {
        val isTwoStepAmazonPiiDevice = isTwoStepPurchase(paymentMode, hasGooglePlay(context))
        if (isTwoStepAmazonPiiDevice) {
            basePlanTwoStepPurchase(context, paymentMode, appStoreIntent)
        }
        else {
            basePlanOneStepPurchase(context, appStoreIntent)
        }
    }

    /**
     * A single base plan is bought directly; with zero or several plans the server's
     * inAppPaymentId is used. Example: two base plans and an empty inAppPaymentId give
     * keeper_android_unlimited if SkuPricingHelper knows it, else the legacy SKU.
     */
    private fun basePlanOneStepPurchase(context: Context, appStoreIntent: Intent) {
        selectedInAppProductId = if (Global.emergencyCheck.basePlans.size == 1) {
            Global.emergencyCheck.basePlans[0].sku
        } else {
            Global.emergencyCheck.inAppPaymentId
        }
        if (TextUtils.isEmpty(selectedInAppProductId)) {
            selectedInAppProductId = getDefaultProductId()
        }
        appStoreIntent.putExtra(
            "in_app_product_id", selectedInAppProductId
        )
        if (context !is Activity) {
            appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
    }

    /**
     * Reached only when isTwoStepPurchase was true. Mode 2 with at least two base plans offers the
     * first two plans; otherwise options and SKUs come from the twoStep fields, which that check
     * required to be non-empty.
     */
    private fun basePlanTwoStepPurchase(context: Context, paymentMode: Int, appStoreIntent: Intent) {
        val sku1: String
        val sku2: String
        val options: Array<CharSequence?>
        if (Global.emergencyCheck.basePlans.size > 1 && paymentMode == 2) {
            options = arrayOfNulls(2)
            val optionsInfo = Global.emergencyCheck.basePlans
            val basePlanInfo1 = optionsInfo[0]
            val basePlanInfo2 = optionsInfo[1]
            sku1 = basePlanInfo1.sku
            sku2 = basePlanInfo2.sku
            options[0] = basePlanInfo1.desc
            options[1] = basePlanInfo2.desc
        } else {
            options = arrayOfNulls(2)
            sku1 = Global.emergencyCheck.twoStepPid1
            sku2 = Global.emergencyCheck.twoStepPid2
            options[0] = Global.emergencyCheck.twoStepOption1
            options[1] = Global.emergencyCheck.twoStepOption2
        }
        val builder = DismissOnPauseAlertDialogBuilder(context)
        builder.setIcon(R.drawable.app_icon_small)
        // A title sent by the server wins over the bundled resource string.
        if (!TextUtils.isEmpty(Global.emergencyCheck.twoStepTitle)) {
            builder.setTitle(Global.emergencyCheck.twoStepTitle)
        } else {
            builder.setTitle(context.getString(R.string.emergency_check_twoStepPurchaseTitle))
        }
        builder.setCancelable(true)

        builder.setCustomSingleChoiceItems(options) { dialog, item ->
            dialog.cancel()
            when (item) {
                0 -> {
                    selectedInAppProductId = sku1
                }
                1 -> {
                    selectedInAppProductId = sku2
                }
                2 -> {
                    selectedInAppProductId = ""
                }
            }
            // Any empty pick falls back to the default SKU, so the purchase never starts with an
            // empty product id from this dialog.
            if (TextUtils.isEmpty(selectedInAppProductId)) {
                selectedInAppProductId = getDefaultProductId()
            }
            appStoreIntent.putExtra(
                "in_app_product_id", selectedInAppProductId
            )
            if (context !is Activity) {
                appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startPaymentForSku(context, appStoreIntent, selectedInAppProductId)
        }
        val alert = builder.create()
        if (context !is Activity &&
            alert.window != null
        ) {
            val window = alert.window
            window?.setType(KeeperFillUtil.getWindowTypeForKeeperFill())
            alert.show()
        }
    }

    /**
     * Without Google Play, or when the SKU is null or unknown to SkuInfo, the purchase activity
     * starts at once; otherwise a product detail UI is shown first, and that UI decides whether
     * the purchase goes on.
     */
    private fun startPaymentForSku(
        context: Context,
        appStoreIntent: Intent,
        skuToPurchase: String?
    ) {
        if (!hasGooglePlay(context)) {
            startPaymentActivity(context, appStoreIntent)
            return
        }
        val skuInfo = SkuInfo.findSkuInfo(skuToPurchase)
        if (skuInfo == null || skuToPurchase == null) {
            startPaymentActivity(context, appStoreIntent)
            return
        }
        if (plgDialogType != null) {
            PaymentHelperUiUtil.showNewProductDetailDialog(context, skuToPurchase, skuInfo, appStoreIntent, plgDialogType)
        } else {
            showProductDetailDialog(
                skuToPurchase,
                skuInfo,
                appStoreIntent
            )
        }
    }

    /**
     * Contexts that are not FragmentActivity, and the fill-login activity even though it may be
     * one, go through ProductDetailWorkaroundActivity with the intent and SKU. Otherwise the
     * bottom sheet's confirm action starts the purchase activity and its cancel action calls
     * canceledUpgradeDialogListener.
     */
    private fun showProductDetailDialog(
        skuToPurchase: String,
        skuInfo: SkuInfo,
        appStoreIntent: Intent
    ) {
        if (context !is FragmentActivity ||
            FillLoginActivityReference.ACTIVITY_CLASS.isInstance(context)
        ) {
            ProductDetailWorkaroundActivity.launch(context, appStoreIntent, skuToPurchase)
        } else {
            ProductDetailBottomSheetHelper.create(context, skuInfo)
                .show({ startPaymentActivity(context, appStoreIntent) }, onCanceled = canceledUpgradeDialogListener)
        }
    }

    companion object {

        private val TAG = PaymentHelper::class.java.simpleName

        /**
         * Fallback SKUs for getDefaultProductId; the first is used only when SkuPricingHelper
         * reports it exists, otherwise the legacy one.
         */
        private const val INAPP_PRODUCT_ID_BACKUP_ANDROID_GOOGLE = "keeper_android_unlimited"
        private const val INAPP_PRODUCT_ID_BACKUP_ANDROID_LEGACY =
            "keeper_unlimited_autorenew_android_365"
        private const val INAPP_PRODUCT_ID_BACKUP_ANDROID_AMAZON = "keeper_amazon_unlimited"

        /**
         * getApplicationInfo throws NameNotFoundException when the Play Store package is not
         * found, which is read as no Google Play.
         */
        @JvmStatic
        fun hasGooglePlay(context: Context): Boolean {
            var hasGooglePlay = true
            try {
                context.packageManager.getApplicationInfo("com.android.vending", 0)
            } catch (e: PackageManager.NameNotFoundException) {
                hasGooglePlay = false
            }
            return hasGooglePlay
        }

        /**
         * Returns false in every case, so getDefaultProductId never picks
         * INAPP_PRODUCT_ID_BACKUP_ANDROID_AMAZON.
         */
        @JvmStatic
        fun hasAmazonStore(): Boolean = false

        @JvmStatic
        fun isPromoCodeMode(paymentMode: Int) : Boolean = 8 == paymentMode

        /**
         * Checked before the plan modes in launchPayment, so any value in PaymentMode.skusMode
         * other than 8 never reaches a plan handler.
         */
        @JvmStatic
        fun isCurrentAndNewSkusMode(paymentMode: Int): Boolean =
            PaymentMode.skusMode.contains(paymentMode)

        private fun isBasePlanMode(paymentMode: Int): Boolean =
            1 == paymentMode || 2 == paymentMode

        private fun isFamilyPlanMode(paymentMode: Int) =
            6 == paymentMode

        private fun isRenewBasePlanMode(paymentMode: Int) =
            4 == paymentMode

        private fun isRenewStorageMode(paymentMode: Int) =
            5 == paymentMode

        private fun isStorageUpgradeMode(paymentMode: Int) =
            3 == paymentMode

        /**
         * Depends on SkuPricingHelper's current data: if keeper_android_unlimited is not known
         * there, the legacy SKU is returned.
         */
        @JvmStatic
        fun getDefaultProductId(): String {
            val defaultProductId = if (hasAmazonStore()) {
                INAPP_PRODUCT_ID_BACKUP_ANDROID_AMAZON
            } else {
                if (SkuPricingHelper.getInstance().skuExists(INAPP_PRODUCT_ID_BACKUP_ANDROID_GOOGLE)) {
                    INAPP_PRODUCT_ID_BACKUP_ANDROID_GOOGLE
                } else INAPP_PRODUCT_ID_BACKUP_ANDROID_LEGACY
            }
            return defaultProductId
        }

        /**
         * For mode 2 with base plans, two-step means Google Play is present and there are at least
         * two plans. Otherwise all five twoStep fields must be non-empty. Example: mode 1 with
         * three base plans ignores basePlans and checks only the twoStep fields; mode 2 with one
         * base plan returns false.
         */
        private fun isTwoStepPurchase(paymentMode: Int, hasGooglePlay: Boolean) =
            if (Global.emergencyCheck.basePlans.isNotEmpty() &&
                paymentMode == 2
            ) {
                hasGooglePlay && Global.emergencyCheck.basePlans.size > 1
            } else {
                (hasGooglePlay &&
                        !TextUtils.isEmpty(Global.emergencyCheck.twoStepTitle) &&
                        !TextUtils.isEmpty(Global.emergencyCheck.twoStepOption1) &&
                        !TextUtils.isEmpty(Global.emergencyCheck.twoStepOption2) &&
                        !TextUtils.isEmpty(Global.emergencyCheck.twoStepPid1) &&
                        !TextUtils.isEmpty(Global.emergencyCheck.twoStepPid2))
            }

        /**
         * An Activity starts it with PAYMENT_ACTIVITY_REQUEST, so the outcome comes back to that
         * activity's onActivityResult; any other context starts it without asking for a result.
         */
        fun startPaymentActivity(context: Context, appStoreIntent: Intent) {
            if (context is Activity) {
                context.startActivityForResult(
                    appStoreIntent,
                    ActivityRequestCode.PAYMENT_ACTIVITY_REQUEST.requestCode
                )
            } else {
                context.startActivity(appStoreIntent)
            }
        }
    }
}
