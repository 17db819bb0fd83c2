/*
 * Builds and shows a bottom-sheet dialog describing one SKU, with a title, price, feature bullet
 * list and styled terms text. The companion factory supplies the global emergency-check settings
 * and the pricing singleton. show() then assembles the dialog fragment from the private builders
 * and hands the caller's callbacks to it. Each builder reads the SKU's product-type set
 * independently, so the title and the bullet list can pick different combinations from the same
 * set. Every string is resolved through the hosting activity.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.product

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.fragment.app.FragmentActivity

import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.SkuInfo
import com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay.SkuPricingHelper
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.PlgSkuPricingHelper
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.billing.product.ProductDetailBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

/**
 * Holds the activity used for string lookup and the fragment manager, plus the SKU whose product
 * types drive every piece of text.
 */
class ProductDetailBottomSheetHelper private constructor(private val activity: FragmentActivity, private val skuInfo: SkuInfo, private val emergencyCheck:EmergencyCheck, private val skuPricingHelper: SkuPricingHelper) {

    fun show(onPositiveClick: () -> Unit,
             onDismiss: () -> Unit = {},
             onCanceled: () -> Unit = {}) {

        val price = PlgSkuPricingHelper.getSkuPrice(skuInfo)
        val title = getTitle(skuInfo.productTypes)

        // A null or blank configured buy label falls back to the built-in string, so the positive
        // button never ends up without text.
        val positiveButtonLabel = if (emergencyCheck.getInAppBuyButton().isNullOrBlank()) getString(R.string.emergency_check_turn_on_now) else emergencyCheck.getInAppBuyButton()

        ProductDetailBottomSheetDialogFragment()
            .setTitle(title)
            .setPrice(price)
            .setDetailItems(getDetailItems(skuInfo.productTypes))
            .setTermsAndConditions(getTermsAndConditions(activity, title, price))
            .setNegativeButtonLabel(getString(R.string.freetrial_stay_unprotected))
            .setPositiveButtonLabel(positiveButtonLabel)
            .setPositiveButtonClick {
                // The dialog only forwards the click, so the caller decides what happens next.
                onPositiveClick()
            }
            .setDismissListener{ onDismiss() }
            .setCanceledListener{ onCanceled() }
            .show(activity.supportFragmentManager, ProductDetailBottomSheetDialogFragment.TAG);
    }

    private fun getTitle(productTypes: Set<SkuInfo.ProductType>) : String {
        val isBreachWatch = productTypes.contains(SkuInfo.ProductType.BREACH_WATCH)
        val isKeeperUnlimited = productTypes.contains(SkuInfo.ProductType.KEEPER_UNLIMITED)
        val isStorage10 = productTypes.contains(SkuInfo.ProductType.STORAGE_10GB)
        val isStorage50 = productTypes.contains(SkuInfo.ProductType.STORAGE_50GB)
        val isFamilyPlan = productTypes.contains(SkuInfo.ProductType.FAMILY_PLAN)

        // Branch order sets priority when several types are present. For example,
        // {KEEPER_UNLIMITED, BREACH_WATCH, STORAGE_10GB} matches the first branch, and
        // {FAMILY_PLAN, STORAGE_50GB} gets the family title. An empty set falls through to the
        // else title.
        return when {
            isKeeperUnlimited && isBreachWatch -> getString(R.string.keeper_unlimited_plus_breachwatch)
            isKeeperUnlimited && isStorage10 -> getString(R.string.product_title_pid812)
            isFamilyPlan && isBreachWatch -> getString(R.string.keeper_family_plan_plus_breachwatch)
            isFamilyPlan -> getString(R.string.product_title_pid513)
            isBreachWatch -> getString(R.string.product_title_pid450)
            // The shared storage template carries an "XXX" placeholder that is replaced with the
            // capacity in gigabytes.
            isStorage10 -> getString(R.string.product_title_storage_xxxgb).replace("XXX", "10")
            isStorage50 -> getString(R.string.product_title_storage_xxxgb).replace("XXX", "50")
            else -> getString(R.string.product_title_pid511)
        }
    }

    private fun getTermsAndConditions(context: Context, title: String, price: String) : SpannableStringBuilder {
        val topLine = getString(R.string.terms_and_conditions)
        // "XXX" takes the title and "YYY" the price, so the terms repeat exactly what the sheet
        // header shows.
        val bottomLine = getString(R.string.android_google_terms_and_conditions_detail).replace("XXX", title).replace("YYY", price)

        val termsAndConditions = "$topLine - $bottomLine"

        val spannableString = SpannableStringBuilder(termsAndConditions)
        // Both spans cover only indices 0 until topLine.length, for example 0–19 for a
        // 20-character heading. The " - " separator and the detail text keep the default style.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, topLine.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ThemeUtil.getCompatOnSurfaceColor(context)), 0, topLine.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /**
     * Appends sections in a fixed order: storage, breach monitoring, family plan, then unlimited.
     * A set with none of these types yields an empty list.
     */
    private fun getDetailItems(productTypes: Set<SkuInfo.ProductType>) : List<String> {
        val detailItems = mutableListOf<String>()

        if (productTypes.contains(SkuInfo.ProductType.STORAGE_10GB) || productTypes.contains(SkuInfo.ProductType.STORAGE_50GB)) {
            // If both storage types are present, 50 wins, and only one storage line is added.
            val capacity = when {
                productTypes.contains(SkuInfo.ProductType.STORAGE_50GB) -> 50
                else -> 10
            }
            detailItems.add(getString(R.string.product_title_storage_xxxgb).replace("XXX", capacity.toString()));
            detailItems.add(getString(R.string.attach_files))
            detailItems.add(getString(R.string.attach_photos))
            detailItems.add(getString(R.string.attach_videos))
        }

        if (productTypes.contains(SkuInfo.ProductType.BREACH_WATCH)) {
            detailItems.add(getString(R.string.bw_unlimited_scans));
            detailItems.add(getString(R.string.bw_in_app_alerts));
        }

        // The family and unlimited sections share five items, so a set with both types lists those
        // items twice.
        if (productTypes.contains(SkuInfo.ProductType.FAMILY_PLAN)) {
            detailItems.add(getString(R.string.five_private_vaults))
            detailItems.add(getString(R.string.product_title_pid1002))

            detailItems.add(getString(R.string.unlimited_password_storage))
            detailItems.add(getString(R.string.unlimited_devices_sync))
            detailItems.add(getString(R.string.unlimited_record_sharing))
            detailItems.add(getString(R.string.unlimited_totp_codes))
            detailItems.add(getString(R.string.record_history))
        }

        if (productTypes.contains(SkuInfo.ProductType.KEEPER_UNLIMITED)) {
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
     * Resolves against the activity, so its current locale and configuration apply.
     */
    private fun getString(res: Int) : String {
        return activity.getString(res)
    }

    companion object {
        /**
         * Wires in the shared emergency-check instance and the pricing singleton, so callers only
         * supply the activity and SKU.
         */
        fun create(activity: FragmentActivity, skuInfo: SkuInfo) : ProductDetailBottomSheetHelper {
            return ProductDetailBottomSheetHelper(activity, skuInfo, Global.emergencyCheck, SkuPricingHelper.getInstance())
        }
    }
}
