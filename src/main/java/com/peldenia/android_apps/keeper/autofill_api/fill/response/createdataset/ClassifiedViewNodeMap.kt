/*
 * Wraps a classification-to-nodes map so that a lookup for a missing classification returns an
 * empty list instead of null.
 */
package com.peldenia.android_apps.keeper.autofill_api.fill.response.createdataset

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

class ClassifiedViewNodeMap(private val classifiedViewNodeMap: Map<ViewNodeClassification, List<ClassifiedViewNode>>) {

    operator fun get(viewNodeClassification: ViewNodeClassification): List<ClassifiedViewNode> {
        return classifiedViewNodeMap[viewNodeClassification] ?: emptyList()
    }

    /**
     * A key that is present with an empty list still counts as contained, so this can be true
     * while get returns nothing.
     */
    fun contains(viewNodeClassification: ViewNodeClassification) : Boolean = classifiedViewNodeMap.containsKey(viewNodeClassification)

    override fun toString(): String {
        return "ClassifiedViewNodeMap{$classifiedViewNodeMap}"
    }
}
