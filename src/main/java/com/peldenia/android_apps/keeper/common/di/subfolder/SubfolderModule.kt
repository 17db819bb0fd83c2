/*
 * Wires the subfolder feature into Hilt's singleton component: the repository, its DAO, the
 * authenticated command helper and the sync side. Most providers bind an Impl class, which Hilt
 * must be able to create, to the nested interface that a processor asks for: delete, folder add,
 * move and transition-key encryption. SubfolderSyncRepository is served by the
 * SubfolderRepositoryImpl that Hilt creates, while SubfolderRepository comes from a factory. The
 * two bindings therefore come from different construction paths. None of the providers is scoped,
 * so each one runs again for every injection point.
 */
package com.peldenia.android_apps.keeper.common.di.subfolder

import android.content.Context

import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryImpl
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SubfolderDao
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SubfolderDaoImpl
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SubfolderDbMapper
import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteCommandCreatorImpl
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteResponseParserImpl
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddCommandCreatorImpl
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddMapperImpl
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderUploaderImpl
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.DefaultTransitionKeyEncrypterProvider
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveCommandCreatorImpl
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestMapperImpl
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveUploaderImpl
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.TransitionKeyBuilder
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class SubfolderModule {

    @Provides
    fun providesSubfolderRepository(@ApplicationContext appContext: Context): SubfolderRepository {
        // Each injection calls the factory again, passing the global EncrypterFactory instance
        // rather than an injected one.
        return SubfolderRepositoryFactory.createSubfolderRepository(
            EncrypterFactory.INSTANCE, appContext
        )
    }

    /**
     * The DAO works on the database returned by Database.getDB for the given context, together
     * with the injected mapper.
     */
    @Provides
    fun providesSubfolderDao(@ApplicationContext context: Context, mapper: SubfolderDbMapper): SubfolderDao =
        SubfolderDaoImpl(Database.getDB(context), mapper)

    /**
     * This binding is not routed through the factory-built SubfolderRepository above. Code that
     * asks for the sync interface gets the Hilt-created Impl instead.
     */
    @Provides
    fun providesSubfolderSyncRepository(repository: SubfolderRepositoryImpl): SubfolderSyncRepository = repository

    /**
     * Reads the stored email address and pass-through token when the helper is made, as the
     * sync factories do.
     */
    @Provides
    fun providesAuthenticatedCommandHelper(apiCommand: APICommand): AuthenticatedCommandHelper =
        AuthenticatedCommandHelper.AuthenticatedCommandHelperImpl(
            Database.getStringSetting("email_address"),
            Database.getStringSetting("uid"),
            apiCommand
        )

    /**
     * Bindings for DeleteProcessor's nested interfaces. Swapping an Impl here changes what every
     * delete processor receives.
     */
    @Provides
    fun providesApiCreator(apiCreator: DeleteFactory.ApiCreatorImpl): DeleteProcessor.ApiCreator = apiCreator

    @Provides
    fun providesDeleteResponseParser(parser: DeleteResponseParserImpl): DeleteProcessor.DeleteResponseParser = parser

    @Provides
    fun providesPreDeleteCommandCreator(commandCreator: DeleteCommandCreatorImpl): DeleteProcessor.PreDeleteCommandCreator =
        commandCreator

    /**
     * Folder-add processor dependencies: command creation, mapping and upload are each bound to
     * their Impl.
     */
    @Provides
    fun providesFolderAddCommandCreator(creator: FolderAddCommandCreatorImpl): FolderAddProcessor.FolderAddCommandCreator =
        creator

    @Provides
    fun providesFolderAddMapper(mapper: FolderAddMapperImpl): FolderAddProcessor.FolderAddMapper = mapper

    @Provides
    fun providesFolderUploader(folderUploader: FolderUploaderImpl): FolderAddProcessor.FolderUploader = folderUploader

    /**
     * Move processor dependencies, bound the same way as the delete and folder-add ones.
     */
    @Provides
    fun providesMoveCommandCreator(commandCreator: MoveCommandCreatorImpl): MoveProcessor.MoveCommandCreator = commandCreator

    @Provides
    fun providesMoveRequestMapper(mapper: MoveRequestMapperImpl): MoveProcessor.MoveRequestMapper = mapper

    @Provides
    fun providesMoveUploader(uploader: MoveUploaderImpl): MoveProcessor.MoveUploader = uploader

    /**
     * TransitionKeyBuilder receives the default encrypter provider through this binding.
     */
    @Provides
    fun providesTransitionKeyEncrypterProvider(
        transitionKeyEncrypterProvider: DefaultTransitionKeyEncrypterProvider
    ): TransitionKeyBuilder.TransitionKeyEncrypterProvider = transitionKeyEncrypterProvider
}
