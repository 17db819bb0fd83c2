/*
 * Offers a process-wide front end over BillingRepository. getInstance returns one shared helper
 * and rebinds it to the caller's lifecycle scope on every call. The init and query methods first
 * call createBillingRepository. When the repository is connected they query it; otherwise they
 * call setupBilling to start the connection. purchase, querySkuDetailsTitle and
 * clearSkuAndListener use billingRepository directly, so one of the other public methods must run
 * before them, or the lateinit access throws UninitializedPropertyAccessException.
 */
package com.peldenia.android_apps.keeper.common.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.peldenia.android_apps.keeper.common.billing.googleplay.QuerySkuDetailsListener
import com.peldenia.android_apps.keeper.utils.StringUtil
import kotlinx.coroutines.launch

class BillingHelper private constructor(
        private val application: Application,
        private var lifecycleCoroutineScope: LifecycleCoroutineScope
) {
    private lateinit var billingRepository: BillingRepository


    fun clearSkuAndListener() {
        billingRepository.clearSkuAndListener()
    }

    /**
     * Returns the result of initPlayBillingServiceAndPurchase. If that result is false and the
     * repository is connected with a non-blank sku, the method starts a SUBS details query and
     * returns true instead.
     */
    fun initPlayStoreAndPurchase(sku: String?, billingListener: BillingListener): Boolean {
        createBillingRepository(billingListener)
        var showError = setupBilling(sku)
        if (!showError) {
            if (billingRepository.connected) {
                if (StringUtil.notBlank(sku)) {
                    billingRepository.querySkuDetailsAsync(BillingClient.SkuType.SUBS, sku!!)
                    showError = true
                }
            }
        }
        return showError
    }

    /**
     * When connected, purchases are collected into an ArrayList inside a coroutine on the current
     * lifecycle scope. When not connected, only setup starts and no callback fires here. The catch
     * covers only synchronous failures, not failures inside the launched coroutine.
     */
    fun initPlayStoreAndQuery(billingListener: BillingListener) {
        try {
            createBillingRepository(billingListener)
            if (billingRepository.connected) {
                lifecycleCoroutineScope.launch {
                    val purchases = billingRepository.queryPurchase().toCollection(ArrayList())
                    billingListener.onQuerySkuComplete(purchases)
                }
            } else {
                setupBilling(null)
            }
        } catch (e: Exception) {
            billingListener.onQuerySkuError(e.message)
        }
    }

    fun purchase(activity: Activity, skuDetails: SkuDetails) : Boolean{
        return  billingRepository.launchBillingFlow(activity, skuDetails)
    }

    fun querySkuDetailsTitle(sku: String) {
        billingRepository.querySkuDetailsAsync(skuType = BillingClient.SkuType.SUBS, sku = sku, getTitle = true)
    }

    /**
     * Passing null replaces any earlier BillingListener on the repository. Exceptions are dropped,
     * and when the repository is not connected, querySkuDetailsListener is not called from here.
     */
    fun querySkuDetails(skus: List<String>, querySkuDetailsListener: QuerySkuDetailsListener) {
        try {
            createBillingRepository(null)
            if (billingRepository.connected) {
                billingRepository.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skus, querySkuDetailsListener)
            } else {
                setupBilling(null)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The repository is built once, with the scope current at that moment. Later scope changes
     * from getInstance are held only by this helper, while each call still replaces the listener.
     */
    private fun createBillingRepository(callback: BillingListener?) {
        if (!::billingRepository.isInitialized) {
            billingRepository = BillingRepository(application, lifecycleCoroutineScope)
        }
        billingRepository.setListener(callback)
    }

    private fun setupBilling(sku: String?): Boolean {
        return billingRepository.initPlayBillingServiceAndPurchase(sku)
    }

    companion object {

        @Volatile
        private var instance: BillingHelper? = null
        private const val TAG = "BillingHelper"
        @JvmStatic
        fun getInstance(application: Application, lifecycle: Lifecycle): BillingHelper {
            // This is double-checked locking. The volatile read is the fast path, and the
            // synchronized recheck makes sure only one helper is ever created. The application
            // from the first call is kept.
            val inst = instance
            if (inst != null) {
                inst.lifecycleCoroutineScope = lifecycle.coroutineScope
                return inst
            }

            return synchronized(BillingHelper::class.java) {
                val instance2 = instance
                if (instance2 != null) {
                    instance2.lifecycleCoroutineScope = lifecycle.coroutineScope
                    instance2
                } else {
                    instance = BillingHelper(application, lifecycle.coroutineScope)
                    instance as BillingHelper
                }
            }
        }
    }
}
