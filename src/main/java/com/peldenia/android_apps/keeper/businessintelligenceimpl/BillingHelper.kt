/*
 * Wraps a lazily created BillingRepository behind a process-wide singleton, giving callers entry
 * points to connect to Play billing, query purchases or SKU details, and launch a purchase flow.
 * Each public entry except purchase and querySkuDetailsTitle first calls createBillingRepository,
 * which builds the repository once and then replaces its listener. When the repository is not
 * connected yet, those methods fall back to initPlayBillingServiceAndPurchase; otherwise they
 * query directly. purchase and querySkuDetailsTitle expect an earlier entry to have created the
 * repository.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl

import android.app.Activity
import android.app.Application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.peldenia.android_apps.keeper.businessintelligenceapi.BillingListener
import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.QuerySkuDetailsListener
import com.peldenia.android_apps.keeper.utils.StringUtil

import kotlinx.coroutines.launch

class BillingHelper private constructor(private val application: Application,
                                        private var lifecycleCoroutineScope: LifecycleCoroutineScope) {

  private lateinit var billingRepository: BillingRepository

  fun clearSkuAndListener() = billingRepository.clearSkuAndListener()

  /**
   * Returns true if setupBilling returns true, or if billing is already connected and a non-blank
   * sku lets the SUBS query start at once; connected with a blank sku returns false.
   */
  fun initPlayStoreAndPurchase(sku: String?, billingListener: BillingListener): Boolean {
    createBillingRepository(billingListener)

    var purchase = setupBilling(sku)

    // Billing is already connected: query the SKU details directly.
    if (!purchase && billingRepository.connected) {
      if (StringUtil.notBlank(sku)) {
        billingRepository.querySkuDetailsAsync(BillingClient.SkuType.SUBS, sku!!)
        purchase = true
      }
    }

    return purchase
  }

  fun initPlayStoreAndQuery(billingListener: BillingListener) {
    try {
      createBillingRepository(billingListener)

      if (billingRepository.connected) {
        // Purchases are collected on the lifecycle scope, so the query is cancelled if that
        // lifecycle is destroyed first.
        lifecycleCoroutineScope.launch {
          val purchases = billingRepository.queryPurchase().toCollection(ArrayList())
          billingListener.onQuerySkuComplete(purchases)
        }
      } else {
        // Only connection setup starts here, with no SKU, and the listener is not called from this
        // branch.
        setupBilling(null)
      }
    } catch (e: Exception) {
      billingListener.onQuerySkuError(e.message.orEmpty())
    }
  }

  fun purchase(activity: Activity, productDetails: ProductDetails): Boolean {
    return billingRepository.launchBillingFlow(activity, productDetails)
  }

  fun querySkuDetailsTitle(sku: String) {
    billingRepository.querySkuDetailsAsync(BillingClient.SkuType.SUBS, sku, true)
  }

  fun querySkuDetails(skus: List<String>, querySkuDetailsListener: QuerySkuDetailsListener) {
    try {
      // Passing null clears any BillingListener left by an earlier call.
      createBillingRepository(null)

      if (billingRepository.connected) {
        billingRepository.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skus, querySkuDetailsListener)
      } else {
        setupBilling(null)
      }
    } catch (e: Exception) {
      // Query failures are ignored; the listener is not notified.
    }
  }

  /**
   * Keeps one repository per helper; each call swaps in only the listener.
   */
  private fun createBillingRepository(billingListener: BillingListener?) {
    if (!this::billingRepository.isInitialized) {
      billingRepository = BillingRepository(application, lifecycleCoroutineScope)
    }
    billingRepository.listener = billingListener
  }

  private fun setupBilling(skuId: String?): Boolean {
    return billingRepository.initPlayBillingServiceAndPurchase(skuId)
  }

  companion object {
    private const val TAG = "BillingHelper"

    // For Singleton instantiation
    @Volatile private var INSTANCE: BillingHelper? = null

    @JvmStatic
    fun getInstance(application: Application, lifecycle: Lifecycle): BillingHelper =
            INSTANCE?.also {
              // Each call rebinds the shared instance to the newest lifecycle's scope, and the
              // application argument is used only on first creation.
              it.lifecycleCoroutineScope = lifecycle.coroutineScope
              return it
            }
            ?: synchronized(BillingHelper::class.java) {
              INSTANCE?.also {
                it.lifecycleCoroutineScope = lifecycle.coroutineScope
              } ?: BillingHelper(application, lifecycle.coroutineScope).also {
                INSTANCE = it
              }
            }
  }
}
