/*
 * Sets up the payment screen, tints its spinner, and registers an AmazonPurchasingListener that
 * drives an AmazonIapManager. onCreate registers the listener before sending the product data,
 * user data and purchase update requests, because their responses are delivered to it. The product
 * response decides whether the SKU can be bought. The purchase update response either processes
 * existing receipts or starts a new purchase.
 */
package com.peldenia.android_apps.keeper.billing.amazon;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.amazon.device.iap.PurchasingService;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.billing.PaymentActivity;
import com.peldenia.android_apps.keeper.common.ActivityConfig;
import com.peldenia.android_apps.keeper.common.ThemeType;

import java.util.Collections;

/**
 * Screen for the Amazon in-app purchase flow.
 */
public class AmazonPaymentActivity extends PaymentActivity {

    private static final String TAG = AmazonPaymentActivity.class.getSimpleName();

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public ActivityConfig createActivityConfig() {
        return new ActivityConfig(true, ThemeType.DAY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.payment_view);
        setupView();
        setupIAP();
        getProductData();
        getUserData();
        getPurchaseUpdates();
    }

    private void setupView() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The tint is skipped when the layout has no progress bar or the bar has no indeterminate
        // drawable.
        if (progressBar != null && progressBar.getIndeterminateDrawable() != null) {
            int color = ActivityCompat.getColor(this, R.color.keeper_gold);
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    private void setupIAP() {
        final AmazonIapManager iapManager = new AmazonIapManager(this);
        final AmazonPurchasingListener listener = new AmazonPurchasingListener(iapManager);
        PurchasingService.registerListener(getApplicationContext(), listener);
    }

    private void getProductData() {
        // Requests only the screen's one SKU, which matches the single-SKU checks in the manager.
        PurchasingService.getProductData(Collections.singleton(getSku()));
    }

    private void getUserData() {
        PurchasingService.getUserData();
    }

    private void getPurchaseUpdates() {
        // Passing false asks only for changes since the last request, unlike the sync, which asks
        // for the full history.
        PurchasingService.getPurchaseUpdates(false);
    }
}
