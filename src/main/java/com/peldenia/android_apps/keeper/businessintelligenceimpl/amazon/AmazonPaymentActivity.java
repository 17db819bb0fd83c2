/*
 * Payment screen with a tinted progress bar that starts the purchase flow. On creation it builds
 * an AmazonIapManager, wraps it in AmazonPurchasingListener, and registers that listener with
 * PurchasingService. It then sends requests for product data, user data and purchase updates,
 * whose replies come back through the listener. The product is the single SKU from the inherited
 * getSku().
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.amazon;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.PaymentActivity;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode;
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion;

import java.util.Collections;
import java.util.Set;

public class AmazonPaymentActivity extends PaymentActivity {

    private static final String TAG = AmazonPaymentActivity.class.getSimpleName();

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public ActivityConfig createActivityConfig() {
        return new ActivityConfig(true, false, ThemeMode.DAY, ThemeVersion.M2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before setupView, because findViewById searches the inflated
        // layout.
        super.setContentView(R.layout.payment_view);
        setupView();
        setupIAP();
    }

    private void setupIAP() {
        AmazonIapManager iapManager = new AmazonIapManager(this);
        PurchasingListener purchasingListener = new AmazonPurchasingListener(iapManager);
        // The listener is registered with the application context before any request is sent, so
        // the replies to the three requests below have a receiver.
        PurchasingService.registerListener(this.getApplicationContext(), purchasingListener);

        // Product data is requested first. purchase(), reached from the purchase-updates reply,
        // starts a buy only if the product-data reply has already marked the SKU available.
        getProductData();
        getUserData();
        getPurchaseUpdates();
    }

    private void getProductData() {
        // The request holds exactly one SKU, the one this screen sells.
        Set<String> productSkus = Collections.singleton(getSku());
        PurchasingService.getProductData(productSkus);
    }

    private void getUserData() {
        PurchasingService.getUserData();
    }

    private void getPurchaseUpdates() {
        // false asks only for updates since the last request, not the whole purchase history.
        PurchasingService.getPurchaseUpdates(false);
    }

    private void setupView() {
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // Both checks guard layouts that lack the bar or a bar without an indeterminate drawable.
        // SRC_IN recolors the drawable's pixels and keeps their alpha.
        if (progressBar != null && progressBar.getIndeterminateDrawable() != null) {
            int goldColor = ActivityCompat.getColor(this, R.color.keeper_gold);
            progressBar.getIndeterminateDrawable().setColorFilter(goldColor, PorterDuff.Mode.SRC_IN);
        }
    }
}
