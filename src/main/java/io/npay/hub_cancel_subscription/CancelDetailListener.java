/*
 * Turns the service details delivered by NPay into the confirmation text that the dialog in
 * CancelHttpAsyncTask shows, and stores it in the owning Cancel's message field.
 */
package io.npay.hub_cancel_subscription;

import io.npay.hub.language.LanguageHelper;
import io.npay.hub.service_detail.OnServiceDetailReceivedListener;
import io.npay.hub.service_detail.ServiceDetailItem;

import java.text.DecimalFormat;

/**
 * Builds the cancel confirmation message from the received service details.
 * 
 *
 */
class CancelDetailListener implements OnServiceDetailReceivedListener {
	private final Cancel cancel;

	CancelDetailListener(Cancel cancel) {
		this.cancel = cancel;
	}

	@Override
	public void onServiceDetailReceivedListener(ServiceDetailItem serviceDetail) {
		try{		
			double amount;
			String currency = "";
			String intervalString = "";

			LanguageHelper helper = new LanguageHelper();
			// The amount arrives in hundredths, so 499 becomes 4.99.
			amount     = ((double)serviceDetail.getAmount()) / 100;

			// Always gives two decimals. Values below one lose the leading zero, so an amount of
			// 50 prints as ".50".
			DecimalFormat decimalFormat = new DecimalFormat("#.00");

			intervalString = serviceDetail.getInterval();
			
			currency = serviceDetail.getCurrency();
			
			String serviceName = serviceDetail.getName();
			String message = helper.getAskCancelSuscription()+"\n"+serviceName+"\n"+helper.getPrice()+" "+decimalFormat.format(amount)+" "+currency+" "+helper.getTaxes()+"\n"+helper.getFrecuency(intervalString);
			
			cancel.message = message;
			
			
		}catch(Exception e){
			// On any exception, message keeps its previous value.
			e.printStackTrace();
		}
	}
}
