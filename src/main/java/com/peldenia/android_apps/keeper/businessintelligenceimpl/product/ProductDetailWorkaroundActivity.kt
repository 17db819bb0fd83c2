/*
 * Hosts the product detail sheet in its own activity, started through launch() with an app-store
 * intent and a SKU string. onCreate validates both extras and finishes at once if either is
 * unusable. onResume shows the sheet built from the stored SKU. A positive click passes the stored
 * intent to the payment helper, and dismissing the sheet finishes the activity.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.product

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.SkuInfo
import com.peldenia.android_apps.keeper.businessintelligenceimpl.PaymentHelper
import com.peldenia.android_apps.keeper.utilsui.theme.DayNightUtils

import kotlin.jvm.JvmStatic

class ProductDetailWorkaroundActivity : AppCompatActivity() {

    private lateinit var appStoreIntent: Intent
    private lateinit var skuInfo: SkuInfo

    /**
     * Night mode is forced before the base context is attached, so the sheet is drawn with the
     * dark theme.
     */
    override fun attachBaseContext(newBase: Context) {
        DayNightUtils.forceNightMode(this)
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intentExtra = intent.extras?.getParcelable<Intent>(EXTRA_APP_STORE_INTENT)
        val skuExtra = intent.extras?.getString(EXTRA_SKU)
        // When finish() is called inside onCreate, Android skips onResume, so the lateinit fields
        // are never read uninitialised.
        if (intentExtra == null || skuExtra.isNullOrBlank()) {
            finish()
            return
        }

        // A SKU string with no matching SkuInfo also ends the activity.
        val skuInfoExtra = SkuInfo.findSkuInfo(skuExtra)
        if (skuInfoExtra == null) {
            finish()
            return
        }
        else {
            skuInfo = skuInfoExtra
        }

        appStoreIntent = intentExtra
    }

    /**
     * Runs on every resume, not only the first, so the sheet is built again each time the activity
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()

        ProductDetailBottomSheetHelper.create(this, skuInfo)
            .show(
                onPositiveClick = { PaymentHelper.startPaymentActivity(this@ProductDetailWorkaroundActivity, appStoreIntent)},
                onDismiss = { finish() }
            )
    }

    companion object {
        private const val EXTRA_APP_STORE_INTENT = "app_store_intent"
        private const val EXTRA_SKU = "sku"
        @JvmStatic
        fun launch(context: Context, appStoreIntent: Intent, sku: String) {
            val intent = Intent(context, ProductDetailWorkaroundActivity::class.java)
            intent.putExtra(EXTRA_APP_STORE_INTENT, appStoreIntent)
            intent.putExtra(EXTRA_SKU, sku)
            // NEW_TASK lets a non-activity context start this activity. CLEAR_TOP reuses an
            // existing instance in the task by clearing the activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
