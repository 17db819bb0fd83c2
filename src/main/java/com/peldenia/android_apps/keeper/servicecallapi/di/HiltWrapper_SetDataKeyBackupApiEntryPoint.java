/*
 * Empty interface that only inherits SetDataKeyBackupApiEntryPoint, adding no members.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_SetDataKeyBackupApiEntryPoint extends SetDataKeyBackupApiEntryPoint {
}
