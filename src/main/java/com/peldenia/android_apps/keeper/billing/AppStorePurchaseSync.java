/*
 * Sends the device's store purchases to the server so it can record them. A Builder collects the
 * host provider, HTTP client and store type, plus either Play Billing purchases or Amazon receipts
 * and a user id. process builds the JSON request, posts it to a URL derived from the host and
 * store type, and reads the response. The request carries app, locale and email fields and a
 * purchases array built by one converter per store. process returns false when there is nothing to
 * send, when the post throws, or when the response is unusable.
 */
package com.peldenia.android_apps.keeper.billing;

import android.util.Base64;

import com.amazon.device.iap.model.Receipt;
import com.android.billingclient.api.Purchase;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.bi.AppStoreType;
import com.peldenia.android_apps.keeper.httpapi.HttpClientResponse;
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.http.HttpException;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.UserLocale;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppStorePurchaseSync {
    private static final String TAG = "AppStorePurchaseSync";

    /**
     * Path segment placed between the host from veltaLix() and the store-specific suffix from
     * AppStoreType.getSyncUrl().
     */
    private static final String APPSTORE_PURCHASE_SYNC = "/appstore_purchase_sync/";

    // request fields names
    private final static String APP_VERSION = "app_version";
    private final static String LANGUAGE = "language";
    private final static String COUNTRY = "country";
    private final static String PURCHASE_TYPE = "purchase_type";
    private final static String EMAIL = "email";
    private final static String APPSTORE_TYPE = "appstore_type";
    private final static String USER_ID = "user_id";
    private final static String PURCHASES = "purchases";
    private final static String PRODUCT_ID = "product_id";
    private final static String APPSTORE_TOKEN = "appstore_token";
    private final static String ORDER_ID = "order_id";
    private final static String SIGNATURE = "signature";
    private final static String SIGNED_DATA_BASE64 = "signed_data_base64";
    private final static String PURCHASE_STATUS = "purchase_status";
    private final static String PURCHASE_DATE = "purchase_date";
    private final static String LICENSE_KEY = "license_key";
    private final static String LICENSE_DESCRIPTION = "license_description";
    private final static String IS_AUTO_RENEW = "is_auto_renew";
    private final static String IS_CANCELLED = "is_cancelled";
    private final static String DAYS_LEFT_IN_LICENSE = "days_left_in_license";
    private final static String RESULTS = "results";
    private final static String STATUS = "status";

    private final HttpClientUtil httpClientUtil;
    private final HostProvider hostProvider;
    private final String emailAddress;
    private final List<Purchase> purchases;
    private final AppStoreType appStoreType;
    private final List<Receipt> amazonReceipts;
    private final String amazonUsedId;

    /**
     * Only SUCCESS is read, by its name, when the response is checked.
     */
    private enum ResponseStatus {
        SUCCESS,
        ERROR,
        ALREADY_EXIST
    }

    /**
     * The host provider, HTTP client and store type are fixed at creation, while email, purchases,
     * receipts and the user id stay null unless their setters are called. Which list must be set
     * depends on the store type: GOOGLE uses purchases, AMAZON uses receipts and the user id.
     */
    public static class Builder {
        private final HostProvider hostProvider;
        private final HttpClientUtil httpClientUtil;
        private final AppStoreType appStoreType;
        private String emailAddress;
        private List<Purchase> purchases;
        private List<Receipt> amazonReceipts;
        private String amazonUserid;

        public Builder(HostProvider hostProvider, HttpClientUtil httpClientUtil, AppStoreType appStoreType){
            this.hostProvider = hostProvider;
            this.httpClientUtil = httpClientUtil;
            this.appStoreType = appStoreType;
        }

        public Builder email(String emailAddress){
            this.emailAddress = emailAddress;
            return this;
        }

        public Builder purchases(List<Purchase> purchases){
            this.purchases = purchases;
            return this;
        }

        public Builder amazonReceipts(List<Receipt> amazonReceipts){
            this.amazonReceipts = amazonReceipts;
            return this;
        }

        public Builder amazonUserId(String amazonUserId){
            this.amazonUserid = amazonUserId;
            return this;
        }

        public AppStorePurchaseSync build(){
            return new AppStorePurchaseSync(this);
        }
    }

    private AppStorePurchaseSync (Builder builder){
        this.hostProvider = builder.hostProvider;
        this.emailAddress = builder.emailAddress;
        this.purchases = builder.purchases;
        this.appStoreType = builder.appStoreType;
        this.amazonReceipts = builder.amazonReceipts;
        this.amazonUsedId = builder.amazonUserid;
        this.httpClientUtil = builder.httpClientUtil;
    }

    public Boolean process(){
        String purchaseSyncUrl = hostProvider.veltaLix() + APPSTORE_PURCHASE_SYNC + appStoreType.getSyncUrl();
        JSONObject jsonPurchaseRequest = createJSONRequest();

        // A null request means the list for the chosen store was null or empty, so nothing is
        // posted.
        if (jsonPurchaseRequest == null) {
            return false;
        }

        HttpClientResponse response = null;
        try {
            // Only HttpException is caught here; any other exception thrown by the post propagates
            // to the caller.
            response = httpClientUtil.post(purchaseSyncUrl, jsonPurchaseRequest);
        } catch (HttpException e) {
            return false;
        }

        return processResponse(response);
    }

    private JSONObject createJSONRequest(){
        JSONObject jsonRequest = new JSONObject();

        try {
            jsonRequest.put(APP_VERSION, "16.6.95.124401");
            jsonRequest.put(EMAIL, emailAddress);
            jsonRequest.put(LANGUAGE, UserLocale.INSTANCE.getLocale().getLanguage());
            jsonRequest.put(COUNTRY, UserLocale.INSTANCE.getLocale().getCountry());
            jsonRequest.put(APPSTORE_TYPE, appStoreType);

            // purchases group
            JSONArray jsonPurchasesArray = new JSONArray();
            // Each store has its own converter. A null or empty list returns null before any
            // purchases array is added. A store other than GOOGLE or AMAZON throws
            // IllegalArgumentException, which the JSONException handler below does not catch.
            if (appStoreType == AppStoreType.AMAZON) {
                if (amazonReceipts != null && amazonReceipts.size() > 0) {
                    for (Receipt receipt : amazonReceipts) {
                        jsonPurchasesArray.put(createAmazonJSONPurchase(receipt));
                    }
                } else {
                    return null;
                }
            } else if (appStoreType == AppStoreType.GOOGLE) {
                if (purchases != null && purchases.size() > 0) {
                    for (Purchase purchase : purchases) {
                        jsonPurchasesArray.put(createGooglePlayJSONPurchase(purchase));
                    }
                } else {
                    return null;
                }
            } else {
                throw new IllegalArgumentException("Unsupported AppStoreType: " + appStoreType);
            }
            jsonRequest.put(PURCHASES, jsonPurchasesArray);

        } catch (JSONException ignored) {
        }

        // If a put throws JSONException, the object is returned holding only the fields added
        // before the failure.
        return jsonRequest;
    }

    private JSONObject createGooglePlayJSONPurchase(Purchase purchase){
        JSONObject jsonPurchase = new JSONObject();

        String prod_id = null;
        // Only the first SKU is sent; a purchase with no SKUs leaves prod_id null for the put
        // below.
        if (purchase.getSkus().size() > 0){
            prod_id = purchase.getSkus().get(0);
        }

        try {
            jsonPurchase.put(PRODUCT_ID, prod_id);
            jsonPurchase.put(APPSTORE_TOKEN, purchase.getPurchaseToken());
            jsonPurchase.put(ORDER_ID, purchase.getOrderId());
            jsonPurchase.put(SIGNATURE, purchase.getSignature());
            // The original purchase JSON is encoded as URL-safe Base64 with no padding and no line
            // breaks. For example, a 5-byte input yields 7 characters instead of 8.
            String base64SignedData = Base64.encodeToString(purchase.getOriginalJson().getBytes(), Base64.NO_PADDING|Base64.NO_WRAP|Base64.URL_SAFE);
            jsonPurchase.put(SIGNED_DATA_BASE64, base64SignedData);
            // Example: an acknowledged purchase with a purchase time above zero sends status 0
            // whatever getPurchaseState() returns. An unacknowledged purchase, or one with time 0,
            // sends its purchase state.
            if (purchase.isAcknowledged() && purchase.getPurchaseTime() > 0) {
                // acknowledged purchases are always reported with status 0
                jsonPurchase.put(PURCHASE_STATUS, 0);
            } else {
                jsonPurchase.put(PURCHASE_STATUS, purchase.getPurchaseState());
            }
            jsonPurchase.put(PURCHASE_DATE, purchase.getPurchaseTime());
            jsonPurchase.put(IS_AUTO_RENEW, purchase.isAutoRenewing());
        } catch (JSONException ignored) {
        }

        return jsonPurchase;
    }

    /**
     * Each Amazon entry carries the builder's user id and the purchase date as epoch milliseconds;
     * no signature or status fields are sent.
     */
    private JSONObject createAmazonJSONPurchase(Receipt receipt){
        JSONObject jsonPurchase = new JSONObject();

        try {
            jsonPurchase.put(PRODUCT_ID, receipt.getSku());
            jsonPurchase.put(APPSTORE_TOKEN, receipt.getReceiptId());
            jsonPurchase.put(USER_ID, amazonUsedId);
            jsonPurchase.put(PURCHASE_DATE, receipt.getPurchaseDate().getTime());
            jsonPurchase.put(IS_CANCELLED, receipt.isCanceled());
        } catch (JSONException ignored) {
        }

        return jsonPurchase;
    }

    /**
     * Returns false for a missing or blank body, any status code other than 200, or a body that is
     * not a JSON object. Any 200 response with a parseable JSON object returns true, whatever its
     * status field holds.
     */
    boolean processResponse(HttpClientResponse response) {
        if (response == null || StringUtil.isBlank(response.getResponseString())) {
            return false;
        }

        if (response.getStatusCode() != 200) {
            return false;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.getResponseString());

            // we don't really care what response is
            String responseStatus = jsonObject.optString(STATUS);
            // Example: a body of {"status":"error"} takes the else branch and still yields true.
            if (ResponseStatus.SUCCESS.name().equalsIgnoreCase(responseStatus)) {
                return true;
            } else {
                return true;
            }
        } catch (JSONException e) {
            return false;
        }
    }
}
