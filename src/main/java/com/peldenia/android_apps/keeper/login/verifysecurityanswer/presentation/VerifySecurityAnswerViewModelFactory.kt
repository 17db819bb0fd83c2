/*
 * Builds a VerifySecurityAnswerViewModel by wiring its whole dependency graph by hand, since the
 * view model takes constructor arguments that the default factory cannot supply. One API client,
 * one APICommand and one Settings object are created and passed to both data sources. A single
 * repository combines those sources with their parsers and backs both the backup-data-key and the
 * verify-answer use cases. The set-backup use case is built separately from its own API provider
 * and a settings object from SettingsProvider.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.data.GetBackupDataKeyDataSource
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.data.GetBackupDataKeyParser
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.data.VerifySecurityQuestionAndAnswerDataSource
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.data.VerifySecurityQuestionAndAnswerParser
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.data.VerifySecurityQuestionAndAnswerRepositoryImpl
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain.GetBackupDataKeyUseCase
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.domain.VerifySecurityQuestionAndAnswerUseCase
import com.peldenia.android_apps.keeper.options.securityquestion.domain.LearnMoreTextProvider
import com.peldenia.android_apps.keeper.options.securityquestion.domain.SetDataKeyBackupUseCase
import com.peldenia.android_apps.keeper.servicecallapi.di.SetDataKeyBackupApiProvider
import com.peldenia.android_apps.keeper.settings.SettingsProvider

/**
 * Holds only the Application, so every dependency is created fresh on each create call rather than
 * cached here.
 */
class VerifySecurityAnswerViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Exact class equality: a subclass or any other view model class falls through to the
        // exception below.
        if (modelClass == VerifySecurityAnswerViewModel::class.java) {

            val resourceProvider = AndroidResourceProvider(application)
            // This single Settings instance is shared by both data sources and the view model
            // itself.
            val settings = Settings(Database.getDB(application), EncrypterFactory.INSTANCE)
            val learnMoreTextProvider = LearnMoreTextProvider(resourceProvider)

            // ProgressType.NONE is passed here; the view state has its own showProgressBar flag.
            val api = API(application, API.ProgressType.NONE)
            // The same APICommand instance goes to both data sources, so any state it holds is
            // shared between them.
            val command = APICommand()
            val parser = GetBackupDataKeyParser()
            val getBackupDataKeyDataSource = GetBackupDataKeyDataSource(api = api, settings = settings, apiCommand = command)
            val verifySecurityQuestionAndAnswerDataSource = VerifySecurityQuestionAndAnswerDataSource(api = api, settings = settings, apiCommand = command)
            val verifySecurityQuestionAndAnswerParser = VerifySecurityQuestionAndAnswerParser()

            // Pairs each data source with its matching parser; both use cases below read from this
            // one repository.
            val verifySecurityQuestionAndAnswerRepository = VerifySecurityQuestionAndAnswerRepositoryImpl(
                getBackupDataKeyDataSource = getBackupDataKeyDataSource,
                getBackupDataKeyParser = parser,
                verifySecurityQuestionAndAnswerDataSource = verifySecurityQuestionAndAnswerDataSource,
                verifySecurityQuestionAndAnswerParser = verifySecurityQuestionAndAnswerParser
            )
            val getBackupDataKeyUseCase = GetBackupDataKeyUseCase(repository = verifySecurityQuestionAndAnswerRepository)
            val verifySecurityQuestionAndAnswerUseCase = VerifySecurityQuestionAndAnswerUseCase(repository = verifySecurityQuestionAndAnswerRepository)

            val setDataKeyBackupApi = SetDataKeyBackupApiProvider(application).setDataKeyBackupApi
            // Its settings come from SettingsProvider, not from the Settings object built above,
            // and it uses the KeyManager singleton.
            val setDataKeyBackupUseCase = SetDataKeyBackupUseCase(
                setDataKeyBackupApi = setDataKeyBackupApi,
                settingsInterface = SettingsProvider(application).getSettings(),
                keyManager = KeyManager.getInstance(),
                iterationsUtil = IterationsUtil.newInstance(application)
            )

            // The unchecked cast to T holds because the check above matched modelClass to this
            // exact class.
            return VerifySecurityAnswerViewModel(
                application = application,
                resourceProvider = resourceProvider,
                getBackupDataKeyUseCase = getBackupDataKeyUseCase,
                verifySecurityQuestionAndAnswerUseCase = verifySecurityQuestionAndAnswerUseCase,
                setDataKeyBackupUseCase = setDataKeyBackupUseCase,
                networkStatus = NetworkStatus(application),
                learnMoreTextProvider = learnMoreTextProvider,
                settings = settings
            ) as T
        } else {
            // Reached for any class other than VerifySecurityAnswerViewModel; the message names
            // the requested class.
            throw IllegalArgumentException("unexpected view-model $modelClass")
        }
    }
}
