/*
 * Turns Amazon purchasing callbacks for the payment screen into calls on the AmazonIapManager.
 * Product data decides whether the SKU may be bought. A purchase updates response either replays
 * each existing receipt or, when there are none, starts a new purchase. A purchase response passes
 * its receipt on, syncs an already-owned item, or reports failure. Every failed or unsupported
 * status ends in disableAllPurchases with the canceled alert.
 */
package com.peldenia.android_apps.keeper.billing.amazon;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

class AmazonPurchasingListener implements PurchasingListener {
    private static final String TAG = AmazonPurchasingListener.class.getSimpleName();

    boolean reset = false;
    private final AmazonIapManager iapManager;

    AmazonPurchasingListener(final AmazonIapManager iapManager) {
        super();
        this.iapManager = iapManager;
    }

    @Override
    public void onUserDataResponse(final UserDataResponse response) {
    }

    @Override
    public void onProductDataResponse(final ProductDataResponse response) {
        final ProductDataResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                response.getUnavailableSkus();
                response.getProductData();
                // Enable runs before disable, so an SKU listed both as a product and as
                // unavailable ends up unavailable.
                iapManager.enablePurchaseForSkus(response.getProductData());
                iapManager.disablePurchaseForSkus(response.getUnavailableSkus());
                break;
            case FAILED:
            case NOT_SUPPORTED:
                iapManager.disableAllPurchases(true);
                break;
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
        // A null response is treated the same way as a failed one.
        if (response == null) {
            iapManager.disableAllPurchases(true);
            return;
        }

        final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                response.getUserData().getUserId();
                // Example: two earlier receipts are each handled and no purchase starts, while
                // zero receipts start a purchase. That purchase only launches if the product data
                // response has already marked the SKU available.
                if (response.getReceipts().size() > 0) {
                    for (final Receipt receipt : response.getReceipts()) {
                        iapManager.handleReceipt(receipt);
                    }
                } else {
                    iapManager.purchase();
                }
                break;
            case FAILED:
                iapManager.disableAllPurchases(true);
                break;
            case NOT_SUPPORTED:
                iapManager.disableAllPurchases(true);
                break;
        }
    }

    @Override
    public void onPurchaseResponse(final PurchaseResponse response) {
        response.getRequestId().toString();
        response.getUserData().getUserId();
        final PurchaseResponse.RequestStatus status = response.getRequestStatus();
        Receipt receipt = response.getReceipt();
        switch (status) {
            case SUCCESSFUL:
                // A successful status without a receipt does nothing, and the screen stays open.
                if (receipt != null) {
                    iapManager.handleReceipt(response.getReceipt());
                }
                break;
            case ALREADY_PURCHASED:
                // The receipt is passed on even when it is null.
                iapManager.handleAlreadyPurchased(receipt);
                break;
            case INVALID_SKU:
                iapManager.purchaseFailed(true);
                break;
            case FAILED:
                iapManager.purchaseFailed(true);
                break;
            case NOT_SUPPORTED:
                iapManager.purchaseFailed(true);
                break;
        }
    }
}
