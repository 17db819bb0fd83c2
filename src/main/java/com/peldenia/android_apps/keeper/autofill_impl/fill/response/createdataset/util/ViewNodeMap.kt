/*
 * Groups a request's classified view nodes by classification, keeping only the classifications
 * asked for, and offers read-only lookups; the private constructor means instances come only from
 * getViewNodeMap.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.util

import android.app.assist.AssistStructure.ViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

internal class ViewNodeMap private constructor(
    private val viewNodeMap: Map<ViewNodeClassification, List<ViewNode>>
) {

    /**
     * A classification with no nodes gives an empty list rather than null, so callers can iterate
     * the result directly.
     */
    operator fun get(viewNodeClassification: ViewNodeClassification): List<ViewNode> {
        return viewNodeMap[viewNodeClassification] ?: listOf()
    }

    fun containsKey(viewNodeClassification: ViewNodeClassification): Boolean {
        return viewNodeMap.containsKey(viewNodeClassification)
    }

    companion object {
        internal fun getViewNodeMap(
            requestClassification: RequestClassification,
            viewNodeClassificationsForRequest: Set<ViewNodeClassification>
        ): ViewNodeMap {
            val viewNodeMap = mutableMapOf<ViewNodeClassification, List<ViewNode>>()

            // Nodes keep the order of classifiedViewNodes within each list. A key is added only
            // together with a node, so containsKey is true exactly when get returns a non-empty
            // list.
            requestClassification.classifiedViewNodes.forEach { classifiedViewNode ->
                if (viewNodeClassificationsForRequest.contains(classifiedViewNode.classification)) {
                    val existingList = viewNodeMap.getOrDefault(
                        key = classifiedViewNode.classification,
                        defaultValue = listOf()
                    )
                    // Each append builds a new list instead of changing the stored one.
                    val newViewNodelist = existingList + classifiedViewNode.viewNode
                    viewNodeMap[classifiedViewNode.classification] = newViewNodelist
                }
            }

            return ViewNodeMap(viewNodeMap)
        }
    }
}
