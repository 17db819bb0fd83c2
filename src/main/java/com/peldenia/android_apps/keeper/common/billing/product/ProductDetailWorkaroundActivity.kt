/*
 * Shows the product detail bottom sheet for one SKU and hands off to the payment flow. The
 * companion's launch method packs the store intent and SKU as extras. onCreate reads them back,
 * resolves the SKU through SkuInfo.findSkuInfo, and finishes early if either extra is missing or
 * the SKU is unknown. onResume then shows the sheet: confirming starts PaymentHelper with the
 * stored intent, and dismissing finishes the activity.
 */
package com.peldenia.android_apps.keeper.common.billing.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuInfo
import com.peldenia.android_apps.keeper.utilsui.theme.DayNightUtils
import kotlin.jvm.JvmStatic

/**
 * Shows the product detail bottom sheet for a SKU and, on confirmation, starts the payment flow
 * with the given app store intent.
 *
 * Extras:
 *   EXTRA_APP_STORE_INTENT - intent that starts the payment flow
 *   EXTRA_SKU              - SKU, which must be one of [SkuInfo] SKUs
 */
class ProductDetailWorkaroundActivity(): AppCompatActivity() {

    private lateinit var skuInfo: SkuInfo
    private lateinit var appStoreIntent: Intent

    override fun attachBaseContext(newBase: Context) {
        // Night mode is forced before super.attachBaseContext, so it is already in effect when the
        // base context is attached.
        DayNightUtils.forceNightMode(this)
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appStoreIntent = intent.extras?.getParcelable<Intent>(EXTRA_APP_STORE_INTENT)
        val sku = intent.extras?.getString(EXTRA_SKU)

        // A missing store intent or a null or blank SKU ends the activity before either lateinit
        // field is set.
        if (appStoreIntent == null || sku.isNullOrBlank()) {
            finish()
            return
        }
        val skuInfo = SkuInfo.findSkuInfo(sku)
        if (skuInfo == null) {
            finish()
            return
        }

        // The fields are assigned only after both checks pass, and onResume reads them.
        this.skuInfo = skuInfo
        this.appStoreIntent = appStoreIntent
    }

    override fun onResume() {
        super.onResume()
        // A new sheet is built and shown on every resume, not only on the first.
        ProductDetailBottomSheetHelper.create(this as FragmentActivity, skuInfo).show(
            onPositiveClick = {
                PaymentHelper.startPaymentActivity(this, appStoreIntent)
            },
            onDismiss = {
                finish()
            })
    }

    companion object {
        private const val EXTRA_APP_STORE_INTENT = "app_store_intent"
        private const val EXTRA_SKU = "sku"

        @JvmStatic
        fun launch(context: Context, appStoreIntent: Intent, sku: String) {
            val launcherIntent = Intent(context, ProductDetailWorkaroundActivity::class.java)
            launcherIntent.putExtra(EXTRA_APP_STORE_INTENT, appStoreIntent)
            launcherIntent.putExtra(EXTRA_SKU, sku)
            // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance in the task.
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this activity.
            launcherIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(launcherIntent)
        }
    }
}
