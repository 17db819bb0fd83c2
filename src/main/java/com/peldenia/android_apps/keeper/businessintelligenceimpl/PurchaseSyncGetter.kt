/*
 * Picks the purchase sync that matches the installed store and starts it. Amazon is checked first,
 * then Google Play, and the Boolean result tells the caller whether any sync was started. It also
 * exposes the session token types defined on PurchaseSync.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener
import com.peldenia.android_apps.keeper.businessintelligenceapi.PurchaseSyncInterface
import com.peldenia.android_apps.keeper.businessintelligenceimpl.amazon.AmazonPurchaseSync
import com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay.GooglePlayPurchaseSync
import com.peldenia.android_apps.keeper.businessintelligenceimpl.googleplay.SkuPricingHelper
import com.veltalix.proto.Authentication

class PurchaseSyncGetter : PurchaseSyncInterface {
    override val allowedSessionTokenTypes: List<Authentication.SessionTokenType>
        get() = PurchaseSync.allowedSessionTokenTypes

    override fun purchaseSync(
        activity: FragmentActivity,
        lifecycle: Lifecycle,
        emergencyCheckListener: EmergencyCheckListener
    ): Boolean {
        // Amazon takes precedence, so when both stores are present only the Amazon sync runs; true
        // is returned right after the sync starts, whatever it later reports.
        return if (PaymentHelper.hasAmazonStore()) {
            AmazonPurchaseSync(activity, emergencyCheckListener).sync()
            true
        } else if (PaymentHelper.hasGooglePlay(activity)) {
            // Only this path uses the lifecycle, passing it with the application to obtain the
            // billing helper instance.
            GooglePlayPurchaseSync(
                activity,
                emergencyCheckListener,
                BillingHelper.getInstance(activity.application, lifecycle),
                SkuPricingHelper.getInstance()
            ).loginPurchaseSync()
            true
        } else {
            // Neither store was found, so nothing runs and the caller gets false.
            false
        }
    }
}
