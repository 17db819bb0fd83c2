package io.npay.resources;

/**
 * Called from onPostExecute on the UI thread. A value of 0 means the lookup failed.
 */
public interface OnAppVerificationInfoReceivedListener {
	
	/**
	 * Is called when the app api obtain verification information is finished.
	 * @param inAppProcess: Establishes the user's identification methods
	 */
	void onAppVerificationInfoReceived(int inAppProcess);


}
