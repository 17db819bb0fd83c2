package io.npay.catalog;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import io.npay.custom_view.NPayCustomView;
import io.npay.custom_view.NPayDialogTexts;
import io.npay.db_conn.NPayQueryHandler;
import io.npay.network_resource.NPayHttpHelper;
import io.npay.network_resource.NPayNetworkHelper;
import io.npay.resources.NPayConstants;
import io.npay.resources.NPayDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class NPayCatalogStorage.
 */
public class NPayCatalogStorage implements OnCatalogReceivedListener {

	/** The context. */
	Context context;

	/** The db handler. */
	private NPayQueryHandler dbHandler;

	/**
	 * Instantiates a new NPayCatalogStorage.
	 *
	 * @param iInapp the context
	 */
	public NPayCatalogStorage(Context iInapp) {
		super();
		this.context = iInapp;
		dbHandler = new NPayQueryHandler(context);
	}

	/**
	 * Escapes single quotes for use inside an SQL string literal.
	 *
	 * @param value the value
	 * @return the escaped value
	 */
	private static String escape(String value) {
		// Doubles single quotes so a value fits inside a '...' SQL literal, e.g. O'Neil becomes
		// O''Neil. Null stays null, and concatenation then writes the text 'null'.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Request the complete catalog from nPAY API server.
	 *
	 * @return true, if successful
	 */
	public boolean requestCatalog(String sdk_key, String imsi, String country_code, String id_carrier){
		
		String path = "https://api.payments.example/inapp/v1/catalog"; 
		// Empty imsi, country code or carrier are left out. Example: sdk_key "k", imsi "", country
		// "AA", carrier "" gives "sdk_key=k&country_code=AA". None of the arguments may be null.
		String params = "sdk_key="+sdk_key + (imsi.length() > 0 ? "&imsi=" + imsi : "") + (country_code.length() > 0 ? "&country_code=" + country_code : "") + (id_carrier.length() > 0 ? "&id_carrier=" + id_carrier : "");

		NPayNetworkHelper.c = context;	
		// Offline returns false without touching the DB.
		if(NPayNetworkHelper.getConnectivityStatus()>0) { // connected to internet
			// RESPUESTA DE LA PLATAFORMA
			String sCadenaJSON;
			try {
				sCadenaJSON = NPayHttpHelper.executeHttpGet(path, params);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			if (sCadenaJSON!=null)
				try {
					JSONObject joData = new JSONObject();
					JSONObject joMetaData = new JSONObject();
					JSONArray jaConsumable = new JSONArray();
					JSONArray jaNonConsumable = new JSONArray();
					JSONObject jo = new JSONObject(sCadenaJSON);   

					joMetaData = jo.getJSONObject("meta");
					// Only meta.code "200", compared as a string, stores items. Any other code
					// shows the not-found dialog and returns false.
					if(joMetaData.getString("code").equals("200")){ // correct

						List<String> skus = new ArrayList<String>(); // skus in the current catalog

						// First extract the Consumable array
						jaConsumable = jo.getJSONObject("data").getJSONArray("consumable");
						// Extract the non Consumable array
						jaNonConsumable = jo.getJSONObject("data").getJSONArray("non_consumable");
						
						// recorro todos los items 
						for(int i=0; i< jaConsumable.length(); i++) {
							// Consumables are stored as type 0 and non-consumables as type 1, both
							// with purchased 0. For an existing sku this clears a purchased flag
							// until recoverPurchasedItems runs again.
							jsonToDB(jaConsumable.getJSONObject(i),0,0);
							skus.add("'" + escape(jaConsumable.getJSONObject(i).getString("sku")) + "'");
						}
						
						for(int i=0; i< jaNonConsumable.length(); i++) {
							jsonToDB( jaNonConsumable.getJSONObject(i),1,0);
							// Example: skus ['a', 'b'] print as "['a', 'b']" and the brackets
							// become "('a', 'b')". Rows missing from the response stay in the
							// table with status 0.
							skus.add("'" + escape(jaNonConsumable.getJSONObject(i).getString("sku")) + "'");
						}
						
						// Update product status. Disable all those which are not in the list
						dbHandler.update("UPDATE catalog SET status = 0 WHERE sku NOT IN "
								+ skus.toString().replace("[", "(").replace("]", ")") + " ;");
						
						return true;
					}
					else{ // incorrect
						final NPayDialogTexts alert_text = new NPayDialogTexts();
						// Show the dialog on the UI thread
						Activity activity = (Activity) context;
						activity.runOnUiThread(new Runnable() {
							public void run() {
									NPayCustomView NPayAlert = new NPayCustomView(context, null);
									NPayAlert.alertDialogGeneric(NPayConstants.ACCEPTANCE_BUTTON,alert_text.getDialogText("msg_catalog_not_found"), alert_text.getDialogText("title_catalog_not_found"),alert_text.getDialogText("btn_accept"));
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
		return false;

	}

	/**
	 * Restore purchased items.
	 *
	 * @return true, if successful
	 */
	public boolean recoverPurchasedItems(String id_customer, String sdk_key, String imsi, String country_code, String id_carrier){

		// The catalog is fetched first only when the table is empty. Its result does not affect
		// the restore below.
		if(!isCatalogAvailable())
			requestCatalog(sdk_key, imsi, country_code, id_carrier);
		
		String path = "https://api.payments.example/inapp/v1/transaction/restore";
		// id_customer is always sent, even when empty.
		String params = "sdk_key="+sdk_key+ "&id_customer="+id_customer + (imsi.length() > 0 ? "&imsi=" + imsi : "") + (country_code.length() > 0 ? "&country_code=" + country_code : "") + (id_carrier.length() > 0 ? "&id_carrier=" + id_carrier : "");
		NPayNetworkHelper.c = context;	
		if(NPayNetworkHelper.getConnectivityStatus()>0) { // connected to internet
			// RESPUESTA DE LA PLATAFORMA
			String sCadenaJSON = null;
			try {
				// A request exception leaves sCadenaJSON null, which ends in return false.
				sCadenaJSON = NPayHttpHelper.executeHttpGet(path, params);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (sCadenaJSON!=null){
				try {
					JSONObject joMetaData = new JSONObject();
					JSONObject jo = new JSONObject(sCadenaJSON); 
					joMetaData = jo.getJSONObject("meta");
					if(joMetaData.getString("code").equals("200")){ // correct
						JSONArray ja = jo.getJSONArray("data");
						for(int i=0; i< ja.length(); i++) {
							// Every restored item is stored as non-consumable, purchased and
							// active.
							jsonToDB(ja.getJSONObject(i),1,1);
						}
						return true;
					}
					else{ // incorrect
						final NPayDialogTexts alert_text = new NPayDialogTexts();
						// Show the dialog on the UI thread
						Activity activity = (Activity) context;
						activity.runOnUiThread(new Runnable() {
							public void run() {
									NPayCustomView NPayAlert = new NPayCustomView(context, null);
									NPayAlert.alertDialogGeneric(NPayConstants.ACCEPTANCE_BUTTON,alert_text.getDialogText("msg_purchases_not_found"), alert_text.getDialogText("title_purchases_not_found"),alert_text.getDialogText("btn_accept") );										
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else {
				return false;
			}
		}
		return false;
	}

	// se usa cursor para extraer datos
	/**
	 * Get product purchased status from DB.
	 *
	 * @return purchased status
	 */
	public boolean getPurchasedStatus(String sku){
		boolean x=false;
		// An unknown sku gives false. The status column is not checked here.
		Cursor c = dbHandler.select("SELECT purchased FROM catalog WHERE sku = '" + escape(sku) + "' LIMIT 1;");
		if (c != null && (c.getCount() > 0)){
			c.moveToFirst();
			x = (c.getInt(0)==1 ? true:false);
		}
		c.close();
		return x;
	}

	/**
	 * Update purchased status in DB.
	 *
	 * @param sku the sku
	 * @return new status
	 */
	public boolean updatePurchaseStatus(String sku){
		// Only sets the flag to 1. In this class, only jsonToDB with purchased 0 clears it.
		dbHandler.update("UPDATE catalog SET purchased = 1 WHERE sku = '" + escape(sku) + "';");
		return getPurchasedStatus(sku);
	}

	/**
	 * Get one item from the DB by sku.
	 *
	 * @param sku the sku
	 * @return the item by sku
	 */
	public NPayCatalogItem getItemBySku(String sku){
		//x es el resultado
		NPayCatalogItem x = new NPayCatalogItem();
		// Only active rows (status 1) match. With no match, a blank item with null sku and null
		// translations is returned.
		Cursor cursor = dbHandler.select("SELECT id_item, sku, country_code, base_price, base_currency_code, id_carrier,id_rate, amount,currency_code,i_type,purchased FROM catalog WHERE status = 1 AND sku = '"
				+ escape(sku) + "'LIMIT 1;");
		if (cursor != null && (cursor.getCount() > 0)){
			cursor.moveToFirst();
			x = cursorToItem(cursor);
			cursor.close();
			List<NPayTranslation> translations = new ArrayList<NPayTranslation>();

			Cursor ctrans = dbHandler.select("SELECT language_code, name, description FROM catalog_translations WHERE sku = '"
					+ escape(sku) + "';");
			if (ctrans != null && (ctrans.getCount() > 0)){
				ctrans.moveToFirst();
				while (!ctrans.isAfterLast()){
					translations.add(cursorToTranslation(ctrans));
					ctrans.moveToNext();
				}
			}
			ctrans.close();
			x.setTranslations(translations);
		}
		else
			cursor.close();
		return x;
	}

	/**
	 * Gets the items from the DB as a list: purchased non-consumable items if filter_param is true, otherwise all active items.
	 *
	 * @param filter_param the filter parameter
	 * @return the items from db
	 */
	public List getItemsFromDB(boolean filter_param){
		//x es el resultado
		List x = new ArrayList();
		String statement;
				// true gives purchased non-consumables whatever their status; false gives all
				// active items.
				statement = "SELECT id_item, sku, country_code, base_price, base_currency_code, id_carrier,id_rate, amount,currency_code,i_type,purchased FROM catalog " + 
				(filter_param? 
				"WHERE purchased = 1 AND i_type = 1"
			    : "WHERE status = 1");

		Cursor cursor = dbHandler.select(statement);

		if (cursor != null && (cursor.getCount() > 0)){
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				NPayCatalogItem item = cursorToItem(cursor);
				// One translations query runs per item row.
				Cursor ctrans = dbHandler.select("SELECT language_code, name, description FROM catalog_translations WHERE sku = '"
						+ escape(item.getSku()) + "';");

				List<NPayTranslation> translations = new ArrayList<NPayTranslation>();
				if (ctrans != null && (ctrans.getCount() > 0)){
					ctrans.moveToFirst();
					while (!ctrans.isAfterLast()){
						translations.add(cursorToTranslation(ctrans));
						ctrans.moveToNext();
					}
				}
				ctrans.close();

				item.setTranslations(translations);
				x.add(item);
				cursor.moveToNext();
			}
			
			cursor.close();
		}
		else
			cursor.close();
		return x;
	}

	// para generar el item
	/**
	 * CursToItem. Para generar el item
	 *
	 * @param cursor the cursor
	 * @return the nPAY catalog item
	 */
	private NPayCatalogItem cursorToItem(Cursor cursor) {
		NPayCatalogItem item = new NPayCatalogItem();

		// Column indexes must follow the SELECT column order in getItemBySku and getItemsFromDB.
		item.setId_item(cursor.getString(0));
		item.setSku(cursor.getString(1));
		item.setCountry_code(cursor.getString(2));
		item.setBase_price(cursor.getInt(3));
		item.setBase_currency_code(cursor.getString(4));
		item.setId_carrier(cursor.getString(5));
		item.setId_rate(cursor.getString(6));
		item.setAmount(cursor.getInt(7));
		item.setCurrency_code(cursor.getString(8));
		item.setI_type(cursor.getInt(9));
		item.setPurchased(cursor.getInt(10));
		return item;
	}

	/**
	 * Translations infro/CursorToTranslation.
	 *
	 * @param cursor the cursor
	 * @return the nPAY translation
	 */
	private NPayTranslation cursorToTranslation(Cursor cursor) {
		// Expects columns in the order language_code, name, description.
		NPayTranslation translation = new NPayTranslation(cursor.getString(0), cursor.getString(1), cursor.getString(2));
		return translation;
	}

	/**
	 * jsonToDB.
	 * los datos provienen del json
	 *
	 * @param item the item
	 * @param item_type - 0:consumable, 1:non consumable
	 * @param purchased the purchased status
	 */
	private void jsonToDB(JSONObject item, int item_type, int purchased) {
		try {
			String sku = item.getString("sku");
			String id_item = item.getString("id_item");
			JSONObject jobilling = item.getJSONObject("billing");
			JSONArray jodetails = item.getJSONArray("details");
			
			// Upsert by sku. An existing row is updated and set active again. The INSERT gives no
			// status, so the table default applies.
			Cursor cursor = dbHandler.select("SELECT sku FROM catalog WHERE sku = '" + escape(sku) + "' LIMIT 1;");
			if (cursor != null && (cursor.getCount() > 0)){
				cursor.close();
				String query = ("UPDATE catalog SET id_item = '" + escape(id_item) + "', country_code = '"
						+ escape(jobilling.getString("country_code")) + "', base_price = " + jobilling.getInt("base_price")
						+ ", base_currency_code = '" + escape(jobilling.getString("base_currency_code")) + "', id_carrier = '"
						+ escape(jobilling.getString("id_carrier")) + "', id_rate = '" + escape(jobilling.getString("id_rate"))
						+ "', amount = " + jobilling.getInt("amount") + ", currency_code = '"
						+ escape(jobilling.getString("currency_code")) + "', i_type = " + item_type + ", purchased=" + purchased
						+ ", status = 1 WHERE sku = '" + escape(sku) + "';"); // set product as active
				dbHandler.update(query);
			}else {
				cursor.close();
				String query = ("INSERT INTO catalog (id_item, sku, country_code, base_price, base_currency_code, id_carrier, id_rate, amount, currency_code, i_type, purchased) VALUES ('"
						+ escape(id_item) + "', '" + escape(sku) + "', '" + escape(jobilling.getString("country_code")) + "', "
						+ Integer.toString(jobilling.getInt("base_price")) + ", '" + escape(jobilling.getString("base_currency_code")) + "', '"
						+ escape(jobilling.getString("id_carrier")) + "', '" + escape(jobilling.getString("id_rate")) + "', "
						+ Integer.toString(jobilling.getInt("amount")) + ", '" + escape(jobilling.getString("currency_code")) + "'," + item_type
						+ "," + purchased + ");");
				dbHandler.insert(query);
			}
			// translations
			for(int j=0; j< jodetails.length(); j++) {
				JSONObject detail = jodetails.getJSONObject(j);

				Cursor cursor2 = dbHandler.select("SELECT sku FROM catalog_translations WHERE sku = '" + escape(sku)
						+ "' AND language_code = '" + escape(detail.getString("language_code")) + "' LIMIT 1;");
				if (cursor2 != null && cursor2.getCount() > 0){
					cursor2.close();
					dbHandler.update("UPDATE catalog_translations SET name = '" + escape(detail.getString("name"))
							+ "', description = '" + escape(detail.getString("description")) + "' WHERE sku = '" + escape(sku)
							+ "' AND language_code = '" + escape(detail.getString("language_code")) + "';");
				}
				else{
					cursor2.close();
					dbHandler.insert("INSERT INTO catalog_translations (sku, language_code, name, description) VALUES ('"
							+ escape(sku) + "', '" + escape(detail.getString("language_code")) + "', '"
							+ escape(detail.getString("name")) + "', '" + escape(detail.getString("description")) + "');");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Left empty; this listener only lets updateDefaultCode hand itself to NPayCatalog, and that
	 * result is ignored.
	 */
	@Override
	public void OnCatalogReceived(int response_type, List r) {
	}

	/**
	 * Update default country code and carrier code and request the catalog again.
	 *
	 * @param country_code the country code
	 * @param id_carrier the id carrier
	 */
	public void updateDefaultCode(String country_code, String id_carrier) {
		// getCatalog reads the codes back through NPayDeviceInfo, so they are stored before the
		// catalog request.
		new NPayDeviceInfo(context).setDefaultCountryCode(country_code);
		new NPayDeviceInfo(context).setDefaultCarrierCode(id_carrier);
		// consult catalog w/ updated default codes
		new NPayCatalog(context, this).getCatalog();
	}
	
	/**
	 * Update default country code and carrier code.
	 *
	 * @param country_code the country code
	 * @param id_carrier the id carrier
	 */
	public void updateDefaultCodes(String country_code, String id_carrier) {
		// Stores the codes without fetching the catalog again.
		new NPayDeviceInfo(context).setDefaultCountryCode(country_code);
		new NPayDeviceInfo(context).setDefaultCarrierCode(id_carrier);
	}
	
	public boolean isCatalogAvailable(){
		boolean result = false;
		// True as soon as any row exists, active or not.
		Cursor cursor = dbHandler.select("SELECT sku FROM catalog;");
		if (cursor.getCount() > 0)
			result = true;
		cursor.close();
		return result;
	}

}
