/*
 * Adds no members; its contract is exactly MasterPasswordRecoveryVerificationV2ApiEntryPoint.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_MasterPasswordRecoveryVerificationV2ApiEntryPoint extends MasterPasswordRecoveryVerificationV2ApiEntryPoint {
}
