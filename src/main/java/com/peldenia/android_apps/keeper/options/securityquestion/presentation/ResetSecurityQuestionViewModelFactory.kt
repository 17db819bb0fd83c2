/*
 * Builds ResetSecurityQuestionViewModel by hand, because its constructor needs several
 * collaborators that a default factory cannot supply. Each create call makes a new set of
 * collaborators from the application and wires them into the view model.
 */
package com.peldenia.android_apps.keeper.options.securityquestion.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.options.securityquestion.domain.SetDataKeyBackupResultMapper
import com.peldenia.android_apps.keeper.options.securityquestion.domain.SetDataKeyBackupUseCase
import com.peldenia.android_apps.keeper.options.securityquestion.domain.SetDataKeyBackupValidator
import com.peldenia.android_apps.keeper.servicecallapi.di.SetDataKeyBackupApiProvider
import com.peldenia.android_apps.keeper.settings.SettingsProvider

internal class ResetSecurityQuestionViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    /**
     * Only ResetSecurityQuestionViewModel is supported, and any other requested class throws
     * IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass == ResetSecurityQuestionViewModel::class.java -> {
                // One resource provider is shared by the mapper and the view model, so validation
                // messages and the offline toast read strings the same way.
                val resourceProvider = AndroidResourceProvider(application)
                val setDataKeyBackupResultMapper = SetDataKeyBackupResultMapper(resourceProvider)
                val setDataKeyBackupApi = SetDataKeyBackupApiProvider(application).setDataKeyBackupApi
                // The use case takes the backup API, the current settings, the KeyManager instance
                // and an iterations helper built from the application.
                val setDataKeyBackupUseCase = SetDataKeyBackupUseCase(
                    setDataKeyBackupApi,
                    SettingsProvider(application).getSettings(),
                    KeyManager.getInstance(),
                    IterationsUtil.newInstance(application)
                )
                val setDataKeyBackupValidator = SetDataKeyBackupValidator()
                val networkStatus = NetworkStatus(application)
                // contextProvider is left out, so the view model uses its default coroutine
                // context provider. The cast to T holds because the branch runs only when
                // modelClass equals this class.
                ResetSecurityQuestionViewModel(
                    application = application,
                    setDataKeyBackupUseCase = setDataKeyBackupUseCase,
                    resourceProvider = resourceProvider,
                    mapper = setDataKeyBackupResultMapper,
                    setDataKeyBackupValidator = setDataKeyBackupValidator,
                    networkStatus = networkStatus
                ) as T
            }
            else -> throw IllegalArgumentException("unexpected view-model $modelClass")
        }
    }
}
