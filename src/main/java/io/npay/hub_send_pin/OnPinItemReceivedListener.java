/*
 * Callback for the PinItem built by SendPinAsyncTask, or null on failure.
 */
package io.npay.hub_send_pin;

public interface OnPinItemReceivedListener {
	public void onPinItemReceivedListener(PinItem pinItem);
}
