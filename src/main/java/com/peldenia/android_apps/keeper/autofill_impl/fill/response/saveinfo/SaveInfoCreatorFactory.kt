/*
 * Assembles a SaveInfoCreator for one fill request by building each collaborator it needs. The
 * first overload wraps the datasets, request and filled partitions in AndroidAutofillIds and then
 * delegates to the second. The second merges current and earlier required ids into a
 * classification mapper. That same mapper instance feeds AndroidSaveOnAllViewsInvisible and the
 * creator itself. Separately, it pairs a client-app domain with a credential-node domain. The
 * object holds no state, and @JvmStatic lets Java call both overloads as static methods.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

import android.content.ComponentName
import android.content.Context
import android.view.autofill.AutofillId

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids.AndroidAutofillIds
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids.AutofillIds
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo.savedescription.CustomDescriptionCreator
import com.peldenia.android_apps.keeper.autofill_impl.util.AccountPlanHelper

object SaveInfoCreatorFactory {
    /**
     * Entry point for callers that hold raw datasets rather than an AutofillIds instance.
     */
    @JvmStatic
    fun createSaveInfoCreator(
        context: Context,
        keeperDatasets: List<KeeperDataset>,
        classifiedFillRequest: ClassifiedFillRequest,
        datasetAuthenticationRequired: Boolean,
        filledPartitions: List<FilledPartition>,
        requestIsFromCompatModeApp: Boolean,
        accountPlanHelper: AccountPlanHelper
    ): SaveInfoCreator {

        val autofillIds = AndroidAutofillIds(keeperDatasets, classifiedFillRequest, filledPartitions)
        return createSaveInfoCreator(
            context,
            classifiedFillRequest,
            datasetAuthenticationRequired,
            filledPartitions,
            autofillIds,
            requestIsFromCompatModeApp,
            accountPlanHelper
        )
    }

    /**
     * Takes a ready AutofillIds, so callers can supply any implementation of it instead of
     * AndroidAutofillIds.
     */
    @JvmStatic
    fun createSaveInfoCreator(
        context: Context,
        classifiedFillRequest: ClassifiedFillRequest,
        datasetAuthenticationRequired: Boolean,
        filledPartitions: List<FilledPartition>,
        autofillIds: AutofillIds,
        requestIsFromCompatModeApp: Boolean,
        accountPlanHelper: AccountPlanHelper
    ): SaveInfoCreator {
        // Kotlin union returns a Set, so an id required both now and earlier appears once; for
        // example, current {a, b} and previous {b, c} give {a, b, c}.
        val idsForAllRequests = autofillIds.getRequiredIdsForCurrentRequest().union(autofillIds.getRequiredIdsForPreviousRequests())

        val autofillIdViewNodeClassificationMapper = autofillIdViewNodeClassificationMapper(
            classifiedFillRequest, idsForAllRequests, filledPartitions
        )

        // The helper gets the same mapper instance that is later passed to SaveInfoCreator for the
        // custom description, so both read one classification view.
        val saveOnAllViewsInvisibleHelper = AndroidSaveOnAllViewsInvisible(autofillIdViewNodeClassificationMapper)

        // The package name comes from the request's component name, together with the compat-mode
        // flag.
        val authenticationDomainForCredentialNodes = getAuthenticationDomainForCredentialNodes(
            context,
            classifiedFillRequest.classifiedViewNodes,
            classifiedFillRequest.componentName.packageName,
            requestIsFromCompatModeApp
        )

        val clientAuthenticationDomain = getClientAuthenticationDomain(
            context,
            classifiedFillRequest,
            classifiedFillRequest.componentName
        )
        // The client domain is passed first and the credential-node domain second, matching the
        // constructor's positional order.
        val requestAuthenticationDomains = RequestAuthenticationDomains(
            clientAuthenticationDomain,
            authenticationDomainForCredentialNodes
        )
        val customDescriptionCreator = CustomDescriptionCreator(context)

        // The arguments are positional, so their order must track SaveInfoCreator's constructor
        // parameters.
        return SaveInfoCreator(classifiedFillRequest,
            datasetAuthenticationRequired,
            autofillIds,
            saveOnAllViewsInvisibleHelper,
            requestAuthenticationDomains,
            autofillIdViewNodeClassificationMapper,
            requestIsFromCompatModeApp,
            customDescriptionCreator,
            accountPlanHelper
        )
    }

    /**
     * A thin wrapper that builds the mapper with named arguments.
     */
    private fun autofillIdViewNodeClassificationMapper(
        classifiedFillRequest: ClassifiedFillRequest,
        requiredIdsForCurrentAndPreviousRequests: Set<AutofillId>,
        filledPartitions: List<FilledPartition>
    ): AutofillIdViewNodeClassificationMapper {

        return AutofillIdViewNodeClassificationMapper(
            classifiedFillRequest = classifiedFillRequest,
            requiredIdsForCurrentAndPreviousRequests = requiredIdsForCurrentAndPreviousRequests,
            filledPartitions = filledPartitions
        )
    }

    private fun getClientAuthenticationDomain(context: Context, classifiedFillRequest: ClassifiedFillRequest, componentName: ComponentName): AuthenticationDomain {
        // A null structure is treated as the browser case, per the local name, and yields
        // AuthenticationDomainHelper.NONE; otherwise the domain comes from createForAndroid on the
        // component name.
        val isBrowser = classifiedFillRequest.structure == null
        return if (isBrowser) {
            AuthenticationDomainHelper.NONE
        } else {
            AuthenticationDomainHelper(context).createForAndroid(componentName)
        }
    }

    /**
     * A null package name short-circuits to NONE without creating a helper. Otherwise the helper
     * derives the domain from the nodes, the package and the compat flag.
     */
    private fun getAuthenticationDomainForCredentialNodes(context: Context, classifiedViewNodes: List<ClassifiedViewNode>, packageName: String?, requestIsFromCompatModeApp: Boolean): AuthenticationDomain {
        return if (packageName == null) {
            AuthenticationDomainHelper.NONE

        } else {
            AuthenticationDomainHelper(context).createAuthenticationDomainForCredentialNodes(
                classifiedViewNodes,
                packageName,
                requestIsFromCompatModeApp
            )
        }

    }
}
