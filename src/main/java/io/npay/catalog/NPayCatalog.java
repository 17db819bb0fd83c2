/*
 * Gives an app its in-app catalog: it fetches the full catalog, restores purchased non-consumable
 * items, and looks up single items by sku. Network work runs on AsyncTasks that take their inputs
 * as a positional String array. The last element is a response type, 1 for the catalog and 2 for
 * purchases; the purchases task hands it back to the listener so the two results can be told
 * apart. Restoring needs a stored user, and without one a registration dialog is shown instead.
 * Sku lookups read only the local database that those tasks fill.
 */
package io.npay.catalog;

import android.content.Context;
import android.database.Cursor;

import io.npay.custom_view.NPayCustomView;
import io.npay.custom_view.NPayDialogTexts;
import io.npay.db_conn.NPayQueryHandler;
import io.npay.network_resource.NPayNetworkHelper;
import io.npay.resources.NPayConstants;
import io.npay.resources.NPayDeviceInfo;
import io.npay.user_credentials.NPayProcessHandler;

/**
 * The Class NPayCatalog.
 */
public class NPayCatalog  extends NPayProcessHandler{

	/** The context. */
	private Context context;

	/** The db handler. */
	private NPayQueryHandler dbHandler;
	
	/** The catalog storage. */
	private NPayCatalogStorage catalogStorage;

	/** The on catalog received listener. */
	private OnCatalogReceivedListener onCatalogReceivedListener;
	/**
	 * Supplies the sdk key and IMSI; the default country and carrier codes come from its static
	 * methods instead.
	 */
	NPayDeviceInfo deviceInfo;

	public NPayCatalog(Context context, OnCatalogReceivedListener onCatalogReceivedListener) {
		this.context = context;
		dbHandler = new NPayQueryHandler(this.context);
		deviceInfo = new NPayDeviceInfo(this.context);
		this.catalogStorage = new NPayCatalogStorage(this.context);
		this.onCatalogReceivedListener = onCatalogReceivedListener;
	}

	/**
	 * Gets the catalog.
	 */
	public void getCatalog() {
		// NPayNetworkHelper keeps the context in a static field, so it is set before the
		// connectivity check.
		NPayNetworkHelper.c = context;	
		if(NPayNetworkHelper.getConnectivityStatusString(context) != "Not connected to Internet") { // connected to Internet

			String responseType = String.valueOf(1); 

			try {
				// do in background
				String[] attr_list = new String[5];
				
				String sdk_key = deviceInfo.getSdkKey();

				String imsi = deviceInfo.getIMSI();
				String country_code = NPayDeviceInfo.getDefaultCountryCode(context);
				String id_carrier = NPayDeviceInfo.getDefaultCarrierCode(context);
				attr_list[0] = sdk_key;
				attr_list[1] = imsi;
				attr_list[2] = country_code;
				attr_list[3] = id_carrier;
				attr_list[4] = responseType;

				new NPayCatalogTask(onCatalogReceivedListener, context).execute(attr_list);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}	

	/**
	 * Gets the purchased non consumable items.
	 */
	public void getPurchasedNonConsumableItems() {
		String country_code = NPayDeviceInfo.getDefaultCountryCode(context);
		String id_carrier = NPayDeviceInfo.getDefaultCarrierCode(context);
		String responseType = String.valueOf(2);
		try {
			// do in background
			String[] attr_list = new String[6];

			String imsi = "";
			String id_npay_user = "";
			String uuid = "";
			String registered = "";
			String sdk_key = "";

			// Only the first credentials row is used, and the column order here fixes the indexes
			// 0 to 4 read below.
			Cursor c = dbHandler.select("SELECT sdk_key, imsi, id_user_npay, uuid, registered  FROM user_credentials LIMIT 1");
			NPayCustomView NPayAlert = new NPayCustomView(context,dbHandler);
			NPayDialogTexts alert_text = new NPayDialogTexts();
			if (c == null || c.getCount()==0){
				if (c != null) c.close();
				NPayAlert.alertDialog(NPayConstants.EMPTY_BUTTON, NPayConstants.GENERIC_BUTTON, NPayConstants.CANCEL_BUTTON,NPayConstants.EMPTY_BUTTON, alert_text.getDialogText("msg_register"), alert_text.getDialogText("title_register"), this);
			}else {
				c.moveToFirst();
				sdk_key = c.getString(0);
				imsi = c.getString(1);
				id_npay_user = c.getString(2);
				uuid = c.getString(3);
				registered = c.getString(4);
				c.close();                    	
				// Registration is prompted only when all three hold: no user id, a registered flag
				// of "0", and no uuid. For example, a user with a uuid but no id still goes on to
				// restore.
				if( (id_npay_user == null || id_npay_user.length() == 0) && registered.equals("0") && (uuid==null || uuid.length()==0) ){

					NPayAlert.alertDialog(NPayConstants.EMPTY_BUTTON, NPayConstants.GENERIC_BUTTON, NPayConstants.CANCEL_BUTTON,NPayConstants.EMPTY_BUTTON, alert_text.getDialogText("msg_register"), alert_text.getDialogText("title_register"), this);
				}else{
						// NPayAsyncCatalogTask reads these by index: 0 sdk key, 1 IMSI, 2 customer
						// id, 3 country, 4 carrier, and 5 the response type, which it parses with
						// Integer.parseInt. This order must match.
						attr_list[0] = sdk_key;
						attr_list[1] = imsi;
						attr_list[2] = id_npay_user;
						attr_list[3] = country_code;
						attr_list[4] = id_carrier;
						attr_list[5] = responseType;

					new NPayAsyncCatalogTask(onCatalogReceivedListener, context).execute(attr_list);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks if is purchased.
	 *
	 * @param sku the sku
	 * @return true, if is purchased
	 */
	public boolean isPurchased(String sku){
		// Reads only the local catalog table: it is true when the stored purchased flag is 1 and
		// false when the sku is absent.
		return catalogStorage.getPurchasedStatus(sku);
	}

	/**
	 * Gets the item info.
	 *
	 * @param sku the sku
	 * @return the item info
	 */
	public NPayCatalogItem getItemInfo(String sku){
		// Returns an active item with its translations, or an empty NPayCatalogItem with unset
		// fields when no active row matches the sku.
		return catalogStorage.getItemBySku(sku);
	}
		
	// Refreshes the list of purchases after a successful payment
    @Override
    public void paymentAction(boolean isSuccess){
    		if (isSuccess){
    		// Runs the restore again, which stores restored items with purchased set to 1 and
    		// reports them to the listener with response type 2.
    		getPurchasedNonConsumableItems(); // update db w/ last purchases
    	}
    }

	@Override
	public void getParameters() {
	}

	@Override
	public void getSubscriptionStatus() {
	}
}
