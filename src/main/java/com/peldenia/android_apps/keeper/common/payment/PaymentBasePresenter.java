package com.peldenia.android_apps.keeper.common.payment;

/**
 * Presenters start loading their data in subscribe.
 */
public interface PaymentBasePresenter {
    void subscribe();
}
