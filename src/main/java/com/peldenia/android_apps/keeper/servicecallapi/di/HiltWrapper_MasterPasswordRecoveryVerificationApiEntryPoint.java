/*
 * Marker interface that inherits MasterPasswordRecoveryVerificationApiEntryPoint and adds no
 * members of its own.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_MasterPasswordRecoveryVerificationApiEntryPoint
        extends MasterPasswordRecoveryVerificationApiEntryPoint {

}
