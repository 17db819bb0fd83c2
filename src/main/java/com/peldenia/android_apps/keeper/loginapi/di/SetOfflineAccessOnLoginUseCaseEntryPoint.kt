/*
 * Makes SetOfflineAccessOnLoginUseCase reachable from code that Hilt does not inject by reading it
 * from the application-wide singleton component.
 */
package com.peldenia.android_apps.keeper.loginapi.di

import com.peldenia.android_apps.keeper.loginapi.offlineaccess.SetOfflineAccessOnLoginUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SetOfflineAccessOnLoginUseCaseEntryPoint {
    fun getSetOfflineAccessOnLoginUseCase(): SetOfflineAccessOnLoginUseCase
}
