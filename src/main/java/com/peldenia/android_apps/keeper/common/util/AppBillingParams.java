/*
 * Holds two process-wide boolean flags, payment in progress and active, in a single enum instance.
 * Both start false and change only through their setters.
 */
package com.peldenia.android_apps.keeper.common.util;

public enum AppBillingParams {
    INSTANCE;

    private boolean mIsPaymentInProgress = false;
    private boolean mIsActive;

    public boolean isPaymentInProgress() {
        return mIsPaymentInProgress;
    }

    public void setPaymentInProgress(boolean loginInProgress) {
        mIsPaymentInProgress = loginInProgress;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public void setActive(boolean active) {
        mIsActive = active;
    }
}
