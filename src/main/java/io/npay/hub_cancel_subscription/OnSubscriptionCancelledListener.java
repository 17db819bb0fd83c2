/*
 * Callback for cancellation results; HubCancelAsyncTask passes null whenever cancelling fails.
 */
package io.npay.hub_cancel_subscription;

public interface OnSubscriptionCancelledListener {

	void onSubscriptionCancelledListener(CancelResponse cancelResponse);

}
