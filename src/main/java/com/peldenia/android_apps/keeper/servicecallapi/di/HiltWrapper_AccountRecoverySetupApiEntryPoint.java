/*
 * Empty interface that only inherits AccountRecoverySetupApiEntryPoint, adding no members.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_AccountRecoverySetupApiEntryPoint extends AccountRecoverySetupApiEntryPoint {
}
