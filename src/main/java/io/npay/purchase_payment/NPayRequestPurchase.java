/*
 * Sends the checkout request for one catalog item and turns the server's reply into local state, a
 * listener callback and a final dialog. The caller sets the item, the catalog and an optional
 * payment profile. SendData then reads the stored user credentials and starts an
 * NPaySendRequestPurchase with this object as delegate, and processResult receives the response
 * body when it completes. A code 200 reply updates the catalog's purchase status for the SKU,
 * syncs row 1 of user_credentials with the server's customer, token and uuid, and notifies
 * OnPurchaseDataListener. Every call of processResult ends in SendFinalStatus, which picks the
 * dialog from status.
 */
package io.npay.purchase_payment;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import io.npay.catalog.NPayCatalogItem;
import io.npay.catalog.NPayCatalogStorage;
import io.npay.custom_view.NPayCustomView;
import io.npay.custom_view.NPayDialogTexts;
import io.npay.db_conn.NPayQueryHandler;
import io.npay.resources.NPayConstants;
import io.npay.user_credentials.NPayProcessHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class NPayRequestPurchase extends NPayProcessHandler
                                                                        implements NPayAsyncResponse {
  Context context;
  private NPayQueryHandler qh;
  private NPayCustomView cv;
  private NPayDialogTexts dialogTexts = new NPayDialogTexts();
  /**
   * item and catalog must be set before SendData and processResult, which dereference both.
   */
  private NPayCatalogItem item;
  private NPayCatalogStorage catalog;
  /**
   * response_code and status stay readable after processResult, and status decides the final
   * dialog.
   */
  public int response_code;
  public String status;
  public String id_trx;
  public String currency_code;
  private OnPurchaseDataListener onPurchaseDataListener;
  /**
   * Optional; when null it is sent as an empty profile value.
   */
  private String paymentProfile;
  
  private JSONArray paymentMethods;

  public NPayRequestPurchase(Context c,
                             NPayQueryHandler qh,
                             NPayCustomView cv,
                             OnPurchaseDataListener onPurchaseDataListener) {
    this.context = c;
    this.qh = qh;
    this.cv = cv;
    this.onPurchaseDataListener = onPurchaseDataListener;
  }


  @Override public void getParameters() {

  }

  @Override public void paymentAction(boolean success) {

  }

  @Override public void getSubscriptionStatus() {

  }

  public void setItemCatalog(NPayCatalogItem item) {
    this.item = item;
  }
  public void setCatalog(NPayCatalogStorage catalog) {
    this.catalog = catalog;
  }
  
  /**
   * Reads id_user_npay, sdk_key, msisdn, token_mobile and uuid from the first credentials row,
   * combines them with the item fields, and posts them as key=value strings after the endpoint
   * URL.
   */
  public void SendData() {
    NPaySendRequestPurchase sendRequest = new NPaySendRequestPurchase();

    // Setting the delegate before execute makes onPostExecute pass the response body to
    // processResult.
    sendRequest.delegate = this;
    Cursor userCredentials =
        qh.select("SELECT id_user_npay, sdk_key, msisdn, token_mobile, uuid FROM user_credentials LIMIT 1");
    String id_customer = userCredentials.getString(0);
    String rsdk_key = userCredentials.getString(1);
    String rmsisdn = userCredentials.getString(2);
    String mobile_account_token = userCredentials.getString(3);
    String uuid = userCredentials.getString(4);
    userCredentials.close();
    String paymentProfileStr = null;
    // A null profile becomes an empty string, so the parameter is still sent as profile= with no
    // value.
    if (getPaymentProfile() == null ) {
      paymentProfileStr = "";
    } else {
      paymentProfileStr = getPaymentProfile();
    }

    String url = "https://api.npay.example/inapp/v1/checkout";
    String urlVars = "?id_item=" + item.getId_item()
        + "&description=" + item.getDescription()
        + "&item_name=" + item.getName()
        + "&id_rate=" + item.getId_rate()
        + "&language_code=" + item.locale
        + "&sku=" + item.getSku()
        + "&item_type=" + item.getI_type()
        + "&id_customer=" + id_customer
        + "&sdk_key=" +rsdk_key
        + "&msisdn=" + rmsisdn
        + "&mobile_account_token=" + mobile_account_token
        + "&uuid=" + uuid
        + "&profile=" + paymentProfileStr;
    url = url+urlVars;
    
    // The first element is the URL; the task splits each later element at its first equals sign,
    // so a value that contains = stays whole.
    sendRequest.execute(new String[] {
                                       "https://api.npay.example/inapp/v1/checkout", "id_item=" + item.getId_item(),
                                       "description=" + item.getDescription(),
                                       "item_name=" + item.getName(),
                                       "id_rate=" + item.getId_rate(),
                                       "language_code=" + item.locale, "sku=" + item.getSku(),
                                       "item_type=" + item.getI_type(),
                                       "id_customer=" + id_customer,
                                       "sdk_key=" + rsdk_key, "msisdn=" + rmsisdn,
                                       "mobile_account_token=" + mobile_account_token,
                                       "uuid=" + uuid, "profile=" + paymentProfileStr });
  }


  /**
   * Parses a reply of the form {"meta":{"code":...},"data":{...}}. For example,
   * {"meta":{"code":402},"data":{"status":"failed"}} sets status to failed, skips the database and
   * the listener, and shows the failed dialog.
   */
  @Override public void processResult(String output) {
    try {
      JSONObject jsonObj = new JSONObject(output);
      JSONObject meta = jsonObj.getJSONObject("meta");
      response_code = meta.getInt("code");
      if (response_code == 200) {
        // The catalog update comes first; if a data field read below then fails, the exception
        // handler sets status to request error.
        catalog.updatePurchaseStatus(item.getSku());
        JSONObject data = jsonObj.getJSONObject("data");
        id_trx = data.getString("id_tx");
        currency_code = data.getString("currency_code");
        String mobileAccountToken = data.getString("mobile_account_token");
        String id_customer = data.getString("id_customer");
        
        String sku = data.getString("sku");
        String id_checkout = data.getString("id_checkout");
        String uuid = data.getString("uuid");
        status = data.getString("status");
        Cursor userCredentials = qh.getContentById("user_credentials", 1);
        // With exactly one row, the row is rewritten when the stored id or token is empty, either
        // differs from the reply, or the reply has a non-empty uuid that differs from the stored
        // one. A count above one changes nothing.
        if (userCredentials.getCount() == 1) {
          String id_user_npay =
              userCredentials.getString(userCredentials.getColumnIndex("id_user_npay"));
          String tokenMobile =
              userCredentials.getString(userCredentials.getColumnIndex("token_mobile"));
          String UUID = userCredentials.getString(userCredentials.getColumnIndex("uuid"));
          userCredentials.close();
          if (id_user_npay.length() == 0
              || tokenMobile.length() == 0
              || !id_user_npay.equals(id_customer)
              || !mobileAccountToken.equals(tokenMobile)
              || (uuid.length() > 0 && !uuid.equals(UUID))) {
            // registered is 1 only when the reply carries a non-empty uuid.
            String registered = "0";
            if(uuid.length() > 0) {
              registered = "1";
            }
            // Server values are quoted as SQL literals
            String queryUpdate =
                "UPDATE user_credentials " + "SET registered='" + registered + "', " + "uuid='"
                    + uuid.replace("'", "''") + "', " + "id_user_npay='" + id_customer.replace("'", "''")
                    + "', " + "token_mobile='"
                    + mobileAccountToken.replace("'", "''") + "' WHERE id=1";
            // Each single quote is doubled before quoting, so a uuid of ab'c is written as
            // 'ab''c'; only the row with id 1 is updated.
            qh.update(queryUpdate);
          }
        } else if (userCredentials.getCount() == 0) {
          // With no stored row, a new row with id 1 is inserted holding only the server's customer
          // id, token and uuid.
          userCredentials.close();
          qh.insert("INSERT INTO user_credentials (id, id_user_npay, token_mobile, uuid) VALUES (1,'"
              + id_customer.replace("'", "''") + "','"
              + mobileAccountToken.replace("'", "''") + "','"
              + uuid.replace("'", "''") + "')");
        }

        // The listener is called only for code 200 replies, and only after the credentials row is
        // synced.
        NPayResponseData dataObj =
            new NPayResponseData(this.id_trx, sku, this.status, id_checkout, id_customer);
        this.onPurchaseDataListener.onPurchaseDataReceive(dataObj);
      } else {
        JSONObject data = jsonObj.getJSONObject("data");
        status = data.getString("status");
      }

    } catch (Exception e) {
      // Any failure, including an empty body from a failed POST, malformed JSON or a missing key,
      // ends as request error, which SendFinalStatus shows as the generic error dialog.
      status = "request error";
    }
    SendFinalStatus();
  }

  /**
   * Chooses the alert by status: success gets only an exit button, failed gets the purchase-failed
   * text with a cancel button, and null or any other value gets the request-error text with a
   * cancel button.
   */
  public void SendFinalStatus() {
    if (status == null) {
      Log.i("START_PAYMENT_ERROR", "ERROR");
      this.
          cv
          .alertDialog(
              NPayConstants.EMPTY_BUTTON,
              NPayConstants.EMPTY_BUTTON,
              NPayConstants.CANCEL_BUTTON,
              NPayConstants.EMPTY_BUTTON,
              dialogTexts.getDialogText("msg_purchase_request_error"),
              dialogTexts.getDialogText("title_purchase_request_error"),
              this);
    } else if (status.equals("success")) {
      Log.i("START_PAYMENT_INFO", "SUCCESS");
      this.
          cv
          .alertDialog(
              NPayConstants.EMPTY_BUTTON,
              NPayConstants.EMPTY_BUTTON,
              NPayConstants.EMPTY_BUTTON,
              NPayConstants.EXIT_BUTTON,
              dialogTexts.getDialogText("msg_purchase_success"),
              dialogTexts.getDialogText("title_purchase_success"),
              this);
    } else if (status.equals("failed")) {
      Log.i("START_PAYMENT_INFO", "FAILED");
      this.
          cv
          .alertDialog(
              NPayConstants.EMPTY_BUTTON,
              NPayConstants.EMPTY_BUTTON,
              NPayConstants.CANCEL_BUTTON,
              NPayConstants.EMPTY_BUTTON,
              dialogTexts.getDialogText("msg_purchase_failed"),
              dialogTexts.getDialogText("title_purchase_failed"),
              this);
    } else {
      Log.i("START_PAYMENT_ERROR", "ERROR");
      this.
          cv
          .alertDialog(
              NPayConstants.EMPTY_BUTTON,
              NPayConstants.EMPTY_BUTTON,
              NPayConstants.CANCEL_BUTTON,
              NPayConstants.EMPTY_BUTTON,
              dialogTexts.getDialogText("msg_purchase_request_error"),
              dialogTexts.getDialogText("title_purchase_request_error"),
              this);
    }

  }

  /**
   * Tigo payment profiles handed over from the confirmation step, stored and returned as given.
   */
  public void setPaymentMethods(JSONArray paymentMethodsIn) {
    paymentMethods = paymentMethodsIn;
  }

  public JSONArray getPaymentMethods() {
    return paymentMethods;
  }

  public void setPaymentProfile(String paymentProfile) {
    this.paymentProfile = paymentProfile;
  }

  public String getPaymentProfile() {
    return paymentProfile;
  }

}
