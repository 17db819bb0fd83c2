/*
 * Posts a user's app-store purchases to the server's purchase sync endpoint and reports whether a
 * usable reply came back. A Builder collects the host, the HTTP client, the store type, the email,
 * and either Google Play Purchase objects or Amazon Receipt objects. process builds the JSON body,
 * posts it and hands the response to processResponse. Only the list matching the store type is
 * read, and a null or empty list for that type ends the sync before any request is sent.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl;

import android.util.Base64;

import com.amazon.device.iap.model.Receipt;
import com.android.billingclient.api.Purchase;
import com.peldenia.android_apps.keeper.businessintelligenceapi.AppStoreType;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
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
    private static final String TAG = AppStorePurchaseSync.class.getSimpleName();
    private static final String APPSTORE_PURCHASE_SYNC = "/appstore_purchase_sync/";
    /**
     * Keys of the request JSON; STATUS is also read from the reply body.
     */
    private static final String EMAIL = "email";
    private static final String APP_VERSION = "app_version";
    private static final String LANGUAGE = "language";
    private static final String COUNTRY = "country";
    private static final String STATUS = "status";
    private static final String APPSTORE_TYPE = "appstore_type";
    private static final String IS_AUTO_RENEW = "is_auto_renew";
    private static final String RESULTS = "results";
    private static final String PURCHASE_TYPE = "purchase_type";
    private static final String LICENSE_DESCRIPTION = "license_description";
    private static final String DAYS_LEFT_IN_LICENSE = "days_left_in_license";
    private static final String LICENSE_KEY = "license_key";
    private static final String PURCHASES = "purchases";
    private static final String PRODUCT_ID = "product_id";
    private static final String APPSTORE_TOKEN = "appstore_token";
    private static final String USER_ID = "user_id";
    private static final String PURCHASE_DATE = "purchase_date";
    private static final String SIGNATURE = "signature";
    private static final String SIGNED_DATA_BASE64 = "signed_data_base64";
    private static final String ORDER_ID = "order_id";
    private static final String PURCHASE_STATUS = "purchase_status";
    private static final String IS_CANCELLED = "is_cancelled";

    private final HostProvider hostProvider;
    private final HttpClientUtil httpClientUtil;
    private final String emailAddress;
    private final AppStoreType appStoreType;
    private final List<Purchase> purchases;
    private final List<Receipt> amazonReceipts;
    /**
     * Written into every Amazon purchase entry as user_id; Google entries do not use it.
     */
    private final String amazonUsedId;


    private AppStorePurchaseSync(Builder builder) {
        hostProvider = builder.hostProvider;
        emailAddress = builder.emailAddress;
        purchases = builder.purchases;
        appStoreType = builder.appStoreType;
        amazonReceipts = builder.amazonReceipts;
        amazonUsedId = builder.amazonUserid;
        httpClientUtil = builder.httpClientUtil;
    }

    /**
     * Returns false with no network call when createJSONRequest gives null. An HttpException from
     * the post leaves response null, which processResponse also turns into false.
     */
    public Boolean process() {
        // For example, a host h and a sync suffix s give the URL h + "/appstore_purchase_sync/" +
        // s.
        String url = hostProvider.veltaLix() + APPSTORE_PURCHASE_SYNC + appStoreType.getSyncUrl();
        JSONObject requestJson = createJSONRequest();

        if (requestJson == null) {
            return false;
        }

        HttpClientResponse response = null;

        try {
            response = httpClientUtil.post(url, requestJson);
        } catch (HttpException ignored) { }

        return processResponse(response);
    }

    /**
     * Returns null for a missing or empty purchase list, so that process skips the post. Any store
     * type other than AMAZON or GOOGLE throws IllegalArgumentException, which process does not
     * catch. If a JSONException occurs partway, the keys already put stay in the object and it is
     * still returned.
     */
    private JSONObject createJSONRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put(APP_VERSION, "16.8.45.129601");
            json.put(EMAIL, emailAddress);
            json.put(LANGUAGE, UserLocale.INSTANCE.getLocale().getLanguage());
            json.put(COUNTRY, UserLocale.INSTANCE.getLocale().getCountry());
            // The enum is stored as an object, and org.json serializes it from its toString value.
            json.put(APPSTORE_TYPE, appStoreType);

            JSONArray jsonPurchases = new JSONArray();

            // Each receipt or purchase becomes one array element, in list order.
            if (appStoreType == AppStoreType.AMAZON) {
                if (amazonReceipts != null && amazonReceipts.size() > 0) {
                    for (Receipt receipt : amazonReceipts) {
                        JSONObject jsonPurchase = createAmazonJSONPurchase(receipt);
                        jsonPurchases.put(jsonPurchase);
                    }
                } else {
                    return null;
                }
            } else {
                if (appStoreType == AppStoreType.GOOGLE) {

                    if (purchases != null && purchases.size() > 0) {
                        for (Purchase purchase : purchases) {
                            JSONObject jsonPurchase = createGooglePlayJSONPurchase(purchase);
                            jsonPurchases.put(jsonPurchase);
                        }
                    } else {
                        return null;
                    }
                } else {
                    throw new IllegalArgumentException("Unsupported AppStoreType: " + appStoreType);
                }
            }
            json.put(PURCHASES, jsonPurchases);
        } catch (JSONException e) {
        }
        return json;
    }

    private JSONObject createGooglePlayJSONPurchase(Purchase purchase) {
        JSONObject jsonPurchase = new JSONObject();

        try {
            String productIdId = null;

            // Only the first SKU is sent. A purchase with no SKUs puts null, and JSONObject.put
            // with a null value removes the key instead of storing it.
            if (purchase.getSkus().size() > 0) {
                productIdId = purchase.getSkus().get(0);
            }

            jsonPurchase.put(PRODUCT_ID, productIdId);
            jsonPurchase.put(APPSTORE_TOKEN, purchase.getPurchaseToken());
            jsonPurchase.put(ORDER_ID, purchase.getOrderId());

            jsonPurchase.put(SIGNATURE, purchase.getSignature());
            // getBytes uses the default charset. The Base64 output is URL-safe, so '+' and '/'
            // become '-' and '_', with no padding or line breaks.
            jsonPurchase.put(SIGNED_DATA_BASE64, Base64.encodeToString(purchase.getOriginalJson().getBytes(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));
            // An acknowledged purchase with a positive purchase time is reported as status 0; any
            // other purchase sends the billing library's purchase state as is.
            if (purchase.isAcknowledged() && purchase.getPurchaseTime() > 0) {
                jsonPurchase.put(PURCHASE_STATUS, 0);
            } else {
                jsonPurchase.put(PURCHASE_STATUS, purchase.getPurchaseState());
            }
            jsonPurchase.put(PURCHASE_DATE, purchase.getPurchaseTime());
            jsonPurchase.put(IS_AUTO_RENEW, purchase.isAutoRenewing());
        } catch (JSONException e) {
        }

        return jsonPurchase;
    }

    /**
     * Amazon entries carry the receipt id as the token and the purchase date as epoch milliseconds
     * from Date.getTime.
     */
    private JSONObject createAmazonJSONPurchase(Receipt receipt) {
        JSONObject jsonPurchase = new JSONObject();

        try {
            jsonPurchase.put(PRODUCT_ID, receipt.getSku());
            jsonPurchase.put(APPSTORE_TOKEN, receipt.getReceiptId());
            jsonPurchase.put(USER_ID, amazonUsedId);
            jsonPurchase.put(PURCHASE_DATE, receipt.getPurchaseDate().getTime());
            jsonPurchase.put(IS_CANCELLED, receipt.isCanceled());
        } catch (JSONException e) {
        }

        return jsonPurchase;
    }


    /**
     * Returns false for a null response, a blank body, any status code other than 200, or a body
     * that does not parse as a JSON object.
     */
    boolean processResponse(HttpClientResponse response) {
        boolean isSuccess = false;

        if (response == null || StringUtil.isBlank(response.getResponseString())) {
            return false;
        }
        if (response.getStatusCode() != 200) {
            return false;
        }

        try {
            JSONObject responseJson = new JSONObject(response.getResponseString());
            isSuccess = ResponseStatus.SUCCESS.name().equalsIgnoreCase(responseJson.optString(STATUS));
        } catch (JSONException e) {
            return false;
        }

        return true;
    }

    private enum ResponseStatus {
        SUCCESS,
        ERROR,
        ALREADY_EXIST
    }


    /**
     * Host, HTTP client and store type are required in the constructor, and the remaining values
     * come from chained setters. build does no checks, so a missing purchase list shows up only
     * when process returns false.
     */
    public static class Builder {

        private final HostProvider hostProvider;
        private final HttpClientUtil httpClientUtil;
        private final AppStoreType appStoreType;
        private String emailAddress;
        private List<Purchase> purchases;
        private List<Receipt> amazonReceipts;
        private String amazonUserid;

        public Builder(HostProvider hostProvider, HttpClientUtil httpClientUtil, AppStoreType appStoreType) {
            this.hostProvider = hostProvider;
            this.httpClientUtil = httpClientUtil;
            this.appStoreType = appStoreType;
        }

        public Builder email(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        public Builder purchases(List<Purchase> purchases) {
            this.purchases = purchases;
            return this;
        }

        /**
         * Read only when the store type is AMAZON; purchases is read only for GOOGLE.
         */
        public Builder amazonReceipts(List<Receipt> receipts) {
            this.amazonReceipts = receipts;
            return this;
        }

        public Builder amazonUserId(String amazonUserid) {
            this.amazonUserid = amazonUserid;
            return this;
        }

        /**
         * The lists are kept by reference, so changes made to them before process runs are
         * included in the request.
         */
        public AppStorePurchaseSync build() {
            return new AppStorePurchaseSync(this);
        }

    }
}
