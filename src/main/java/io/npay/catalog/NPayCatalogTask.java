/*
 * Refreshes the catalog off the main thread while a spinner dialog that cannot be cancelled blocks
 * the screen, then hands the locally stored items to a listener. The constructor builds the
 * storage and the dialog. onPreExecute shows the dialog, doInBackground asks the storage to
 * request the catalog, and onPostExecute dismisses the dialog. onPostExecute then reads items from
 * the database and passes them on together with the response type that was parsed in the
 * background.
 */
package io.npay.catalog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.npay.custom_view.NPayDialogTexts;

import java.util.ArrayList;
import java.util.List;

public class NPayCatalogTask extends AsyncTask<String, Void, Boolean> {

    private Context context;
    private NPayCatalogStorage catalogStorage;
    private OnCatalogReceivedListener listener;
    private ProgressDialog pd;
    private int responseType;

    public NPayCatalogTask(OnCatalogReceivedListener listener, Context context){
        this.listener = listener;
        this.context = context;
        this.catalogStorage = new NPayCatalogStorage(this.context);
        this.pd = new ProgressDialog(context);
    }

    protected void onPreExecute(){
        NPayDialogTexts dialogTexts = new NPayDialogTexts();
        this.pd.setMessage(dialogTexts.getDialogText("msg_loading"));
        this.pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.pd.setCancelable(false);
        this.pd.show();
    }

    protected Boolean doInBackground(final String... args){

        String operatorID = args[0];
        String countryID = args[1];
        String catalogDate = args[2];
        String hashCheckout = args[3];
        // args must hold at least five strings, in order operator, country, catalog date, checkout
        // hash and response type; a fifth value that is not an integer makes parseInt throw.
        this.responseType = Integer.parseInt(args[4]);

        return catalogStorage.requestCatalog(operatorID, countryID, catalogDate, hashCheckout);
    }


    protected void onPostExecute(final Boolean success) {

        this.pd.dismiss();

        List mListItems = new ArrayList();

        if (success) {
            Log.d("NPAY_CATALOG", "Data recently updated");
        }else{
            Log.d("NPAY_CATALOG", "Data not updated");

        }

        // Items are read from the database even when success is false, so on a failed refresh the
        // listener still gets whatever was stored before.
        mListItems =  this.catalogStorage.getItemsFromDB(false);
        this.listener.OnCatalogReceived(this.responseType, mListItems);
    }
}
