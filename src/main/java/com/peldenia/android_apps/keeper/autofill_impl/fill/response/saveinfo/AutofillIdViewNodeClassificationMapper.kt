/*
 * Builds one AutofillId-to-classification map on first use and answers reverse lookups from it.
 * Entries from previous partitions go in first and the current request's entries are added after
 * them. So when an id appears in both, the current classification wins.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

import android.view.autofill.AutofillId
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest

/**
 * Creates a mapping of [AutofillIds][AutofillId] to
 * [ViewNodeClassifications][ViewNodeClassification]. The mapping collects classifications from
 * the current [ClassifiedFillRequest] and all previously [filled partitions][FilledPartition].
 */
class AutofillIdViewNodeClassificationMapper(
    private val classifiedFillRequest: ClassifiedFillRequest,
    private val requiredIdsForCurrentAndPreviousRequests: Set<AutofillId>,
    private val filledPartitions: List<FilledPartition>
) {
    companion object {
        private val TAG = "AutofillIdViewNodeClassificationMapper"
    }

    /**
     * Computed once on the first read and then shared by every later caller.
     */
    val autofillIdToClassificationMap: Map<AutofillId, ViewNodeClassification> by lazy { populateViewNodeClassificationMap() }

    fun autofillIdForClassification(viewNodeClassification: ViewNodeClassification): AutofillId? {
        // Returns the first matching entry in the map's iteration order, or null when nothing
        // matches. When several ids share a classification, that order decides which one is
        // returned: ids found only in the current request come after the previous ones.
        return autofillIdToClassificationMap.entries.firstOrNull { entry ->
            entry.value == viewNodeClassification
        }?.key
    }

    private fun populateViewNodeClassificationMap(): Map<AutofillId, ViewNodeClassification> {
        val previousMap = getMappingForPreviousFills()
        val currentMap = getMappingForCurrentFill()

        return previousMap + currentMap
    }

    private fun getMappingForPreviousFills(): MutableMap<AutofillId, ViewNodeClassification> {
        val previousMap = HashMap<AutofillId, ViewNodeClassification>()

        // If the same id appears in several partitions, the later partition's classification
        // overwrites the earlier one.
        filledPartitions.forEach { filledPartition ->
            for (entry in filledPartition.autofillIdViewNodeClassificationMap.entries) {
                previousMap[entry.key] = entry.value
            }
        }

        return previousMap
    }

    private fun getMappingForCurrentFill(): MutableMap<AutofillId, ViewNodeClassification> {
        val currentMap = mutableMapOf<AutofillId, ViewNodeClassification>()

        // Nodes with no AutofillId, or with an id outside the required set, are skipped, so the !!
        // below always sees a non-null id. A later node with the same id overwrites an earlier
        // one.
        classifiedFillRequest.classifiedViewNodes.asSequence()
            .filter { classifiedViewNode ->
                classifiedViewNode.viewNode.autofillId?.let {
                    requiredIdsForCurrentAndPreviousRequests.contains(it)
                } ?: false
            }.forEach { classifiedViewNode ->
                currentMap[classifiedViewNode.viewNode.autofillId!!] = classifiedViewNode.classification
            }

        return currentMap
    }


}
