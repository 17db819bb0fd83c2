/*
 * Merges save requests whose username and password nodes arrive separately into one Credential
 * request. The only public entry point, combineCredentialSaveRequests, reads the constructor's
 * list. Its helpers pick the requests holding exactly one of a username or password node, check
 * that they share at most one non-blank dataset id, and pool their view nodes. The result is the
 * input unchanged, an empty list, or one combined request followed by the requests that were not
 * picked.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.utils.StringUtil

class CredentialSaveRequestCombiner(private val credentialRequestsToSave: List<KeeperSaveRequest>) {
    companion object {
        private const val TAG = "CredentialSaveRequestCombiner"
    }

    fun combineCredentialSaveRequests(): List<KeeperSaveRequest> {
        if (credentialRequestsToSave.isEmpty()) {
            return credentialRequestsToSave
        }

        // With no request classified as Credential nothing is saved, so even non-credential
        // requests are dropped here.
        if (!requestsContainAnyCredentialSaveRequests()) {
            return listOf()
        }

        // Candidates come from every request, whatever its fill classification; a request holding
        // both a username and a password node is left out.
        val saveRequestsToCombine = getSaveRequestsWithEitherUsernameOrPasswordNode()

        if (saveRequestsToCombine.isEmpty()) {
            return credentialRequestsToSave
        }

        val distinctDatasetIds = getDistinctDatasetIds(saveRequestsToCombine)

        //if datasetIds from save request candidates are different, we send them one by one
        if (distinctDatasetIds.size > 1) {
            return credentialRequestsToSave
        }

        val mergedClassifiedViewNodes = getClassifiedViewNodes(saveRequestsToCombine)
        // Blank or null ids were filtered out, so this is null when no candidate carries a usable
        // id, and otherwise the one shared id.
        val datasetId = distinctDatasetIds.firstOrNull()
        val saveRequestsNotToCombine = credentialRequestsToSave.asSequence()
            .filterNot { saveRequestsToCombine.contains(it) }.toList()

        // Example: A has only a username node and B only a password node, both with dataset id d1;
        // the result is one Credential request with A's and B's nodes, id d1 and A's client info,
        // then the other requests. If A and B were both username-only, neither appears in the
        // output.
        val combinedCredentialSaveRequest =
            if (listContainsPasswordNode(mergedClassifiedViewNodes)) {
                //only create combined credential save request, if combined request contains Password info
                listOf(
                    createCombinedSaveRequest(
                        mergedClassifiedViewNodes,
                        datasetId,
                        saveRequestsToCombine[0].autofillClientInfo
                    )
                )
            } else {
                listOf()
            }

        return combinedCredentialSaveRequest + saveRequestsNotToCombine
    }

    private fun createCombinedSaveRequest(
        mergedClassifiedViewNodes: List<ClassifiedViewNode>,
        datasetId: String?,
        autofillClientInfo: AutofillClientInfo
    ) = KeeperSaveRequest(
        mergedClassifiedViewNodes,
        datasetId,
        FillClassification.Credential,
        autofillClientInfo
    )

    private fun listContainsPasswordNode(classifiedViewNodes: List<ClassifiedViewNode>) =
        classifiedViewNodes.any { it.classification == ViewNodeClassification.Password }

    private fun requestsContainAnyCredentialSaveRequests() = credentialRequestsToSave.any { request ->
        request.fillClassification == FillClassification.Credential
    }

    /**
     * distinct compares whole node lists, so a request whose list equals an earlier one adds its
     * nodes once; equal nodes in different lists are all kept.
     */
    private fun getClassifiedViewNodes(keeperSaveRequests: List<KeeperSaveRequest>) =
        keeperSaveRequests.map { it.classifiedViewNodes }
            .distinct().flatten().toList()

    private fun getDistinctDatasetIds(keeperSaveRequests: List<KeeperSaveRequest>) = keeperSaveRequests
        .filter { keeperSaveRequest -> StringUtil.notBlank(keeperSaveRequest.datasetId) }
        .map { it.datasetId }
        .distinct()
        .filterNotNull()
        .toList()

    private fun getSaveRequestsWithEitherUsernameOrPasswordNode() = credentialRequestsToSave
        .filter { containsUsernameXorPasswordViewNode(it) }
        .toList()

    private fun containsUsernameXorPasswordViewNode(saveRequest: KeeperSaveRequest): Boolean {
        val classifications = saveRequest.classifiedViewNodes.map { it.classification }
        val containsUsernameNode = classifications.contains(ViewNodeClassification.Username)
        val containsPasswordNode = classifications.contains(ViewNodeClassification.Password)

        // True only for username-only or password-only requests, not both and not neither.
        return containsUsernameNode xor containsPasswordNode
    }
}
