/*
 * Collects the autofill ids of every classified view node except those classified Unknown or
 * ViewLayout. Unlike the header-row filter, credential nodes such as Username and Password are
 * kept.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response

import android.view.autofill.AutofillId

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

class PreloginRequiredIdHelper {
    companion object {
        private const val TAG = "PreloginRequiredIdHelper"

        private val nonFillableViewNodeClassifications = listOf(
            ViewNodeClassification.Unknown,
            ViewNodeClassification.ViewLayout,
        )
    }

    fun getRequiredIds(classifiedViewNodes: List<ClassifiedViewNode>): List<AutofillId> {
        val fillableViewNodes = getFillableClassifiedViewNodes(classifiedViewNodes)
        // Null autofill ids are dropped. For example, Username, ViewLayout and Password nodes with
        // ids give two ids, in input order; empty input gives an empty list.
        return fillableViewNodes.map { it.viewNode.autofillId }.filterNotNull()
    }

    private fun getFillableClassifiedViewNodes(classifiedViewNodes: List<ClassifiedViewNode>): List<ClassifiedViewNode> {
        // keep every view node except unknown and layout-only nodes
        val fillableCredentialViewNodes = classifiedViewNodes.filterNot {
            nonFillableViewNodeClassifications.contains(it.classification)
        }

        return fillableCredentialViewNodes
    }
}
