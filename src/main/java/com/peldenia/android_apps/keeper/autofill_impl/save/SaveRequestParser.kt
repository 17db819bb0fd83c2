/*
 * Turns a list of save contexts into two lists of save requests, one for credentials and one for
 * profile data (addresses, phone numbers and payment cards). For each context it classifies the
 * nodes of the context's view structure and keeps only the nodes whose autofill ids the filled
 * partition names. It tags the result with the partition's dataset id, classification and client
 * info. The work runs lazily on the first call to either getter, guarded by a one-permit
 * semaphore, and fills both lists at once. Credential requests are then merged by
 * CredentialSaveRequestCombiner.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import android.service.autofill.FillContext
import android.view.autofill.AutofillId
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.ClassifiedViewNodeCreator
import java.util.concurrent.Semaphore

class SaveRequestParser(
    private val saveContextList: List<SaveContext>,
    private val classifiedViewNodeCreator: ClassifiedViewNodeCreator
) {
    /**
     * Its single permit is taken by the first getter call and never released, so
     * generateSaveRequests runs at most once per parser and later calls only read the stored
     * lists.
     */
    private val parsed = Semaphore(1)
    private var profileRequestsToSave = mutableListOf<KeeperSaveRequest>()
    private var credentialRequestsToSave = mutableListOf<KeeperSaveRequest>()

    companion object {
        private const val TAG = "SaveRequestParser"
    }

    /*
    * Splits datasets in a request into separate profile and credential save requests
    * */
    private fun generateSaveRequests() {
        for (saveContext in saveContextList) {
            val request = createKeeperSaveRequest(saveContext)
            // Credential is checked first. A context classified as neither Credential nor Address,
            // PhoneNumber or PaymentCard still has its request built, but the request is added to
            // neither list.
            if (isCredentialRequest(saveContext)) {
                credentialRequestsToSave.add(request)
            } else {
                if (isProfileRequest(saveContext)) {
                    profileRequestsToSave.add(request)
                }
            }
        }
        // Runs once, after every context has been sorted, so the combiner sees all credential
        // requests together.
        combineCredentialSaveRequests()
    }

    private fun isCredentialRequest(saveContext: SaveContext): Boolean {
        return saveContext.filledPartition.fillClassification == FillClassification.Credential
    }

    private fun isProfileRequest(saveContext: SaveContext): Boolean {
        return saveContext.filledPartition.fillClassification.isProfileClassification()
    }

    private fun combineCredentialSaveRequests() {
        // Replaces the list with the combiner's output instead of changing it in place.
        credentialRequestsToSave =
            CredentialSaveRequestCombiner(credentialRequestsToSave).combineCredentialSaveRequests()
                .toMutableList()
    }

    /**
     * Declared on a nullable receiver, so a null classification yields false.
     */
    private fun FillClassification?.isProfileClassification(): Boolean {
        return this == FillClassification.Address
                || this == FillClassification.PhoneNumber
                || this == FillClassification.PaymentCard
    }

    /*
    * Run the classifier and apply the classification to the save request data
    * */
    private fun createKeeperSaveRequest(saveContext: SaveContext): KeeperSaveRequest {
        val classifiedViewNodes = getClassifiedViewNodes(saveContext.fillContext)
        val filledPartition = saveContext.filledPartition
        logFilledPartition(filledPartition)
        val viewsContainedInRequest = mutableListOf<ClassifiedViewNode>()

        /*
        * Prefer the ids that were filled in the request; otherwise fall back to the
        * required ids, then add any optional ids.
        * */
        if (filledPartition.autofillIdsFilledInRequest.isNotEmpty()) {
            viewsContainedInRequest.addAll(
                getClassifiedViewNodesByAutofillId(
                    filledPartition.autofillIdsFilledInRequest,
                    classifiedViewNodes
                )
            )
        } else if (filledPartition.requiredIdsInCurrentRequest.isNotEmpty()) {
            viewsContainedInRequest.addAll(
                getClassifiedViewNodesByAutofillId(
                    filledPartition.requiredIdsInCurrentRequest,
                    classifiedViewNodes
                )
            )
        }

        // Optional ids are added whichever branch ran above. For example, filled ids [a, b],
        // required ids [c] and optional ids [d] select the nodes for a, b and d, and c is ignored.
        if (filledPartition.optionalIdsInCurrentRequest.isNotEmpty()) {
            viewsContainedInRequest.addAll(
                getClassifiedViewNodesByAutofillId(
                    filledPartition.optionalIdsInCurrentRequest,
                    classifiedViewNodes
                )
            )
        }

        return KeeperSaveRequest(
            classifiedViewNodes = viewsContainedInRequest,
            datasetId = filledPartition.datasetId,
            fillClassification = filledPartition.fillClassification,
            autofillClientInfo = saveContext.clientInfo
        )
    }

    private fun getClassifiedViewNodesByAutofillId(
        autofillIds: List<AutofillId>,
        classifiedViewNodes: List<ClassifiedViewNode>
    ): List<ClassifiedViewNode> {
        // Keeps the order of classifiedViewNodes, not of autofillIds, and drops any node whose
        // view has no autofill id.
        return classifiedViewNodes.filter { classifiedViewNode ->
            val autofillId = classifiedViewNode.viewNode.autofillId
            autofillId != null && autofillIds.contains(autofillId)
        }
    }

    private fun getClassifiedViewNodes(fillContext: FillContext): List<ClassifiedViewNode> {
        // Classification follows the locale given to the creator when the adapter built it.
        return classifiedViewNodeCreator.getClassifiedViewNodes(fillContext.structure)
    }

    /**
     * Either getter may be called first; whichever comes first builds both lists.
     */
    fun getProfileRequestsToSave(): List<KeeperSaveRequest> {
        if (parsed.tryAcquire()) {
            generateSaveRequests()
        }

        // Returns a copy, so callers cannot change the stored list.
        return profileRequestsToSave.toList()
    }

    fun getCredentialRequestsToSave(): List<KeeperSaveRequest> {
        if (parsed.tryAcquire()) {
            generateSaveRequests()
        }

        // Returns a copy of the combined list, not the list as first collected.
        return credentialRequestsToSave.toList()
    }

    private fun logFilledPartition(filledPartition: FilledPartition) {

    }
}
