/*
 * Matches the fill contexts of a save request with the filled partitions recorded in the client
 * state, and pairs those whose request ids agree. Both lists become maps keyed by request id. The
 * partition keys then drive the join, so only ids present on both sides produce a pair.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import android.service.autofill.FillContext
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.ClientState

/**
 * A mapper that pairs fill contexts with filled partitions that share the same fill request id.
 */
internal class SaveFillContextAndPartitionMapper(private val clientState: ClientState, private val fillContexts: List<FillContext>) {
    fun getSaveFillContextAndPartitions(): List<SaveFillContextAndPartition> {
        val saveContexts = ArrayList<SaveFillContextAndPartition>()
        val fillContextMap = getFillContextMap()
        val filledPartitionMap = getFilledPartitionMap()
        // Results follow the order of the partition map, and an id with no fill context is
        // dropped.
        for (requestId in filledPartitionMap.keys) {
            val fillContext = fillContextMap[requestId]
            val filledPartition = filledPartitionMap[requestId]
            if (fillContext != null && filledPartition != null)
                saveContexts.add(SaveFillContextAndPartition(fillContext, filledPartition))
        }
        return saveContexts
    }

    /**
     * With duplicate ids, toMap keeps the last entry, so two contexts with id 5 leave only the
     * second.
     */
    private fun getFillContextMap(): Map<Int, FillContext> =
        fillContexts.map { it.requestId to it }.toMap()

    private fun getFilledPartitionMap(): Map<Int, FilledPartition> =
        clientState.filledPartitions.map { it.fillRequestId to it }.toMap()

    companion object {
        private val TAG = "SaveFillContextAndPartitionMapper"
    }
}
