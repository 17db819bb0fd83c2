/*
 * Runs one in-app purchase of the SKU from getSku through the shared BillingHelper and reports the
 * outcome to the user. onCreate sets the layout and the progress bar, then setupBilling starts the
 * store connection and purchase with this activity as the BillingListener. The helper answers
 * through the callbacks: SKU details launch the purchase flow, a matching purchase or an
 * already-owned notice completes the payment and starts a GooglePlayPurchaseSync, and errors lead
 * to a retry dialog or a toast followed by finish. onDestroy calls clearSkuAndListener on the
 * helper before the superclass teardown.
 */
package com.peldenia.android_apps.keeper.billing.googleplay;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.billing.PaymentActivity;
import com.peldenia.android_apps.keeper.common.ActivityConfig;
import com.peldenia.android_apps.keeper.common.ThemeType;
import com.peldenia.android_apps.keeper.common.billing.BillingHelper;
import com.peldenia.android_apps.keeper.common.billing.BillingListener;
import com.peldenia.android_apps.keeper.common.billing.googleplay.SkuPricingHelper;
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener;
import com.peldenia.android_apps.keeper.common.tasks.EmergencyCheckTask;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;

import java.util.List;

public class GooglePlayActivity extends PaymentActivity
        implements EmergencyCheckListener, BillingListener {
    private static final String TAG = GooglePlayActivity.class.getSimpleName();

    /**
     * Set by ButterKnife.bind in onCreate and null before it, so setupView and showProgressBar
     * only work after binding.
     */
    @BindView(R.id.progressBar) ProgressBar progressBar;

    /**
     * Built at the end of onCreate from the same helper; the purchase and duplicate paths call
     * into it after completePurchase.
     */
    private GooglePlayPurchaseSync syncPurchases;
    private BillingHelper billingHelper;
    /**
     * Same object as this, kept so the dialog builders can be given the activity.
     */
    private Activity activity;

    @Override
    public ActivityConfig createActivityConfig() {
        return new ActivityConfig(true, ThemeType.NIGHT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // Order matters: the layout must be set before ButterKnife.bind can find progressBar, and
        // setupView reads progressBar.
        super.setContentView(R.layout.payment_view);
        ButterKnife.bind(this);
        setupView();

        // Runs before the sync object is built, because that constructor takes billingHelper.
        setupBilling();
        syncPurchases = new GooglePlayPurchaseSync(this, this, billingHelper, SkuPricingHelper.getInstance());
    }

    @Override
    public void onDestroy() {
        // Clears the helper's SKU and listener while the activity is still valid, before the
        // superclass tears it down.
        billingHelper.clearSkuAndListener();
        super.onDestroy();
    }

    /**
     * initPlayStoreAndPurchase returns false when the purchase cannot be started; the user then
     * gets a retry dialog rather than an open screen with nothing happening.
     */
    private void setupBilling() {
        billingHelper = BillingHelper.getInstance(getApplication(), getLifecycle());
        if (!billingHelper.initPlayStoreAndPurchase(getSku(), this)) {
            showTryAgain();
        }
    }

    /**
     * Shows the progress bar and marks the payment as successful through purchaseSuccess; both
     * callers then start a purchase sync.
     */
    private void completePurchase() {
        showProgressBar(true);
        purchaseSuccess();
    }

    /**
     * Used when the SKU is already owned. The title is the fixed duplicate message and the body is
     * the SKU title. The dialog cannot be dismissed, so OK is the only way out: it still completes
     * the purchase, runs loginPurchaseSync (there is no Purchase object on this path), then
     * closes.
     */
    private void showDuplicateSubscriptionThenFinish(final String title) {
        SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(activity);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.attDuplicateMessage));
        builder.setMessage(title);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(getString(R.string.OK), (dialog, which) -> {
            completePurchase();
            syncPurchases.loginPurchaseSync();
            finish();
        });
        builder.show();
    }

    /**
     * Cannot be dismissed. Retry calls initPlayStoreAndPurchase again; it toasts and finishes only
     * if that call fails at once, and otherwise the billing callbacks take over.
     */
    private void showTryAgain() {
        SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(activity);
        builder.setCancelable(false);
        builder.setTitle(R.string.OrderCancelled);
        builder.setMessage(R.string.InAppPurchaseCancelled);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setPositiveButton(getString(R.string.retry), (dialog, which) -> {
            if (!billingHelper.initPlayStoreAndPurchase(getSku(), this)) {
                showPurchaseCanceledError();
                finish();
            }
        });
        // Cancel closes the activity without a toast.
        builder.setNegativeButton(R.string.Cancel, (dialog, which) -> finish());
        builder.show();
    }

    private void showPurchaseCanceledError() {
        DisplayUtils.makeSecureToast(GooglePlayActivity.this, R.string.GoogleCancelled, Toast.LENGTH_LONG).show();
    }

    /**
     * The spinner stays hidden until a purchase completes.
     */
    private void setupView() {
        ThemeUtil.setSelectedTheme(this);
        showProgressBar(false);
        // getIndeterminateDrawable can return null, so the gold SRC_IN tint is applied only when a
        // drawable exists.
        if (progressBar.getIndeterminateDrawable() != null) {
            int color = ActivityCompat.getColor(this, R.color.keeper_gold);
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * GONE instead of INVISIBLE, so the hidden bar takes no layout space.
     */
    private void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Goes on to handleSuccessfulPayment only when isPurchaseSuccess is true. Otherwise the
     * activity waits.
     */
    @Override
    public void onEmergencyCheckComplete() {
        if (isPurchaseSuccess()) {
            handleSuccessfulPayment();
        }
    }

    /**
     * A cancelled emergency check is ignored and the activity stays open.
     */
    @Override
    public void onEmergencyCheckCancelled() {

    }

    /**
     * Query results and query errors are ignored. This flow reacts only to SKU details, purchase
     * results, already-purchased notices and billing errors.
     */
    @Override
    public void onQuerySkuComplete(List<? extends Purchase> purchases) {

    }

    @Override
    public void onQuerySkuError(String error) {

    }

    /**
     * Called with the details for the requested SKU after initPlayStoreAndPurchase. A false return
     * from purchase means the purchase flow could not start, so the user sees a toast and the
     * activity closes.
     */
    @Override
    public void onBillingSkuDetails(SkuDetails skuDetails) {
        if (!billingHelper.purchase(this, skuDetails)) {
            showPurchaseCanceledError();
            finish();
        }
    }

    /**
     * Only a purchase whose SKU list contains getSku is handled. A purchase for any other SKU is
     * ignored and the activity stays open.
     */
    @Override
    public void onPurchaseResults(Purchase purchase) {
        if (purchase.getSkus().contains(getSku())) {
            completePurchase();
            syncPurchases.userPurchaseSync(purchase);
        }
    }

    /**
     * Fetches the SKU title first; it comes back through onAlreadyPurchasedTitle, which shows the
     * duplicate dialog.
     */
    @Override
    public void onAlreadyPurchased() {
        billingHelper.querySkuDetailsTitle(getSku());
    }

    /**
     * runOnUiThread puts the dialog on the main thread, where dialogs must be shown. If the call
     * is already on that thread, it runs at once.
     */
    @Override
    public void onAlreadyPurchasedTitle(String title) {
        runOnUiThread(() -> {
            showDuplicateSubscriptionThenFinish(title);
        });
    }

    /**
     * Only a message that StringUtil.notBlank accepts shows the retry dialog; any other error
     * callback is ignored.
     */
    @Override
    public void onBillingError(String billingError) {
        if (StringUtil.notBlank(billingError)) {
            runOnUiThread(() -> {
                showTryAgain();
            });
        }
    }
}
