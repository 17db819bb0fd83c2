// Stand-in for the entry class of the carrier-billing SDK whose other classes are in this tree
// (io.npay.*), and which no registry serves: holds the caller's listeners and hands them to the
// SDK's service list and service detail requests. Those requests go to the SDK's own server, so
// nothing here makes a purchase or marks one as paid.
package io.npay.activity;

import android.content.Context;

import io.npay.hub.service_detail.OnServiceDetailReceivedListener;
import io.npay.hub.service_detail.ServiceDetail;
import io.npay.hub.services.OnServiceItemReceivedListener;
import io.npay.hub.services.Services;
import io.npay.hub_subscriptions.OnSubscriptionCreatedListener;

public class NPay {
    private final Context context;
    private OnServiceItemReceivedListener onServiceItemReceivedListener;
    private OnServiceDetailReceivedListener onServiceDetailReceivedListener;
    private OnSubscriptionCreatedListener onSubscriptionCreatedListener;

    public NPay(Context context) {
        this.context = context;
    }

    public void setOnServiceItemReceivedListener(OnServiceItemReceivedListener listener) {
        onServiceItemReceivedListener = listener;
    }

    public void setOnServiceDetailReceivedListener(OnServiceDetailReceivedListener listener) {
        onServiceDetailReceivedListener = listener;
    }

    public void setOnSubscriptionCreatedListener(OnSubscriptionCreatedListener listener) {
        onSubscriptionCreatedListener = listener;
    }

    public Services getServices() {
        return new Services(context, onServiceItemReceivedListener);
    }

    public ServiceDetail getServiceDetails() {
        return new ServiceDetail(context, onServiceDetailReceivedListener);
    }
}
