/*
 * Makes SharedFolderUpdateApi injectable by returning DefaultSharedFolderUpdateApi.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.sharedfolder.SharedFolderUpdateApi
import com.peldenia.android_apps.keeper.servicecallimpl.sharedfolder.DefaultSharedFolderUpdateApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.components.SingletonComponent

/**
 * Installed in both the singleton and the fragment components, so the binding is declared app-wide
 * and again for fragment-scoped injection.
 */
@InstallIn(SingletonComponent::class, FragmentComponent::class)
@Module
internal object SharedFolderUpdateModule {
    @Provides
    fun provideSharedFolderUpdateApi(
        sharedFolderUpdateApi: DefaultSharedFolderUpdateApi
    ): SharedFolderUpdateApi = sharedFolderUpdateApi
}
