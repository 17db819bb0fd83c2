/*
 * Builds the client-state Bundle for a fill response. It turns the current request classification,
 * the IDs filled in this request and its required and optional IDs into a FilledPartition. That
 * partition is added to the ones carried over from earlier requests unless one with the same
 * classification ID is already present. The whole list is stored under FILLED_PARTITIONS as a
 * parcelable array list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.clientstate

import android.os.Bundle
import android.view.autofill.AutofillId
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.util.AutofillUtils

class ClientStateCreator(
    private val requestClassification: RequestClassification,
    private val autofillIdsFilledInCurrentRequest: List<AutofillId>,
    private val requiredIdsInCurrentRequest: List<AutofillId>,
    private val optionalIdsInCurrentRequest: List<AutofillId>,
    private val filledPartitions: List<FilledPartition>,
    private val fillRequestId: Int
) {

    fun createSaveState(): Bundle {
        return saveFilledPartitions()
    }

    private fun saveFilledPartitions(): Bundle {
        // Copying into a new ArrayList leaves the constructor's list unchanged and gives
        // putParcelableArrayList the ArrayList type it requires.
        val collection = ArrayList<FilledPartition>(filledPartitions)
        val currentFilledPartition = createFilledPartition()

        // Only the classification ID is compared, so an earlier partition wins. For example, if an
        // existing entry has id 3 and the current one also has id 3, the old entry is kept with
        // its old filled IDs.
        if (!filledPartitionsContain(currentFilledPartition)) {
            collection.add(currentFilledPartition)
        }

        return Bundle().apply {
            putParcelableArrayList(FILLED_PARTITIONS, collection)
        }
    }

    private fun filledPartitionsContain(partitionToFind: FilledPartition): Boolean {
        return filledPartitions.any {
            it.requestClassificationId == partitionToFind.requestClassificationId
        }
    }

    private fun createFilledPartition(): FilledPartition {
        val autofillIdViewNodeClassificationMap = AutofillUtils
            .createAutofillIdViewNodeClassificationMap(requestClassification)

        // The fifth constructor parameter keeps its default value
        return FilledPartition(
            requestClassification.id,
            requestClassification.fillClassification,
            requestClassification.displayOrderOnScreen,
            requestClassification.autofillClientInfo,
            autofillIdsFilledInRequest = autofillIdsFilledInCurrentRequest,
            requiredIdsInCurrentRequest = requiredIdsInCurrentRequest,
            optionalIdsInCurrentRequest = optionalIdsInCurrentRequest,
            fillRequestId = fillRequestId,
            autofillIdViewNodeClassificationMap = autofillIdViewNodeClassificationMap
        )
    }

    companion object {
        private const val TAG = "ClientStateCreator"

        const val FILLED_PARTITIONS = "filled_partitions"
    }

}
