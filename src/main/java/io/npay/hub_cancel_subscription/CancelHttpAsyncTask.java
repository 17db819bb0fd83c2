/*
 * Fetches the client's service list off the UI thread, then on the UI thread shows a
 * cancel-confirmation dialog for the service held by the owning Cancel. doInBackground calls
 * Cancel.GET. onPostExecute accepts only a body whose meta.code is 200 and whose data.object is
 * "list", and hands data.data to RetrieveServices. The dialog buttons receive this task so
 * AcceptClickListener can reach the Cancel's saved values.
 */
package io.npay.hub_cancel_subscription;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import io.npay.custom_view.NPayDialogTexts;
import io.npay.hub.language.LanguageHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CancelHttpAsyncTask extends AsyncTask<String, String, String>{
	/**
	 * Shared with the dialog listeners; it supplies context, message and id_service.
	 */
	Cancel cancel;
	
	CancelHttpAsyncTask(Cancel cancel){
		this.cancel = cancel;
	}
	
	@Override
	protected String doInBackground(String... cancel) {
		Log.e("CANCEL", "Background");
		return Cancel.GET(cancel[0]);
	}

	// onPostExecute parses the service list and shows the cancel dialog for the matching service //  
	@Override 
    protected void onPostExecute(String result) {
		Log.e("CANCEL", "PostExecute");
        Log.e("CANCEL", result);
       
        try {      
               
        	// An empty or "FAIL" body is not valid JSON, so parsing throws and the catch below
        	// ends the task without a dialog.
        	JSONObject json = new JSONObject(result);
            JSONObject meta = json.getJSONObject("meta");
               
            int code = meta.getInt("code");
            
            // Any other code ends here with no dialog and no listener call.
            if(code == 200){
            
	            JSONObject jsonData = json.getJSONObject("data");  
	            
	            String object = jsonData.getString("object");
	            
	            // getString returns a JSON null as the text "null", hence the second test.
	            if(object != null && !object.equals("null")){
	            	
	    			if (object.equals("list")) {
	    				JSONArray services = jsonData.getJSONArray("data");
						RetrieveServices(services);
					}
	            	
            	}
            	else Log.d("ASYNC_TASK", "Object is null/is empty");
            }
        } 
        catch (Exception e) { 
        	e.printStackTrace();
        }
    }
	

	protected void RetrieveServices(JSONArray services) throws JSONException {
		Log.e("CANCEL", "Retrieve");
		// Every matching entry gets its own dialog, so a duplicated id shows the dialog more than
		// once, and no match shows nothing.
		for (int i=0; i<services.length(); i++) {
			JSONObject service = services.getJSONObject(i);
			
			String id_service = service.getString("id_service");
			Log.e("CANCEL", id_service + " + "+cancel.id_service);
			if(id_service.equals(cancel.id_service)){
				
				AlertDialog.Builder builder = new AlertDialog.Builder(cancel.context);
				builder.setTitle(new LanguageHelper().getTitleDialogCancelSuscription());
				builder.setMessage(cancel.message);
				// The back key closes the dialog without cancelling anything.
				builder.setCancelable(true);
				builder.setPositiveButton(new NPayDialogTexts().getDialogText("btn_accept"), new AcceptClickListener(this));
				builder.setNegativeButton(new NPayDialogTexts().getDialogText("btn_cancel"), new CancelClickListener(this));
				
				builder.create().show();
				
			}
		}
	}
    

    /**
     * Collects the name objects for en, es and pt from the info array, with a later entry
     * overriding an earlier one, then picks one by the system language text. Any other language
     * yields "". A chosen language absent from info leaves an empty object whose getString throws
     * JSONException.
     */
    private String getServiceName(JSONObject service) throws JSONException {
		LanguageHelper lang = new LanguageHelper();
		String mlang        = lang.getSystemLanguage();
		String serviceName  = "";
		
		JSONArray infoArray = service.getJSONArray("info");

		JSONObject english = new JSONObject();
		JSONObject spanish = new JSONObject();
		JSONObject portuguese = new JSONObject();

		for (int j=0; j<infoArray.length(); j++) {
			JSONObject namesLanguages = infoArray.getJSONObject(j);

			if (namesLanguages.optJSONObject("en") != null) {
				english = namesLanguages.getJSONObject("en");
			}

			if (namesLanguages.optJSONObject("es") != null) {
				spanish = namesLanguages.getJSONObject("es");
			}

			if (namesLanguages.optJSONObject("pt") != null) {
				portuguese = namesLanguages.getJSONObject("pt");
			}

		}
		
		if (mlang.equalsIgnoreCase("espa\u00f1ol")) {
			serviceName = spanish.getString("name");
		}
		else if (mlang.equalsIgnoreCase("portugu\u00e9s")) {
			serviceName = portuguese.getString("name");
		}
		else if(mlang.equalsIgnoreCase("english")){
			serviceName = english.getString("name");
		}

		return serviceName;
	}
}
