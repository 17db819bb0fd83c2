/*
 * Builds a FolderSelectorViewModel for a ViewModelProvider, wiring all its collaborators from the
 * application context. The provider calls create with the requested class; only that exact class
 * is supported.
 */
package com.peldenia.android_apps.keeper.vault

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.vault.CreateFolderHelper
import com.peldenia.android_apps.keeper.common.vault.FolderSelectorSearchFilter
import com.peldenia.android_apps.keeper.enforcementapi.granular.GranularEnforcementsFacade
import com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider

class FolderSelectorViewModelFactory(
    context: Context,
) : ViewModelProvider.Factory {

    /**
     * Keeps the application context, not the one passed in, so the dependencies built later do not
     * hold an activity or other short-lived context.
     */
    private val appContext = context.applicationContext

    /**
     * The cast to T is unchecked but holds, because that branch runs only when modelClass equals
     * FolderSelectorViewModel's class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass == FolderSelectorViewModel::class.java) {
            // Each call builds fresh collaborators; the repository and folder-add factories both
            // receive the same EncrypterFactory.INSTANCE.
            return FolderSelectorViewModel(
                    subfoldersRepository = SubfolderRepositoryFactory.create(
                        EncrypterFactory.INSTANCE,
                        appContext,
                    ),
                    createFolderHelper = CreateFolderHelper(
                        FolderAddFactory.create(
                            EncrypterFactory.INSTANCE,
                            appContext,
                        ),
                        AndroidResourceProvider(appContext),
                        AccountPlan()
                    ),
                    sharedFolderDao = SharedFolderDAO(),
                    recordSearchDelegate = RecordSearchDelegate.create(appContext),
                    granularEnforcementsFacade = GranularEnforcementsFacade.create(appContext),
                    filter = FolderSelectorSearchFilter()
                ) as T
        } else {
            // Any other class, including a subclass, fails here because the check is strict
            // equality.
            throw IllegalArgumentException("Unknown model class ${modelClass.name}")
        }
    }
}
