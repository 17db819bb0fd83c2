package com.peldenia.android_apps.keeper.common.payment;

/**
 * Presenters free their resources in release.
 */
public interface PaymentBasePresenter {
    void release();
}
