/*
 * Rebuilds ClientState by loading the filled partitions from the saved Bundle. It then updates
 * them with dataset IDs, taken from the save request when it has any and otherwise from the fill
 * event history. Both the loading and the updating are delegated to the injected helpers.
 */
package com.peldenia.android_apps.keeper.autofill_impl.clientstate

import android.os.Bundle
import android.service.autofill.FillEventHistory
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition

class ClientStateParserApi28Impl(
    private val saveState: Bundle?,
    private val fillEventHistory: FillEventHistory?,
    private val saveRequestDatasetIds: List<String>?,
    private val filledPartitionHelper: FilledPartitionHelper,
    private val fillEventHistoryHelper: FillEventHistoryHelper
) : ClientStateParser {

    override fun getClientState() = ClientState(getPreviousClassificationsWithDatasetIds())

    private fun getPreviousClassificationsWithDatasetIds(): List<FilledPartition> {
        return getUpdatedFilledPartitionsFromSaveRequestOrFillEventHistory()
    }

    private fun getUpdatedFilledPartitionsFromSaveRequestOrFillEventHistory(): List<FilledPartition> {
        val previousDatasetIds = getDatasetIds()
        val filledPartitions = filledPartitionHelper
            .loadFilledPartitionsFromSaveState(saveState)

        return filledPartitionHelper.getFilledPartitionsUpdatedWithDatasetIds(
            previousDatasetIds,
            filledPartitions
        )
    }

    private fun getDatasetIds(): List<DatasetId> {
        // An empty list is treated like null and falls through to the event history. Each string
        // must be JSON of the form DatasetIdBuilder.generateDatasetId writes, or parse throws.
        if (saveRequestDatasetIds.isNullOrEmpty().not()) {
            return saveRequestDatasetIds!!.map { DatasetIdBuilder.parse(it) }
        }

        return fillEventHistoryHelper.getDatasetIdsFromFillEventHistory(fillEventHistory)
    }

    companion object {
        private const val TAG = "ClientStateParserApi28Impl"
    }

}
