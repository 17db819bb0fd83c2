/*
 * Wraps the Play Billing client for subscriptions: it connects, looks up one product, launches a
 * purchase, acknowledges bought items and reports each outcome to a BillingListener.
 * initPlayBillingServiceAndPurchase stores the sku, builds the client once and starts a
 * connection. onBillingSetupFinished then either fetches product details for that sku or, with no
 * sku, lists the subscriptions already owned. Purchase results arrive in onPurchasesUpdated: one
 * purchased item is acknowledged, queried again, handed to the listener, and its token is saved to
 * settings. The sku field also decides which listener callback receives errors, and retry caps
 * reconnect attempts across every disconnect path.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LifecycleCoroutineScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import com.peldenia.android_apps.keeper.businessintelligenceapi.BillingListener
import com.peldenia.android_apps.keeper.businessintelligenceapi.googleplay.QuerySkuDetailsListener
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utils.StringUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every coroutine here is launched in lifecycleScope, so it runs only while that lifecycle is
 * active; contextProvider supplies the main and io contexts used when delivering and saving a
 * purchase.
 */
class BillingRepository(
    private val application: Application,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider
) : BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * It is created only in initPlayBillingServiceAndPurchase or on SERVICE_DISCONNECTED. Any
     * method that touches it before the first init call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playStoreBillingClient: BillingClient
    /**
     * A non-null value means purchase mode: product details are fetched for it and errors go to
     * onBillingError. Null means query mode: owned purchases are listed, pending ones are
     * acknowledged and errors go to onQuerySkuError.
     */
    private var sku: String? = null
    var listener: BillingListener? = null
    /**
     * Shared by onBillingServiceDisconnected and isSubscriptionSupported and only ever incremented
     * here, so together they make at most three reconnect attempts for the life of this object.
     */
    private var retry = 0
    /**
     * Set to true after a successful setup and never set back to false here.
     */
    var connected = false

    // Exceptions reaching this handler are ignored
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
    }

    /**
     * After this, async callbacks still in flight reach no listener, and postError switches to
     * query-mode routing.
     */
    fun clearSkuAndListener() {
        sku = null
        listener = null
    }

    /**
     * Returns true only when a new connection was started. False means the client was already
     * ready or startConnection threw; either way, no setup callback follows from this call.
     */
    fun initPlayBillingServiceAndPurchase(sku: String?): Boolean {
        this.sku = sku
        if (!::playStoreBillingClient.isInitialized) {
            instantiateBillingClient()
        }
        return connectToPlayBillingService()
    }

    private fun instantiateBillingClient() {
        playStoreBillingClient = BillingClient.newBuilder(application)
            .enablePendingPurchases().setListener(this).build()
    }

    /**
     * startConnection is asynchronous. Its outcome arrives later through onBillingSetupFinished or
     * onBillingServiceDisconnected on this object.
     */
    private fun connectToPlayBillingService(): Boolean {
        return try {
            if (!playStoreBillingClient.isReady) {
                playStoreBillingClient.startConnection(this)
                true
            } else {
                false
            }
        } catch (e: java.lang.Exception) {
            false
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                connected = true
                // The sku must be a subscription product id, because the lookup is always of type
                // SUBS.
                sku?.let {
                    querySkuDetailsAsync(BillingClient.ProductType.SUBS, it)
                } ?: run {
                    // toCollection copies the list because onQuerySkuComplete receives an
                    // ArrayList here.
                    lifecycleScope.launch {
                        listener?.onQuerySkuComplete(queryPurchase().toCollection(ArrayList()))
                    }
                }
            }
            // Builds a fresh client and reconnects with the sku cleared to null, so a pending
            // purchase lookup becomes an owned-purchases query. This path does not count against
            // retry.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                instantiateBillingClient()
                initPlayBillingServiceAndPurchase(null)
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                // no error is reported to the listener
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                postError(debugMessage)
            }
            else -> {
                postError(debugMessage)
            }
        }
    }

    /**
     * Always uses the first subscription offer's token. Returning true only means the flow was
     * requested, since the purchase result arrives later in onPurchasesUpdated. Returns false when
     * the product has no subscription offer details.
     */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails): Boolean {
        productDetails.subscriptionOfferDetails?.get(0)?.offerToken?.let { offerToken ->
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            playStoreBillingClient.launchBillingFlow(activity, billingFlowParams)
            return true
        }
        return false
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // A null list is ignored. toSet drops purchases that compare equal.
                purchases?.toSet()?.let { processPurchases(it) }
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                // Reconnects without touching retry.
                connectToPlayBillingService()
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                listener?.onAlreadyPurchased()
            }
            else -> {
                postError(debugMessage)
            }
        }
    }

    /**
     * Suspends until the SUBS purchase query returns. Example: sku is null and two purchases are
     * PURCHASED but unacknowledged. Both are acknowledged and an empty list is returned now; once
     * both acknowledgements succeed, the list is queried again and sent to onQuerySkuComplete.
     */
    suspend fun queryPurchase(): List<Purchase> {
        // An empty list also results when the feature check fails or reconnect attempts have run
        // out.
        if (!isSubscriptionSupported()) {
            return emptyList()
        }
        val result = playStoreBillingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        )
        return if (sku == null) {
            val pending = result.purchasesList.filter {
                it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged
            }
            if (pending.isNotEmpty()) {
                acknowledgePendingPurchaseAsync(pending)
                return emptyList()
            } else {
                result.purchasesList
            }
        } else {
            result.purchasesList
        }
    }

    /**
     * Only the first returned product is used. getTitle chooses between reporting just its title
     * and reporting the whole ProductDetails. An empty result is reported through postError.
     */
    fun querySkuDetailsAsync(
        productType: String,
        sku: String,
        getTitle: Boolean = false
    ) {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(productType)
                            .build()
                    )
                )
                .build()

        playStoreBillingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, skuDetailsList ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            when (responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if (skuDetailsList.isNotEmpty()) {
                        if (getTitle) {
                            listener?.onAlreadyPurchasedTitle(skuDetailsList[0].title)
                        } else {
                            listener?.onBillingProductDetails(skuDetailsList[0])
                        }
                    } else {
                        postError(debugMessage)
                    }
                }
                else -> {
                    postError(debugMessage)
                }
            }
        }
    }

    /**
     * Uses the older SkuDetails query. Only a non-empty OK result reaches the listener; errors and
     * empty results produce no callback at all.
     */
    fun querySkuDetailsAsync(
        skuType: String,
        skus: List<String>,
        listener: QuerySkuDetailsListener
    ) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType)
            .build()
        playStoreBillingClient.querySkuDetailsAsync(
            params
        ) { billingResult, list ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            when (responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if (!list.isNullOrEmpty()) {
                        listener.onQuerySkusSuccess(list)
                    }
                }
            }
        }
    }

    /**
     * Only PURCHASED items are kept, while PENDING and UNSPECIFIED_STATE are skipped. Just one of
     * the kept items is acknowledged, taken from a HashSet whose iteration order is not defined.
     */
    private fun processPurchases(purchasesResult: Set<Purchase>) {
        val validPurchases: MutableSet<Purchase> = HashSet(purchasesResult.size)
        for (purchase in purchasesResult) {
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    validPurchases.add(purchase)
                }
                Purchase.PurchaseState.PENDING -> {

                }
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {

                }
            }
        }
        validPurchases.firstOrNull()?.let { acknowledgePurchasesAsync(it) }
    }

    private fun acknowledgePurchasesAsync(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // On OK, the purchase is looked up again so the listener gets its current state after
            // acknowledgement.
            playStoreBillingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                val responseCode = billingResult.responseCode
                val debugMessage = billingResult.debugMessage
                when (responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        checkPurchaseAfterAcknowledgement(purchase)
                    }
                    else -> postError(debugMessage)
                }
            }
        }
    }

    /**
     * count rises only on OK, so the final re-query runs only when every acknowledgement succeeds.
     * Example: with three items, two OK and one failure, count stops at 2, an error is posted and
     * onQuerySkuComplete is never called.
     */
    private fun acknowledgePendingPurchaseAsync(purchase: List<Purchase>) {
        var count = 0
        purchase.forEach { item ->
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(item.purchaseToken)
                .build()
            playStoreBillingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                val responseCode = billingResult.responseCode
                val debugMessage = billingResult.debugMessage
                when (responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        count++
                        if (purchase.size == count) {
                            lifecycleScope.launch {
                                listener?.onQuerySkuComplete(queryPurchase())
                            }
                        }
                    }
                    else -> postError(debugMessage)
                }
            }
        }
    }

    /**
     * Re-queries owned subscriptions and matches by purchase token. The listener is called on the
     * main context before the token is saved on io.
     */
    private fun checkPurchaseAfterAcknowledgement(purchase: Purchase) {
        lifecycleScope.launch {
            queryPurchase().forEach {
                if (it.purchaseToken == purchase.purchaseToken) {
                    withContext(contextProvider.main) {
                        listener?.onPurchaseResults(it)
                    }
                    // This runs inside queryPurchase's result loop, so a saved token always
                    // matches a purchase the store still returns.
                    savePurchaseToken(it)
                }
            }
        }
    }

    /**
     * Writes the token and the store type to the keys "appstore_token" and "appstore_type".
     */
    private suspend fun savePurchaseToken(purchase: Purchase) {
        withContext(contextProvider.io) {
            SettingsProvider(application).getSettings().let { settings ->
                settings.save("appstore_token", purchase.purchaseToken)
                settings.save("appstore_type", APP_STORE_GOOGLE)
            }
        }
    }

    /**
     * On SERVICE_DISCONNECTED it starts a reconnect and rechecks straight away while retry is
     * below 3. Because the connection is asynchronous, the recheck may see the same disconnect
     * again and use up the remaining attempts.
     */
    private fun isSubscriptionSupported(): Boolean {
        val billingResult =
            playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        val responseCode = billingResult.responseCode
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> return true
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                if (retry < 3) {
                    retry += 1
                    if (connectToPlayBillingService()) {
                        return isSubscriptionSupported() // check again once the connection has been started
                    }
                }
            }
            else -> postError(billingResult.debugMessage)
        }
        return false
    }

    /**
     * In purchase mode, a blank message is replaced by "error". In query mode, the message is
     * passed on unchanged, even when blank.
     */
    private fun postError(errorMessage: String) {
        sku?.let {
            if (StringUtil.notBlank(errorMessage)) {
                listener?.onBillingError(errorMessage)
            } else {
                listener?.onBillingError("error")
            }
        } ?: run {
            listener?.onQuerySkuError(errorMessage)
        }
    }

    /**
     * Once retry reaches 3, disconnects are no longer followed by a reconnect.
     */
    override fun onBillingServiceDisconnected() {
        if (retry < 3) {
            retry += 1
            connectToPlayBillingService()
        }
    }

    companion object {
        private const val TAG = "BillingRepository"
        /**
         * Saved as the appstore_type setting next to each purchase token.
         */
        const val APP_STORE_GOOGLE = "google"
    }
}
