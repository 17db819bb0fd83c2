package com.peldenia.android_apps.keeper.autofill_impl.clientstate

import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition

/**
 * The fill events show what datasets were selected, but not which
 * dataset id corresponds with what partition.
 *
 * This class attempts to find dataset ids that were marked as selected, and update the
 * [FilledPartition] instances so that they have a record uid.
 */
internal class FilledPartitionDatasetIdUpdater(
    private val filledPartitions: List<FilledPartition>,
    private val datasetIds: List<DatasetId>) {

    internal fun getUpdatedFilledPartitions(): List<FilledPartition> {
        // With no selected datasets, the partitions are returned unchanged.
        if (datasetIds.isEmpty()) {
            return filledPartitions
        }

        // Partitions with no matching selected dataset are kept as they are.
        return filledPartitions.map {
            val datasetId = findMatchingDatasetId(datasetIds, it)
            if (datasetId == null) {
                it
            } else {
                it.copy(datasetId.keeperUid)
            }
        }
    }

    /**
     * Returns the first dataset id whose filled partition id equals the partition's request
     * classification id; later duplicates are ignored.
     */
    private fun findMatchingDatasetId(datasetIds: List<DatasetId>, filledPartition: FilledPartition): DatasetId? {
        datasetIds.forEach {
            if (filledPartition.matches(it)) {
                return it
            }
        }
        return null
    }

    /**
     * Rebuilds the partition with the same values, replacing only the fifth constructor argument
     * with the given uid.
     */
    private fun FilledPartition.copy(datasetId: String): FilledPartition =
        FilledPartition(
            requestClassificationId,
            fillClassification,
            displayOrderOnScreen,
            autofillClientInfo,
            datasetId,
            autofillIdsFilledInRequest,
            requiredIdsInCurrentRequest,
            optionalIdsInCurrentRequest,
            fillRequestId,
            autofillIdViewNodeClassificationMap
        )

    private fun FilledPartition.matches(datasetId: DatasetId): Boolean =
        requestClassificationId == datasetId.filledPartitionId

    companion object {

        private const val TAG = "FilledPartitionDatasetIdUpdater"
    }
}
