/*
 * Exposes the SyncDownApi binding from Hilt's singleton component to code that cannot use
 * constructor injection.
 */
package com.peldenia.android_apps.keeper.servicecallapi.syncdown

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SyncDownApiEntryPoint {
    fun getSyncDownApi(): SyncDownApi
}
