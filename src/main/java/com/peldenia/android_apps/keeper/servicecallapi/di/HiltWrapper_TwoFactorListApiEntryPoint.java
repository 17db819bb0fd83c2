/*
 * Empty subtype of TwoFactorListApiEntryPoint, usable wherever that interface is expected.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_TwoFactorListApiEntryPoint extends TwoFactorListApiEntryPoint {
}
