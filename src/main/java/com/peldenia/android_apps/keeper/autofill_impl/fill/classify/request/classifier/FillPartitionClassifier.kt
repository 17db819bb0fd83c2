/*
 * Declares the contract for narrowing classified view nodes to one partition, plus a shared list
 * of name classifications.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

interface FillPartitionClassifier {
    fun partitionNodes(viewNodes: List<ClassifiedViewNode>): List<ClassifiedViewNode>

    companion object {
        // Holds exactly three entries (first, last and full name); NameOnCard is not among them.
        val nameClassifications = listOf(
            ViewNodeClassification.FirstName,
            ViewNodeClassification.LastName,
            ViewNodeClassification.FullName
        )
    }
}
