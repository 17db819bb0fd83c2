/*
 * Keeps, in input order, the view nodes whose classification appears in a given list.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

class ViewNodeFilter(private val viewNodes: List<ClassifiedViewNode>) {

    fun filter(filterList: List<ViewNodeClassification>) : List<ClassifiedViewNode> {
        // A set gives constant-time lookups, and repeated entries in the list have no further
        // effect.
        return filter(filterList.toSet())
    }

    private fun filter(filterSet: Set<ViewNodeClassification>): List<ClassifiedViewNode> {
        val filteredViewNodes = mutableListOf<ClassifiedViewNode>()
        // Each input node is checked once; a node listed twice in the input list also appears
        // twice in the result.
        viewNodes.forEach { classifiedViewNode ->
            if (filterSet.contains(classifiedViewNode.classification)) {
                filteredViewNodes += classifiedViewNode
            }
        }
        return filteredViewNodes
    }
}
