/*
 * Handles the result of a Google Play purchase. On success it stores the purchase token, may
 * register that token in the background, and starts a license request. The callback for that
 * request is built from this listener and the purchase, and it later calls launchResultsActivity.
 * That method marks the purchase finished on the enclosing activity, refreshes inventory for
 * one-time products, records analytics and opens the results screen in a new task.
 */
package com.peldenia.android_apps.keeper.billing.googleplay;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.ResultsActivity;
import com.peldenia.android_apps.keeper.analytics.Analytics;

import unnamed.AnalyticsTracker;
import unnamed.BillingHelper;
import unnamed.BillingResult;
import unnamed.GooglePlayPurchaseCallback;
import unnamed.LicenseRequestTask;
import unnamed.RecordLink;
import unnamed.SettingStore;
import unnamed.StringUtils;
import unnamed.TokenRegistrationTask;

public class GooglePlayActivity$3 implements BillingHelper.OnPurchaseFinishedListener {
    final GooglePlayActivity outer;

    GooglePlayActivity$3(GooglePlayActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, RecordLink prom) {

        if (result.isFailure()) {
            this.outer.openPrivacyPolicy();
        } else {
            // The token's length, or 0 when the token is blank. A blank token therefore gives 0,
            // which also meets the check below.
            int keeperUserId = StringUtils.isBlank(prom.getToken()) ? 0 : prom.getToken().length();
            if (keeperUserId <= 24) {
                new TokenRegistrationTask(SettingStore.getString("email_address"), prom.getToken(), prom.getSku())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            SettingStore.setPlain("appstore_token", prom.getToken());
            SettingStore.setPlain("appstore_type", "google");

            // Payment modes 4 and 5 send the license request with the action "renew"; any other
            // mode sends an empty action.
            final boolean isRenewal = this.outer.paymentMode == 4 || this.outer.paymentMode == 5;
            final String action = isRenewal ? "renew" : "";
            LicenseRequestTask task = new LicenseRequestTask(this.outer.productId, this.outer.activity, false, action, GooglePlayPurchaseCallback.create(this, prom));

            task.setEmail(this.outer.email);
            task.execute();

        }
    }

    private void startResultsActivity(RecordLink prom, boolean isRenewal, final Context context){
        this.outer.purchaseFinished = true;

        // Only non-subscription purchases trigger an inventory query, whose result goes to the
        // activity's inventory listener.
        if (!prom.isSubscription()) {
            this.outer.billingHelper.queryInventoryAsync(this.outer.inventoryListener);
        }

        AnalyticsTracker.trackPurchase(context, prom);

        GooglePlayActivity.recordAnalytics(this.outer, Analytics.AnalyticsValueType.next);

        final Intent resultActivity = new Intent(context, ResultsActivity.class);
        resultActivity.putExtra("run_emergency_check", true);
        resultActivity.putExtra("auto_internet_sync", true);
        // Clearing the task removes the purchase screens from the back stack, so the results
        // screen starts alone in a new task.
        resultActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(resultActivity);
    }

    // Entry point for the license callback once the purchase has been verified
    public static void launchResultsActivity(GooglePlayActivity$3 listener, RecordLink prom, boolean isRenewal, Context context) {
        listener.startResultsActivity(prom, isRenewal, context);
    }
}
