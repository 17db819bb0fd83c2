/*
 * Re-exposes SetKeyPairApiEntryPoint unchanged through an empty inheriting interface.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_SetKeyPairApiEntryPoint extends SetKeyPairApiEntryPoint {
}
