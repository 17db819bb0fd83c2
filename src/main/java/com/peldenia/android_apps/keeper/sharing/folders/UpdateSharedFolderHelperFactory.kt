/*
 * Builds an update-shared-folder helper from the folder update factory's product and the shared
 * folder service singleton.
 */
package com.peldenia.android_apps.keeper.sharing.folders

import android.content.Context

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateProcessor
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

object UpdateSharedFolderHelperFactory {

    fun createUpdateSharedFolderHelper(encrypterFactory: EncrypterFactory, context: Context): UpdateSharedFolderHelper {
        // The application context is passed on, not the given one, so a shorter-lived context such
        // as an activity is not handed on. The cast throws if the factory returns another type.
        val folderUpdateProcessor: FolderUpdateProcessor = FolderUpdateFactory.createFolderUpdate(encrypterFactory, context.applicationContext) as FolderUpdateProcessor
        val sharedFolderService: SharedFolderService = SharedFolderService.getInstance()

        return UpdateSharedFolderHelper(sharedFolderService, folderUpdateProcessor)
    }

}
