/*
 * Builds the autofill search view model for a ViewModelProvider from the application, the
 * requesting screen's assist structure, the search dataset request and the locale. A search config
 * is derived first. Its dataset request, classified view nodes and app label then feed the dataset
 * creator and the disclaimer prompt, so it must be built before them. Any other requested class
 * makes create throw IllegalArgumentException.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.app.Application
import android.app.assist.AssistStructure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.CreateDisclaimerPrompt
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DefaultAddRecordAuthorizationRecordDao
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DisclaimerPrompt
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.AuthenticatedCredentialDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.InternetSyncProvider
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialDatasetCreatorAdapter
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialFieldDataProviderFactory
import com.peldenia.android_apps.keeper.autofill_impl.search.data.AndroidRecordRepository
import com.peldenia.android_apps.keeper.autofill_impl.search.model.DefaultRecordFilter
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillLoginStatus
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordFilterUtil
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider

import java.util.Locale

class SearchViewModelFactory(
        private val application: Application,
        private val structure: AssistStructure,
        private val searchDatasetRequest: SearchDatasetRequest,
        private val locale: Locale
) : ViewModelProvider.Factory {

    /**
     * The cast to T holds because the only branch that returns compares modelClass by equality
     * with AutofillSearchViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // Only an exact class match is accepted; a subclass or any other class reaches the else
        // branch and throws.
        modelClass == AutofillSearchViewModel::class.java -> {
            // Built once per create call and shared by several of the dependencies below.
            val autofillSearchConfig = AutofillSearchConfigProvider()
                .createAutofillSearchConfig(
                    application = application,
                    structure = structure,
                    searchDatasetRequest = searchDatasetRequest,
                    locale = locale
                )
            // Every dependency is newly constructed on each create call. The repository and the
            // add-record authorization each get their own RecordDaoFacade. The dataset creator
            // uses a credential creator set to the GenerateFillDataset fill type. The disclaimer
            // prompt also receives whether the request came from a compat-mode app.
            AutofillSearchViewModel(
                autofillSearchConfig = autofillSearchConfig,
                repository = AndroidRecordRepository(
                    recordDaoFacade = RecordDaoFacade(),
                    recordProxy = RecordProxy.create()
                ),
                addRecordAuthorization = AddRecordAuthorization(
                    DefaultAddRecordAuthorizationRecordDao(recordDaoFacade = RecordDaoFacade())
                ),
                generateDataset = AuthenticatedCredentialDatasetCreator.create(
                    context = application,
                    datasetRequest = autofillSearchConfig.datasetRequest,
                    classifiedViewNodes = autofillSearchConfig.allClassifiedViewNodes,
                    credentialDatasetCreator = CredentialDatasetCreatorAdapter(application)
                        .createCredentialDatasetCreator(CredentialFieldDataProviderFactory.FillType.GenerateFillDataset)
                ),
                internetSyncProvider = InternetSyncProvider(application = application),
                createDisclaimerPrompt = CreateDisclaimerPrompt(
                        disclaimerPrompt = DisclaimerPrompt(
                                resourceProvider = AndroidResourceProvider(context = application)
                        ),
                        appName = autofillSearchConfig.appLabel,
                        requestFromCompatModeApp = searchDatasetRequest.autofillClientInfo.compatModeApp
                ),
                recordFilter = DefaultRecordFilter(recordFilterUtil = RecordFilterUtil(application), locale = locale),
                autofillLoginStatus = AutofillLoginStatus(),
                contextProvider = defaultCoroutineContextProvider
            ) as T
        }
        else -> throw IllegalArgumentException("unknown model class " + modelClass.name)
    }
}
