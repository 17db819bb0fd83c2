/*
 * Inherits KeeperRestApiEntryPoint and declares nothing further of its own.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_KeeperRestApiEntryPoint extends KeeperRestApiEntryPoint {
}
