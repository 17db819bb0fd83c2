/*
 * Installed in SingletonComponent, so non-injected code gets SharedFolderUpdateApi by calling
 * EntryPointAccessors.fromApplication with the application context and then this getter.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import com.peldenia.android_apps.keeper.servicecallapi.sharedfolder.SharedFolderUpdateApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt entry point exposing SharedFolderUpdateApi to non-Hilt code.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SharedFolderUpdateApiEntryPoint {
    /**
     * Hilt generates the implementation, which returns the component's SharedFolderUpdateApi
     * binding.
     */
    fun getSharedFolderUpdateApi(): SharedFolderUpdateApi
}
