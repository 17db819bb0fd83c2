package io.npay.resources;

/**
 * Called from onPostExecute on the UI thread. The value is false on a network, parse or non-200
 * failure.
 */
public interface OnSubscriptionRulesReceivedListener {
	
	/**
	 * Is called when the app api obtain the business model rules is finished.
	 * @param rulesObtained: True if the information is created, otherwise false
	 */
	void onRulesReceived(boolean rulesObtained);


}
