/*
 * Connects Amazon purchasing callbacks to the payment screen for the single SKU that screen asks
 * for. It tracks whether that SKU can be bought, starts the purchase, and turns each receipt into
 * two plaintext settings plus a fulfillment notice to PurchasingService. Consumable and
 * subscription receipts take separate paths, and only the subscription path then hands the receipt
 * to AmazonPurchaseSync. Every failure ends in disableAllPurchases, which logs out, shows the
 * canceled alert or closes the screen. The manager is passed to that sync as its emergency-check
 * listener, so onEmergencyCheckComplete is where a finished sync reaches the activity's success
 * handler.
 */
package com.peldenia.android_apps.keeper.billing.amazon;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.Receipt;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener;
import com.peldenia.android_apps.keeper.common.tasks.EmergencyCheckTask;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.Map;
import java.util.Set;

public class AmazonIapManager implements EmergencyCheckListener {
    private static final String TAG = AmazonIapManager.class.getSimpleName();
    /**
     * Written under the appstore_type setting by both grant paths, next to the receipt id.
     */
    static final String APPSTORE_AMAZON = "amazon";

    private final AmazonPaymentActivity paymentActivity;
    /**
     * Stays false until a product data response lists the screen's SKU, and purchase() only
     * launches the store flow while it is true.
     */
    private boolean subsAvailable;

    AmazonIapManager(final AmazonPaymentActivity paymentActivity) {
        super();
        this.paymentActivity = paymentActivity;
    }

    /**
     * Sets the flag only when the screen's SKU is among the returned products and never clears it,
     * so a missing SKU leaves the earlier value in place.
     */
    void enablePurchaseForSkus(final Map<String, Product> productData) {
        if (productData.containsKey(paymentActivity.getSku())) {
            subsAvailable = true;
        }
    }

    /**
     * Clears the flag only when the screen's SKU is listed as unavailable.
     */
    void disablePurchaseForSkus(final Set<String> unavailableSkus) {
        if (unavailableSkus.contains(paymentActivity.getSku())) {
            subsAvailable = false;
        }
    }

    /**
     * Called when purchase updates hold no receipts. It returns early once the activity has
     * recorded success, so no second purchase flow starts. Otherwise it opens the store flow, or
     * shows the canceled alert when the SKU was never reported available.
     */
    public void purchase() {
        if (paymentActivity.isPurchaseSuccess()) {
            return;
        }

        if (subsAvailable) {
            PurchasingService.purchase(paymentActivity.getSku());
        } else {
            disableAllPurchases(true);
        }
    }

    /**
     * Any throwable from granting or syncing shows a retry message and then closes the screen,
     * unless the lockout check logs the user out first.
     */
    private void handleSubscriptionPurchase(final Receipt receipt) {
        try {
            grantSubscriptionPurchase(receipt);
        } catch (Throwable t) {
            paymentActivity.showMessage("Purchase cannot be completed, please retry");
            disableAllPurchases(false);
        }
    }

    /**
     * Example: with "R1" stored as appstore_token, a receipt "R1" is only acknowledged as
     * FULFILLED again and nothing is written. A receipt "R2" goes on to the grant path.
     */
    private void handleConsumablePurchase(final Receipt receipt) {
        try {
            if (receiptAlreadyFulfilled(receipt.getReceiptId())) {
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
            } else {
                grantConsumablePurchase(receipt);
            }
        } catch (Throwable t) {
            disableAllPurchases(false);
        }
    }

    private boolean receiptAlreadyFulfilled(final String receiptId) {
        // A blank receipt id never counts as fulfilled, so it always reaches the grant path.
        return !StringUtil.isBlank(receiptId) && receiptId.equals(Database.getStringSetting("appstore_token"));
    }

    /**
     * The settings are saved and the sync started before FULFILLED is sent, so if either throws,
     * the store is never told the receipt was fulfilled.
     */
    private void grantSubscriptionPurchase(final Receipt receipt) {
        if (StringUtil.isBlank(receipt.getSku())) {
            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
            disableAllPurchases(false);
            return;
        }

        try {
            saveSubscriptionRecord(receipt);
            PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
        } catch (Throwable t) {
            disableAllPurchases(false);
        }
    }

    /**
     * Unlike the subscription path, this one starts no server sync and leaves the screen open on
     * success.
     */
    private void grantConsumablePurchase(final Receipt receipt) {
        try {
            if (StringUtil.isBlank(receipt.getSku())) {
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.UNAVAILABLE);
            } else {
                savePurchase(receipt.getReceiptId());
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
            }
        } catch (Throwable t) {
            disableAllPurchases(false);
        }
    }

    /**
     * Writes the same two settings as saveSubscriptionRecord, without the sync.
     */
    private void savePurchase(String receiptId) {
        Database.setStringSettingPlaintext("appstore_token", receiptId);
        Database.setStringSettingPlaintext("appstore_type", APPSTORE_AMAZON);
    }

    /**
     * Null and canceled receipts are ignored, and any product type other than the two handled here
     * falls through without action.
     */
    void handleReceipt(final Receipt receipt) {
        if (receipt != null && !receipt.isCanceled()) {
            switch (receipt.getProductType()) {
                case CONSUMABLE:
                    handleConsumablePurchase(receipt);
                    break;
                case SUBSCRIPTION:
                    handleSubscriptionPurchase(receipt);
                    break;
            }
        }
    }

    /**
     * Skips local storage and only syncs. The receipt may be null, in which case the sync sends
     * the store's full history alone.
     */
    void handleAlreadyPurchased(Receipt receipt) {
        executeSyncPurchases(receipt);
    }

    void purchaseFailed(boolean showPurchaseCanceledAlert) {
        disableAllPurchases(showPurchaseCanceledAlert);
    }

    private void setSubsAvailable(final boolean subsAvailable) {
        this.subsAvailable = subsAvailable;
    }

    /**
     * Availability is cleared first in every branch. When the emergency check reports a lockout,
     * the user is logged out and the screen is left untouched.
     */
    void disableAllPurchases(boolean showPurchaseCanceledAlert) {
        setSubsAvailable(false);
        if (Global.emergencyCheck.isLockedOutLoginAfter()) {
            LoginStatus.INSTANCE.logout();
        } else {
            if (showPurchaseCanceledAlert) {
                paymentActivity.showPurchaseCanceledAlert();
            } else {
                paymentActivity.finish();
            }
        }
    }

    /**
     * The sync runs only after both settings are written.
     */
    private void saveSubscriptionRecord(final Receipt receipt) {
        Database.setStringSettingPlaintext("appstore_token", receipt.getReceiptId());
        Database.setStringSettingPlaintext("appstore_type", APPSTORE_AMAZON);

        executeSyncPurchases(receipt);
    }

    /**
     * A new sync object is built on each call, and its constructor registers its own listener with
     * PurchasingService.
     */
    private void executeSyncPurchases(final Receipt receipt) {
        new AmazonPurchaseSync(paymentActivity, this).sync(receipt);
    }

    /**
     * Cancelling the check leaves the screen as it is.
     */
    @Override
    public void onEmergencyCheckCancelled() {
    }

    @Override
    public void onEmergencyCheckComplete() {
        this.paymentActivity.handleSuccessfulPayment();
    }
}
