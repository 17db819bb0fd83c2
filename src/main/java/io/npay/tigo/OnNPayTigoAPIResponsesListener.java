package io.npay.tigo;

/**
 * Callbacks that the Tigo token and customer lookup tasks deliver on the UI thread.
 */
public interface OnNPayTigoAPIResponsesListener {
	
	public void onNPayTigoAPITokenResponseReceived(String msisdn, String countryCode);
	
	public void onNPayTigoAPICustomerResponseReceived(boolean customerReceived, String responseCustomer);

}
