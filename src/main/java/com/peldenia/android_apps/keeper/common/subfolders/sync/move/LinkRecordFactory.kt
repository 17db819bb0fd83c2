/*
 * Wires a LinkRecordProcessor to its collaborators, which are a subfolder repository, a
 * MoveProcessor from MoveFactory, the shared-folder service singleton and freshly built record,
 * request-builder and account-plan helpers.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import android.content.Context
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory

object LinkRecordFactory {
    /**
     * The repository receives context.applicationContext directly. MoveFactory receives the raw
     * context and applies applicationContext itself when it builds its API and NetworkStatus.
     */
    fun createMoveSync(
        encrypterFactory: EncrypterFactory,
        context: Context
    ): LinkRecordProcessor = LinkRecordProcessor(
        subfolderRepository = SubfolderRepositoryFactory.createSubfolderRepository(encrypterFactory, context.applicationContext),
        moveProcessor = MoveFactory.createMoveProcessor(encrypterFactory, context),
        sharedFolderService = SharedFolderService.getInstance(),
        recordDaoFacade = RecordDaoFacade(),
        moveRequestBuilder = MoveRequestBuilder(),
        accountPlan = AccountPlan()
    )
}
