/*
 * Screen that buys the inherited sku through Google Play billing and reacts to BillingListener
 * callbacks. onCreate inflates the payment view, starts billing and builds a
 * GooglePlayPurchaseSync. Product details trigger the purchase. A result for this sku marks the
 * purchase complete and syncs it. An existing purchase leads to a title query and a dialog that
 * runs a login sync and finishes. Errors open a retry dialog. When the emergency check completes,
 * handleSuccessfulPayment runs only if isPurchaseSuccess is set.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.BillingListener
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener
import com.peldenia.android_apps.keeper.businessintelligenceimpl.BillingHelper
import com.peldenia.android_apps.keeper.businessintelligenceimpl.PaymentActivity
import com.peldenia.android_apps.keeper.businessintelligenceimpl.R
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.PaymentViewBinding
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion

class GooglePlayActivity : PaymentActivity(), EmergencyCheckListener, BillingListener {

    companion object {
        private const val TAG = "GooglePlayActivity"
    }

    private lateinit var binding: PaymentViewBinding
    /**
     * Nullable, and used only through ?., so any callback that runs before onCreate assigns it
     * simply skips the sync.
     */
    private var syncPurchases: GooglePlayPurchaseSync? = null
    private lateinit var billingHelper: BillingHelper

    override fun createActivityConfig(): ActivityConfig = ActivityConfig(
        themeMode = ThemeMode.NIGHT,
        themeVersion = ThemeVersion.M2
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PaymentViewBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        setupView()

        setupBilling()

        // The activity is passed twice, once as the context owner and once as the
        // EmergencyCheckListener, so onEmergencyCheckComplete below receives the check result.
        syncPurchases = GooglePlayPurchaseSync(
                this,
                this,
                billingHelper,
                SkuPricingHelper.getInstance()
        )
    }

    override fun onDestroy() {
        // BillingHelper comes from getInstance and outlives this screen, so it is told to drop
        // this screen's sku and listener before the activity is torn down.
        billingHelper.clearSkuAndListener()
        super.onDestroy()
    }

    private fun setupBilling() {
        billingHelper = BillingHelper.getInstance(this.application, this.lifecycle)
        // A false return means billing could not start, so the user gets the retry dialog instead
        // of a purchase flow.
        if (!billingHelper.initPlayStoreAndPurchase(sku, this)) {
            showTryAgain()
        }
    }

    private fun completePurchase() {
        // The spinner is shown while purchaseSuccess and the following sync run.
        showProgressBar(true)

        purchaseSuccess()
    }

    private fun showDuplicateSubscriptionThenFinish(title: String) {
        // The dialog cannot be cancelled, so OK is the only way out; it completes the purchase,
        // runs a login sync rather than a user sync, and closes the screen.
        SecureAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(getString(R.string.attDuplicateMessage))
            .setMessage(title)
            .setIcon(R.mipmap.ic_launcher)
            .setPositiveButton(getString(R.string.OK)) { _, _ ->
                completePurchase()

                syncPurchases?.loginPurchaseSync()

                finish()
            }
            .show()
    }

    private fun showTryAgain() {
        // Retry calls initPlayStoreAndPurchase again. If that call also returns false, a toast is
        // shown and the screen closes. If it succeeds but a later billing error occurs, this
        // dialog appears again.
        SecureAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(R.string.OrderCancelled)
            .setMessage(R.string.InAppPurchaseCancelled)
            .setIcon(R.mipmap.ic_launcher)
            .setPositiveButton(getString(R.string.retry)) { _, _ ->
                if (!billingHelper.initPlayStoreAndPurchase(sku, this)) {
                    showPurchaseCanceledError()
                    finish()
                }
            }
            .setNegativeButton(R.string.Cancel) { _, _ ->
                finish()
            }
            .show()
    }

    private fun showPurchaseCanceledError() {
        DisplayUtils.makeSecureToast(
            this,
            R.string.GoogleCancelled,
            Toast.LENGTH_LONG
        ).show()
    }

    private fun setupView() {
        showProgressBar(false)
        // The tint is applied only when the bar has an indeterminate drawable.
        if (binding.progressBar.indeterminateDrawable != null) {
            val progressBarColor = ActivityCompat.getColor(this, R.color.keeper_gold)
            binding.progressBar.indeterminateDrawable.setColorFilter(
                progressBarColor,
                PorterDuff.Mode.SRC_IN
            )
        }

    }

    private fun showProgressBar(mode: Boolean) {
        binding.progressBar.visibility = if (mode) View.VISIBLE else View.GONE
    }

    override fun tag(): String = TAG

    override fun onEmergencyCheckComplete() {
        // Emergency checks can also follow syncs that did not come from a successful purchase, so
        // the flag is checked to keep payment handling from running then.
        if (isPurchaseSuccess) {
            handleSuccessfulPayment()
        }
    }

    override fun onEmergencyCheckCancelled() {
        return
    }

    override fun onBillingProductDetails(productDetails: ProductDetails) {
        // A false return means the purchase flow could not start, so the screen reports a
        // cancellation and closes.
        if (!billingHelper.purchase(this, productDetails)) {
            showPurchaseCanceledError()
            finish()
        }
    }

    override fun onQuerySkuComplete(purchases: List<Purchase>) {
        return
    }

    override fun onPurchaseResults(purchase: Purchase) {
        // Results for other skus are ignored, so only a purchase that contains this screen's sku
        // is completed and synced.
        if (purchase.skus.contains(sku)) {
            completePurchase()

            syncPurchases?.userPurchaseSync(purchase)
        }
    }

    override fun onAlreadyPurchased() {
        // With a null sku nothing is queried, so no duplicate dialog appears.
        sku?.let { billingHelper.querySkuDetailsTitle(it) }
    }

    override fun onAlreadyPurchasedTitle(skuTitle: String) {
        // The title callback may arrive off the main thread, and a dialog has to be built on it.
        runOnUiThread { showDuplicateSubscriptionThenFinish(skuTitle) }
    }

    override fun onBillingError(billingError: String) {
        // Blank error strings are ignored, and any other error opens the retry dialog on the main
        // thread.
        if(billingError.isNotBlank())
        {runOnUiThread { showTryAgain() } }
    }

    override fun onQuerySkuError(error: String) {
        return
    }
}
