/*
 * Syncs Google Play purchases with the server and then runs an emergency check. loginPurchaseSync
 * queries existing purchases through billingHelper. Any purchases found go to processPurchases,
 * which sends them with the stored email through AppStorePurchaseSync on an IO thread and delivers
 * the result to responseObserver on the main thread. With no purchases, or on a query error, the
 * emergency check runs directly. SKU pricing is requested after the query completes or fails.
 * userPurchaseSync sends one just-completed purchase down the same path.
 */
package com.peldenia.android_apps.keeper.billing.googleplay

import android.os.AsyncTask
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.peldenia.android_apps.keeper.billing.AppStorePurchaseSync
import com.peldenia.android_apps.keeper.billing.PurchaseSync
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.bi.AppStoreType
import com.peldenia.android_apps.keeper.common.billing.BillingHelper
import com.peldenia.android_apps.keeper.common.billing.BillingListener
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuPricingHelper
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener
import com.peldenia.android_apps.keeper.common.tasks.EmergencyCheckTask
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GooglePlayPurchaseSync(
    activity: FragmentActivity,
    emergencyCheckListener: EmergencyCheckListener,
    private val billingHelper: BillingHelper,
    private val skuPricingHelper: SkuPricingHelper
) : PurchaseSync(activity, emergencyCheckListener) {

    companion object {
        private val TAG = GooglePlayPurchaseSync::class.java.simpleName
    }

    fun loginPurchaseSync() {
        billingHelper.initPlayStoreAndQuery(object : BillingListener {

            override fun onAlreadyPurchased() {
            }

            override fun onAlreadyPurchasedTitle(skuTitle: String) {
            }

            override fun onBillingSkuDetails(skuDetails: SkuDetails) {
            }

            override fun onPurchaseResults(purchase: Purchase?) {
            }

            override fun onBillingError(billingError: String) {
            }

            // A non-empty list triggers the emergency check later, from processPurchases'
            // doFinally. An empty list triggers it right away, so either way it runs once per
            // query.
            override fun onQuerySkuComplete(purchases: List<Purchase>) {
                if (purchases.isNotEmpty()) {
                    processPurchases(purchases)
                } else {
                    executeEmergencyCheck()
                }
                // Pricing is requested right away and does not wait for the purchase sync started
                // above.
                getSkuPricing()
            }

            override fun onQuerySkuError(error: String?) {
                executeEmergencyCheck()
                getSkuPricing()
            }
        })
    }

    private fun getSkuPricing() {
        skuPricingHelper.querySkuDetails(billingHelper)
    }

    fun userPurchaseSync(justPurchased: Purchase) {
        // A single purchase is wrapped in a one-item list so it can use the same processing as a
        // batch.
        val purchases = arrayListOf<Purchase>()
        purchases.add(justPurchased)
        processPurchases(purchases)
    }

    private fun processPurchases(purchases: List<Purchase>) {
        val db = Database.getDB(activity.applicationContext)
        val settings = Settings(db, EncrypterFactory)

        // fromCallable is lazy, so nothing reaches the server until the subscribe below.
        // subscribeOn moves process() to the IO scheduler. doFinally starts the emergency check
        // after success or error. observeOn then hands the result to responseObserver on the main
        // thread.
        val subject = Observable.fromCallable {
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
            .doFinally { executeEmergencyCheck() }
            .observeOn(AndroidSchedulers.mainThread())

        subject.subscribe(responseObserver)
    }

    private fun executeEmergencyCheck() {
        // SERIAL_EXECUTOR runs queued tasks one at a time in the order they were submitted, so
        // checks started close together never overlap.
        EmergencyCheckTask(activity.applicationContext, emergencyCheckListener).executeOnExecutor(
            AsyncTask.SERIAL_EXECUTOR
        )
    }

}
