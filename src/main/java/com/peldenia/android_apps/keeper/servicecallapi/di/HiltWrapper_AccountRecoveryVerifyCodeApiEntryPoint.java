/*
 * Adds no members of its own; everything comes from AccountRecoveryVerifyCodeApiEntryPoint.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_AccountRecoveryVerifyCodeApiEntryPoint extends AccountRecoveryVerifyCodeApiEntryPoint {
}
