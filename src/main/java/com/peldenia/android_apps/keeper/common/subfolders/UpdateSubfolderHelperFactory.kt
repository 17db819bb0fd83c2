/*
 * Builds an UpdateSubfolderHelper by creating its repository and folder update processor from the
 * same EncrypterFactory. Both collaborators receive context.applicationContext, so whatever
 * context the caller passes, only the application context reaches them.
 */
package com.peldenia.android_apps.keeper.common.subfolders

import android.content.Context
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

object UpdateSubfolderHelperFactory {

    fun createRenameSubfolderHelper(encrypterFactory: EncrypterFactory, context: Context): UpdateSubfolderHelper {
        val subfolderRepository = SubfolderRepositoryFactory.createSubfolderRepository(encrypterFactory, context.applicationContext)

        val folderUpdateProcessor = FolderUpdateFactory.createFolderUpdate(encrypterFactory, context.applicationContext)

        return UpdateSubfolderHelper(subfolderRepository, folderUpdateProcessor)
    }
}
