/*
 * Selects the view nodes that belong to a fill classification. ViewNodeClassificationMapper
 * expands the fill classification into the view node classifications that count for it, and
 * ViewNodeFilter keeps the nodes whose classification is in that set.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.ViewNodeClassificationMapper
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

class RequestClassificationFilterHelper {

    companion object {
        private const val TAG = "RequestClassificationFilterHelper"
    }

    fun filterByClassificationType(
        classifiedViewNodes: List<ClassifiedViewNode>,
        fillClassification: FillClassification
    ): List<ClassifiedViewNode> {
        // Empty input returns at once, so the mapper is not consulted.
        if (classifiedViewNodes.isEmpty()) {
            return emptyList()
        }

        // The mapper decides membership; a node whose classification the mapper does not list for
        // this fill type is dropped.
        val filterList: List<ViewNodeClassification> = getViewNodeClassifications(fillClassification)
        return filter(classifiedViewNodes, filterList)
    }


    private fun getViewNodeClassifications(classificationType: FillClassification): List<ViewNodeClassification> {
        return ViewNodeClassificationMapper.getViewNodeClassifications(classificationType)
    }

    private fun filter(
        viewNodes: List<ClassifiedViewNode>,
        filterList: List<ViewNodeClassification>
    ): List<ClassifiedViewNode> {
        // A new filter is made per call because it is bound to this node list; the result keeps
        // the input order.
        val viewNodeFilter = ViewNodeFilter(viewNodes)
        return viewNodeFilter.filter(filterList)
    }

}
