/*
 * Tells Hilt which implementation to inject for each folder use-case interface: team members,
 * reading and updating folder access, and previewing and removing drive folders. It is installed
 * in SingletonComponent, so these interfaces can be injected anywhere in the application graph.
 * Each @Binds method only maps an implementation to its interface, so Dagger must still be able to
 * construct the implementation itself. Whether one instance is shared depends on that class's own
 * scope.
 */
package com.peldenia.android_apps.keeper.folderimpl.di

import com.peldenia.android_apps.keeper.folderapi.remove.GetFolderAccessUseCase
import com.peldenia.android_apps.keeper.folderapi.remove.PreviewRemoveDriveFoldersUseCase
import com.peldenia.android_apps.keeper.folderapi.remove.RemoveDriveFoldersUseCase
import com.peldenia.android_apps.keeper.folderapi.remove.UpdateFolderAccessUseCase
import com.peldenia.android_apps.keeper.folderapi.team.GetTeamMembersUseCase
import com.peldenia.android_apps.keeper.folderimpl.remove.GetFolderAccessUseCaseImpl
import com.peldenia.android_apps.keeper.folderimpl.remove.PreviewRemoveDriveFoldersUseCaseImpl
import com.peldenia.android_apps.keeper.folderimpl.remove.RemoveDriveFoldersUseCaseImpl
import com.peldenia.android_apps.keeper.folderimpl.remove.UpdateFolderAccessUseCaseImpl
import com.peldenia.android_apps.keeper.folderimpl.team.GetTeamMembersUseCaseImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class FolderModule {
    @Binds
    abstract fun bindGetTeamMembersUseCase(
        impl: GetTeamMembersUseCaseImpl,
    ): GetTeamMembersUseCase

    @Binds
    abstract fun bindUpdateFolderAccessUseCase(
        impl: UpdateFolderAccessUseCaseImpl,
    ): UpdateFolderAccessUseCase

    @Binds
    abstract fun bindGetFolderAccessUseCase(
        impl: GetFolderAccessUseCaseImpl,
    ): GetFolderAccessUseCase

    /**
     * Dagger keys the binding by the return type, RemoveDriveFoldersUseCase, and the method name
     * plays no part.
     */
    @Binds
    abstract fun bindDeleteDriveFoldersUseCase(
        impl: RemoveDriveFoldersUseCaseImpl,
    ): RemoveDriveFoldersUseCase

    @Binds
    abstract fun bindPreviewDeleteDriveFoldersUseCase(
        impl: PreviewRemoveDriveFoldersUseCaseImpl,
    ): PreviewRemoveDriveFoldersUseCase
}
