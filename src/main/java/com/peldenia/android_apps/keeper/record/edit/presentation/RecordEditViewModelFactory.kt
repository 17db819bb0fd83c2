/*
 * Supplies the ViewModel provider with a record-edit view model, building every collaborator it
 * needs from the Application passed in at construction. Each call to create constructs fresh
 * helpers, such as the TOTP emitter, the QR parser and the two-factor codes repository. The data
 * cache comes from a shared instance, and account summaries come through a caching API. Any other
 * requested class is rejected with an exception, so this factory serves only one view model type.
 */
package com.peldenia.android_apps.keeper.record.edit.presentation

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.bi.DefaultEmergencyCheckProvider
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.password.PasswordConfigRetriever
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.common.totp.TotpRefreshCalculator
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.totp.TotpGenerator
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.di.file.RecordFileUploadAllowedLogicProvider
import com.peldenia.android_apps.keeper.favicon.FaviconRepository
import com.peldenia.android_apps.keeper.record.edit.domain.DefaultMayUserAddTotpUseCase
import com.peldenia.android_apps.keeper.record.edit.domain.QrCodeScanResultParser
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesDataSource
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesMapper
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.data.TwoFactorCodesRepositoryImpl
import com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation.MultiTotpEmitter

class RecordEditViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked, but it holds because that branch only runs when modelClass is
     * exactly RecordEditViewModel's class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Equality, not isAssignableFrom, is used, so a request for a superclass or interface of
        // RecordEditViewModel falls through to the exception.
        return if (modelClass == RecordEditViewModel::class.java) {
            val accountPlan = AccountPlan()
            // The data source and the repository share one mapper
            val mapper = TwoFactorCodesMapper(RecordTotpHelper.newInstance())
            // The repository reads records through a data source backed by a new RecordDaoFacade,
            // and here it is only passed to the use case that decides whether a TOTP may be added.
            val repo = TwoFactorCodesRepositoryImpl(
                TwoFactorCodesDataSource(RecordDaoFacade(), mapper),
                mapper
            )
            // Arguments are positional, so their order must match the RecordEditViewModel
            // constructor exactly; the file-upload logic and account summary API are fetched from
            // their providers during this call.
            RecordEditViewModel(
                application, getDefaultCoroutineContextProvider(),
                QrCodeScanResultParser(OtpUriParser()),
                AndroidResourceProvider(application),
                MultiTotpEmitter(TotpGenerator(), TotpRefreshCalculator()),
                DefaultMayUserAddTotpUseCase(AccountPlan(), repo),
                FaviconRepository.create(application),
                Settings(Database.getDB(application), EncrypterFactory),
                RecordTotpHelper.newInstance(),
                DefaultEmergencyCheckProvider(),
                NetworkStatus(application),
                RecordFileUploadAllowedLogicProvider(application).getRecordFileUploadAllowedLogic(),
                DataCache.Instance,
                AccountSummaryApiProvider(application).getCachingAccountSummaryApi(),
                PasswordConfigRetriever.newInstance(application),
                accountPlan
            ) as T
        } else {
            // Including the class name in the message shows which requested type the factory could
            // not build.
            throw IllegalArgumentException("Unknown model class ${modelClass.name}")
        }
    }
}
