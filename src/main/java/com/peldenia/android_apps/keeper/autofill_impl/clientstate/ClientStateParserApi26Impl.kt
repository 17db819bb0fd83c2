/*
 * Builds the autofill client state from two inputs: filled partitions restored from the saved
 * Bundle and dataset ids read from the FillEventHistory. getClientState reads the ids first, then
 * loads the partitions, and passes both to FilledPartitionHelper, whose merged list becomes the
 * ClientState. Either input may be null, and each helper receives it as given.
 */
package com.peldenia.android_apps.keeper.autofill_impl.clientstate

import android.os.Bundle
import android.service.autofill.FillEventHistory

import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition

class ClientStateParserApi26Impl(
    private val saveState: Bundle?,
    private val fillEventHistory: FillEventHistory?,
    private val filledPartitionHelper: FilledPartitionHelper,
    private val fillEventHistoryHelper: FillEventHistoryHelper
) : ClientStateParser {

    override fun getClientState(): ClientState {
        return ClientState(getPreviousClassificationsWithDatasetIds())
    }

    private fun getPreviousClassificationsWithDatasetIds(): List<FilledPartition> {
        return getUpdatedFilledPartitionsFromFillEventHistory()
    }

    // update the filled partitions loaded from the save state
    // with the dataset ids found in the fill event history
    private fun getUpdatedFilledPartitionsFromFillEventHistory(): List<FilledPartition> {
        // Both reads happen anew on every getClientState call, so nothing is cached between calls.
        val datasetIds = getDatasetIds()
        val filledPartitionsFromSaveState = filledPartitionHelper.loadFilledPartitionsFromSaveState(saveState)
        return filledPartitionHelper.getFilledPartitionsUpdatedWithDatasetIds(datasetIds, filledPartitionsFromSaveState)
    }

    private fun getDatasetIds(): List<DatasetId> {
        return fillEventHistoryHelper.getDatasetIdsFromFillEventHistory(fillEventHistory)
    }

    companion object {
        private val TAG = ClientStateParserApi26Impl::class.java.simpleName
    }
}
