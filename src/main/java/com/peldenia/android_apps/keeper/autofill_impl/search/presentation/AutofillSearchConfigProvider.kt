/*
 * Builds an AutofillSearchConfig from the search request and the assist structure of the app being
 * filled. Every view node is classified once, and both the credential subset and the web domain
 * are derived from that one list. The Android app domain comes from the client's component name. A
 * new DatasetRequest, fixed to credential classification, reuses the search request's id, autofill
 * ids and client info. The provider keeps no state between calls.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.app.Application
import android.app.assist.AssistStructure
import android.content.ComponentName
import android.content.Context
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.AssistStructureClassifier
import com.peldenia.android_apps.keeper.utils.CoreUtils
import java.util.Locale

class AutofillSearchConfigProvider {

    fun createAutofillSearchConfig(application: Application,
                                   structure: AssistStructure,
                                   searchDatasetRequest: SearchDatasetRequest,
                                   locale: Locale): AutofillSearchConfig {
        val context: Context = application
        val helper = AuthenticationDomainHelper(context)
        val autofillClientInfo = searchDatasetRequest.autofillClientInfo
        val componentName = autofillClientInfo.componentName
        val packageName = autofillClientInfo.componentName.packageName
        // A null label lookup becomes an empty string, so appLabel in the config is never null.
        val appLabel = CoreUtils.getAppLabel(context, packageName) ?: ""
        val classifiedViewNodes = getClassifiedViewNodes(structure, context, locale, componentName)
        // Credential nodes are filtered from the full list rather than classified again, so they
        // match the nodes stored in allClassifiedViewNodes.
        val credentialClassifiedViewNodes = helper.getCredentialClassifiedViewNodes(classifiedViewNodes)
        val appAuthenticationDomain = helper.createForAndroid(componentName)
        // The web domain uses all classified nodes, not only the credential ones, together with
        // the package name and the compatModeApp flag.
        val webAuthenticationDomain = helper.createAuthenticationDomainForCredentialNodes(
            classifiedViewNodes,
            packageName,
            searchDatasetRequest.autofillClientInfo.compatModeApp
        )
        // The second argument is an empty string, and the classification is always Credential,
        // whatever the search request held.
        val datasetRequest = DatasetRequest(
            searchDatasetRequest.requestClassificationId,
            "",
            FillClassification.Credential,
            searchDatasetRequest.autofillIds,
            searchDatasetRequest.autofillClientInfo
        )
        val requestAuthenticationDomains = RequestAuthenticationDomains(
            appAuthenticationDomain,
            webAuthenticationDomain
        )
        return AutofillSearchConfig(
            structure,
            searchDatasetRequest,
            requestAuthenticationDomains,
            datasetRequest.autofillClientInfo,
            credentialClassifiedViewNodes,
            classifiedViewNodes,
            datasetRequest,
            appLabel
        )
    }

    private fun getClassifiedViewNodes(
        structure: AssistStructure,
        context: Context,
        locale: Locale,
        componentName: ComponentName
    ): List<ClassifiedViewNode> {
        // A new classifier is made on every call.
        val structureClassifier = AssistStructureClassifier(context)
        return structureClassifier.getClassifiedViewNodes(structure, componentName, locale)
    }

}
