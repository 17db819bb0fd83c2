/*
 * Builds AddRecordsViewModel with its settings, repositories, services and coroutine context for
 * ViewModelProvider. Every create call builds a new set of dependencies from the Application. The
 * only model class it supports is AddRecordsViewModel, and any other class fails.
 */
package com.peldenia.android_apps.keeper.common.record.add

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.di.file.ManualFileRecordRepositoryDi
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider

class AddRecordsViewModelFactory(
    private val application: Application
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The database, settings and repositories are built before modelClass is checked, so an
     * unsupported class still causes that setup work before error throws IllegalStateException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val db = Database.getDB(application)
        val settings = Settings(db, EncrypterFactory.INSTANCE)
        val subfolderRepository = SubfolderRepositoryFactory
            .createSubfolderRepository(EncrypterFactory.INSTANCE, application)
        // The file record repository is taken from this manually built holder and not from a
        // shared injector.
        val fileRecordRepositoryManual = ManualFileRecordRepositoryDi(application)
        val fileRecordRepository = fileRecordRepositoryManual.fileRecordRepository
        return when (modelClass) {
            AddRecordsViewModel::class.java -> {
                // The unchecked cast to T holds because this branch runs only when modelClass
                // equals AddRecordsViewModel's class.
                AddRecordsViewModel(
                    settings = settings,
                    subfolderRepository = subfolderRepository,
                    recordDaoFacade = RecordDaoFacade(),
                    sharedFolderService = SharedFolderService.getInstance(),
                    fileRecordRepository = fileRecordRepository,
                    recordSearchDelegate = RecordSearchDelegate.newInstance(application),
                    loginStatus = LoginStatus.INSTANCE,
                    contextProvider = getDefaultCoroutineContextProvider(),
                ) as T
            }
            else -> error("unexpected view model type $modelClass")
        }
    }
}
