/*
 * Receives Amazon Appstore responses and forwards them to one AmazonPurchaseHandler, which keeps
 * the purchase state. Product data must arrive before purchase updates for startPurchase to buy
 * rather than cancel. When purchase updates arrive, existing receipts are handled one by one, and
 * an empty history starts a new purchase. That purchase's response brings a receipt, an
 * already-purchased sync, or a failure that cancels back to the activity.
 */
package unnamed;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PurchasingResponseHandler implements PurchasingListener {
    private static final String LOG_TAG = "atk";

    private final AmazonPurchaseHandler callback;

    boolean active = false;

    public PurchasingResponseHandler(AmazonPurchaseHandler callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onProductDataResponse(final ProductDataResponse productDataResponse) {
        final ProductDataResponse.RequestStatus status = productDataResponse.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                final Set<String> unavailableSkus = productDataResponse.getUnavailableSkus();
                final Map<String, Product> productData = productDataResponse.getProductData();
                // Available SKUs are applied before unavailable ones, so the unavailable list has
                // the final say for the SKU.
                callback.onProductsReceived(productDataResponse.getProductData());
                callback.onUnavailableSkus(productDataResponse.getUnavailableSkus());
                break;
            case FAILED:
            // Both failure statuses cancel back to the activity.
            case NOT_SUPPORTED:
                callback.finishPurchase(true);
                break;
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        if (response == null) {
            callback.finishPurchase(true);
        }
        final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                String userId = response.getUserData().getUserId();
                // Any existing receipt means no new purchase is started; each receipt, including
                // cancelled ones that the handler drops, goes to onPurchaseReceipt.
                if (response.getReceipts().size() > 0) {
                    final List<Receipt> receipts = response.getReceipts();
                    for (Receipt receipt : receipts) {
                        callback.onPurchaseReceipt(receipt);
                    }
                } else {
                    callback.startPurchase();
                }
                break;

            case FAILED:
                callback.finishPurchase(true);
                break;
            case NOT_SUPPORTED:
                callback.finishPurchase(true);
                break;
        }
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        String requestId = purchaseResponse.getRequestId().toString();
        String userId = purchaseResponse.getUserData().getUserId();
        final PurchaseResponse.RequestStatus status = purchaseResponse.getRequestStatus();
        final Receipt receipt = purchaseResponse.getReceipt();

        switch (status) {
            case SUCCESSFUL:
                // A successful response without a receipt is ignored.
                if(receipt != null) {
                    callback.onPurchaseReceipt(receipt);
                }
                break;
            case ALREADY_PURCHASED:
                // Already-owned items skip the local token store and go straight to the server
                // check.
                callback.syncReceipt(receipt);
                break;
            case INVALID_SKU:
                callback.onPurchaseFailed(true);
                break;
            case FAILED:
                callback.onPurchaseFailed(true);
            case NOT_SUPPORTED:
                callback.onPurchaseFailed(true);
                break;
        }
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
    }
}
