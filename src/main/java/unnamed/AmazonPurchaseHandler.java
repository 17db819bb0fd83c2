/*
 * Drives an Amazon Appstore purchase of the SKU string returned by
 * activity.onAdvancedSettingsClick(). PurchasingResponseHandler feeds it product data, which sets
 * skuAvailable, and receipts, which are split by product type. Consumable receipts may have their
 * id stored as the app-store token. Subscription receipts have it stored and are then passed to a
 * new PurchaseUpdateChecker, which syncs them to the server and runs EmergencyCheckTask with this
 * handler as listener. Failures end in finishPurchase, which cancels back to the activity or
 * finishes it.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.Receipt;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.billing.amazon.AmazonPaymentActivity;

import java.util.Map;
import java.util.Set;

public class AmazonPurchaseHandler implements EmergencyCheckTask.EmergencyCheckListener {
    private static final String LOG_TAG = "atg";

    private final AmazonPaymentActivity activity;
    /**
     * True only after product data listed the SKU and it was not also reported unavailable;
     * startPurchase reads it and finishPurchase clears it.
     */
    private boolean skuAvailable;

    public AmazonPurchaseHandler(AmazonPaymentActivity activity) {
        this.activity = activity;
    }

    void onProductsReceived(Map<String, Product> productData) {
        if (productData.containsKey(activity.onAdvancedSettingsClick())) {
            skuAvailable = true;
        }
    }

    void onUnavailableSkus(Set<String> unavailableSkus) {
        // Runs after onProductsReceived for the same response, so a SKU listed both as a product
        // and as unavailable ends up false.
        if(unavailableSkus.contains(activity.onAdvancedSettingsClick())){
            skuAvailable = false;
        }
    }

    public void startPurchase() {
        // Nothing happens when activity.openPurchaseScreen() returns true. Otherwise the purchase
        // is requested only if product data arrived first; with skuAvailable still false the flow
        // is cancelled back to the activity.
        if (activity.openPurchaseScreen()) {
            return;
        }
        if(skuAvailable) {
            PurchasingService.purchase(activity.onAdvancedSettingsClick());
        } else {
            finishPurchase(true);
        }
    }

    private void handleSubscriptionReceipt(Receipt receipt) {
        try {
            fulfillSubscription(receipt);
        } catch (Throwable e){
            activity.showToast("Purchase cannot be completed, please retry");
            finishPurchase(false);
        }
    }

    private void handleConsumableReceipt(Receipt receipt) {
        try {
            if (isNewToken(receipt.getReceiptId()) ) {
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
            } else {
                fulfillConsumable(receipt);
            }
        } catch (Throwable e) {
            finishPurchase(false);
        }
    }

    /**
     * True only for a non-blank token that differs from the one stored under "appstore_token";
     * null, blank or the stored value give false.
     */
    private boolean isNewToken(String token) {
        if(StringUtils.isBlank(token) || token.equals(DatabaseManager.getString("appstore_token"))) {
            return false;
        } else {
            return true;
        }
    }

    private void fulfillSubscription(Receipt receipt) {
        if(StringUtils.isBlank(receipt.getSku())) {
            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
            finishPurchase(false);
        } else {
            try {
                // The token and store type are written and the server check is requested before
                // Amazon is told FULFILLED; if this throws, no fulfillment notice is sent and the
                // activity finishes.
                fulfillWithToken(receipt);
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
            } catch (Throwable e) {
                finishPurchase(false);
            }
        }
    }

    private void fulfillConsumable(Receipt receipt) {
        try {
            if(StringUtils.isBlank(receipt.getSku())) {
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
            } else {
                saveAppstoreToken(receipt.getReceiptId());
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
            }
        } catch (Throwable e) {
            finishPurchase(false);
        }
    }

    private void saveAppstoreToken(String token) {
        DatabaseManager.putPlainString("appstore_token", token);
        DatabaseManager.putPlainString("appstore_type", "amazon");
    }

    void onPurchaseReceipt(Receipt receipt) {
        // Null and cancelled receipts are dropped; product types other than consumable and
        // subscription fall to the empty default.
        if (receipt == null || receipt.isCanceled()) {
            return;
        }

        switch (receipt.getProductType()) {
            case CONSUMABLE:
                handleConsumableReceipt(receipt);
                break;
            case SUBSCRIPTION:
                handleSubscriptionReceipt(receipt);
                break;
            default:
                break;
        }
    }

    void syncReceipt(Receipt receipt) {
        // Sends the receipt to the server check without storing it as the app-store token.
        verifyReceipt(receipt);
    }

    void onPurchaseFailed(boolean sendCancelToAmazonPaymentActivity) {
        finishPurchase(sendCancelToAmazonPaymentActivity);
    }

    private void setPurchasePending(boolean isPurchasePending) {
        this.skuAvailable = isPurchasePending;
    }

    void finishPurchase(final boolean sendCancelToActivity) {
        // Clearing skuAvailable makes a later startPurchase on this handler cancel unless new
        // product data marks the SKU available again; true routes to activity.onCancel2(), false
        // to activity.finish().
        setPurchasePending(false);
        if(sendCancelToActivity) {
            activity.onCancel2();
        } else {
            activity.finish();
        }
    }

    private void fulfillWithToken(Receipt receipt) {
        DatabaseManager.putPlainString("appstore_token", receipt.getReceiptId());
        DatabaseManager.putPlainString("appstore_type", "amazon");
        verifyReceipt(receipt);
    }

    private void verifyReceipt(Receipt receipt) {
        new PurchaseUpdateChecker(activity, this).requestPurchaseUpdates(receipt);
    }

    @Override
    public void onEmergencyCheckComplete() {
        Toast.makeText(activity, R.string.purchase_completed, Toast.LENGTH_LONG).show();
        new SyncTask(activity).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        activity.finish();
    }

    @Override
    public void onEmergencyCheckCancelled() {

    }
}
