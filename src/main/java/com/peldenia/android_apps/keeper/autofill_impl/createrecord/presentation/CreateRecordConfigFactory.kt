/*
 * Assembles a CreateRecordConfig from an autofill request and its assist structure. The single
 * factory call first classifies the structure's view nodes with the user's locale. From those
 * nodes it derives the credential nodes and a web authentication domain, while the app
 * authentication domain comes from the requesting component. These values feed the add-record
 * authorization, a credential dataset request with its dataset creator, and a fingerprint of the
 * app domain that goes into a fresh client info. Classification must run first because several of
 * these values are built from its output.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import android.app.Application
import android.app.assist.AssistStructure
import android.content.ComponentName
import android.content.Context
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_api.util.DefaultAndroidFingerprintProvider
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain.AuthenticatedCredentialDatasetCreatorFactory
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.AssistStructureClassifier
import com.peldenia.android_apps.keeper.utils.UserLocale
import com.peldenia.android_apps.keeper.common.util.Utils
import java.util.Locale

internal class CreateRecordConfigFactory {

    companion object {

        private val TAG = CreateRecordConfigFactory::class.java.simpleName

        fun createCreateRecordConfig(
            application: Application,
            assistStructure: AssistStructure,
            searchDatasetRequest: SearchDatasetRequest
        ): CreateRecordConfig {
            val autofillClientInfo = searchDatasetRequest.autofillClientInfo
            val componentName = autofillClientInfo.componentName
            // One helper instance serves the credential node selection and both authentication
            // domains below.
            val helper = AuthenticationDomainHelper()

            val locale = UserLocale.INSTANCE.locale
            // The locale comes from the shared UserLocale instance and is handed to the classifier
            // together with the requesting component.
            val classifiedViewNodes = getClassifiedViewNodes(application, assistStructure, locale, componentName)
            val credentialClassifiedViewNodes = helper.getCredentialClassifiedViewNodes(classifiedViewNodes)

            val appAuthenticationDomain = helper.createForAndroid(application, componentName).let {
                it
            }

            // The web domain is taken from the classified nodes rather than from the request, with
            // the package name and the compatibility mode flag passed along.
            val webAuthenticationDomain = helper.createAuthenticationDomainForCredentialNodes(
                application,
                classifiedViewNodes,
                componentName.packageName,
                autofillClientInfo.compatModeApp
            )

            val addRecordAuthorization = AddRecordAuthorization(webAuthenticationDomain, appAuthenticationDomain)
            // The dataset request reuses the incoming classification id, autofill ids and client
            // info, but is always marked as a credential fill.
            val datasetRequest = DatasetRequest.Builder(
                searchDatasetRequest.requestClassificationId,
                "",
                FillClassification.Credential,
                searchDatasetRequest.autofillIds,
                searchDatasetRequest.autofillClientInfo
            ).build()

            // A missing app label becomes an empty string, so neither the config nor the client
            // info holds null for it.
            val appLabel = Utils.getAppLabel(application, componentName.packageName) ?: ""

            val datasetCreator = AuthenticatedCredentialDatasetCreatorFactory.create(
                application,
                datasetRequest,
                credentialClassifiedViewNodes
            )

            // The fingerprint is computed for the app authentication domain only, never the web
            // one.
            val fingerprint = getFingerprint(application, appAuthenticationDomain)

            // Unlike the incoming client info, this one carries the computed fingerprint and
            // label, while keeping the component and the compatibility flag.
            val clientInfo = AutofillClientInfo(
                componentName,
                fingerprint,
                appLabel,
                autofillClientInfo.compatModeApp
            )

            return CreateRecordConfig(
                assistStructure,
                searchDatasetRequest,
                appLabel,
                addRecordAuthorization,
                datasetCreator,
                webAuthenticationDomain,
                appAuthenticationDomain,
                clientInfo
            )
        }

        private fun getClassifiedViewNodes(
            application: Application,
            structure: AssistStructure,
            locale: Locale,
            componentName: ComponentName
        ) = AssistStructureClassifier(application, locale).getClassifiedViewNodes(
            structure,
            componentName
        )

        private fun getFingerprint(context: Context, authenticationDomain: AuthenticationDomain) =
            DefaultAndroidFingerprintProvider(context).getFingerprint(authenticationDomain)
    }
}
