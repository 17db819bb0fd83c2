/*
 * Callback for the subscription request's outcome: the parsed SubscriptionResponse, or null when
 * the request or parsing failed.
 */
package io.npay.hub_subscriptions;

public interface OnSubscriptionCreatedListener {
    public void onSubscriptionCreatedListener(SubscriptionResponse subscriptionResponse);
}
