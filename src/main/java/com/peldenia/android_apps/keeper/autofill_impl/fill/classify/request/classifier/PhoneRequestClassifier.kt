/*
 * Builds the phone number fill partition: the request's nodes are filtered to phone fields through
 * the helper, and name fields found by the locator strategy are prepended when any phone field
 * exists. If there are no phone fields, NO_PARTITION is returned.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification

class PhoneRequestClassifier(
    private val filterHelper: RequestClassificationFilterHelper = RequestClassificationFilterHelper(),
    private val nameViewNodeLocatorStrategy: NameViewNodeLocatorStrategy = NameAboveClassificationStrategy()
) : RequestClassifier {

    companion object {
        private const val TAG = "PhoneRequestClassifier"
    }

    override fun getFillPartition(viewNodes: List<ClassifiedViewNode>): FillPartition {
        val phoneViewNodes =
            filterHelper.filterByClassificationType(viewNodes, FillClassification.PhoneNumber).toMutableList()

        if (phoneViewNodes.isEmpty()) {
            return FillPartition.NO_PARTITION
        }

        // This uses the shared name list, which has no NameOnCard, and the strategy is told the
        // target is PhoneNumber.
        val nameViewNodes: Collection<ClassifiedViewNode> = nameViewNodeLocatorStrategy.getNameViewNodes(
            viewNodes,
            RequestClassifier.nameViewNodeClassifications,
            FillClassification.PhoneNumber
        )
        if (nameViewNodes.isNotEmpty()) {
            // Names go ahead of phone fields; phone [mobile] plus names [FirstName, LastName]
            // becomes [FirstName, LastName, mobile].
            phoneViewNodes.addAll(0, nameViewNodes)
        }

        return FillPartitionImpl(FillClassification.PhoneNumber, phoneViewNodes)
    }
}
