/*
 * Builds one authenticated autofill dataset for a single record. The credential creator first
 * turns the record into Keeper datasets for this request's classified view nodes. The first of
 * those is then passed to the autofill dataset creator. An empty list and a null dataset both end
 * as FailedToGenerateDataset, so callers cannot tell which step failed.
 */
package com.peldenia.android_apps.keeper.autofill_impl.disclaimer.domain

import android.content.Context

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_impl.data.DatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AutofillDatasetCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.credential.CredentialDatasetCreator
import com.peldenia.android_apps.keeper.common.record.Record

/**
 * The request and the classified view nodes are fixed when the instance is built, so one instance
 * serves a single fill request, while generateDataset may be called with different records.
 */
class AuthenticatedCredentialDatasetCreator(
    private val datasetRequest: DatasetRequest,
    private val classifiedViewNodes: List<ClassifiedViewNode>,
    private val credentialDatasetCreator: CredentialDatasetCreator,
    private val autofillDatasetCreator: AutofillDatasetCreator
) {

    fun generateDataset(
        record: Record,
        requestAuthenticationDomains: RequestAuthenticationDomains
    ): GenerateDatasetResult {
        val datasetsCreated = createKeeperDatasets(record, requestAuthenticationDomains)
        // Only the first dataset is used; any further datasets returned for the record are
        // dropped, and an empty list ends here as a failure.
        val keeperDataset = datasetsCreated.firstOrNull() ?: return GenerateDatasetResult.FailedToGenerateDataset
        val authenticatedDataset = autofillDatasetCreator.createAuthenticatedCredentialDataset(keeperDataset)
        return if (authenticatedDataset == null) {
            GenerateDatasetResult.FailedToGenerateDataset
        } else {
            GenerateDatasetResult.Success(authenticatedDataset)
        }
    }

    /**
     * Wraps the single record in a list because createResponse takes a list of records; the
     * request classification id and client info both come from the stored DatasetRequest.
     */
    private fun createKeeperDatasets(
        record: Record,
        requestAuthenticationDomains: RequestAuthenticationDomains
    ): List<KeeperDataset> =
        credentialDatasetCreator.createResponse(
            listOf(record),
            datasetRequest.requestClassificationId,
            classifiedViewNodes,
            datasetRequest.autofillClientInfo,
            requestAuthenticationDomains,
            null
        )

    companion object {
        private const val TAG = "AuthenticatedCredentialDatasetCreator"

        // Only the AutofillDatasetCreator is built here from the context; the caller must supply
        // the credential creator.
        fun create(
            context: Context,
            datasetRequest: DatasetRequest,
            classifiedViewNodes: List<ClassifiedViewNode>,
            credentialDatasetCreator: CredentialDatasetCreator
        ): AuthenticatedCredentialDatasetCreator {
            return AuthenticatedCredentialDatasetCreator(
                datasetRequest,
                classifiedViewNodes,
                credentialDatasetCreator,
                AutofillDatasetCreator.create(context)
            )
        }
    }
}
