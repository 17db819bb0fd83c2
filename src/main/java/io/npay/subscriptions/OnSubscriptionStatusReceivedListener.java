/*
 * Callback that receives the final decision on whether the app may open.
 */
package io.npay.subscriptions;

public interface OnSubscriptionStatusReceivedListener {
	public void onSubscriptionStatusReceive(boolean appCanBeOpen);
}
