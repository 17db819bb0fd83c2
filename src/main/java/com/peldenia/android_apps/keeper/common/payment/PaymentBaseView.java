/*
 * View contract that receives the presenter driving it.
 */
package com.peldenia.android_apps.keeper.common.payment;

public interface PaymentBaseView<T extends PaymentBasePresenter> {

    void setPresenter(T presenter);
}
