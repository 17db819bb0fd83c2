/*
 * Wires up a ready FolderUpdateProcessorImpl from an EncrypterFactory and a Context. It creates
 * the subfolder and subfolder-sync repositories, a mapper that encrypts folder data, an uploader
 * backed by API with no progress UI, and a command creator whose authentication helper holds the
 * stored email address and uid. All of these go into the processor constructor, together with the
 * SharedFolderService singleton and a NetworkStatus. The repositories, API and NetworkStatus are
 * all given the application context, not the context passed in. Each call builds a new object
 * graph, so processors created by separate calls share no state except the singleton service.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate

import android.content.Context
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.AuthenticatedCommandHelper
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory

object FolderUpdateFactory {
    fun createFolderUpdate(
        encrypterFactory: EncrypterFactory,
        context: Context
    ): FolderUpdateProcessorImpl {
        val subfolderRepository =
            SubfolderRepositoryFactory.createSubfolderRepository(
                encrypterFactory,
                context.applicationContext
            )
        val subfolderSyncRepository = SubfolderRepositoryFactory.createSubfolderSyncRepository(
            encrypterFactory,
            context.applicationContext
        )
        // The cast throws ClassCastException if the factory passed in is not an
        // AbstractEncrypterFactory.
        val mapper = FolderUpdateMapperImpl(
            encrypterFactory as AbstractEncrypterFactory,
            EncrypterCreatorImpl()
        )
        // The email address and uid are read from the database once, here. A processor built
        // earlier keeps the values it was given even if the settings change later.
        val authenticatedCommandHelper = AuthenticatedCommandHelper.AuthenticatedCommandHelperImpl(
            Database.getStringSetting("email_address"),
            Database.getStringSetting("uid"),
            APICommand()
        )
        val uploader: FolderUpdateProcessorImpl.FolderUpdateUploader =
            FolderUpdateUploaderImpl(API(context.applicationContext, API.ProgressType.NONE))
        val commandCreator: FolderUpdateProcessorImpl.FolderUpdateCommandCreator =
            FolderUpdateCommandCreatorImpl(authenticatedCommandHelper)

        return FolderUpdateProcessorImpl(
            mapper,
            uploader,
            commandCreator,
            subfolderRepository,
            subfolderSyncRepository,
            SharedFolderService.getInstance(),
            NetworkStatus(context.applicationContext)
        )
    }
}
