/*
 * Callback that receives one parsed service detail, or null when loading fails.
 */
package io.npay.hub.service_detail;

public interface OnServiceDetailReceivedListener {
    void onServiceDetailReceivedListener(ServiceDetailItem item);
}
