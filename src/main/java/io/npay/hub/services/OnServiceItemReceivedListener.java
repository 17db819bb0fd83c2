/*
 * Callback that receives the parsed service list, or null when loading fails.
 */
package io.npay.hub.services;

import java.util.List;

public interface OnServiceItemReceivedListener {
    void onServiceItemReceivedListener(List<ServiceItem> data);
}
