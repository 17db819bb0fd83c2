/*
 * Callback that receives the parsed service information, or null when the lookup or parsing
 * failed.
 */
package io.npay.hub_service_information;

public interface OnServiceInformationReceivedListener {
    public void onServiceInformationReceivedListener(ServiceInformationItem serviceInformation);
}
