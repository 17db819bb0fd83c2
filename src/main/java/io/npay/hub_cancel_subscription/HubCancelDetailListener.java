/*
 * Receives the details of the service whose subscription was just cancelled and logs each field at
 * verbose level. It then shows a dialog on the task's activity, titled by LanguageHelper, with the
 * text that getBaja builds from the service name. The dialog's only button, handled by
 * HubCancelDismissListener, dismisses it. Any exception while logging or building the dialog is
 * caught and printed, and no dialog appears.
 */
package io.npay.hub_cancel_subscription;

import android.app.AlertDialog;
import android.util.Log;

import io.npay.custom_view.NPayDialogTexts;
import io.npay.hub.language.LanguageHelper;
import io.npay.hub.service_detail.OnServiceDetailReceivedListener;
import io.npay.hub.service_detail.ServiceDetailItem;

/**
 * Logs the details of the cancelled service and shows the cancellation dialog.
 * 
 *
 */
class HubCancelDetailListener implements OnServiceDetailReceivedListener {
	private final HubCancelAsyncTask task;

	HubCancelDetailListener(HubCancelAsyncTask task) {
		this.task = task;
	}

	@Override
	public void onServiceDetailReceivedListener(ServiceDetailItem serviceDetail) {
		try{		
			Log.e("--Details--", "--------------------");
			Log.v("Name", serviceDetail.getName());
			Log.v("Description", serviceDetail.getDescription());
			Log.v("Country", serviceDetail.getCountry());
			Log.v("Carrier", serviceDetail.getCarrier());
			// Numeric fields go through Integer.toString because Log takes only strings.
			Log.v("Amount", Integer.toString(serviceDetail.getAmount()));
			Log.v("Subtotal", Integer.toString(serviceDetail.getSubTotal()));
			Log.v("Tax", Integer.toString(serviceDetail.getTax()));
			Log.v("Interval", serviceDetail.getInterval());
			Log.v("Interval Count", Integer.toString(serviceDetail.getIntervalCount()));
			Log.v("Interval Expire", Integer.toString(serviceDetail.getIntervalExpire()));
			Log.v("Currency", serviceDetail.getCurrency());
			Log.v("Reference Code", serviceDetail.getReferenceCode());
			Log.v("Double Opt In", Integer.toString(serviceDetail.getDoubleOptIn()));
			Log.v("Type", serviceDetail.getType());
    				
			String serviceName = serviceDetail.getName();
			
			String baja = new LanguageHelper().getBaja(serviceName);
			
			// Uses the activity held by the task, so that activity must still be alive when the
			// details arrive.
			new AlertDialog.Builder(task.context)
		    .setTitle(new LanguageHelper().getTitleDialogoCancel())
		    .setMessage(baja)
		    .setPositiveButton(new NPayDialogTexts().getDialogText("btn_accept"), new HubCancelDismissListener(this))
		    .show();
    			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
