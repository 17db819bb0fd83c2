/*
 * Collects and caches the autofill ids for one fill request, sorted by role. Required and optional
 * ids for the current request come from the helper classes, using the request's classification and
 * the Keeper datasets. Required and optional ids from earlier requests are merged from the filled
 * partitions, and ignored ids come from the current request's classified view nodes. Each public
 * getter first calls parseIfNecessary, so the first getter call computes all five sets and every
 * later call returns the stored results.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids

import android.view.autofill.AutofillId
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset
import java.util.concurrent.Semaphore

class AndroidAutofillIds(private val keeperDatasets: List<KeeperDataset>,
                         private val classifiedFillRequest:ClassifiedFillRequest,
                         private val filledPartitions:List<FilledPartition>) : AutofillIds {
    /**
     * One permit that is never released, so only the first tryAcquire succeeds and parse runs at
     * most once per instance.
     */
    private val runOnceLock=Semaphore(1)
    override fun getRequiredIdsForCurrentRequest():Set<AutofillId>{
        parseIfNecessary()
        return requiredIdsForCurrentRequest
    }

    override fun getOptionalIdsForCurrentRequest():Set<AutofillId>{
        parseIfNecessary()
        return optionalIdsForCurrentRequest
    }

    override fun getIgnoredIdsForCurrentRequest() : Set<AutofillId> {
        parseIfNecessary()
        return ignoredIdsForCurrentRequest
    }

    override fun getRequiredIdsForPreviousRequests(): Set<AutofillId> {
        parseIfNecessary()
        return requiredIdsForPreviousRequests
    }

    override fun getOptionalIdsForPreviousRequests(): Set<AutofillId> {
        parseIfNecessary()
        return optionalIdsForPreviousRequests
    }

    /**
     * These start empty and are replaced by parse on the first getter call.
     */
    private var requiredIdsForCurrentRequest = setOf<AutofillId>()
    private var optionalIdsForCurrentRequest = setOf<AutofillId>()
    private var ignoredIdsForCurrentRequest = setOf<AutofillId>()
    private var optionalIdsForPreviousRequests = setOf<AutofillId>()
    private var requiredIdsForPreviousRequests= setOf<AutofillId>()

    private fun parseIfNecessary() {
        // On any later call tryAcquire fails, parse is skipped, and the getters return the sets
        // already stored.
        if(runOnceLock.tryAcquire())    {
            parse()
        }
    }

    private fun parse() {
        loadRequiredIds()
        loadOptionalIds()
        loadIgnoredIds()
    }

    private fun loadRequiredIds() {
        requiredIdsForCurrentRequest = loadRequiredIdsForCurrentRequest().toSet()
        requiredIdsForPreviousRequests = getRequiredIdsFromPreviousRequests()
    }

    private fun loadOptionalIds() {
        optionalIdsForCurrentRequest = loadOptionalIdsForCurrentRequest().toSet()
        optionalIdsForPreviousRequests = loadOptionalIdsFromPreviousRequests()
    }

    private fun loadIgnoredIds() {
        ignoredIdsForCurrentRequest = IgnoredIdHelper().getIgnoredIds(loadClassifiedViewNodesFromCurrentRequest())
    }

    private fun loadRequiredIdsForCurrentRequest(): List<AutofillId>    {
        return RequiredIdHelper().getRequiredIds(classifiedFillRequest.requestClassificationToFill, keeperDatasets)
    }

    /**
     * Merges requiredIdsInCurrentRequest from every filled partition. If two partitions both list
     * the same id, toSet keeps it only once. An empty partition list gives an empty set.
     */
    private fun getRequiredIdsFromPreviousRequests(): Set<AutofillId> {
        val requiredIds=mutableListOf<AutofillId>()

        filledPartitions.forEach {
            requiredIds.addAll(it.requiredIdsInCurrentRequest)
        }

        return requiredIds.toSet()
    }


    private fun loadOptionalIdsForCurrentRequest(): List<AutofillId>    {
        // OptionalIdHelper takes a list of classifications, so the current request's single
        // classification is wrapped alone. RequiredIdHelper receives it unwrapped.
        return OptionalIdHelper().getOptionalIds(listOf(classifiedFillRequest.requestClassificationToFill), keeperDatasets)
    }

    private fun loadOptionalIdsFromPreviousRequests(): Set<AutofillId> {
        val optionalIds=mutableListOf<AutofillId>()

        filledPartitions.forEach {
            optionalIds.addAll(it.optionalIdsInCurrentRequest)
        }

        return optionalIds.toSet()
    }

    /**
     * Converted to a set to match the parameter type of IgnoredIdHelper.getIgnoredIds.
     */
    private fun loadClassifiedViewNodesFromCurrentRequest(): Set<ClassifiedViewNode> {
        return classifiedFillRequest.classifiedViewNodes.toSet()
    }

    companion object {
        private const val TAG="AndroidAutofillIds"
    }
}
