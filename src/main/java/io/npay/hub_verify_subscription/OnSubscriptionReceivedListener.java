/*
 * Receives VerifyAsyncTask's parsed result, or null whenever verification fails.
 */
package io.npay.hub_verify_subscription;

public interface OnSubscriptionReceivedListener {
    public void onSubscriptionReceivedListener(SubscriptionItem subscriptionItem);
}
