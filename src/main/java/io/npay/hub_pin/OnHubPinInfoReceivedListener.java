package io.npay.hub_pin;

/**
 * Both callbacks run from onPostExecute. done is false on any network, parse or status failure.
 */
public interface OnHubPinInfoReceivedListener {

	//Called from HubPinSendAsyncTask
	public void onSendHubPinResponseReceive(boolean done);
	
	//Called from HubPinValidateAsyncTask
	public void onValidateHubPinResponseReceive(boolean done);
}
