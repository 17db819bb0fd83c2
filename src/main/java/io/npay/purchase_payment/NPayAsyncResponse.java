/*
 * Callback that receives the response body of an asynchronous request.
 */
package io.npay.purchase_payment;

 public interface NPayAsyncResponse {
    void processResult(String output);
}
