/*
 * Empty interface that only inherits GetDataKeyBackupApiEntryPoint, adding no members.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_GetDataKeyBackupApiEntryPoint extends GetDataKeyBackupApiEntryPoint {
}
