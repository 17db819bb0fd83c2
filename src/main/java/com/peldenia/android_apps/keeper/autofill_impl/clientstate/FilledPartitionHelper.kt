package com.peldenia.android_apps.keeper.autofill_impl.clientstate

import android.os.Bundle

import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition

class FilledPartitionHelper {

    /**
     * Loads the [FilledPartition] instances stored in the save state.
     */
    internal fun loadFilledPartitionsFromSaveState(saveState: Bundle?): List<FilledPartition> {
        // Returns an empty list when the state is null, lacks the key, or holds no list under it.
        if (saveState?.containsKey("filled_partitions") == true) {
            return saveState.getParcelableArrayList<FilledPartition>("filled_partitions") ?: emptyList()
        }

        return emptyList()
    }

    /**
     * Returns the filled partitions, with the record uid of the matching selected [DatasetId]
     * set where one is found.
     */
    internal fun getFilledPartitionsUpdatedWithDatasetIds(
        datasetIds: List<DatasetId>,
        filledPartitions: List<FilledPartition>
    ): List<FilledPartition> =
        FilledPartitionDatasetIdUpdater(filledPartitions, datasetIds)
            .getUpdatedFilledPartitions()


    companion object {
        private const val TAG = "FilledPartitionHelper"
    }
}
