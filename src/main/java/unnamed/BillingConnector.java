/*
 * Reconciles Google Play purchases with the server. startBilling sets up a BillingClient with
 * GooglePlayActivity.billingPublicKey and queries inventory once setup succeeds. The inventory
 * listener collects SKU details for owned subscriptions and in-app products, plus an optional
 * just-selected SKU, and sends them with the stored email through AppStorePurchaseSync for the
 * Google store type. After that, EmergencyCheckTask runs with the listener given at construction,
 * either directly or when a retry dialog is dismissed.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.billing.googleplay.GooglePlayActivity;

import java.util.ArrayList;
import java.util.List;

public class BillingConnector {

    private Context context;
    private BillingClient billingClient;
    private EmergencyCheckTask.EmergencyCheckListener listener;
    /**
     * Set by startBilling before setup and read later by the inventory listener; null from start()
     * adds no extra SKU.
     */
    private SkuDetails selectedSku;

    public BillingConnector(Context context, EmergencyCheckTask.EmergencyCheckListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        startBilling(null);
    }

    public void startBilling(final SkuDetails selectedSku) {
        this.selectedSku = selectedSku;
        billingClient = new BillingClient(context, GooglePlayActivity.billingPublicKey);
        billingClient.startSetup(result -> {
            if (result.isSuccess()) {
                try {
                    // Runs only after successful setup; if another async billing operation is in
                    // progress the exception is swallowed and no sync happens.
                    billingClient.queryInventoryAsync(purchaseHistoryListener);
                } catch (BillingClient.AsyncInProgressException e){

                }
            }
        });
    }

    private BillingClient.PurchasesListener purchaseHistoryListener = (result, inventory) -> {

        // A failed inventory query ends here, so EmergencyCheckTask is not started either.
        if (!result.isFailure()) {
            List<String> purchasesList = inventory.getSkus("subs");

            purchasesList.addAll(inventory.getSkus("inapp"));

            final List<SkuDetails> skuDetailsList = new ArrayList<>();

            // The selected SKU goes first and is not checked against owned SKUs, so a selected SKU
            // that is also owned is listed twice.
            if (selectedSku != null) {
                skuDetailsList.add(selectedSku);
            }

            for (String sku : purchasesList) {
                skuDetailsList.add(inventory.getSkuDetails(sku));
            }

            submitPurchases(skuDetailsList);
        }
    };

    private void submitPurchases(List<SkuDetails> purchases) {
        final SettingsStore settings = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
        // A null or empty list skips both the server sync and the EmergencyCheckTask that follows
        // it.
        if (purchases != null && purchases.size() > 0) {
            cua.b(() -> new AppStorePurchaseSync.Builder(HostProvider.getInstance(), AppStorePurchaseSync.AppStoreType.GOOGLE)
                    .setEmail(settings.getString("email_address"))
                    .setPurchases(purchases)
                    .build()
                    .sync()
            )
                    .b(dao.b())
                    .c(new cuf<Boolean>() {
                        @Override
                        public void b_(Boolean success) {
                        }

                        @Override
                        public void v_() {
                            new EmergencyCheckTask(context, listener).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        }

                        @Override
                        public void a(Throwable e) {
                            // This Throwable handler shows a retry message whose only button just
                            // closes the dialog; any dismissal starts EmergencyCheckTask, so the
                            // check still runs.
                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.purchase_title)
                                    .setMessage(R.string.purchase_retry_message)
                                    .setPositiveButton(context.getResources().getString(R.string.continue_str), null)
                                    .setOnDismissListener(dialog ->
                                            new EmergencyCheckTask(context, listener).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR))
                                    .show();
                        }

                        @Override
                        public void a(cup producer) {
                        }
                    });
        }
    }
}
