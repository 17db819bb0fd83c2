/*
 * Swaps the generated id of each request classification for the id of a matching filled partition.
 * A match needs the same component name, display order, fill classification and fill request id.
 * getRequestClassificationWithFillPartitionIds walks the list in order and asks
 * findMatchingFilledPartition for the first match. A matched classification is copied with that
 * partition's id, and an unmatched one is passed through as it is.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request

import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_api.data.OrderedRequestClassification
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification

/**
 * The filled fields could come from some other classification and need the id of the matching
 * filled partition assigned to them.
 */
class RequestClassificationIdUpdater(
    private val filledPartitions: List<FilledPartition>
) {

    /**
     * The result has the same length and order as the input, and an empty input gives an empty
     * list.
     */
    fun getRequestClassificationWithFillPartitionIds(
        requestClassifications: List<RequestClassification>
    ): List<RequestClassification> {
        val requestClassificationsWithFillPartitionIds = mutableListOf<RequestClassification>()

        val requestClassificationsSize = requestClassifications.size
        for (i in 0 until requestClassificationsSize) {
            val matchingFilledPartition = findMatchingFilledPartition(requestClassifications[i])

            if (matchingFilledPartition == null) {
                requestClassificationsWithFillPartitionIds.add(requestClassifications[i])
            } else {
                requestClassificationsWithFillPartitionIds.add(
                    copyWithProvidedId(
                        requestClassifications[i],
                        matchingFilledPartition.requestClassificationId
                    )
                )
            }
        }

        return requestClassificationsWithFillPartitionIds
    }

    /**
     * If there was a match between the filled partition and the request classification, this
     * just provides the request classification with the id instead of the generated one.
     */
    private fun copyWithProvidedId(
        requestClassification: RequestClassification,
        id: String?
    ): RequestClassification {
        // Only the id changes in the copy. The result is always an OrderedRequestClassification,
        // whatever type the input had.
        return OrderedRequestClassification(
            id,
            requestClassification.fillClassification,
            requestClassification.classifiedViewNodes,
            requestClassification.displayOrderOnScreen,
            requestClassification.autofillClientInfo,
            requestClassification.fillRequestId
        )
    }

    private fun findMatchingFilledPartition(
        classification: RequestClassification
    ): FilledPartition? {
        // If several filled partitions match, the first one in filledPartitions wins.
        return filledPartitions.firstOrNull {
            classificationMatches(it, classification)
        }
    }

    /**
     * View nodes are not compared. For example, a filled partition at display order 1 with the
     * same component, type and request id matches a classification at order 1 even if its nodes
     * differ.
     */
    private fun classificationMatches(
        filledPartition: FilledPartition,
        classification: RequestClassification,
    ) = filledPartition.autofillClientInfo.componentName == classification.autofillClientInfo.componentName
        && filledPartition.displayOrderOnScreen == classification.displayOrderOnScreen
        && filledPartition.fillClassification == classification.fillClassification
        && filledPartition.fillRequestId == classification.fillRequestId

    companion object {
        private const val TAG = "RequestClassificationIdUpdater"
    }
}
