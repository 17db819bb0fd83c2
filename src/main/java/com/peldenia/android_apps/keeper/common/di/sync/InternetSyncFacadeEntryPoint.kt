/*
 * Hilt entry point on the singleton component that lets code created outside injection, such as
 * InternetSyncFacadeProvider, fetch the InternetSyncFacade binding.
 */
package com.peldenia.android_apps.keeper.common.di.sync

import com.peldenia.android_apps.keeper.common.sync.InternetSyncFacade
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface InternetSyncFacadeEntryPoint {
    val internetSyncFacade: InternetSyncFacade
}
