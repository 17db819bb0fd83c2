/*
 * Sends a user's store purchases to the server and reports whether the server answered with a
 * success status. A Builder collects the host provider and store type, plus the email and either
 * the Play purchase list or the Amazon receipts with a user id, and build() hands these values to
 * the instance. sendPurchaseSync forms the endpoint from the host and the store's value and has
 * buildRequestBody turn the chosen store's list into JSON through purchaseToJson or receiptToJson.
 * It then posts the body and lets isSuccessResponse judge the reply.
 */
package unnamed;

import android.util.Base64;

import com.amazon.device.iap.model.Receipt;
import com.peldenia.android_apps.keeper.KeeperApp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStorePurchaseSync {
    private String email;
    /**
     * Only the list matching appStoreType is read: purchases for GOOGLE, amazonReceipts for
     * AMAZON.
     */
    private List<SkuDetails> purchases;
    private AppStoreType appStoreType;
    private List<Receipt> amazonReceipts;
    /**
     * Written only into each Amazon receipt entry; the Play path does not use it.
     */
    private final String userId;
    private final HostProvider serverConfig;

    private AppStorePurchaseSync(Builder builder) {
        serverConfig = builder.serverConfig;
        email = builder.email;
        purchases = builder.purchases;
        appStoreType = builder.appStoreType;
        amazonReceipts = builder.amazonReceipts;
        userId =  builder.userId;
    }

    public Boolean sendPurchaseSync() {
        String syncDomain = serverConfig.getServerHost() + "/appstore_purchase_sync/" +  appStoreType.value;
        JSONObject dataForServer = buildRequestBody();
        // A null body means the chosen store's list was null or empty, so no request is made and
        // the result is false.
        if (dataForServer == null) return false;
        HttpClientResponse response = null;
        try {
            // An HttpException leaves response null, which isSuccessResponse turns into false, so
            // a failed request and a rejected one look the same to the caller.
            response = new HttpRequester(KeeperApp.getAppContext()).postJson(syncDomain, dataForServer);
        } catch (HttpException e) { }
        return isSuccessResponse(response);
    }

    private JSONObject buildRequestBody() {
        JSONObject msg = new JSONObject();
        try {
            msg.put("app_version", "12.1.1");
            msg.put("email", email);
            msg.put("language", LocaleHolder.INSTANCE.getLocale().getLanguage());
            msg.put("country", LocaleHolder.INSTANCE.getLocale().getCountry());
            msg.put("appstore_type", appStoreType);

            JSONArray jPurchases = new JSONArray();

            if (appStoreType == AppStoreType.AMAZON) {
                // Returning null rather than an empty array is what stops sendPurchaseSync before
                // any request is sent.
                if (amazonReceipts == null || amazonReceipts.size() <= 0) return null;
                for (Receipt receipt : amazonReceipts) {
                    jPurchases.put(receiptToJson(receipt));
                }
            } else if (appStoreType == AppStoreType.GOOGLE) {
                if (purchases == null || purchases.size() <= 0) return null;
                for (SkuDetails purchase : purchases) {
                    jPurchases.put(purchaseToJson(purchase));
                }
            } else {
                throw new IllegalArgumentException("Unsupported AppStoreType: " + appStoreType);
            }

            msg.put("purchases", jPurchases);
        } catch(JSONException e2){ }
        return msg;
    }

    JSONObject purchaseToJson(SkuDetails sku) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("product_id", sku.getProductId());
            msg.put("appstore_token", sku.getToken());
            msg.put("purchase_type", sku.getPurchaseType());
            msg.put("order_id", sku.getOrderId());
            msg.put("signature", sku.getSignature());
            // The signed data is Base64 encoded URL-safe, without padding or line breaks, so for
            // example the text hi becomes aGk rather than aGk=.
            msg.put("signed_data_base64", Base64.encodeToString(sku.getSignedData().getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
            msg.put("purchase_status", sku.getPurchaseStatus());
            msg.put("purchase_date", sku.getPurchaseDate());
            msg.put("is_auto_renew", sku.isAutoRenew());
        } catch (JSONException e) { }
        return msg;
    }

    JSONObject receiptToJson(Receipt receipt) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("product_id", receipt.getSku());
            msg.put("appstore_token", receipt.getReceiptId());
            msg.put("user_id", userId);
            // The purchase date is sent as epoch milliseconds taken from Date.getTime.
            msg.put("purchase_date", receipt.getPurchaseDate().getTime());
            msg.put("is_cancelled", receipt.isCanceled());
        } catch (JSONException e) { }
        return msg;
    }

    /**
     * Success needs every check to pass: a non-null response with a non-blank body, status code
     * 200, a body that parses as a JSON object, and a status field equal to SUCCESS ignoring case;
     * e.g. 200 with {"status":"already_exist"} gives false.
     */
    boolean isSuccessResponse(HttpClientResponse response) {
        if (response == null || StringUtils.isBlank(response.getResponseString())) {
            return false;
        }
        if (response.getStatusCode() != 200) {
            return false;
        }
        String statusText;
        try {
            JSONObject desData = new JSONObject(response.getResponseString());
            // optString yields an empty string when status is absent, which then fails the
            // comparison below.
            statusText = desData.optString("status");
        }  catch (JSONException e) {
            return false;
        }
        if(!ResponseStatus.SUCCESS.name().equalsIgnoreCase(statusText)){
            return false;
        }
        return true;
    }

    enum ResponseStatus {
        SUCCESS, ERROR, ALREADY_EXIST
    }

    public enum AppStoreType {
        GOOGLE("google_play"),AMAZON("amazon");

        String value;

        AppStoreType(String value) {
            this.value = value;
        }
    }

    public static class Builder {
        private String email;
        private List<SkuDetails> purchases;
        private List<Receipt> amazonReceipts;
        private AppStoreType appStoreType;
        private final HostProvider serverConfig;
        private String userId;

        /**
         * Host provider and store type are set here; every other value stays null unless its
         * setter is called, and a missing list for the chosen store makes sendPurchaseSync return
         * false.
         */
        public Builder(HostProvider serverConfig, AppStoreType appStoreType) {
            this.serverConfig = serverConfig;
            this.appStoreType = appStoreType;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setPurchases(List<SkuDetails> purchases) {
            this.purchases = purchases;
            return this;
        }

        public Builder setAmazonReceipts(List<Receipt> amazonReceipts) {
            this.amazonReceipts = amazonReceipts;
            return this;
        }

        public Builder setUserId(String userId){
            this.userId = userId;
            return this;
        }

        /**
         * The builder's fields are assigned to the instance as they are, so a list passed to a
         * setter is the same list object the instance reads.
         */
        public AppStorePurchaseSync build() {
            return new AppStorePurchaseSync(this);
        }
    }
}
