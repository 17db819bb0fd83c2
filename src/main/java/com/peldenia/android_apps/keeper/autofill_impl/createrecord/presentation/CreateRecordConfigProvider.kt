/*
 * Assembles a CreateRecordConfig from an autofill request's AssistStructure and its
 * SearchDatasetRequest. The single public method first classifies the structure's view nodes, then
 * derives the app label, two authentication domains, a credential dataset request and creator, and
 * a fingerprint, and packs all of these into the config. The classified nodes feed both the
 * node-based authentication domain and the authenticated dataset creator, so classification runs
 * before either is built. The provider keeps no state between calls.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import android.app.Application
import android.app.assist.AssistStructure
import android.content.ComponentName
import android.content.Context

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DefaultAddRecordAuthorizationRecordDao
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_api.util.DefaultAndroidFingerprintProvider
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.AuthenticatedCredentialDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.AssistStructureClassifier
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialDatasetCreatorAdapter
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialFieldDataProviderFactory
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.UserLocale

import java.util.Locale

class CreateRecordConfigProvider {

    /**
     * Creates each helper it uses anew from the application context on every call, and reads the
     * component name and package from the search request's client info.
     */
    fun createCreateRecordConfig(
        application: Application,
        assistStructure: AssistStructure,
        searchDatasetRequest: SearchDatasetRequest
    ): CreateRecordConfig {
        val authenticationDomainHelper = AuthenticationDomainHelper(application)
        val componentName = searchDatasetRequest.autofillClientInfo.componentName
        val packageName = componentName.packageName
        // Falls back to an empty label when CoreUtils returns null for the package, so the
        // config's label is never null.
        val clientAppLabel = CoreUtils.getAppLabel(application, packageName) ?: ""
        // The locale comes from the app-wide UserLocale instance, not from the request, and is
        // handed to classification.
        val locale = UserLocale.INSTANCE.locale
        val allClassifiedViewNodes =
            getClassifiedViewNodes(application, assistStructure, locale, componentName)

        val androidAuthenticationDomain = authenticationDomainHelper.createForAndroid(componentName)
        // This domain is derived from the classified nodes, the package name and the compat-mode
        // flag, while the Android domain above is built from the component name alone.
        val autofillNodesAuthenticationDomain =
            authenticationDomainHelper.createAuthenticationDomainForCredentialNodes(
                allClassifiedViewNodes,
                packageName,
                searchDatasetRequest.autofillClientInfo.compatModeApp
            )

        val addRecordAuthorization = AddRecordAuthorization(
            DefaultAddRecordAuthorizationRecordDao(RecordDaoFacade())
        )

        // Reuses the search request's classification id, autofill ids and client info, but fixes
        // the classification to Credential and leaves keeperUid empty.
        val datasetRequest = DatasetRequest(
            requestClassificationId = searchDatasetRequest.requestClassificationId,
            keeperUid = "",
            fillClassification = FillClassification.Credential,
            autofillIds = searchDatasetRequest.autofillIds,
            autofillClientInfo = searchDatasetRequest.autofillClientInfo
        )

        // A plain creator configured for the GenerateFillDataset fill type; it is wrapped below
        // with the dataset request and the classified nodes to form the authenticated creator.
        val credentialDatasetCreator: CredentialDatasetCreator =
            CredentialDatasetCreatorAdapter(application).createCredentialDatasetCreator(
                CredentialFieldDataProviderFactory.FillType.GenerateFillDataset
            )

        val authenticatedCredentialDatasetCreator =
            AuthenticatedCredentialDatasetCreator.create(application,
                datasetRequest,
                allClassifiedViewNodes,
                credentialDatasetCreator)
        // The fingerprint is computed only from the Android domain; the node-based domain plays no
        // part in it.
        val fingerprint = getFingerprint(application, androidAuthenticationDomain)

        // Rebuilds client info with the resolved fingerprint and label, keeping the original
        // component name and compat-mode flag from the search request.
        val autofillClientInfo = AutofillClientInfo(
            componentName,
            fingerprint,
            clientAppLabel,
            searchDatasetRequest.autofillClientInfo.compatModeApp
        )

        // The two domains are combined with the Android domain passed first and the node-based
        // domain second.
        return CreateRecordConfig(
            clientAppLabel,
            addRecordAuthorization,
            authenticatedCredentialDatasetCreator,
            RequestAuthenticationDomains(androidAuthenticationDomain, autofillNodesAuthenticationDomain),
            autofillClientInfo,
            allClassifiedViewNodes,
            datasetRequest
        )
    }

    private fun getClassifiedViewNodes(
        application: Application,
        assistStructure: AssistStructure,
        locale: Locale,
        componentName: ComponentName
    ): List<ClassifiedViewNode> {
        // Builds a fresh classifier on each call; the result covers all classified nodes of the
        // structure for the given component and locale.
        val assistStructureClassifier = AssistStructureClassifier(application)
        return assistStructureClassifier.getClassifiedViewNodes(assistStructure, componentName, locale)
    }

    private fun getFingerprint(
        context: Context,
        authenticationDomain: AuthenticationDomain
    ): String {
        // Delegates to a new DefaultAndroidFingerprintProvider bound to the given context.
        return DefaultAndroidFingerprintProvider(context).getFingerprint(authenticationDomain)
    }

    companion object {
        private const val TAG = "CreateRecordConfigProvider"
    }
}
