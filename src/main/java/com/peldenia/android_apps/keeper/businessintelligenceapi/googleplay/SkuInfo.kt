/*
 * Holds a fixed, in-memory table of subscription SKUs, each paired with a USD price string and the
 * set of product types it grants, and lets callers look one up by SKU id. The constructor is
 * private, so new instances come only from the table in the companion object or from parcel
 * deserialization. Instances are Parcelable: writeToParcel emits the sku, the price, a count and
 * then each product type's enum name, and Creator reads them back in exactly that order.
 * findSkuInfo does a linear search over the table and returns the first exact match.
 */
package com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay

import android.os.Parcel
import android.os.Parcelable

/**
 * Acts as a local repository of available SKUs.
 */
class SkuInfo private constructor(
    val sku: String,
    val usdPrice: String,
    val productTypes: Set<ProductType>
) : Parcelable {

    /**
     * Product types travel through parcels by enum name, so renaming or removing a constant makes
     * valueOf throw IllegalArgumentException when older parcels are read.
     */
    enum class ProductType {
        KEEPER_UNLIMITED,
        FAMILY_PLAN,
        STORAGE_10GB,
        STORAGE_50GB,
        BREACH_WATCH,
        BUSINESS_STARTER
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in Creator.createFromParcel, and the size prefix tells
     * the reader how many names follow; for example, a set of FAMILY_PLAN and BREACH_WATCH writes
     * sku, price, 2, then both names in the set's iteration order. The flags argument is not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sku)
        dest.writeString(usdPrice)
        dest.writeInt(productTypes.size)
        for (productType in productTypes) {
            dest.writeString(productType.name)
        }
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel, and can call the private
     * constructor because it is nested in the class.
     */
    class Creator : Parcelable.Creator<SkuInfo> {
        override fun createFromParcel(parcel: Parcel): SkuInfo {
            // The !! assertions throw NullPointerException if the parcel holds a null string here,
            // so the parcel must come from writeToParcel.
            val sku = parcel.readString()!!
            val usdPrice = parcel.readString()!!
            // The count drives how many names are read; a count of zero yields an empty set, and
            // repeated names collapse into one entry.
            val productTypes = parcel.readInt().let { size ->
                mutableSetOf<ProductType>().apply {
                    for (i in 0 until size) {
                        add(ProductType.valueOf(parcel.readString()!!))
                    }
                }
            }
            return SkuInfo(sku, usdPrice, productTypes)
        }

        /**
         * Required by the Parcelable.Creator contract for typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<SkuInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkuInfo> = Creator()

        /**
         * Several entries share the same product-type set and differ only in id and price. If an
         * id were ever repeated, lookup would only ever find the earliest entry.
         */
        val SKU_INFO_LIST: List<SkuInfo> = listOf(
            SkuInfo(
                "keeper_android_365_filevault_auto_50gb",
                "$39.99",
                setOf(ProductType.STORAGE_50GB)
            ),
            SkuInfo(
                "unlimited_annual_30daytrial",
                "$29.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "family_plan_discount",
                "$29.99",
                setOf(ProductType.FAMILY_PLAN)
            ),
            SkuInfo(
                "keeper_unlimited_eap7",
                "$29.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "keeper_android_install_n_sub_unlimited",
                "$34.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "keeper_android_install_n_sub_unlimited7",
                "$34.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "family_plan.breachwatch_family",
                "$99.99",
                setOf(ProductType.FAMILY_PLAN, ProductType.BREACH_WATCH)
            ),
            SkuInfo(
                "keeper_android_family.breachwatch",
                "$114.99",
                setOf(ProductType.FAMILY_PLAN, ProductType.BREACH_WATCH)
            ),
            SkuInfo(
                "keeper_android_365_filevault_auto_10gb",
                "$9.99",
                setOf(ProductType.STORAGE_10GB)
            ),
            SkuInfo(
                "keeper_unlimited_autorenew_android_365.breachwatch",
                "$49.99",
                setOf(ProductType.KEEPER_UNLIMITED, ProductType.BREACH_WATCH)
            ),
            SkuInfo(
                "keeper_android_unlimited.breachwatch",
                "$54.99",
                setOf(ProductType.KEEPER_UNLIMITED, ProductType.BREACH_WATCH)
            ),
            SkuInfo(
                "keeper_unlimited_autorenew_android_365_promo",
                "$20.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "keeper_android_subscription_365",
                "$9.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "keeper_unlimited_file_storage_10gb",
                "$39.99",
                setOf(ProductType.KEEPER_UNLIMITED, ProductType.STORAGE_10GB)
            ),
            SkuInfo(
                "keeper_android_unlimited.10gb_storage",
                "$44.99",
                setOf(ProductType.KEEPER_UNLIMITED, ProductType.STORAGE_10GB)
            ),
            SkuInfo(
                "keeper_unlimited_10p_special_auto_renew",
                "$26.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "keeper_breachwatch_autorenew_android_365",
                "$19.99",
                setOf(ProductType.BREACH_WATCH)
            ),
            SkuInfo(
                "keeper_family_breachwatch_autorenew_android_365",
                "$39.99",
                setOf(ProductType.FAMILY_PLAN, ProductType.BREACH_WATCH)
            ),
            SkuInfo(
                "keeper_android_unlimited",
                "$34.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "keeper_unlimited_autorenew_android_365",
                "$29.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "family_plan.breachwatch",
                "$79.99",
                setOf(ProductType.FAMILY_PLAN, ProductType.BREACH_WATCH)
            ),
            SkuInfo(
                "keeper_unlimited_20p_special_auto_renew",
                "$23.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "keeper_unlimited_eap30",
                "$29.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "keeper_android_install_n_sub_unlimited30",
                "$34.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "family_plan",
                "$59.99",
                setOf(ProductType.FAMILY_PLAN)
            ),
            SkuInfo(
                "keeper_android_family",
                "$74.99",
                setOf(ProductType.FAMILY_PLAN)
            ),
            SkuInfo(
                "keeper_unlimited_special_auto_renew",
                "$14.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "unlimited_monthly_7daytrial",
                "$9.99",
                setOf(ProductType.KEEPER_UNLIMITED)
            ),
            SkuInfo(
                "business_start_plan_sku",
                "$24.00",
                setOf(ProductType.BUSINESS_STARTER)
            )
        )

        @JvmStatic
        fun findSkuInfo(sku: String?): SkuInfo? {
            // A null id returns null without searching, and unknown ids also end as null; matching
            // is exact equality, so "family_plan" finds only the FAMILY_PLAN entry, not the
            // breachwatch variants.
            if (sku == null) return null
            return SKU_INFO_LIST.firstOrNull { it.sku == sku }
        }
    }
}
