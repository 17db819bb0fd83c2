/*
 * Callback receiving the data of a checkout reply with code 200.
 */
package io.npay.purchase_payment;

public interface OnPurchaseDataListener {
  void onPurchaseDataReceive(NPayResponseData data);
}
