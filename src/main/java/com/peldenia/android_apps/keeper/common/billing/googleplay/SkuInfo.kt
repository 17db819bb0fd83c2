/*
 * Holds a fixed catalogue of Google Play products, each pairing a SKU with a USD price string and
 * the set of product types it bundles. The constructor is private, so the entries in SKU_INFO_LIST
 * are the only instances that exist, and findSkuInfo maps a SKU string back to one of them.
 * SkuPricingHelper asks Google Play for the price of every SKU in this list.
 * ProductDetailBottomSheetHelper reads productTypes to pick a title and feature lines, and falls
 * back to usdPrice when no other price is known.
 */
package com.peldenia.android_apps.keeper.common.billing.googleplay

import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuInfo.ProductType.BREACH_WATCH
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuInfo.ProductType.FAMILY_PLAN
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuInfo.ProductType.KEEPER_UNLIMITED
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuInfo.ProductType.STORAGE_10GB
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuInfo.ProductType.STORAGE_50GB

/**
 * Immutable description of a Google Play product
 *
 * @param sku - The Stock Keeping Unit (SKU) of the product
 * @param usdPrice - The price of the product in USD
 * @param productTypes - The product types included in the product
 */
class SkuInfo private constructor(
    val sku: String,
    val usdPrice: String,
    val productTypes: Set<ProductType>,
) {

    /**
     * A product can combine several of these types, as in setOf(KEEPER_UNLIMITED, BREACH_WATCH).
     * Consumers only test membership with contains, so the order of types inside a set has no
     * effect. A new constant shows up in the bottom sheet only if getTitle and getDetailItems also
     * test for it.
     */
    enum class ProductType {
        KEEPER_UNLIMITED,
        FAMILY_PLAN,
        STORAGE_10GB,
        STORAGE_50GB,
        BREACH_WATCH,
    }

    /**
     * The companion is the only caller of the private constructor, so the catalogue below is built
     * once, when the companion is first used.
     */
    companion object {

        /**
         * The 28 SKUs here are all distinct. findSkuInfo returns the first match, so adding a
         * duplicate SKU further down would leave the later entry unreachable. Every SKU added here
         * also becomes part of the price query in SkuPricingHelper.querySkuDetails. usdPrice is a
         * display string that already carries the dollar sign and is never parsed as a number. For
         * example, "$9.99" is shown exactly as written when it is the last-resort price.
         */
        val SKU_INFO_LIST = listOf(
            SkuInfo(
                sku = "keeper_android_365_filevault_auto_50gb",
                usdPrice = "$39.99",
                productTypes = setOf(STORAGE_50GB)
            ),
            SkuInfo(
                sku = "unlimited_annual_30daytrial",
                usdPrice = "$29.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "family_plan_discount",
                usdPrice = "$29.99",
                productTypes = setOf(FAMILY_PLAN)
            ),
            SkuInfo(
                sku = "keeper_unlimited_eap7",
                usdPrice = "$29.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "keeper_android_install_n_sub_unlimited",
                usdPrice = "$34.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "keeper_android_install_n_sub_unlimited7",
                usdPrice = "$34.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "family_plan.breachwatch_family",
                usdPrice = "$99.99",
                productTypes = setOf(FAMILY_PLAN, BREACH_WATCH)
            ),
            SkuInfo(
                sku = "keeper_android_family.breachwatch",
                usdPrice = "$114.99",
                productTypes = setOf(FAMILY_PLAN, BREACH_WATCH)
            ),
            SkuInfo(
                sku = "keeper_android_365_filevault_auto_10gb",
                usdPrice = "$9.99",
                productTypes = setOf(STORAGE_10GB)
            ),
            SkuInfo(
                sku = "keeper_unlimited_autorenew_android_365.breachwatch",
                usdPrice = "$49.99",
                productTypes = setOf(KEEPER_UNLIMITED, BREACH_WATCH)
            ),
            SkuInfo(
                sku = "keeper_android_unlimited.breachwatch",
                usdPrice = "$54.99",
                productTypes = setOf(KEEPER_UNLIMITED, BREACH_WATCH)
            ),
            SkuInfo(
                sku = "keeper_unlimited_autorenew_android_365_promo",
                usdPrice = "$20.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "keeper_android_subscription_365",
                usdPrice = "$9.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "keeper_unlimited_file_storage_10gb",
                usdPrice = "$39.99",
                productTypes = setOf(KEEPER_UNLIMITED, STORAGE_10GB)
            ),
            SkuInfo(
                sku = "keeper_android_unlimited.10gb_storage",
                usdPrice = "$44.99",
                productTypes = setOf(KEEPER_UNLIMITED, STORAGE_10GB)
            ),
            SkuInfo(
                sku = "keeper_unlimited_10p_special_auto_renew",
                usdPrice = "$26.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "keeper_breachwatch_autorenew_android_365",
                usdPrice = "$19.99",
                productTypes = setOf(BREACH_WATCH)
            ),
            SkuInfo(
                sku = "keeper_family_breachwatch_autorenew_android_365",
                usdPrice = "$39.99",
                productTypes = setOf(FAMILY_PLAN, BREACH_WATCH)
            ),
            SkuInfo(
                sku = "keeper_android_unlimited",
                usdPrice = "$34.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "keeper_unlimited_autorenew_android_365",
                usdPrice = "$29.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "family_plan.breachwatch",
                usdPrice = "$79.99",
                productTypes = setOf(FAMILY_PLAN, BREACH_WATCH)
            ),
            SkuInfo(
                sku = "keeper_unlimited_20p_special_auto_renew",
                usdPrice = "$23.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "keeper_unlimited_eap30",
                usdPrice = "$29.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "keeper_android_install_n_sub_unlimited30",
                usdPrice = "$34.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "family_plan",
                usdPrice = "$59.99",
                productTypes = setOf(FAMILY_PLAN)
            ),
            SkuInfo(
                sku = "keeper_android_family",
                usdPrice = "$74.99",
                productTypes = setOf(FAMILY_PLAN)
            ),
            SkuInfo(
                sku = "keeper_unlimited_special_auto_renew",
                usdPrice = "$14.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
            SkuInfo(
                sku = "unlimited_monthly_7daytrial",
                usdPrice = "$9.99",
                productTypes = setOf(KEEPER_UNLIMITED)
            ),
        )

        @JvmStatic
        fun findSkuInfo(sku: String?): SkuInfo? {
            // A null SKU returns null straight away, without scanning the list, so callers can
            // pass a SKU that may be missing.
            if (sku == null) return null
            // The lookup is a linear scan with exact, case-sensitive equality. For example,
            // "family_plan" matches only the family_plan entry and not "family_plan.breachwatch".
            // A SKU that is not in the list, including an empty string, yields null.
            return SKU_INFO_LIST.firstOrNull { it.sku == sku }
        }
    }
}
