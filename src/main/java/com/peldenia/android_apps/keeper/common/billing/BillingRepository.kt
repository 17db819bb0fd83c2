/*
 * Wraps a Play Billing client for subscriptions. A caller sets a BillingListener and then calls
 * initPlayBillingServiceAndPurchase with a SKU to buy, or with null to only check existing
 * purchases. Once connected, onBillingSetupFinished either fetches the SKU's details for the
 * caller to pass to launchBillingFlow, or queries owned purchases and reports them. Completed
 * purchases arrive in onPurchasesUpdated; they are acknowledged, queried again to confirm,
 * reported, and their token is saved to the settings database. The stored sku decides both which
 * path setup takes and which listener error callback postError uses, and retry, which is only ever
 * incremented, limits reconnect attempts to three over the object's lifetime.
 */
package com.peldenia.android_apps.keeper.common.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LifecycleCoroutineScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import com.peldenia.android_apps.keeper.common.billing.googleplay.QuerySkuDetailsListener
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.utils.StringUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressWarnings("PMD")
class BillingRepository(
        private val application: Application,
        private val lifecycleScope: LifecycleCoroutineScope,
        private val contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Built on the first initPlayBillingServiceAndPurchase call and reused after that; calling
     * launchBillingFlow or querySkuDetailsAsync before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playStoreBillingClient: BillingClient
    /**
     * The SKU to buy, or null when only existing purchases are wanted; read by
     * onBillingSetupFinished, queryPurchase and postError.
     */
    private var sku: String? = null
    /**
     * Shared counter for isSubscriptionSupported and onBillingServiceDisconnected, so attempts
     * from both count toward the same limit of three.
     */
    private var retry: Int = 0
    /**
     * Set to true when setup reports OK; nothing in this class sets it back to false.
     */
    var connected: Boolean = false
    /**
     * Every result goes out through this nullable listener, so callbacks that arrive after
     * clearSkuAndListener are dropped.
     */
    private var listener: BillingListener? = null

    fun setListener(billingListener: BillingListener?) {
        listener = billingListener
    }

    /**
     * Clearing sku also sends later errors to onQuerySkuError and makes queryPurchase acknowledge
     * unacknowledged purchases.
     */
    fun clearSkuAndListener() {
        sku = null
        listener = null
    }

    /**
     * Returns true only when a new connection was started. If the client is already ready, it
     * returns false and no setup callback follows, so the new sku is stored but nothing is
     * queried.
     */
    fun initPlayBillingServiceAndPurchase(sku: String?): Boolean {
        this.sku = sku
        if (!((this::playStoreBillingClient.isInitialized))) instantiateBillingClient()

        return connectToPlayBillingService()
    }

    private fun instantiateBillingClient() {

        // Registers this object as the purchases listener, so results of launchBillingFlow come
        // back through onPurchasesUpdated.
        playStoreBillingClient = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build()
    }

    private fun connectToPlayBillingService(): Boolean {
        try {
            // The outcome of startConnection arrives later, in onBillingSetupFinished or
            // onBillingServiceDisconnected.
            if (!playStoreBillingClient.isReady) {
                playStoreBillingClient.startConnection(this)
                return true
            }
        } catch (e: Exception) {
            "connectToPlayBillingService: " to e
        }
        return false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {

        val responseCode: Int = billingResult.responseCode
        val debugMessage: String = billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // With a SKU, setup continues with a details lookup for it; without one, owned
                // subscriptions are queried inside lifecycleScope, because queryPurchase suspends.
                connected = true
                (this.sku)?.also {
                    querySkuDetailsAsync(BillingClient.SkuType.SUBS, it)
                } ?: lifecycleScope.launch {
                    val result = queryPurchase().toCollection(ArrayList())
                    listener?.onQuerySkuComplete(result)
                }
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> postError(debugMessage)
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                // Builds a fresh client and reconnects with a null sku, so any SKU waiting to be
                // bought is dropped and only owned purchases are reported again.
                instantiateBillingClient()
                initPlayBillingServiceAndPurchase(null)
            }
            else -> postError(debugMessage)
        }
    }

    /**
     * Returns true whatever the BillingResult of launchBillingFlow is; the purchase outcome
     * arrives in onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails): Boolean {
        val flowParams: BillingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()

        playStoreBillingClient.launchBillingFlow(activity, flowParams)
        return true
    }

    override fun onPurchasesUpdated(
            billingResult: BillingResult,
            purchases: MutableList<Purchase>?
    ) {
        val responseCode: Int = billingResult.responseCode
        val debugMessage: String = billingResult.debugMessage
        when (responseCode) {
            // An OK result with a null purchase list does nothing; otherwise the list becomes a
            // set for processPurchases.
            BillingClient.BillingResponseCode.OK ->
                purchases?.let {
                    processPurchases(it.toSet())
                }
            // Only reconnects; the update that came with this result is not processed again here.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connectToPlayBillingService()
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> listener?.onAlreadyPurchased()
            else -> postError(debugMessage)
        }
    }

    // Without a pending SKU, purchased but unacknowledged subscriptions are acknowledged first
    // and an empty list is returned; the listener gets the fresh list once that is done.
    suspend fun queryPurchase(): List<Purchase> {
        if (!isSubscriptionSupported()) {
            return emptyList()
        }
        // Uses the suspending KTX extension, so this line waits for the query without blocking the
        // thread.
        val result: PurchasesResult = playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS)
        val list: List<Purchase> = result.purchasesList
        // When a sku is set, the list is returned as it is, including unacknowledged purchases.
        if (this.sku == null) {
            val purchases: MutableList<Purchase> = ArrayList()

            for (purchase in list) {
                if
                        (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                    purchases.add(purchase)
                }
            }
            if (purchases.isNotEmpty()) {
                // Acknowledgement runs asynchronously, and its callback hands the refreshed list
                // to the listener.
                acknowledgePendingPurchaseAsync(purchases)
                return emptyList()

            }
        }
        return list
    }

    /**
     * Looks up one SKU, and only the first details entry is used. For example, calling it with
     * getTitle = true sends that entry's title to onAlreadyPurchasedTitle instead of sending the
     * details to onBillingSkuDetails.
     */
    fun querySkuDetailsAsync(skuType: String, sku: String, getTitle: Boolean = false) {
        val skuList: List<String> = ArrayList()

        (skuList as ArrayList<String>).add(sku)
        val params: SkuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build()
        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult: BillingResult, list: MutableList<SkuDetails>? ->
            val responseCode: Int = billingResult.responseCode
            val debugMessage: String = billingResult.debugMessage
            when (responseCode) {
                // An OK result with a null or empty list is routed through postError; when a sku
                // is set, a blank message becomes "error".
                BillingClient.BillingResponseCode.OK -> if (!((list
                                ?: emptyList()).isEmpty())) {
                    if (getTitle) listener?.onAlreadyPurchasedTitle(list!![0].title)
                    else listener?.onBillingSkuDetails(list!![0])
                } else {
                    postError(debugMessage)
                }
                else -> postError(debugMessage)
            }
        }
    }

    /**
     * Overload that reports to the caller's own listener; that listener hears only of an OK result
     * with a non-empty list.
     */
    fun querySkuDetailsAsync(skuType: String, skus: List<String>, listener: QuerySkuDetailsListener) {
        val params: SkuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build()
        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult: BillingResult, list: MutableList<SkuDetails>? ->
            val responseCode: Int = billingResult.responseCode
            billingResult.debugMessage
            when (responseCode) {
                BillingClient.BillingResponseCode.OK -> if (!((list
                                ?: emptyList()).isEmpty())) {
                    listener.onQuerySkusSuccess(list!!)
                } else {
                }
                else -> {
                }
            }
        }
    }

    /**
     * Keeps only PURCHASED entries; PENDING and UNSPECIFIED_STATE purchases are passed over and
     * are not acknowledged here.
     */
    private fun processPurchases(purchasesResult: Set<Purchase>) {
        val validPurchases: MutableSet<Purchase> = HashSet(purchasesResult.size)

        val iterator: Iterator<Purchase> = purchasesResult.iterator()

        while (iterator.hasNext()) {
            val purchase: Purchase = iterator.next()

            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                validPurchases.add(purchase)
            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            }
        }
        val iterator2: Iterator<Purchase> = validPurchases.iterator()
        // The break ends the loop after its first pass, so each update acknowledges one purchase,
        // taken in the HashSet's iteration order.
        while (iterator2.hasNext()) {
            val purchase2: Purchase = iterator2.next()
            acknowledgePurchasesAsync(purchase2)
            break
        }
    }

    /**
     * Checks the state again before acknowledging; on success, checkPurchaseAfterAcknowledgement
     * queries again to confirm the purchase.
     */
    private fun acknowledgePurchasesAsync(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val acknowledgePurchaseParams: AcknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            playStoreBillingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult: BillingResult ->
                val responseCode: Int = billingResult.responseCode
                val debugMessage: String = billingResult.debugMessage
                when (responseCode) {
                    BillingClient.BillingResponseCode.OK -> checkPurchaseAfterAcknowledgement(purchase)
                    else -> postError(debugMessage)
                }
            }
        }
    }

    private fun acknowledgePendingPurchaseAsync(purchase: List<Purchase>) {
        // All callbacks share this counter, and the listener is told only when it equals the list
        // size. For example, with 3 purchases where 2 succeed and 1 fails, the count stays at 2,
        // so only postError runs and no list is sent.
        var acknowledgeCount = 0

        purchase.forEach { p ->
            val acknowledgePurchaseParams: AcknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(p.purchaseToken).build()
            playStoreBillingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult: BillingResult ->
                val responseCode: Int = billingResult.responseCode
                val debugMessage: String = billingResult.debugMessage
                when (responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        acknowledgeCount++
                        if (purchase.size == acknowledgeCount)
                            lifecycleScope.launch {
                                // Running queryPurchase again after acknowledging returns the full
                                // list instead of an empty one, as long as none of the purchases
                                // is still reported as unacknowledged.
                                val result = queryPurchase()
                                listener?.onQuerySkuComplete(result)
                            }
                    }
                    else -> postError(debugMessage)
                }
            }

        }
    }


    /**
     * Matches the new query against the purchase token; if the token is missing, nothing is
     * reported or saved.
     */
    private fun checkPurchaseAfterAcknowledgement(purchase: Purchase) {
        lifecycleScope.launch {
            val purchased = queryPurchase()
            for (p in purchased) {
                if (p.purchaseToken == purchase.purchaseToken) {
                    // The listener is called on the main context, and the token is saved only
                    // after the listener returns.
                    withContext(contextProvider.main) {
                        listener?.onPurchaseResults(p)
                    }
                    savePurchaseToken(p)
                }
            }
        }
    }


    /**
     * On the io context, writes the same two keys to two stores: plaintext through Database, and
     * through a Settings instance built with EncrypterFactory.
     */
    private suspend fun savePurchaseToken(purchase: Purchase) {
        withContext(contextProvider.io) {

            Database.setStringSettingPlaintext("appstore_token", purchase.purchaseToken)
            Database.setStringSettingPlaintext("appstore_type", APP_STORE_GOOGLE)
            val database = Database.getDB(application)
            val settings = Settings(database, EncrypterFactory)
            settings.save("appstore_token", purchase.purchaseToken)
            settings.save("appstore_type", APP_STORE_GOOGLE)
        }
    }

    private fun isSubscriptionSupported(): Boolean {
        // A synchronous check; its result decides whether queryPurchase runs a query at all.
        val billingResult: BillingResult = playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        val responseCode: Int = billingResult.responseCode
        val debugMessage: String = billingResult.debugMessage
        when (responseCode) {
            // On disconnect, retries while retry is below 3. If a connection was started, the
            // check runs again at once, even though that connection completes asynchronously. For
            // example, retry goes from 0 to 1 and the check repeats; once retry reaches 3, it
            // returns false without posting an error.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> if (retry < 3) {
                retry++
                if (connectToPlayBillingService()) {
                    return isSubscriptionSupported()
                }
            }
            BillingClient.BillingResponseCode.OK -> {
                return true
            }
            else -> postError(debugMessage)
        }
        return false
    }

    private val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            "BillingRepository error: " to exception
        }
    }

    /**
     * Errors are routed by sku: with a SKU, blank messages are replaced by "error" and sent to
     * onBillingError; without one, the message goes to onQuerySkuError unchanged.
     */
    private fun postError(errorMessage: String) =
            if (this.sku != null) {
                if (StringUtil.notBlank(errorMessage)) listener?.onBillingError(errorMessage) else listener?.onBillingError("error")
            } else {
                listener?.onQuerySkuError(errorMessage)
            }


    override fun onBillingServiceDisconnected() {
        if (retry < 3) {
            retry++
            connectToPlayBillingService()
        }
    }

    companion object {
        /**
         * Saved under the key appstore_type together with the purchase token.
         */
        const val APP_STORE_GOOGLE = "google"

    }
}
