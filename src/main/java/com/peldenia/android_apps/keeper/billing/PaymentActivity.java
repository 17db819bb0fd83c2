/*
 * Base for purchase screens: it reads the product, payment mode, analytics session and
 * post-purchase target from its launch Intent, and reports the outcome. purchaseSuccess marks
 * success and advances the analytics session. handleSuccessfulPayment shows a toast and either
 * opens the vault or returns RESULT_OK before finishing. showPurchaseCanceledAlert logs out and
 * finishes. Global payment-in-progress flags are set while the activity exists and cleared in
 * onDestroy.
 */
package com.peldenia.android_apps.keeper.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.analytics.Analytics;
import com.peldenia.android_apps.keeper.common.analytics.AnalyticsEventSession;
import com.peldenia.android_apps.keeper.common.bi.Skus;
import com.peldenia.android_apps.keeper.common.billing.PaymentHelper;
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.PaymentActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.common.util.AppBillingParams;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

public abstract class PaymentActivity extends BaseFragmentActivity {
    private static final String TAG = PaymentActivity.class.getSimpleName();

    private AnalyticsEventSession purchaseCompleteEvent;
    private boolean purchaseCanceledAlertShown;
    private String sku = PaymentHelper.getDefaultProductId();
    private Skus currentAndNewSku;
    /**
     * Mode 1 is kept unless the Intent carries a positive in_app_payment_mode.
     */
    private int paymentMode = 1;
    private boolean purchaseSuccess;
    private boolean openVaultAfterPurchase;

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before reading extras and cleared in onDestroy, so the flag spans the whole life of
        // this activity instance.
        AppBillingParams.INSTANCE.setPaymentInProgress(true);
        extractExtras();
    }

    @Override
    public void onDestroy() {
        AppBillingParams.INSTANCE.setPaymentInProgress(false);
        PopupProcessor.getInstance().setPurchaseInProgress(false);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Logged before super, which may finish the activity; nothing is cancelled if
        // purchaseSuccess already ran.
        logPurchaseCanceled();
        super.onBackPressed();
    }

    public void extractExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;

        if (!TextUtils.isEmpty(extras.getString("in_app_product_id"))) {
            sku = extras.getString("in_app_product_id");
        }

        // getInt returns 0 for a missing key, so zero or negative values keep the default.
        if (extras.getInt("in_app_payment_mode") > 0) {
            paymentMode = extras.getInt("in_app_payment_mode");
        }

        // In these two modes a parcelable Skus overrides the sku again, so it wins over
        // in_app_product_id; without it the earlier value stays.
        if (PaymentHelper.isCurrentAndNewSkusMode(paymentMode) || PaymentHelper.isPromoCodeMode(paymentMode)) {
            if (extras.getParcelable("current_and_new_sku") != null) {
                currentAndNewSku = extras.getParcelable("current_and_new_sku");
                sku = currentAndNewSku.getSku();
            }
        }

        String analyticsId = extras.getString("analytics_id");
        String analyticsEventTypeName = extras.getString("analytics_event_type");

        // The session is created only when both strings are non-blank; valueOf throws
        // IllegalArgumentException for a name matching no AnalyticsEventType constant.
        if (StringUtil.notBlank(analyticsEventTypeName) && StringUtil.notBlank(analyticsId)) {
            Analytics.AnalyticsEventType eventType = Analytics.AnalyticsEventType.valueOf(analyticsEventTypeName);
            purchaseCompleteEvent = new AnalyticsEventSession(this, eventType, analyticsId);
            purchaseCompleteEvent.setInitRequired(false);
        }

        // A missing key reads as false, so by default a result is returned instead of opening the
        // vault.
        openVaultAfterPurchase = extras.getBoolean("open_vault_after_purchase");
    }

    public void showMessage(final String msg) {
        DisplayUtils.makeSecureToast(this, msg, Toast.LENGTH_LONG).show();
    }

    public String getSku() {
        return StringUtil.nullToEmpty(sku);
    }

    public Skus getCurrentAndNewSku() {
        return currentAndNewSku;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public boolean isPurchaseSuccess() {
        return purchaseSuccess;
    }

    public void purchaseSuccess() {
        purchaseSuccess = true;
        if (purchaseCompleteEvent != null) purchaseCompleteEvent.next();
    }

    public void showPurchaseCanceledAlert() {
        // The guard makes the dialog appear at most once per activity instance, even if
        // cancellation is reported repeatedly.
        if (purchaseCanceledAlertShown) {
            return;
        }

        purchaseCanceledAlertShown = true;

        SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(this);
        builder.setMessage(getString(R.string.InAppPurchaseCancelled));
        builder.setTitle(getString(R.string.OrderCancelled));
        // Not cancelable, so the only way out is the OK button, which logs out a logged-in user
        // and closes this screen.
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);

        builder.setPositiveButton(getString(R.string.OK), (dialog, which) -> {
            dialog.cancel();

            if (LoginStatus.INSTANCE.isLoggedIn()) {
                LoginStatus.INSTANCE.logout(getApplicationContext());
            }

            finish();
        });

        builder.show();
    }

    protected void logPurchaseCanceled() {
        if (!isPurchaseSuccess() && purchaseCompleteEvent != null) {
            purchaseCompleteEvent.cancel();
        }
    }

    public void handleSuccessfulPayment() {
        DisplayUtils.makeSecureToast(this, R.string.KeeperPurchase_successMsg, Toast.LENGTH_LONG).show();
        // Opening the vault sets no result, so a caller started for result sees RESULT_CANCELED in
        // that case.
        if (openVaultAfterPurchase) {
            launchVaultActivity();
        } else {
            setResult(Activity.RESULT_OK, PaymentActivityReference.Result.createResultIntent(new PaymentActivityReference.Result(true)));
        }
        finish();
    }

    private void launchVaultActivity() {
        Intent intent = new Intent(this, VaultActivity.class);
        intent.setAction(VaultActivityReference.UPDATE_EMERGENCY_CHECK_UI);
        // CLEAR_TOP with SINGLE_TOP reuses an existing vault activity in the task, closing
        // activities above it and delivering this intent to it instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
