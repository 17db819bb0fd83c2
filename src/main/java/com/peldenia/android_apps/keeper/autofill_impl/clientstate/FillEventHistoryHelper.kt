/*
 * Turns the platform's fill-event history into the list of dataset ids the user picked. A null
 * history, or one with no events, gives an empty list; otherwise each dataset-selected event's id
 * string is parsed into a DatasetId.
 */
package com.peldenia.android_apps.keeper.autofill_impl.clientstate

import android.service.autofill.FillEventHistory

class FillEventHistoryHelper {

    internal fun getDatasetIdsFromFillEventHistory(fillEventHistory: FillEventHistory?): List<DatasetId> {
        if (fillEventHistory == null) {
            return emptyList()
        }

        val events = fillEventHistory.events
        if (events.isNullOrEmpty()) {
            return emptyList()
        }

        return events
            .mapNotNull(::getDatasetIdForDatasetSelectedEvent)
            .map(DatasetIdBuilder::parse)
    }

    /**
     * The enum is compared by identity. An unknown type code makes getById return null, so that
     * event maps to null and mapNotNull drops it.
     */
    private fun getDatasetIdForDatasetSelectedEvent(event: FillEventHistory.Event) =
        if (FillEventType.getById(event.type) === FillEventType.TYPE_DATASET_SELECTED) event.datasetId else null

    companion object {
        private const val TAG = "FillEventHistoryHelper"
    }
}
