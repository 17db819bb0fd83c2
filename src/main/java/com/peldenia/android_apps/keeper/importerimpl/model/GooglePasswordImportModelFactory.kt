/*
 * Creates the Google password import view model by hand, assembling each of its dependencies from
 * the Application or from static INSTANCE and getInstance accessors rather than receiving them
 * injected. Each create call builds new readers, facades, providers and helpers. Only
 * GooglePasswordImportModel is recognised, and any other requested class is logged.
 */
package com.peldenia.android_apps.keeper.importerimpl.model

import android.app.Application
import android.content.ContentResolver

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.di.bi.SingularApiUtilProvider
import com.peldenia.android_apps.keeper.common.di.keeperfill.TypedRecordCreatorProvider
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepositoryFactory
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd.FolderAddFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.importerimpl.utils.ImportFileReader
import com.peldenia.android_apps.keeper.importerimpl.utils.ImportLoginRecordCreator
import com.peldenia.android_apps.keeper.localaccountapi.di.UserSettingsHelperProvider
import com.peldenia.android_apps.keeper.syncapi.SyncProvider
import com.peldenia.android_apps.keeper.utilsui.AndroidResourceProvider

import java.util.Objects

import logging.DebugLogger

internal class GooglePasswordImportModelFactory(private val application: Application) :
    ViewModelProvider.Factory {

    /**
     * The unchecked cast to T holds in the matching branch, because modelClass equals
     * GooglePasswordImportModel's class there.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass == GooglePasswordImportModel::class.java -> {
                // One EncrypterFactory instance feeds both the subfolder repository and the folder
                // adder.
                val encrypterFactory = EncrypterFactory.INSTANCE
                // The arguments are positional and must follow the model's constructor order.
                // requireNonNull throws at once if the Application has no ContentResolver. If
                // there is no local user, or its id is null, the user id passed is 0.
                GooglePasswordImportModel(
                    ImportFileReader(
                        Objects.requireNonNull<ContentResolver>(application.contentResolver)
                    ),
                    RecordDaoFacade(),
                    defaultCoroutineContextProvider,
                    SyncProvider(application).getSyncHandler(),
                    LoginStatus.INSTANCE.getLocalUser()?.id ?: 0,
                    SubfolderRepositoryFactory.createSubfolderRepository(encrypterFactory, application),
                    FolderAddFactory.createFolderAdd(encrypterFactory, application),
                    AndroidResourceProvider(application),
                    ImportLoginRecordCreator(
                        TypedRecordCreatorProvider(application.applicationContext).getTypedRecordCreator(),
                        RecordProxy.getInstance()
                    ),
                    UserSettingsHelperProvider(application).getUserSettingsHelper(),
                    SingularApiUtilProvider(application).getSingularApiUtil()
                ) as T
            }

            else -> {
                // Any class other than GooglePasswordImportModel reaches this branch and is logged
                // together with the class.
                DebugLogger.log("unexpected model class ", modelClass)
                null as T
            }
        }
    }
}
