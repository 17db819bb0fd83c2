/*
 * Hilt module in the singleton component that maps eight folder interfaces to their default
 * classes. It is an interface of @Binds methods with no bodies, and Dagger generates code that
 * returns the given implementation typed as the interface. None of these bindings is scoped here,
 * so lifetimes follow each default class's own binding. Each default class must itself be
 * injectable for the graph to compile.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.folder.FolderMoveV3Api
import com.peldenia.android_apps.keeper.servicecallapi.folder.FolderRecordMoveV3Api
import com.peldenia.android_apps.keeper.servicecallapi.folder.FoldersAddV3Api
import com.peldenia.android_apps.keeper.servicecallapi.folder.FoldersRecordUpdateV3Api
import com.peldenia.android_apps.keeper.servicecallapi.folder.FoldersUpdateV3Api
import com.peldenia.android_apps.keeper.servicecallapi.folder.GetFolderAccessApi
import com.peldenia.android_apps.keeper.servicecallapi.folder.RemoveFolderV3Api
import com.peldenia.android_apps.keeper.servicecallapi.folder.UpdateFolderAccessApi
import com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultFolderMoveV3Api
import com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultFolderRecordMoveV3Api
import com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultFoldersAccessV3Api
import com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultFoldersAddV3Api
import com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultFoldersRecordUpdateV3Api
import com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultFoldersUpdateV3Api
import com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultRemoveFolderV3Api
import com.peldenia.android_apps.keeper.servicecallimpl.folder.DefaultUpdateFolderAccessApi

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface FoldersModule {

    @Binds
    fun bindRemoveFolderV3Api(foldersRemoveFolderV3Api: DefaultRemoveFolderV3Api): RemoveFolderV3Api

    @Binds
    fun providesFolderMoveV3Api(folderMoveV3Api: DefaultFolderMoveV3Api): FolderMoveV3Api

    @Binds
    fun providesFolderRecordMoveV3Api(
        folderRecordMoveV3Api: DefaultFolderRecordMoveV3Api
    ): FolderRecordMoveV3Api

    /**
     * DefaultFoldersAccessV3Api backs GetFolderAccessApi even though the names differ, so anyone
     * tracing that interface should look at this class.
     */
    @Binds
    fun providesFoldersAccessV3Api(foldersAccessV3Api: DefaultFoldersAccessV3Api): GetFolderAccessApi

    @Binds
    fun providesFoldersAddV3Api(foldersAddV3Api: DefaultFoldersAddV3Api): FoldersAddV3Api

    @Binds
    fun providesFoldersRecordUpdateV3Api(
        foldersRecordUpdateV3Api: DefaultFoldersRecordUpdateV3Api
    ): FoldersRecordUpdateV3Api

    @Binds
    fun providesFoldersUpdateV3Api(foldersUpdateV3Api: DefaultFoldersUpdateV3Api): FoldersUpdateV3Api

    /**
     * Kept separate from GetFolderAccessApi. A second binding for the same interface anywhere in
     * this component would fail the Dagger build.
     */
    @Binds
    fun providesUpdateFolderAccessApi(
        updateFolderAccessApi: DefaultUpdateFolderAccessApi
    ): UpdateFolderAccessApi
}
