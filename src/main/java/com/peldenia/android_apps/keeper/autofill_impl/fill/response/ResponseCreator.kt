/*
 * Builds the Android autofill FillResponse for one classified fill request. createFillResponse
 * first copies its inputs into instance fields. It then derives, from the request and fill data,
 * the Keeper datasets, whether any of them needs authentication, and the autofill ids they fill.
 * It builds save info and the set of autofill ids, and generateFillResponse puts the datasets,
 * save info, client state and ignored ids together. The load steps read fields set by earlier
 * steps, so their order matters, and each call replaces the state left by the previous call.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response

import android.content.Context
import android.os.Bundle
import android.service.autofill.Dataset
import android.service.autofill.FillResponse
import android.service.autofill.SaveInfo
import android.view.autofill.AutofillId

import com.peldenia.android_apps.keeper.autofill_api.data.FillData
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.ClientStateCreator
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids.AndroidAutofillIds
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids.AutofillIds
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AutofillDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.KeeperDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.search.SearchDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo.SaveInfoCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo.SaveInfoCreatorFactory
import com.peldenia.android_apps.keeper.autofill_impl.util.AccountPlanHelper
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillIdUtils
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillPresentationUtils

import java.util.Locale
import java.util.Optional

class ResponseCreator(
    private val context: Context,
    private val autofillDatasetCreator: AutofillDatasetCreator,
    private val searchDatasetCreator: SearchDatasetCreator,
    private val keeperDatasetCreator: KeeperDatasetCreator,
    private val headerRowDatasetCreator: HeaderRowDatasetCreator,
    private val accountPlanHelper: AccountPlanHelper
) {
    /**
     * These lateinit fields are only assigned in createFillResponse, so reading them from any
     * other entry point throws UninitializedPropertyAccessException.
     */
    private lateinit var classifiedFillRequest: ClassifiedFillRequest
    private lateinit var fillData: FillData
    private lateinit var keeperDatasetsForCurrentRequest: List<KeeperDataset>
    private lateinit var filledPartitions: List<FilledPartition>
    private var requestIsFromCompatModeApp = false
    private var datasetAuthenticationRequired = false
    private lateinit var autofillIdsFilledInCurrentRequest: List<AutofillId>
    private var inlineSuggestionsRequestData: InlineSuggestionsRequestData? = null

    /**
     * True only for the Credential classification; it picks which extra rows are added (search
     * option or header rows) and how datasets are ordered.
     */
    private val isCurrentRequestForCredentials: Boolean
        get() = classifiedFillRequest.requestClassificationToFill
            .fillClassification == FillClassification.Credential

    /**
     * Returns Optional.empty() when generateFillResponse finds nothing to offer or save; otherwise
     * it wraps the built response.
     */
    fun createFillResponse(
        classifiedFillRequest: ClassifiedFillRequest,
        fillData: FillData,
        filledPartitions: List<FilledPartition>,
        requestIsFromCompatModeApp: Boolean,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?
    ): Optional<FillResponse> {
        this.classifiedFillRequest = classifiedFillRequest
        this.fillData = fillData
        this.filledPartitions = filledPartitions
        this.requestIsFromCompatModeApp = requestIsFromCompatModeApp
        this.inlineSuggestionsRequestData = inlineSuggestionsRequestData

        // Dataset loading comes first because the authentication flag and the filled ids below are
        // both computed from keeperDatasetsForCurrentRequest.
        keeperDatasetsForCurrentRequest = loadKeeperDatasetsForCurrentRequests()
        datasetAuthenticationRequired = loadDatasetAuthenticationRequired()
        autofillIdsFilledInCurrentRequest = loadAutofillIdsFilledInCurrentRequest()

        return Optional.ofNullable(
            generateFillResponse(
                createSaveInfoCreator().getSaveInfo(),
                createAutofillIds()
            )
        )
    }

    private fun generateFillResponse(saveInfo: SaveInfo?, autofillIds: AutofillIds): FillResponse? {
        // Only the two fields filled by the load steps are checked, so calling this before
        // createFillResponse has loaded datasets fails here.
        if (!isInitialized()) {
            throw IllegalStateException("state not initialized")
        }

        var credentialSearchDatasetAdded = false
        val fillDatasets = createAutofillDatasets()

        // Both lists are computed up front, but each one is empty for the other classification, so
        // only one of them ever contributes datasets.
        val credentialSearchDatasets = getCredentialSearchDatasets(fillDatasets.isNotEmpty())
        val profileHeaderDatasets = getProfileHeaderDatasets(fillDatasets.isNotEmpty())

        val fillResponseBuilder = FillResponse.Builder()

        if (isCurrentRequestForCredentials) {
            // Recorded so that a response holding only the search option is still built even when
            // there are no fill datasets and no save info.
            credentialSearchDatasetAdded = credentialSearchDatasets.isNotEmpty()

            // Inline suggestions list the credentials first; dropdown lists the search option first
            if (inlinePresentationSupported()) {
                for (dataset in fillDatasets) {
                    fillResponseBuilder.addDataset(dataset)
                }

                for (dataset in credentialSearchDatasets) {
                    fillResponseBuilder.addDataset(dataset)
                }
            } else {
                for (dataset in credentialSearchDatasets) {
                    fillResponseBuilder.addDataset(dataset)
                }

                for (dataset in fillDatasets) {
                    fillResponseBuilder.addDataset(dataset)
                }
            }
        } else {
            // Header rows are only produced when fill datasets exist, so a non-credential response
            // never consists of headers alone.
            for (dataset in profileHeaderDatasets) {
                fillResponseBuilder.addDataset(dataset)
            }

            for (dataset in fillDatasets) {
                fillResponseBuilder.addDataset(dataset)
            }
        }

        if (saveInfo != null) {
            fillResponseBuilder.setSaveInfo(saveInfo)
        }

        // Client state is attached to every built response, even one with no datasets and only
        // save info.
        val saveState = generateSaveState(autofillIds)
        fillResponseBuilder.setClientState(saveState)

        // getIgnoredAutofillIds returns null for an empty set, so setIgnoredIds is only called
        // when there is at least one id to ignore.
        val ignoredAutofillIds = getIgnoredAutofillIds(autofillIds)
        if (ignoredAutofillIds != null) {
            fillResponseBuilder.setIgnoredIds(*ignoredAutofillIds)
        }

        // The response is dropped only when nothing would be shown or saved. For example, with no
        // save info, zero fill datasets and one search dataset for a credential request, the flag
        // is true and a response is built. The same empty case for a profile request returns null.
        return if (saveInfo == null && fillDatasets.isEmpty() && !credentialSearchDatasetAdded) null else fillResponseBuilder.build()
    }

    /**
     * Yields the search option rows for credential requests, laid out according to whether
     * credential rows will sit above them.
     */
    private fun getCredentialSearchDatasets(datasetsExist: Boolean): List<Dataset> {
        return if (isCurrentRequestForCredentials)
            createSearchOptionDatasets(getSearchDisplayType(datasetsExist))
        else
            emptyList()
    }

    /**
     * Header rows for profile-type requests, added only when there are fill datasets to head.
     */
    private fun getProfileHeaderDatasets(datasetsExist: Boolean): List<Dataset> {
        return if (!isCurrentRequestForCredentials && datasetsExist)
            createNonCredentialHeaderDatasets()
        else
            emptyList()
    }

    private fun inlinePresentationSupported() =
        AutofillPresentationUtils.inlinePresentationSupported(inlineSuggestionsRequestData)

    /**
     * With at least one fill dataset the search row is shown beneath the credentials; with none it
     * stands on its own.
     */
    private fun getSearchDisplayType(autofillDatasetsExist: Boolean): SearchDatasetCreator.Display {
        return if (autofillDatasetsExist)
            SearchDatasetCreator.Display.BelowCredentials
        else
            SearchDatasetCreator.Display.Standalone
    }

    private fun createNonCredentialHeaderDatasets(): List<Dataset> {
        return headerRowDatasetCreator.createHeaderDatasets(
            classifiedFillRequest.requestClassificationToFill
        )
    }

    private fun createSearchOptionDatasets(display: SearchDatasetCreator.Display): List<Dataset> {
        val requestClassificationToFill = classifiedFillRequest.requestClassificationToFill

        // A null request id is passed on as an empty string; the inline request data lets the
        // creator build inline presentations.
        return searchDatasetCreator.createSearchOptionDatasets(
            requestClassificationToFill.fillClassification,
            requestClassificationToFill.id ?: "",
            requestClassificationToFill.classifiedViewNodes,
            requestClassificationToFill.autofillClientInfo,
            display, inlineSuggestionsRequestData
        )
    }

    /**
     * Credential requests also pass the request id and client info; every other classification is
     * built as a profile dataset from the Keeper datasets alone.
     */
    private fun createAutofillDatasets(): List<Dataset> {
        val requestClassificationToFill = classifiedFillRequest.requestClassificationToFill
        val autofillClientInfo = requestClassificationToFill.autofillClientInfo
        val id = requestClassificationToFill.id ?: ""

        return when (requestClassificationToFill.fillClassification) {
            FillClassification.Credential -> autofillDatasetCreator.createUnauthenticatedCredentialDataset(
                keeperDatasetsForCurrentRequest, id, autofillClientInfo
            )

            else -> autofillDatasetCreator.createUnauthenticatedProfileDataset(
                keeperDatasetsForCurrentRequest
            )
        }
    }

    private fun loadKeeperDatasetsForCurrentRequests(): List<KeeperDataset> {
        // Falls back to Locale.US when the request carries no locale.
        val locale =
            classifiedFillRequest.locale ?: Locale.US
        // The classification is passed both on its own and inside the full request, together with
        // compat-mode and inline data from the fields.
        return keeperDatasetCreator.createKeeperDatasets(
            classifiedFillRequest.requestClassificationToFill,
            fillData,
            locale,
            classifiedFillRequest,
            requestIsFromCompatModeApp,
            inlineSuggestionsRequestData
        )
    }

    private fun loadDatasetAuthenticationRequired(): Boolean {
        return isDatasetAuthenticationRequired(keeperDatasetsForCurrentRequest)
    }

    private fun loadAutofillIdsFilledInCurrentRequest(): List<AutofillId> {
        return AutofillIdUtils.getAutofillIds(keeperDatasetsForCurrentRequest)
    }

    /**
     * True if at least one dataset needs authentication; an empty list gives false.
     */
    private fun isDatasetAuthenticationRequired(keeperDatasets: List<KeeperDataset>): Boolean {
        return keeperDatasets.any { it.isAuthenticationRequired }
    }

    private fun createSaveInfoCreator(): SaveInfoCreator {
        // All arguments come from fields set in createFillResponse, so this must only run after
        // the datasets and the authentication flag are loaded.
        return SaveInfoCreatorFactory.createSaveInfoCreator(
            context,
            keeperDatasetsForCurrentRequest,
            classifiedFillRequest,
            datasetAuthenticationRequired,
            filledPartitions,
            requestIsFromCompatModeApp,
            accountPlanHelper
        )
    }

    private fun createAutofillIds(): AutofillIds {
        // Wraps the datasets, request and filled partitions; generateSaveState and
        // getIgnoredAutofillIds read the required, optional and ignored id sets from it.
        return AndroidAutofillIds(
            keeperDatasetsForCurrentRequest, classifiedFillRequest,
            filledPartitions
        )
    }

    private fun generateSaveState(autofillIds: AutofillIds): Bundle {
        // Required and optional ids are copied into lists before they are handed to
        // ClientStateCreator.
        val autofillIdsRequiredForCurrentRequest = autofillIds.getRequiredIdsForCurrentRequest().toList()
        val autofillIdsOptionalForCurrentRequest = autofillIds.getOptionalIdsForCurrentRequest().toList()
        val requestClassificationToFill = classifiedFillRequest.requestClassificationToFill
        val fillRequestId = classifiedFillRequest.fillRequestId
        // Combines the classification, the ids filled in this request, the required and optional
        // ids, the partitions and the fill request id into the client state bundle.
        val clientStateCreator = ClientStateCreator(
            requestClassificationToFill,
            autofillIdsFilledInCurrentRequest,
            autofillIdsRequiredForCurrentRequest,
            autofillIdsOptionalForCurrentRequest,
            filledPartitions,
            fillRequestId
        )
        return clientStateCreator.createSaveState()
    }

    private fun isInitialized(): Boolean {
        return ::keeperDatasetsForCurrentRequest.isInitialized && ::autofillIdsFilledInCurrentRequest.isInitialized
    }

    /**
     * Converts the ignored ids to an array for the vararg setIgnoredIds, or returns null when
     * there are none.
     */
    private fun getIgnoredAutofillIds(autofillIds: AutofillIds): Array<AutofillId>? {
        val autofillIdsIgnoredForCurrentRequest = autofillIds.getIgnoredIdsForCurrentRequest()
        return if (!autofillIdsIgnoredForCurrentRequest.isEmpty()) autofillIdsIgnoredForCurrentRequest.toTypedArray() else null
    }

    companion object {
        const val MaxDatasetCount = 28
        private const val TAG = "ResponseCreator"

        var sAttributionPendingIntentId = 0
        var sDatasetPendingIntentId = 0
    }
}
