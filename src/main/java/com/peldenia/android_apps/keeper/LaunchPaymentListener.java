/*
 * Launches the payment flow when an emergency check completes, using a push ID from the triggering
 * intent, then strips the launch request from that intent. A cancelled check does nothing.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.content.Intent;

import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener;
import com.peldenia.android_apps.keeper.businessintelligenceapi.PaymentHelperProvider;

class LaunchPaymentListener implements EmergencyCheckListener {
    private final Intent intent;
    private final Context context;

    LaunchPaymentListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onEmergencyCheckComplete() {
        String pushId = "";
        // getExtras() returns null for an intent without extras, so it is checked first; null
        // extras or a missing key leave pushId empty.
        if (intent.getExtras() != null && intent.hasExtra("launch_payment_mode_push_id")) {
            pushId = intent.getExtras().getString("launch_payment_mode_push_id", "");
        }
        PaymentHelperProvider paymentHelper = new PaymentHelperProvider(context);
        paymentHelper.getPaymentHelper().launchPayment(context, 1, pushId);
        // After this, the same intent no longer carries the payment request or its data.
        intent.removeExtra("launch_payment_mode");
        intent.setData(null);
    }

    @Override
    public void onEmergencyCheckCancelled() {

    }
}
