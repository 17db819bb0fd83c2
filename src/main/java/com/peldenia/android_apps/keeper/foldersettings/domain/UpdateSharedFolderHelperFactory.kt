/*
 * Assembles an UpdateSharedFolderHelper from the SharedFolderService instance and a processor made
 * by FolderUpdateFactory. Since the object is internal, only code within the module can use it.
 */
package com.peldenia.android_apps.keeper.foldersettings.domain

import android.content.Context
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

internal object UpdateSharedFolderHelperFactory {

    fun createUpdateSharedFolderHelper(
        encrypterFactory: EncrypterFactory,
        context: Context
    ): UpdateSharedFolderHelper {
        return UpdateSharedFolderHelper(
            SharedFolderService.getInstance(),
            FolderUpdateFactory.createFolderUpdate(
                encrypterFactory,
                context.applicationContext
            )
        )

    }

}
