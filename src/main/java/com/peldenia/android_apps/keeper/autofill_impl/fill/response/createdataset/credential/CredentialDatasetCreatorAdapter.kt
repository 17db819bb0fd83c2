/*
 * Resolves the authentication domains for a classified fill request, wires up a
 * CredentialDatasetCreator and hands both the records and the request details to it to produce the
 * datasets. Each createResponse call derives a web domain from the credential view nodes and an
 * Android domain from the requesting component, then wraps them in RequestAuthenticationDomains. A
 * fresh creator, and a fresh set of its dependencies, is built on every call. The fill type only
 * decides which field data provider the creator gets. The only state kept between calls is the
 * application context.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential

import android.app.assist.AssistStructure
import android.content.Context
import android.view.autofill.AutofillValue
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationCheckerImpl
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AutofillValueBuilder
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.KeeperFillDataCreator
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.digitalassetlinksapi.DigitalAssetLinksRepository
import com.peldenia.android_apps.keeper.digitalassetlinksapi.di.DigitalAssetLinksRepositoryProvider

/**
 * Provides [CredentialDatasetCreator]'s dependencies and the [createResponse] method that creates the appropriate
 * objects and passes them to [CredentialDatasetCreator.createResponse].
 */
class CredentialDatasetCreatorAdapter(context: Context) {

    /**
     * Taking the application context means the adapter never holds the possibly shorter-lived
     * context it was given; every dependency built below receives this one.
     */
    private val applicationContext: Context = context.applicationContext

    /**
     * Creates responses for autofill based on the records provided from autofill requests.
     */
    fun createResponse(
        records: List<Record>,
        requestClassification: RequestClassification,
        classifiedFillRequest: ClassifiedFillRequest,
        requestIsFromCompatModeApp: Boolean,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?,
        fillType: CredentialFieldDataProviderFactory.FillType,
        maxDatasets: Int = 28
    ): List<KeeperDataset> {
        // The package name comes from requestClassification's client info, not from
        // classifiedFillRequest. It feeds the web domain lookup together with the compat-mode
        // flag.
        val packageName = requestClassification.autofillClientInfo.componentName.packageName
        val requestAuthenticationDomains = AuthenticationDomainHelper(applicationContext).let { helper ->
            val web = helper.createAuthenticationDomainForCredentialNodes(
                classifiedFillRequest.classifiedViewNodes,
                packageName,
                requestIsFromCompatModeApp
            )
            // Throws IllegalArgumentException when the structure is null. The check runs after the
            // web domain has already been computed, so that work happens even on a failing
            // request.
            require(classifiedFillRequest.structure != null) { "AssistStructure may not be null" }
            // The Android domain is built from classifiedFillRequest.componentName, while the web
            // domain was built from its view nodes.
            RequestAuthenticationDomains(
                helper.createForAndroid(classifiedFillRequest.componentName),
                web
            )
        }
        // A null request id is passed on as an empty string. The view nodes and client info passed
        // here come from requestClassification rather than classifiedFillRequest. maxDatasets is
        // forwarded unchanged and defaults to 28.
        return createCredentialDatasetCreator(fillType).createResponse(
            records,
            requestClassification.id ?: "",
            requestClassification.classifiedViewNodes,
            requestClassification.autofillClientInfo,
            requestAuthenticationDomains,
            inlineSuggestionsRequestData,
            maxDatasets
        )
    }

    /**
     * Adapts AutofillValueBuilder to the creator's string-value interface. The non-null assertion
     * throws NullPointerException whenever the builder returns null for a view node.
     */
    private fun getAutofillStringValueAdapter(): CredentialDatasetCreator.AutofillStringValueAdapter {
        return object: CredentialDatasetCreator.AutofillStringValueAdapter {
            override fun createAutofillValue(viewNode: AssistStructure.ViewNode, data: String): AutofillValue {
                return AutofillValueBuilder(viewNode)
                        .value(data)
                        .build()!!
            }
        }
    }

    /**
     * A new provider is constructed on every call, so no repository instance is shared between
     * creators.
     */
    private fun getDigitalAssetLinksRepository(context: Context): DigitalAssetLinksRepository {
        return DigitalAssetLinksRepositoryProvider(context).digitalAssetLinksRepository
    }

    private fun getRecordAuthorizationChecker(digitalAssetLinksRepository: DigitalAssetLinksRepository): RecordAuthorizationChecker {
        return RecordAuthorizationCheckerImpl(digitalAssetLinksRepository)
    }

    /**
     * Builds the whole dependency graph anew on each call. The record authorization checker is
     * backed by the digital asset links repository. Only credentialFieldDataProvider varies with
     * fillType.
     */
    fun createCredentialDatasetCreator(
        fillType: CredentialFieldDataProviderFactory.FillType
    ): CredentialDatasetCreator {
        return CredentialDatasetCreator(
            recordAuthorizationChecker = getRecordAuthorizationChecker(
                digitalAssetLinksRepository = getDigitalAssetLinksRepository(
                    context = applicationContext
                )
            ),
            autofillValueAdapter = getAutofillStringValueAdapter(),
            keeperFillDataCreator = KeeperFillDataCreator(),
            credentialFieldDataProvider = CredentialFieldDataProviderFactory(applicationContext).getCredentialFieldDataProvider(
                fillType
            ),
            recordProxy = RecordProxy.create()
        )
    }

}
