/*
 * Builds a FolderAddProcessor with its concrete collaborators: two subfolder repositories, the
 * shared folder service, a mapper, a command creator, an uploader, a network status check and an
 * account plan. Every object that takes a context gets context.applicationContext, not the
 * caller's context.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd

import android.content.Context
import com.peldenia.android_apps.keeper.common.account.AccountPlan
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

object FolderAddFactory {

    /**
     * The arguments are passed by position, so they must stay in the order of FolderAddProcessor's
     * constructor. The cast to AbstractEncrypterFactory throws ClassCastException if the given
     * factory is any other EncrypterFactory. The email address and uid are read from Database
     * once, when the processor is built.
     */
    fun createFolderAdd(encrypterFactory: EncrypterFactory, context: Context): FolderAddProcessor =
        FolderAddProcessor(
            SubfolderRepositoryFactory.createSubfolderRepository(
                encrypterFactory,
                context.applicationContext
            ),
            SubfolderRepositoryFactory.createSubfolderSyncRepository(
                encrypterFactory,
                context.applicationContext
            ),
            SharedFolderService.getInstance(),
            FolderAddMapperImpl(
                encrypterFactory as AbstractEncrypterFactory,
                EncrypterCreatorImpl()
            ),
            FolderAddCommandCreatorImpl(AuthenticatedCommandHelper.AuthenticatedCommandHelperImpl(
                Database.getStringSetting("email_address"),
                Database.getStringSetting("uid"),
                APICommand()
            )),
            FolderUploaderImpl(
                API(context.applicationContext, API.ProgressType.NONE)
            ),
            NetworkStatus(context.applicationContext),
            AccountPlan()
        )
}
