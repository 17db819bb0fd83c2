/*
 * Callbacks that the PIN tasks use to report send and validate outcomes.
 */
package io.npay.pin;

public interface OnPinInfoReceivedListener {
    void onSendPinResponseReceive(Integer idPinSent);

    void onValidatePinResponseReceive(boolean status);
}
