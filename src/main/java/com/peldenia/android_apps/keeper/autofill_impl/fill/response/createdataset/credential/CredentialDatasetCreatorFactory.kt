/*
 * Assembles a CredentialDatasetCreator from a fill request and a list of records by building its
 * collaborators in one place. It derives an app domain from the credential nodes and client
 * package and an Android domain from the request's component name. It also builds a record
 * authorization checker backed by a Digital Asset Links repository, a string-to-AutofillValue
 * adapter, and presentation, fill-data and resource helpers. These are then passed to the
 * CredentialDatasetCreator constructor. The object holds no state, so each call builds fresh
 * instances.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential

import android.app.assist.AssistStructure
import android.content.Context
import android.view.autofill.AutofillValue

import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationChecker
import com.peldenia.android_apps.keeper.autofill_api.fill.response.security.RecordAuthorizationCheckerImpl
import com.peldenia.android_apps.keeper.autofill_api.repository.DigitalAssetLinksRepository
import com.peldenia.android_apps.keeper.autofill_api.repository.DigitalAssetLinksRepositoryFactory
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AutofillValueBuilder
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.KeeperFillDataCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.AndroidPresentationCreator
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record

import java.util.Objects

object CredentialDatasetCreatorFactory {

    /**
     * The package name comes from requestClassification's client info, while the Android domain
     * uses classifiedFillRequest's component name.
     */
    fun createCredentialDatasetGenerator(
        context: Context,
        records: List<Record>,
        requestClassification: RequestClassification,
        classifiedFillRequest: ClassifiedFillRequest,
        requestIsFromCompatModeApp: Boolean
    ): CredentialDatasetCreator {
        val packageName = requestClassification.autofillClientInfo.componentName.packageName
        val authenticationDomainHelper = AuthenticationDomainHelper()
        val appDomain = authenticationDomainHelper.createAuthenticationDomainForCredentialNodes(
            context,
            classifiedFillRequest.classifiedViewNodes,
            packageName,
            requestIsFromCompatModeApp
        )
        // Throws NullPointerException with this message when the request carries no
        // AssistStructure; this runs after the app domain is already computed.
        Objects.requireNonNull(classifiedFillRequest.structure, "AssistStructure may not be null")
        val androidDomain = authenticationDomainHelper.createForAndroid(
            context,
            classifiedFillRequest.componentName
        )
        // The checker reads the repository obtained from DigitalAssetLinksRepositoryFactory for
        // this context.
        val recordAuthorizationChecker = getRecordAuthorizationChecker(getDigitalAssetLinksRepository(context))
        val autofillStringValueAdapter = getAutofillStringValueAdapter()
        val presentationCreator = AndroidPresentationCreator(context)
        // The fill-data creator shares the same presentation creator instance that is passed to
        // the dataset creator.
        val keeperFillDataCreator = KeeperFillDataCreator(presentationCreator, context)
        // Built from the application context rather than the context passed in.
        val autofillResourceProvider = AndroidResourceProvider(context.applicationContext)

        // Arguments are positional, so the Android domain must precede the app domain to match the
        // constructor's parameter order.
        return CredentialDatasetCreator(
            records,
            requestClassification,
            androidDomain,
            appDomain,
            recordAuthorizationChecker,
            presentationCreator,
            autofillStringValueAdapter,
            keeperFillDataCreator,
            autofillResourceProvider
        )
    }


    /**
     * Each call returns a new anonymous adapter that builds the value from the target view node,
     * so the value's form can follow that node.
     */
    private fun getAutofillStringValueAdapter(): CredentialDatasetCreator.AutofillStringValueAdapter {
        return object : CredentialDatasetCreator.AutofillStringValueAdapter {
            override fun createAutofillValue(viewNode: AssistStructure.ViewNode, data: String): AutofillValue {
                return AutofillValueBuilder(viewNode)
                    .value(data)
                    .build()
            }
        }
    }

    private fun getDigitalAssetLinksRepository(context: Context): DigitalAssetLinksRepository {
        return DigitalAssetLinksRepositoryFactory.getDigitalAssetLinksRepository(context)
    }

    private fun getRecordAuthorizationChecker(digitalAssetLinksRepository: DigitalAssetLinksRepository): RecordAuthorizationChecker {
        return RecordAuthorizationCheckerImpl(digitalAssetLinksRepository)
    }
}
