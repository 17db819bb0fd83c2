/*
 * Drives an in-app purchase for one SKU from the caller's request up to the purchase confirmation
 * dialog. requestPurchase checks connectivity and the stored "app_data" flags. When verification
 * info is still missing, it fetches that info first, and that task's callback calls
 * requestPurchase again. Otherwise it either goes straight to paymentAction or asks
 * NPayUserCredentials for more credentials, having given that object this instance to report back
 * through. paymentAction then either starts a Tigo customer lookup, whose answer arrives in
 * onNPayTigoAPICustomerResponseReceived, or opens the confirmation dialog at once. The sku,
 * headersProcess and paymentMethods fields carry state between these asynchronous steps.
 */
package io.npay.purchase_payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import io.npay.catalog.NPayCatalogItem;
import io.npay.catalog.NPayCatalogStorage;
import io.npay.custom_view.NPayCustomView;
import io.npay.custom_view.NPayDialogTexts;
import io.npay.db_conn.NPayQueryHandler;
import io.npay.hub.language.LanguageHelper;
import io.npay.network_resource.NPayNetworkHelper;
import io.npay.resources.NPayConstants;
import io.npay.resources.NPayDeviceInfo;
import io.npay.resources.NPayGetAppVerificationInfo;
import io.npay.resources.OnAppVerificationInfoReceivedListener;
import io.npay.tigo.NPayAsyncTigoCustomer;
import io.npay.tigo.OnNPayTigoAPIResponsesListener;
import io.npay.user_credentials.NPayProcessHandler;
import io.npay.user_credentials.NPayUserCredentials;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NPayPurchasePayment
    extends NPayProcessHandler
    implements OnAppVerificationInfoReceivedListener, OnNPayTigoAPIResponsesListener {
  public String id_language;
  public String description;
  public String price;
  private NPayDeviceInfo credentials;
  public String item_name;
  public String id_rate;
  private NPayUserCredentials userCredentials;
  public String sku;
  public String sdk_key;
  public String purchased;
  public NPayDialogTexts dialogTexts;
  /**
   * Header set passed to getExtraCredentials; it starts as HEADERS and setheadersProcess switches
   * it from the stored or received in-app process value.
   */
  private int headersProcess = NPayConstants.HEADERS;
  /**
   * c backs SharedPreferences and the database handler, act is used for dialogs and asynchronous
   * tasks, and applicationContext feeds device and carrier lookups.
   */
  private Context c;
  private Context act;
  private Context applicationContext;
  NPayQueryHandler qh;
  NPayCustomView cv;
  /**
   * Tigo payment profiles from the last customer lookup; null when the purchase does not go
   * through Tigo.
   */
  private JSONArray paymentMethods;

  private OnPurchaseDataListener onPurchaseDataListener;

  public NPayPurchasePayment(Context c,
                             Context act,
                             Context applicationContext,
                             OnPurchaseDataListener onPurchaseDataListener) {
    
    this.c = c;
    this.act = act;
    this.applicationContext = applicationContext;
    this.credentials = new NPayDeviceInfo(this.applicationContext);
    qh = new NPayQueryHandler(this.c);
    cv = new NPayCustomView(this.act, qh);
    this.userCredentials = new NPayUserCredentials(this.applicationContext, this.c, this.act, this, this.cv);
    dialogTexts = new NPayDialogTexts();
    this.onPurchaseDataListener = onPurchaseDataListener;
  }

  public void requestPurchase(String sku) {
    // Stored first because onAppVerificationInfoReceived re-enters this method with this field.
    this.sku = sku;
    SharedPreferences sp2 = this.c.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    // The network helper reads its context from a static field, so that field is set before the
    // online check.
    NPayNetworkHelper.c = this.act;
    if (NPayNetworkHelper.getOnlineStatus() != NPayConstants.TYPE_NOT_CONNECTED) {
      int app_info = sp2.getInt("app_info_obtained", 0);
      // 0, the default when the key is absent, means verification info has not been obtained yet,
      // so the verification task runs and its callback returns here.
      if (app_info == 0) {
        NPayGetAppVerificationInfo getAppInfo = new NPayGetAppVerificationInfo(this.act, this);
        getAppInfo.execute(new String[]{ null, null, null });
      } else {
        // -1 when the key is absent, which setheadersProcess maps to HEADERS.
        int inApp = sp2.getInt("inapp_process", -1);
        boolean sdkKey = this.userCredentials.getSdkKey();
        // When getSdkKey returns false, nothing further happens and no dialog is shown.
        if (sdkKey) {
          // Valid stored credentials skip the extra credential request and go straight to the
          // payment step.
          if (this.userCredentials.hasValidCredentials()) {
            paymentAction(true);
          } else {
            setheadersProcess(inApp);
            this.userCredentials.getExtraCredentials(headersProcess);
          }
          
        }
      }
    } else {
      NPayNetworkHelper.showNoNetworkAlertDialog(null);
    }
  }

  @Override public void getParameters() {

  }

  @Override public void paymentAction(boolean success) {
    // Cleared so that profiles from an earlier Tigo lookup are not passed to a later non-Tigo
    // confirmation dialog.
    paymentMethods = null;
    SharedPreferences sp2 = this.c.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    int app_info = sp2.getInt("app_info_obtained", 0);
    // Needs both a successful credential step and app_info_obtained equal to exactly 1; any other
    // case shows the information-request alert.
    if (success && app_info == 1) {
      int inApp = sp2.getInt("inapp_process", -1);
      Cursor userResult = this.qh.select("SELECT msisdn FROM user_credentials LIMIT 1");
      String msisdn = userResult.getString(0);
      userResult.close();
      String countryCodeUser = NPayDeviceInfo.getDefaultCountryCode(c);
      // inapp_process 1 routes through the asynchronous Tigo customer lookup with the stored
      // msisdn; any other value opens the confirmation dialog at once.
      if(inApp == 1){
        NPayAsyncTigoCustomer asyncTigoCustomer = new NPayAsyncTigoCustomer(act, this);
        asyncTigoCustomer.execute(new String[] { msisdn, countryCodeUser });
      }else{
        showPurchaseConfirmationDialog(1);
      }

    } else {
      String msg_purchase_failed = dialogTexts.getDialogText("msg_info_request");
      String title_purchase_success = dialogTexts.getDialogText("title_info_request");
      String btnLabel = dialogTexts.getDialogText("btn_accept");
      this.cv.alertDialogGeneric(NPayConstants.ACCEPTANCE_BUTTON,
          msg_purchase_failed,
          title_purchase_success, btnLabel);
    }
    // Runs on every branch, including the Tigo branch, where the lookup has not answered yet.
    cv.dismissProgressDialog();
  }


  /**
   * Builds the confirmation text from the catalog entry for sku and opens the purchase dialog with
   * an NPayRequestPurchase carrying the item, the catalog and any Tigo profiles.
   */
  private void showPurchaseConfirmationDialog(int profilesQuantity) {
    sdk_key = this.credentials.getSdkKey();
    NPayCatalogStorage catalog = new NPayCatalogStorage(this.act);
    // With no stored catalog, one is requested with the SDK key, the SIM IMSI and the default
    // country and carrier codes; the local purchased hides the field of the same name.
    if (!catalog.isCatalogAvailable()) {
      String purchased = credentials.getIMSI();
      String countryCode = NPayDeviceInfo.getDefaultCountryCode(applicationContext);
      String carrierCode = NPayDeviceInfo.getDefaultCarrierCode(applicationContext);
      catalog.requestCatalog(sdk_key, purchased, countryCode, carrierCode);
    }
    NPayCatalogItem item = catalog.getItemBySku(sku);
    item_name = item.getName();
    description = item.getDescription();
    price = item.getformattedLocalPrice();
    String purchase_confirm_instructions = new LanguageHelper().getConfirmPurchase();
    // Layout: confirmation text, blank line, item name, a line with the price label, formatted
    // price and taxes label, blank line, then the subscription charge text.
    purchase_confirm_instructions = purchase_confirm_instructions+"\n"+"\n"+item_name+"\n"+new LanguageHelper().getPrice()+" "+price+" "+new LanguageHelper().getTaxes()+"\n"+"\n"+new LanguageHelper().getChargeSubscription();
    String purchase_details_title = this.dialogTexts.getDialogText("title_purchase_details");
    
    // The request object shares this query handler, view and listener, so its status dialog and
    // purchase callback reach the same caller.
    NPayRequestPurchase myRequest = new NPayRequestPurchase(this.act, this.qh, this.cv, this.onPurchaseDataListener);
    myRequest.setItemCatalog(item);
    myRequest.setCatalog(catalog);    
    myRequest.setPaymentMethods(paymentMethods);    
    this.cv.pruchaseDialog(NPayConstants.ACCEPTANCE_BUTTON,
        NPayConstants.EMPTY_BUTTON, NPayConstants.CANCEL_BUTTON,
        NPayConstants.EMPTY_BUTTON, purchase_confirm_instructions,
        purchase_details_title, myRequest);
  }

  @Override public void getSubscriptionStatus() {

  }

  @Override public void onAppVerificationInfoReceived(int inAppProcess) {
    setheadersProcess(inAppProcess);
    requestPurchase(sku);    
  }
  
  /**
   * Maps 1 to TIGO_HEADERS and 0, -1 or any other value to HEADERS; for example, the stored
   * default -1 gives HEADERS.
   */
  private void setheadersProcess(int inAppProcess) {
    switch (inAppProcess) {
      case 0:
        headersProcess = NPayConstants.HEADERS;
        break;
      case 1:
        headersProcess = NPayConstants.TIGO_HEADERS;
        break;
      default:
        headersProcess = NPayConstants.HEADERS;
        break;
    }
  }

  @Override public void onNPayTigoAPITokenResponseReceived(String token, String terms) {

  }

  /**
   * Expects a body such as {"data":{"profiles":[...]}}. A non-empty profiles array is kept in
   * paymentMethods and opens the confirmation dialog. An unsuccessful call, malformed JSON, a
   * missing data object, a null or absent profiles value, or an empty array such as
   * {"data":{"profiles":[]}} shows the purchase-failed dialog instead.
   */
  @Override public void onNPayTigoAPICustomerResponseReceived(boolean success, String response) {
    if (success) {
      try {
        JSONObject jsonObj = new JSONObject(response);
        JSONObject customerData = jsonObj.getJSONObject("data");

        if (!customerData.isNull("profiles")) {
          paymentMethods = customerData.getJSONArray("profiles");
          int profilesQuantity = paymentMethods.length();

          if (profilesQuantity > 0) {
            showPurchaseConfirmationDialog(profilesQuantity);
          } else {
            showPurchaseErrorDialog();
          }
        } else {
          showPurchaseErrorDialog();
        }

      } catch (JSONException e) {
        e.printStackTrace();
        showPurchaseErrorDialog();
      }
    } else {
      showPurchaseErrorDialog();
    }
  }

  /**
   * Shows the purchase-failed alert with only a cancel button, passing this instance as the
   * dialog's process handler.
   */
  private void showPurchaseErrorDialog() {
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
  }

}
