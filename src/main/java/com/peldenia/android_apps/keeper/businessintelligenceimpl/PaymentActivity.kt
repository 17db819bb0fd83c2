/*
 * Base screen for in-app purchases: for its whole life it marks a payment as in progress in the
 * shared billing params, and on creation it reads the product, payment mode, analytics session and
 * vault flag from its launching intent. purchaseSuccess records a confirmed purchase, which stops
 * a later back press from cancelling the analytics session. handleSuccessfulPayment shows a toast,
 * either opens the vault or returns a success result, and then closes. showPurchaseCanceledAlert
 * shows a single blocking dialog that logs the user out and closes the screen.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppBillingParams
import com.peldenia.android_apps.keeper.businessintelligenceapi.Skus
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.analytics.Analytics
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupType
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.PaymentActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils

abstract class PaymentActivity : BaseFragmentActivity() {

    override fun tag(): String {
        return TAG
    }

    /**
     * Defaults to mode 1 and is replaced only by a positive in_app_payment_mode extra;
     * extractExtras uses it to decide whether a Skus parcel may override the product.
     */
    var paymentMode = 1
        private set

    /**
     * Set only by purchaseSuccess; once true, logPurchaseCanceled no longer cancels the analytics
     * session.
     */
    var isPurchaseSuccess = false
        private set

    /**
     * Filled only in current-and-new-sku or promo-code modes when the intent carries the parcel,
     * and null otherwise.
     */
    var currentAndNewSku: Skus? = null
        private set

    /**
     * Starts as the helper's default product and may be replaced twice in extractExtras, first by
     * the product-id extra and then by the Skus parcel; subclasses see it as a plain Java field.
     */
    @JvmField
    protected var sku: String? = PaymentHelper.getDefaultProductId()

    /**
     * Exists only when the intent carried both a non-blank event type and a non-blank session id,
     * so every use goes through a null check.
     */
    private var purchaseCompleteEvent: AnalyticsEventSession? = null

    private var openVaultAfterPurchase = false

    /**
     * Guards showPurchaseCanceledAlert so that repeated calls produce a single dialog.
     */
    private var purchaseCanceledAlertShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Raised before the extras are read and lowered again in onDestroy, so the flag covers the
        // whole life of this screen.
        AppBillingParams.INSTANCE.isPaymentInProgress = true
        extractExtras()
    }

    override fun onDestroy() {
        AppBillingParams.INSTANCE.isPaymentInProgress = false
        // This class only ever clears the popup queue's purchase flag; it never sets it.
        PopupProcessor.instance.purchaseInProgress = false
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Runs before the default back handling finishes the screen, so an unfinished purchase is
        // still reported as canceled.
        logPurchaseCanceled()
        super.onBackPressed()
    }

    fun extractExtras() {
        // Without extras every field keeps its default: the default product, mode 1, no analytics
        // session and no vault launch.
        val b = intent.extras
        if (b == null) {
            return
        }

        if (!TextUtils.isEmpty(b.getString("in_app_product_id"))) {
            sku = b.getString("in_app_product_id")
        }

        // Bundle.getInt returns 0 for a missing key, so the positive check keeps the default when
        // the extra is absent.
        if (b.getInt("in_app_payment_mode") > 0) {
            paymentMode = b.getInt("in_app_payment_mode")
        }

        // The parcel wins over in_app_product_id: a product-id extra of A together with a Skus
        // parcel whose sku is B leaves sku as B.
        if (PaymentHelper.isCurrentAndNewSkusMode(paymentMode) || PaymentHelper.isPromoCodeMode(paymentMode)) {
            if (b.getParcelable<Skus>("current_and_new_sku") != null) {
                currentAndNewSku = b.getParcelable("current_and_new_sku")
                sku = currentAndNewSku!!.sku
            }
        }

        val analyticsEventSessionId = b.getString("analytics_id")
        val analyticsEventType = b.getString("analytics_event_type")

        if (StringUtil.notBlank(analyticsEventType) && StringUtil.notBlank(analyticsEventSessionId)) {
            // valueOf throws IllegalArgumentException when the string names no AnalyticsEventType
            // constant, so the extra must carry an exact constant name.
            val eventType = Analytics.AnalyticsEventType
                .valueOf(analyticsEventType!!)
            purchaseCompleteEvent = AnalyticsEventSession(this, eventType, analyticsEventSessionId)
            purchaseCompleteEvent?.setInitRequired(false)
        }

        // A missing key reads as false, so the vault is not opened unless the caller asks for it.
        openVaultAfterPurchase = b.getBoolean("open_vault_after_purchase")
    }

    fun showMessage(message: String?) {
        DisplayUtils.makeSecureToast(this, message, Toast.LENGTH_LONG).show()
    }

    fun getSku(): String {
        return StringUtil.nullToEmpty(sku)
    }

    fun purchaseSuccess() {
        // Set first, so a back press during the rest of the flow leaves the analytics session
        // alone.
        isPurchaseSuccess = true
        PopupProcessor.instance.clearPopupByType(PopupType.PLG)
        PopupProcessor.instance.clearPopupByType(PopupType.PURCHASE)

        if (purchaseCompleteEvent != null) {
            purchaseCompleteEvent?.next()
        }
    }

    fun showPurchaseCanceledAlert() {
        if (purchaseCanceledAlertShown) {
            return
        }

        // Marked before the dialog is built, so a second call returns at once even while the first
        // dialog is still showing.
        purchaseCanceledAlertShown = true

        val builder = SecureAlertDialogBuilder(this)
        builder.setMessage(getString(R.string.InAppPurchaseCancelled))
        builder.setTitle(getString(R.string.OrderCancelled))
        // The dialog cannot be cancelled, so only the OK button closes it, and that path always
        // ends in finish().
        builder.setCancelable(false)
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setPositiveButton(getString(R.string.OK)) { dialog, _ ->
            dialog.cancel()
            // Logs out only a user who is logged in, then closes the screen in either case.
            if (LoginStatus.INSTANCE.isLoggedIn()) {
                LoginStatus.INSTANCE.logout(applicationContext)
            }

            finish()
        }

        builder.show()
    }

    protected fun logPurchaseCanceled() {
        // Only an unfinished purchase that has an analytics session is cancelled; after
        // purchaseSuccess this does nothing.
        if (!isPurchaseSuccess && purchaseCompleteEvent != null) {
            purchaseCompleteEvent?.cancel()
        }
    }

    fun handleSuccessfulPayment() {
        DisplayUtils.makeSecureToast(this, R.string.KeeperPurchase_successMsg, Toast.LENGTH_LONG).show()

        // When the vault is opened, no result is set for the caller; otherwise a successful Result
        // is returned with RESULT_OK. Both paths finish this screen.
        if (openVaultAfterPurchase) {
            launchVaultActivity()
        } else {
            val result = PaymentActivityReference.Result(true)
            setResult(RESULT_OK, PaymentActivityReference.Result.createResultIntent(result))
        }
        finish()
    }

    private fun launchVaultActivity() {
        val vaultIntent = Intent(this, VaultActivityReference.ACTIVITY_CLASS)
        vaultIntent.action = VaultActivityReference.UPDATE_EMERGENCY_CHECK_UI
        // CLEAR_TOP with SINGLE_TOP brings an existing vault instance forward and removes the
        // screens above it, instead of stacking a new one; the intent carries the
        // UPDATE_EMERGENCY_CHECK_UI action.
        vaultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(vaultIntent)
    }

    companion object {
        private val TAG = PaymentActivity::class.java.simpleName
    }
}
