package io.npay.catalog;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class NPayAsyncCatalogTask.
 */
public class NPayAsyncCatalogTask extends AsyncTask<String, Void, Boolean> {

	/** The listener. */
	private OnCatalogReceivedListener listener;

	/** The catalog storage. */
	private NPayCatalogStorage catalogStorage;

	/** The context. */
	private Context context;
	
	private int responseType;

	/**
	 * Instantiates a new nPAY catalog download task.
	 * 
	 * @param listener
	 *            the listener
	 * @param iInapp
	 *            the context
	 */
	public NPayAsyncCatalogTask(OnCatalogReceivedListener listener, Context iInapp) {
		this.listener = listener;
		this.context = iInapp;
		catalogStorage = new NPayCatalogStorage(context);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Boolean doInBackground(String... params) {
		// The params order is set by NPayCatalog.getPurchasedNonConsumableItems: sdk key, imsi,
		// customer id, country code, carrier id, response type. Six entries are expected.
		String sdkKey = params[0];
		String imsi = params[1];
		String id_customer = params[2];
		String country_code = params[3];
		String id_carrier = params[4];
		responseType = Integer.parseInt(params[5]);
		
		return catalogStorage.recoverPurchasedItems(id_customer, sdkKey, imsi, country_code, id_carrier);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		List<NPayCatalogItem> catalogItems = new ArrayList<NPayCatalogItem>();
		if (result) {
			Log.d("NPAY_CATALOG", "Data recently updated");
		} else {
			Log.d("NPAY_CATALOG", "Data not updated");
		}
		// The list is read from the local DB whether or not the refresh succeeded, so the listener
		// gets the last stored purchases even when offline.
		catalogItems = catalogStorage.getItemsFromDB(true); // purchased non-consumable items

		listener.OnCatalogReceived(responseType, catalogItems);
	}
}
