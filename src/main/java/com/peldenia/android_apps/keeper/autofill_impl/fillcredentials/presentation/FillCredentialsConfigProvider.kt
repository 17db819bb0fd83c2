/*
 * Turns an autofill request into a FillCredentialsConfig. It first classifies the assist
 * structure's view nodes for the requesting component and locale. It then derives two
 * authentication domains, one from those nodes and one from the package name alone, and bundles
 * them with the request. Nothing is kept between calls, since each call builds its own helper and
 * classifier.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation

import android.app.Application
import android.app.assist.AssistStructure
import android.content.ComponentName
import android.content.Context
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.AssistStructureClassifier
import java.util.Locale

class FillCredentialsConfigProvider {

    fun createFillCredentialsConfig(application: Application, structure: AssistStructure, datasetRequest: DatasetRequest, locale: Locale): FillCredentialsConfig {
        val authenticationDomainHelper = AuthenticationDomainHelper(application)
        val componentName = datasetRequest.autofillClientInfo.componentName
        val packageName = datasetRequest.autofillClientInfo.componentName.packageName
        val classifiedViewNodes = getClassifiedViewNodes(structure, application, locale, componentName)
        // Combines what the classified nodes reveal with the client's package name and its
        // compat-mode flag.
        val parsedAuthenticationDomain: AuthenticationDomain = authenticationDomainHelper.createAuthenticationDomainForCredentialNodes(classifiedViewNodes, packageName, datasetRequest.autofillClientInfo.compatModeApp)
        // Depends only on the package name, so it is the same whatever nodes the screen contains.
        val storedAuthenticationDomain: AuthenticationDomain = authenticationDomainHelper.createFromPackage(packageName)
        // The order is fixed: the stored domain goes first and the parsed domain second.
        val authenticationDomains = RequestAuthenticationDomains(storedAuthenticationDomain, parsedAuthenticationDomain)
        return FillCredentialsConfig(structure, authenticationDomains, datasetRequest.autofillClientInfo, classifiedViewNodes, datasetRequest)
    }

    private fun getClassifiedViewNodes(structure: AssistStructure, context: Context, locale: Locale, componentName: ComponentName): List<ClassifiedViewNode> {
        val classifier = AssistStructureClassifier(context)
        return classifier.getClassifiedViewNodes(structure, componentName, locale)
    }
}
