/*
 * Entry point for cancelling a subscription in two steps. CancelSubscription reads the client
 * secret from the app manifest's meta-data and starts Cancel, which ends in a confirmation dialog.
 * Accepting that dialog calls CancelSub, which runs HubCancelAsyncTask to send the actual
 * cancellation.
 */
package io.npay.hub_cancel_subscription;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class HubCancelSubscription {
	OnSubscriptionCancelledListener onSubscriptionCancelledListener;
	private Activity context;
	String client_secret = "";
	
	public HubCancelSubscription(Activity context, OnSubscriptionCancelledListener onSubscriptionCancelledListener) {
		this.context = context;
		this.onSubscriptionCancelledListener = onSubscriptionCancelledListener;
	}
	
	public void CancelSubscription(String id_subscription, String keyword, String id_service){
		try {
			// A failed package lookup is only printed; client_secret then stays "" and Cancel
			// still runs.
			getValues();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		new Cancel().CancelDetails(context, client_secret, id_subscription, keyword, onSubscriptionCancelledListener, id_service);
	}

	private void getValues() throws PackageManager.NameNotFoundException {

			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					                                                            PackageManager.GET_META_DATA);

			if (ai.metaData != null) {
				// The sdk_key value must be a string, because the cast throws ClassCastException
				// for other types.
				client_secret = (String) ai.metaData.get("sdk_key");
			}

	}

	public void CancelSub(Activity activity, String clientSecret, String id_subscription, String keyword, OnSubscriptionCancelledListener onSubscriptionCancelledListener2) {
		
		try{

			HubCancelAsyncTask hubCancelAsyncTask = new HubCancelAsyncTask(onSubscriptionCancelledListener2,activity);
			// The argument order matches what HubCancelAsyncTask.doInBackground reads: base URL,
			// id, secret.
			hubCancelAsyncTask.execute("https://api.billing.example/subscriptions/v2/subscription/",id_subscription,clientSecret);

		} catch (Exception e) {
			e.printStackTrace();
		}


	}
}
