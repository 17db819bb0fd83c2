/*
 * Builds a FillCredentialsViewModel for one autofill request from the application, the client
 * app's view structure, the dataset request and a locale. create first derives a fill
 * configuration, whose classified view nodes then feed the dataset generator. The other
 * collaborators are assembled from the application context and the request's client info. The
 * factory keeps no state beyond its constructor arguments and one auditor object shared by every
 * model it creates.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation

import android.app.Application
import android.app.assist.AssistStructure
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.CreateDisclaimerPrompt
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DefaultAddRecordAuthorizationRecordDao
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DisclaimerPrompt
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationCheckerImpl
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.AuthenticatedCredentialDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.InternetSyncProvider
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialDatasetCreatorAdapter
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialFieldDataProviderFactory
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.auditevent.getDefaultEventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.FastFillEvent
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository
import com.peldenia.android_apps.keeper.digitalassetlinksapi.di.DigitalAssetLinksRepositoryProvider
import java.util.Locale

/**
 * Constructor arguments are captured once, so every model this factory builds serves the same
 * request and structure.
 */
internal class FillCredentialsViewModelFactory(
    private val application: Application,
    private val structure: AssistStructure,
    private val datasetRequest: DatasetRequest,
    private val locale: Locale
) : ViewModelProvider.Factory {

    /**
     * Sends each record fill to the default event auditor as a FastFillEvent keyed by the record's
     * uid.
     */
    private val eventAuditor = object : FillCredentialsViewModel.AutofillFillCredentialEventAuditor {
        override fun auditFillRecordEvent(recordUid: String) {
            getDefaultEventAuditor().auditEvent(FastFillEvent(recordUid))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only FillCredentialsViewModel is supported, and any other class throws; this check is
        // what makes the unchecked cast at the end hold.
        if (modelClass != FillCredentialsViewModel::class.java) {
            throw IllegalArgumentException("unknown model class " + modelClass.name)
        }
        val fillCredentialsConfig =
            FillCredentialsConfigProvider().createFillCredentialsConfig(application, structure, datasetRequest, locale)
        // Depends on the configuration built just above, because the dataset generator receives
        // every classified view node it found.
        val generateDatasetUseCase =
            getGenerateDatasetUseCase(fillCredentialsConfig.allClassifiedViewNodes, datasetRequest, application)
        val addRecordAuthorization =
            AddRecordAuthorization(DefaultAddRecordAuthorizationRecordDao(RecordDaoFacade()))
        val digitalAssetLinksRepository = getDigitalAssetLinksRepository(application)
        // The disclaimer takes the requesting app's client label and whether the request came from
        // a compatibility-mode app.
        val disclaimerPromptUseCase = getDisclaimerPromptUseCase(
            application,
            datasetRequest.autofillClientInfo.clientAppLabel,
            datasetRequest.autofillClientInfo.compatModeApp
        )
        // Authorization checks are backed by the digital asset links repository obtained above.
        val recordAuthorizationChecker = RecordAuthorizationCheckerImpl(digitalAssetLinksRepository)

        // A fresh RecordDaoFacade is passed here, separate from the one wrapped inside
        // addRecordAuthorization.
        return FillCredentialsViewModel(
            fillCredentialsConfig, generateDatasetUseCase, RecordDaoFacade(),
            eventAuditor, addRecordAuthorization, InternetSyncProvider(application), disclaimerPromptUseCase,
            AutofillLoginStatus(), recordAuthorizationChecker
        ) as T
    }

    private fun getDisclaimerPromptUseCase(
        context: Context,
        appName: String?,
        requestFromCompatModeApp: Boolean
    ): CreateDisclaimerPrompt {
        val resourceProvider = AndroidResourceProvider(context)
        val disclaimerPrompt = DisclaimerPrompt(resourceProvider)
        // A null app label becomes an empty string, so the prompt never receives null.
        return CreateDisclaimerPrompt(disclaimerPrompt, appName.orEmpty(), requestFromCompatModeApp)
    }

    private fun getGenerateDatasetUseCase(
        classifiedViewNodes: List<ClassifiedViewNode>,
        datasetRequest: DatasetRequest,
        context: Context
    ): AuthenticatedCredentialDatasetCreator {
        val datasetCreatorAdapter = CredentialDatasetCreatorAdapter(context)
        // The GenerateFillDataset fill type selects which credential creator the adapter returns,
        // and the authenticated creator then receives it along with the request and view nodes.
        val datasetCreator = datasetCreatorAdapter.createCredentialDatasetCreator(
            CredentialFieldDataProviderFactory.FillType.GenerateFillDataset
        )
        return AuthenticatedCredentialDatasetCreator.create(context, datasetRequest, classifiedViewNodes, datasetCreator)
    }

    private fun getDigitalAssetLinksRepository(context: Context): DigitalAssetLinksRepository {
        // A new provider is built on every call.
        val provider = DigitalAssetLinksRepositoryProvider(context)
        return provider.digitalAssetLinksRepository
    }
}
