/*
 * Builds a TransitionKeyBuilder with all its dependencies, so callers only supply an
 * EncrypterFactory. Each call creates one subfolder repository, shared folder service reference
 * and record DAO facade, and passes them both to the TransitionKeyBuilder and to the
 * NodeKeyBuilder it wraps, so the two work from the same instances.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.move

import android.content.Context
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.utils.Consts

object TransitionKeyBuilderFactory {

    /**
     * The default context dereferences Consts.appContext with !!, so calling without a context
     * while it is null throws NullPointerException.
     */
    fun createTransitionKeyBuilder(
        encrypterFactory: EncrypterFactory,
        context: Context = Consts.appContext!!
    ): TransitionKeyBuilder {
        val subfolderRepository = SubfolderRepositoryFactory.createSubfolderRepository(encrypterFactory, context)
        val sharedFolderService = SharedFolderService.getInstance()
        val recordDaoFacade = RecordDaoFacade()
        // The cast throws ClassCastException unless the factory passed in is an
        // AbstractEncrypterFactory.
        val encrypterProvider = DefaultTransitionKeyEncrypterProvider(
            encrypterFactory as AbstractEncrypterFactory,
            EncrypterCreatorImpl(),
            GCMEncrypterCreator()
        )

        return TransitionKeyBuilder(
            subfolderRepository, sharedFolderService, recordDaoFacade, encrypterProvider,
            NodeKeyBuilder(subfolderRepository, sharedFolderService, recordDaoFacade)
        )
    }
}
