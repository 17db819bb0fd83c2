/*
 * Builds and shows a bottom sheet describing one SkuInfo: its price, a title derived from its
 * product types, a list of feature lines, and terms text that embeds that title and price. show
 * computes all of these on each call, so a price that SkuPricingHelper caches after one call is
 * used by the next one. The price falls back in three steps, from the pricing helper's cache to
 * the EmergencyCheck plan data to the hard coded usdPrice. Because the constructor is private,
 * create is the only way to get an instance, and it wires in Global.emergencyCheck and the shared
 * SkuPricingHelper singleton.
 */
package com.peldenia.android_apps.keeper.common.billing.product

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuInfo
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuInfo.ProductType
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuPricingHelper

/**
 * Helper class for displaying a generic product details bottom sheet with pricing and features.
 *
 * Priority for pricing given a SKU:
 *   1. SkuPricingHelper price / google price
 *   2. Emergency Check base, file, or family price
 *   3. SkuInfo hard coded USD price
 */
class ProductDetailBottomSheetHelper private constructor(
    private val activity: FragmentActivity,
    private val skuInfo: SkuInfo,
    private val emergencyCheck: EmergencyCheck,
    private val skuPricingHelper: SkuPricingHelper,
) {

    /**
     * Display the bottom sheet dialog fragment
     *
     * @param onPositiveClick Action to perform when the positive button of the product detail view is clicked
     */
    fun show(
        onPositiveClick: () -> Unit,
        onDismiss: () -> Unit = {},
        onCanceled: () -> Unit = {},
    ) {
        // The price is computed once and passed both to setPrice and to the terms text, so the two
        // always show the same value.
        val skuPrice = getSkuPrice()
        val title = getTitle(skuInfo.productTypes)

        // The positive label treats a blank inAppBuyButton like null: ifBlank turns "" or "  "
        // into null, so the elvis operator supplies the default string.
        ProductDetailBottomSheetDialogFragment()
            .setTitle(title)
            .setPrice(skuPrice)
            .setDetailItems(getDetailItems(skuInfo.productTypes))
            .setTermsAndConditions(getTermsAndConditions(title, skuPrice))
            .setNegativeButtonLabel(getString(R.string.freetrial_stay_unprotected))
            .setPositiveButtonLabel(
                emergencyCheck.inAppBuyButton?.ifBlank { null }
                    ?: getString(R.string.emergency_check_turn_on_now),
            )
            .setPositiveButtonClick { onPositiveClick() }
            .setDismissListener(onDismiss)
            .setCanceledListener(onCanceled)
            .show(
                activity.supportFragmentManager,
                ProductDetailBottomSheetDialogFragment.TAG,
            )
    }

    /**
     * The sources are tried in a fixed order: file plans, then base plans, then the single family
     * SKU. A blank price counts as absent, so a file plan entry with a blank price falls through
     * to the base plans. The method returns null only when all three sources give nothing usable.
     */
    private fun getEmergencyCheckPrice(): String? {
        // 1. Check file plans
        var price = emergencyCheck.filePlans.find { it.sku == skuInfo.sku }?.price
        if (!price.isNullOrBlank()) return price

        // 2. Check base plans
        price = emergencyCheck.basePlans.find { it.sku == skuInfo.sku }?.price
        if (!price.isNullOrBlank()) return price

        // 3. Compare the current SkuInfo's SKU with the SKU provided by emergency check
        price = if (skuInfo.sku == emergencyCheck.familyPlanSku) {
            // The family price applies only when this SKU equals familyPlanSku exactly; for any
            // other SKU this step produces null.
            emergencyCheck.familyPlanPrice
        } else null
        if (!price.isNullOrBlank()) return price

        return null
    }

    /**
     * A cached price is used whenever it is non-null. It is null when the SkuPricingHelper query
     * callback has not yet run, or when Google Play did not return this SKU. In that case the
     * EmergencyCheck price is used, and failing that usdPrice.
     */
    @Suppress("LiftReturnOrAssignment")
    private fun getSkuPrice(): String {
        val skuPricingHelperPrice = skuPricingHelper.getPricingForSku(skuInfo.sku)
        return if (skuPricingHelperPrice != null) {
            skuPricingHelperPrice
        } else {
            val emergencyCheckPrice = getEmergencyCheckPrice()
            if (emergencyCheckPrice != null) {
                emergencyCheckPrice
            } else {
                // usdPrice is a non-null constructor parameter, so getSkuPrice never returns null.
                skuInfo.usdPrice
            }
        }
    }

    /**
     * The when branches are checked top to bottom, with combinations before single types. For
     * example, {FAMILY_PLAN, BREACH_WATCH} stops at the family plus breach watch branch and never
     * reaches the plain family branch. A set holding only KEEPER_UNLIMITED matches no branch and
     * takes else.
     */
    private fun getTitle(productTypes: Set<ProductType>): String {
        val isBreachWatch = productTypes.contains(ProductType.BREACH_WATCH)
        val isKeeperUnlimited = productTypes.contains(ProductType.KEEPER_UNLIMITED)
        val isStorage10 = productTypes.contains(ProductType.STORAGE_10GB)
        val isStorage50 = productTypes.contains(ProductType.STORAGE_50GB)
        val isFamily = productTypes.contains(ProductType.FAMILY_PLAN)

        return when {
            isKeeperUnlimited && isBreachWatch -> getString(R.string.keeper_unlimited_plus_breachwatch)
            isKeeperUnlimited && isStorage10 -> getString(R.string.product_title_pid812)

            isFamily && isBreachWatch -> getString(R.string.keeper_family_plan_plus_breachwatch)
            isFamily -> getString(R.string.product_title_pid513)

            // Individual Breachwatch (without any other combination)
            isBreachWatch -> getString(R.string.product_title_pid450)

            // The resource text contains the literal "XXX", which is replaced with the storage
            // amount.
            isStorage10 -> getString(R.string.product_title_storage_xxxgb).replace("XXX", "10")
            isStorage50 -> getString(R.string.product_title_storage_xxxgb).replace("XXX", "50")

            else -> getString(R.string.product_title_pid511)
        }
    }

    /**
     * The body resource has "XXX" and "YYY" placeholders, which are filled with the title and the
     * price. The result is prefixed with the terms label and a dash.
     */
    private fun getTermsAndConditions(title: String, price: String): SpannableStringBuilder {
        val prefixText = getString(R.string.terms_and_conditions)
        val bodyText = getString(R.string.android_google_terms_and_conditions_detail)
            .replace("XXX", title)
            .replace("YYY", price)

        return SpannableStringBuilder("$prefixText - $bodyText").apply {
            // The text starts with prefixText, so the range 0 until prefixText.length bolds
            // exactly that label. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of
            // the label unbolded.
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                prefixText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    /**
     * Sections are appended in a fixed order: storage, breach watch, family, then unlimited; an
     * empty set gives an empty list. For example, {KEEPER_UNLIMITED, BREACH_WATCH} yields the 2
     * breach watch lines followed by the 7 unlimited lines, 9 in all.
     */
    private fun getDetailItems(productTypes: Set<ProductType>): List<String> {
        val detailItems = mutableListOf<String>()
        if (productTypes.contains(ProductType.STORAGE_10GB) || productTypes.contains(ProductType.STORAGE_50GB)) {
            // If a set held both storage types, "50" would be shown, because the 50 GB check is
            // made first.
            val storageAmount = if (productTypes.contains(ProductType.STORAGE_50GB)) "50" else "10"
            detailItems.add(getString(R.string.product_title_storage_xxxgb).replace("XXX", storageAmount))
            detailItems.add(getString(R.string.attach_files))
            detailItems.add(getString(R.string.attach_photos))
            detailItems.add(getString(R.string.attach_videos))
        }

        if (productTypes.contains(ProductType.BREACH_WATCH)) {
            detailItems.add(getString(R.string.bw_unlimited_scans))
            detailItems.add(getString(R.string.bw_in_app_alerts))
        }

        if (productTypes.contains(ProductType.FAMILY_PLAN)) {
            detailItems.add(getString(R.string.five_private_vaults))
            detailItems.add(getString(R.string.product_title_pid1002))
            detailItems.add(getString(R.string.unlimited_password_storage))
            detailItems.add(getString(R.string.unlimited_devices_sync))
            detailItems.add(getString(R.string.unlimited_record_sharing))
            detailItems.add(getString(R.string.unlimited_totp_codes))
            detailItems.add(getString(R.string.record_history))
        }

        if (productTypes.contains(ProductType.KEEPER_UNLIMITED)) {
            detailItems.add(getString(R.string.unlimited_password_storage))
            detailItems.add(getString(R.string.unlimited_devices_sync))
            detailItems.add(getString(R.string.unlimited_record_sharing))
            detailItems.add(getString(R.string.unlimited_totp_codes))
            detailItems.add(getString(R.string.record_history))
            detailItems.add(getString(R.string.web_app))
            detailItems.add(getString(R.string.pricing_personal10))
        }

        return detailItems
    }

    /**
     * Strings are resolved through the activity, so they follow its current locale and
     * configuration.
     */
    private fun getString(res: Int): String {
        return activity.getString(res)
    }

    companion object {
        private const val TAG = "ProductDetailBottomSheetHelper"

        /**
         * The dependencies are fetched at creation time, so the EmergencyCheck in Global at that
         * moment is the one used for every later show call.
         */
        fun create(activity: FragmentActivity, skuInfo: SkuInfo) =
            ProductDetailBottomSheetHelper(
                activity,
                skuInfo,
                Global.emergencyCheck,
                SkuPricingHelper.getInstance(),
            )
    }
}
