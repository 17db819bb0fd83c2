/*
 * Receives the asynchronous replies to the requests sent by AmazonPaymentActivity and forwards
 * each outcome to AmazonIapManager, keeping no purchase state of its own. Product data sets or
 * clears availability. Purchase updates either replay the existing receipts or start a purchase
 * when there are none. Purchase replies route a receipt, an already-purchased case, or a failure
 * that resets the screen.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.amazon;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

class AmazonPurchasingListener implements PurchasingListener {

    private static final String TAG = AmazonPurchasingListener.class.getSimpleName();
    private final AmazonIapManager iapManager;
    boolean reset = false;

    AmazonPurchasingListener(AmazonIapManager iapManager) {
        this.iapManager = iapManager;
    }

    @Override
    public void onUserDataResponse(UserDataResponse userDataResponse) { }

    @Override
    public void onProductDataResponse(final ProductDataResponse response) {
        final ProductDataResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                response.getUnavailableSkus();
                response.getProductData();

                // Enable runs before disable, so a SKU listed both as available and unavailable
                // ends up unavailable.
                iapManager.enablePurchaseForSkus(response.getProductData());
                iapManager.disablePurchaseForSkus(response.getUnavailableSkus());
                break;

            // Both statuses share one path: the canceled alert, or logout when locked out.
            case FAILED:
            case NOT_SUPPORTED:
                iapManager.disableAllPurchases(true);
                break;
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        // A null reply is handled the same way as a failed request.
        if (response == null) {
            iapManager.disableAllPurchases(true);
            return;
        }

        final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                response.getUserData().getUserId();
                // Existing receipts are each handled and no new buy is started. Only an empty list
                // leads to purchase(). For example, one earlier subscription receipt goes through
                // handleReceipt into the subscription grant and sync.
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
    public void onPurchaseResponse(PurchaseResponse response) {
        response.getRequestId().toString();
        response.getUserData().getUserId();
        final PurchaseResponse.RequestStatus status = response.getRequestStatus();
        final Receipt receipt = response.getReceipt();
        switch (status) {
            case SUCCESSFUL:
                // A successful status without a receipt changes nothing.
                if (receipt != null) {
                    iapManager.handleReceipt(receipt);
                }
                break;
            case ALREADY_PURCHASED:
                iapManager.handleAlreadyPurchased(receipt);
                break;
            // All three failure statuses reset the same way, with the canceled alert unless the
            // lockout check logs out.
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
