/*
 * Syncs Google Play purchases to a server and then runs an emergency check. There are two entry
 * points: a login-time query of existing purchases, and a single purchase the user has just made.
 * At login, a non-empty result goes through processPurchases, while an empty result or a query
 * error goes straight to the emergency check. processPurchases runs an AppStorePurchaseSync
 * request on an IO thread and delivers its result to responseObserver on the main thread. Its
 * doFinally then runs the emergency check, so the check follows processing on success or failure.
 * Both login outcomes also refresh SKU pricing.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay

import android.os.AsyncTask
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppStoreType
import com.peldenia.android_apps.keeper.businessintelligenceapi.BillingListener
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener
import com.peldenia.android_apps.keeper.businessintelligenceimpl.AppStorePurchaseSync
import com.peldenia.android_apps.keeper.businessintelligenceimpl.BillingHelper
import com.peldenia.android_apps.keeper.businessintelligenceimpl.PurchaseSync
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.tasks.EmergencyCheckTask
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * billingHelper serves the login purchase query and is also handed to skuPricingHelper for the
 * price query.
 */
class GooglePlayPurchaseSync(
    activity: FragmentActivity,
    emergencyCheckListener: EmergencyCheckListener,
    private val billingHelper: BillingHelper,
    private val skuPricingHelper: SkuPricingHelper
) : PurchaseSync(activity, emergencyCheckListener) {

    companion object {
        private const val TAG = "GooglePlayPurchaseSync"
    }

    fun loginPurchaseSync() {
        // Only the two query callbacks act here; the purchase-flow callbacks below are no-ops in
        // this listener.
        billingHelper.initPlayStoreAndQuery(object : BillingListener {
            override fun onQuerySkuComplete(purchases: List<Purchase>) {
                if (purchases.isNotEmpty()) {
                    processPurchases(purchases)
                } else {
                    // With no purchases there is nothing to send, so the check runs immediately
                    // instead of via doFinally.
                    executeEmergencyCheck()
                }
                // Pricing is requested right after processing is dispatched, not after it
                // finishes, because processPurchases returns as soon as the Rx chain is
                // subscribed.
                getSkuPricing()
            }

            override fun onQuerySkuError(error: String) {
                executeEmergencyCheck()
                getSkuPricing()
            }

            override fun onBillingProductDetails(productDetails: ProductDetails) {}
            override fun onPurchaseResults(purchase: Purchase) {}
            override fun onAlreadyPurchased() {}
            override fun onBillingError(billingError: String) {}
            override fun onAlreadyPurchasedTitle(skuTitle: String) {}
        })
    }

    private fun getSkuPricing() {
        skuPricingHelper.querySkuDetails(billingHelper)
    }

    /**
     * Wraps the purchase in a one-element list so it takes the same server path as login results,
     * including the emergency check in doFinally.
     */
    fun userPurchaseSync(justPurchased: Purchase) {
        val purchases = mutableListOf<Purchase>().apply {
            add(justPurchased)
        }
        processPurchases(purchases)
    }

    private fun processPurchases(purchases: List<Purchase>) {
        val settings =
            Settings(Database.getDB(activity.applicationContext), EncrypterFactory)
        // fromCallable defers building and running the request until subscription, so the network
        // call runs on the io scheduler rather than on the caller's thread.
        Observable.fromCallable {
            AppStorePurchaseSync.Builder(
                HostProvider.get(),
                HttpClientUtil(activity.applicationContext),
                AppStoreType.GOOGLE
            )
                .email(settings.getString("email_address"))
                .purchases(purchases)
                .build()
                .process()
        }
            .subscribeOn(Schedulers.io())
            .doOnError { }
            .doFinally {
                // doFinally runs after success, error or disposal, so every processed batch ends
                // with an emergency check.
                executeEmergencyCheck()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseObserver)
    }

    @Suppress("DEPRECATION")
    private fun executeEmergencyCheck() {
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so a login check and a
        // purchase check never overlap.
        EmergencyCheckTask(activity.applicationContext, emergencyCheckListener).executeOnExecutor(
            AsyncTask.SERIAL_EXECUTOR
        )
    }
}
