/*
 * Binds the two create-folder interfaces to their implementations in the singleton component, so
 * injecting either API type yields the class from this package.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.di

import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityIntentApi
import com.peldenia.android_apps.keeper.foldercreateapi.FoldersAddV3ProcessorApi
import com.peldenia.android_apps.keeper.foldercreateimpl.CreateFolderActivityIntentImpl
import com.peldenia.android_apps.keeper.foldercreateimpl.domain.FoldersAddV3Processor
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal interface CreateFolderModule {
    @Binds
    fun bindCreateFolderActivityIntentApi(createFolderActivityIntentImpl: CreateFolderActivityIntentImpl): CreateFolderActivityIntentApi

    @Binds
    fun bindFoldersAddV3ProcessorApi(foldersAddV3Processor: FoldersAddV3Processor): FoldersAddV3ProcessorApi
}
