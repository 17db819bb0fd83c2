/*
 * Tracks whether the single product of one payment screen can be bought, and turns
 * purchasing-library callbacks into actions. Product-data replies set or clear subsAvailable, and
 * purchase() starts a buy only while it is set. Receipts are routed by product type: consumables
 * and subscriptions both store the receipt id and store type in settings, then report fulfillment
 * through PurchasingService. Subscription grants and already-purchased replies also run an
 * AmazonPurchaseSync built with the activity and this manager. Every failure path ends in
 * disableAllPurchases, which clears availability and then logs out, shows a canceled alert, or
 * finishes the activity.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.amazon;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.Receipt;
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.Map;
import java.util.Set;

public class AmazonIapManager implements EmergencyCheckListener {
    /**
     * Saved as "appstore_type" next to the receipt id, so a stored token can be matched to the
     * store that issued it.
     */
    static final String APPSTORE_AMAZON = "amazon";
    private static final String TAG = AmazonIapManager.class.getSimpleName();
    private final AmazonPaymentActivity paymentActivity;
    /**
     * Starts false; only enablePurchaseForSkus sets it true, while disablePurchaseForSkus and
     * disableAllPurchases clear it.
     */
    private boolean subsAvailable;

    AmazonIapManager(AmazonPaymentActivity paymentActivity) {
        this.paymentActivity = paymentActivity;
    }

    /**
     * Only the activity's own SKU counts: with keys {a, b} and getSku() "b" the flag is set, and
     * if the SKU is absent the flag is left as it was rather than cleared.
     */
    void enablePurchaseForSkus(Map<String, Product> productDataMap) {
        if (productDataMap.containsKey(paymentActivity.getSku())) {
            setSubsAvailable(true);
        }
    }

    void disablePurchaseForSkus(Set<String> skus) {
        if (skus.contains(paymentActivity.getSku())) {
            setSubsAvailable(false);
        }
    }

    /**
     * Without available product data the flow ends through disableAllPurchases(true), which shows
     * the canceled alert unless the lockout check logs out first.
     */
    public void purchase() {
        if (paymentActivity.isPurchaseSuccess()) return;
        if (subsAvailable) {
            PurchasingService.purchase(paymentActivity.getSku());
        } else {
            disableAllPurchases(true);
        }
    }

    private void handleSubscriptionPurchase(final Receipt receipt) {
        try {
            grantSubscriptionPurchase(receipt);
        } catch (Throwable t) {
            paymentActivity.showMessage("Purchase cannot be completed, please retry");
            disableAllPurchases(false);
        }
    }

    private void handleConsumablePurchase(final Receipt receipt) {
        try {
            // A receipt id equal to the stored "appstore_token" was granted before, so only
            // fulfillment is reported again and the settings are not rewritten.
            if (receiptAlreadyFulfilled(receipt.getReceiptId())) {
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
            } else {
                grantConsumablePurchase(receipt);
            }
        } catch (Throwable t) {
            disableAllPurchases(false);
        }
    }

    private boolean receiptAlreadyFulfilled(final String receiptID) {
        // A blank id never counts as fulfilled, so a blank id always goes on to
        // grantConsumablePurchase.
        return !StringUtil.isBlank(receiptID) && receiptID.equals(Database.getStringSetting("appstore_token"));
    }

    private void grantSubscriptionPurchase(Receipt receipt) {
        // A receipt without a SKU is reported UNAVAILABLE and the activity is closed, and nothing
        // is stored.
        if (StringUtil.isBlank(receipt.getSku())) {
            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
            disableAllPurchases(false);
            return;
        }
        try {
            // The record is saved and the sync started before FULFILLED is sent, so a failure
            // while saving means no fulfillment is reported.
            saveSubscriptionRecord(receipt);
            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
        } catch (Throwable t) {
            disableAllPurchases(false);
        }
    }

    private void grantConsumablePurchase(final Receipt receipt) {
        try {
            if (StringUtil.isBlank(receipt.getSku())) {
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
                return;
            }

            // The token is written before fulfillment is reported, so a later copy of the same
            // receipt is caught by receiptAlreadyFulfilled.
            savePurchase(receipt.getReceiptId());
            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
        } catch (Throwable t) {
            disableAllPurchases(false);
        }
    }

    private void savePurchase(String receiptId) {
        Database.setStringSettingPlaintext("appstore_token", receiptId);
        Database.setStringSettingPlaintext("appstore_type", APPSTORE_AMAZON);
    }

    void handleReceipt(Receipt receipt) {
        // Null and canceled receipts are dropped, and product types other than consumable and
        // subscription reach the empty default.
        if (receipt == null || receipt.isCanceled()) return;
        switch (receipt.getProductType()) {
            case CONSUMABLE:
                handleConsumablePurchase(receipt);
                break;
            case SUBSCRIPTION:
                handleSubscriptionPurchase(receipt);
                break;
            default:
        }
    }

    /**
     * Runs the same sync as a new subscription, but writes nothing to settings first.
     */
    void handleAlreadyPurchased(Receipt receipt) {
        executeSyncPurchases(receipt);
    }

    void purchaseFailed(boolean shouldReset) {
        disableAllPurchases(shouldReset);
    }

    private void setSubsAvailable(boolean subsAvailable) {
        this.subsAvailable = subsAvailable;
    }

    /**
     * Availability is cleared on every path. The lockout check comes before shouldReset: true
     * shows the canceled alert and leaves the activity open, and false finishes it.
     */
    void disableAllPurchases(boolean shouldReset) {
        setSubsAvailable(false);
        if (Global.emergencyCheck.isLockedOutLoginAfter()) {
            LoginStatus.INSTANCE.logout();
        } else if (shouldReset) {
            paymentActivity.showPurchaseCanceledAlert();
        } else {
            paymentActivity.finish();
        }
    }

    /**
     * Settings are written before the sync starts, so the stored token already holds this
     * receipt's id while the sync runs.
     */
    private void saveSubscriptionRecord(final Receipt receipt) {
        Database.setStringSettingPlaintext("appstore_token", receipt.getReceiptId());
        Database.setStringSettingPlaintext("appstore_type", APPSTORE_AMAZON);
        executeSyncPurchases(receipt);
    }

    private void executeSyncPurchases(final Receipt subscriptionReceipt) {
        // A fresh sync object is built on each call, so no sync state carries over between
        // receipts.
        AmazonPurchaseSync purchaseSync = new AmazonPurchaseSync(paymentActivity, this);
        purchaseSync.sync(subscriptionReceipt);
    }

    @Override
    public void onEmergencyCheckComplete() {
        paymentActivity.handleSuccessfulPayment();
    }

    @Override
    public void onEmergencyCheckCancelled() { }
}
