/*
 * Builds the address fill partition from a screen's classified view nodes. The helper supplies the
 * address nodes, and any name nodes that the locator strategy finds for the address span are
 * placed in front of them. Both collaborators are constructor parameters with defaults, so another
 * strategy can be injected.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification

internal class AddressRequestClassifier(
    private val filterHelper: RequestClassificationFilterHelper = RequestClassificationFilterHelper(),
    private val nameViewNodeLocatorStrategy: NameViewNodeLocatorStrategy = NameAboveClassificationStrategy()
) : RequestClassifier {

    override fun getFillPartition(
        viewNodes: List<ClassifiedViewNode>
    ): FillPartition {
        val requestClassificationViewNodes = filterHelper.filterByClassificationType(
            viewNodes, FillClassification.Address).toMutableList()

        // With no address nodes there is nothing to fill, so name nodes are never looked up.
        if (requestClassificationViewNodes.isEmpty()) return FillPartition.NO_PARTITION

        val nameViewNodes = nameViewNodeLocatorStrategy.getNameViewNodes(
            viewNodes,
            RequestClassifier.nameViewNodeClassifications,
            FillClassification.Address)

        if (nameViewNodes.isNotEmpty()) {
            // Inserting at index 0 keeps the name nodes in their own order, ahead of every address
            // node.
            requestClassificationViewNodes.addAll(0, nameViewNodes)
        }

        return FillPartitionImpl(
            fillClassification = FillClassification.Address,
            classifiedViewNodes = requestClassificationViewNodes)
    }

    companion object {
        private const val TAG = "AddressRequestClassifier"
    }
}
