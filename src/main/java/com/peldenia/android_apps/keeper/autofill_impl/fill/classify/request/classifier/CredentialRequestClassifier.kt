/*
 * Builds the credential fill partition the same way the address classifier does: the helper's
 * credential nodes, preceded by the name nodes that the strategy locates. The strategy receives
 * the full unfiltered node list so that it can see where every classification sits.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification

internal class CredentialRequestClassifier(
    private val filterHelper: RequestClassificationFilterHelper = RequestClassificationFilterHelper(),
    private val nameViewNodeLocatorStrategy: NameViewNodeLocatorStrategy = NameAboveClassificationStrategy()
) : RequestClassifier {

    override fun getFillPartition(
        viewNodes: List<ClassifiedViewNode>
    ): FillPartition {
        val requestClassificationViewNodes = filterHelper.filterByClassificationType(
            viewNodes, FillClassification.Credential).toMutableList()

        // An empty credential selection ends the request early with the shared empty partition.
        if (requestClassificationViewNodes.isEmpty()) return FillPartition.NO_PARTITION

        val nameViewNodes = nameViewNodeLocatorStrategy.getNameViewNodes(
            classifiedViewNodes = viewNodes,
            validNameClassifications = RequestClassifier.nameViewNodeClassifications,
            classificationType = FillClassification.Credential)

        if (nameViewNodes.isNotEmpty()) {
            // Name nodes go first, so consumers of the partition see them before the credential
            // fields.
            requestClassificationViewNodes.addAll(0, nameViewNodes)
        }

        return FillPartitionImpl(
            fillClassification = FillClassification.Credential,
            classifiedViewNodes = requestClassificationViewNodes)
    }

    companion object {
        private const val TAG = "CredentialRequestClassifier"
    }
}
