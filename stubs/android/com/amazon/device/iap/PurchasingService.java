// Stand-in for the Amazon Appstore in-app purchasing SDK, which no registry serves. There is no
// Appstore here, so every request is answered NOT_SUPPORTED (unpaid) on the main thread. Only a
// test's own call to openStoreForTest opens a store: then the SKUs it names are on sale, purchases
// make receipts and purchase updates return them.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public final class PurchasingService {
    private static PurchasingListener listener;
    private static String userId;
    private static final Map<String, Product> catalog = new HashMap<>();
    private static final List<Receipt> receipts = new ArrayList<>();

    private PurchasingService() {
    }

    /** For tests only: opens a store for userId that sells the given SKUs. */
    public static synchronized void openStoreForTest(String user, Map<String, ProductType> skus) {
        userId = user;
        catalog.clear();
        receipts.clear();
        for (Map.Entry<String, ProductType> e : skus.entrySet()) catalog.put(e.getKey(), new Product(e.getValue()));
    }

    public static synchronized void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    private static RequestId deliver(Consumer<PurchasingListener> call) {
        PurchasingListener target = listener;
        if (target != null) new Handler(Looper.getMainLooper()).post(() -> call.accept(target));
        return new RequestId();
    }

    public static synchronized RequestId getUserData() {
        UserDataResponse response = new UserDataResponse();
        return deliver(l -> l.onUserDataResponse(response));
    }

    public static synchronized RequestId getProductData(Set<String> skus) {
        Map<String, Product> products = new HashMap<>();
        Set<String> unavailable = new HashSet<>();
        for (String sku : skus) {
            if (catalog.containsKey(sku)) products.put(sku, catalog.get(sku));
            else unavailable.add(sku);
        }
        ProductDataResponse response = new ProductDataResponse(userId == null
                ? ProductDataResponse.RequestStatus.NOT_SUPPORTED : ProductDataResponse.RequestStatus.SUCCESSFUL,
                products, unavailable);
        return deliver(l -> l.onProductDataResponse(response));
    }

    public static synchronized RequestId getPurchaseUpdates(boolean reset) {
        PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(userId == null
                ? PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED : PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL,
                new UserData(userId), new ArrayList<>(receipts));
        return deliver(l -> l.onPurchaseUpdatesResponse(response));
    }

    public static synchronized RequestId purchase(String sku) {
        PurchaseResponse.RequestStatus status;
        Receipt receipt = null;
        Product product = catalog.get(sku);
        if (userId == null) {
            status = PurchaseResponse.RequestStatus.NOT_SUPPORTED;
        } else if (product == null) {
            status = PurchaseResponse.RequestStatus.INVALID_SKU;
        } else {
            for (Receipt r : receipts) {
                if (r.getSku().equals(sku) && !r.isCanceled() && product.getProductType() != ProductType.CONSUMABLE) receipt = r;
            }
            status = receipt != null ? PurchaseResponse.RequestStatus.ALREADY_PURCHASED : PurchaseResponse.RequestStatus.SUCCESSFUL;
            if (receipt == null) {
                receipt = new Receipt(UUID.randomUUID().toString(), sku, product.getProductType(), new Date());
                receipts.add(receipt);
            }
        }
        RequestId id = new RequestId();
        PurchaseResponse response = new PurchaseResponse(id, new UserData(userId), status, receipt);
        deliver(l -> l.onPurchaseResponse(response));
        return id;
    }

    /** A receipt the app could not fulfil is taken back, as if never bought. */
    public static synchronized void notifyFulfillment(String receiptId, FulfillmentResult result) {
        if (result == FulfillmentResult.UNAVAILABLE) receipts.removeIf(r -> r.getReceiptId().equals(receiptId));
    }
}
