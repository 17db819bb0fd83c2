/*
 * Builds the payment card fill partition: the request's nodes are filtered down to payment card
 * fields through the helper, and if any remain, name fields found by the locator strategy are
 * placed in front of them. Name lookup runs only after card fields are found. It uses this class's
 * own name list rather than the shared one in RequestClassifier.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

class PaymentCardRequestClassifier(
    private val filterHelper: RequestClassificationFilterHelper = RequestClassificationFilterHelper(),
    private val nameViewNodeLocatorStrategy: NameViewNodeLocatorStrategy = NameAboveClassificationStrategy()
) : RequestClassifier {

    companion object {
        private const val TAG = "PaymentCardRequestClassifier"

        /**
         * This differs from RequestClassifier.nameViewNodeClassifications by adding NameOnCard, so
         * a cardholder name field can join the card partition.
         */
        private val paymentCardNameViewNodeClassifications = listOf(
            ViewNodeClassification.NameOnCard,
            ViewNodeClassification.FirstName,
            ViewNodeClassification.LastName,
            ViewNodeClassification.FullName
        )
    }

    override fun getFillPartition(viewNodes: List<ClassifiedViewNode>): FillPartition {
        val paymentCardViewNodes =
            filterHelper.filterByClassificationType(viewNodes, FillClassification.PaymentCard).toMutableList()

        // With no card fields there is no partition, and the name strategy is never called.
        if (paymentCardViewNodes.isEmpty()) {
            return FillPartition.NO_PARTITION
        }

        val paymentCardNameViewNodes: Collection<ClassifiedViewNode> = nameViewNodeLocatorStrategy.getNameViewNodes(
            viewNodes,
            paymentCardNameViewNodeClassifications,
            FillClassification.PaymentCard
        )
        if (paymentCardNameViewNodes.isNotEmpty()) {
            // Inserting at index 0 puts the name nodes first, in the order the strategy gave them;
            // card [number, expiry] plus names [NameOnCard] yields [NameOnCard, number, expiry].
            paymentCardViewNodes.addAll(0, paymentCardNameViewNodes)
        }

        return FillPartitionImpl(FillClassification.PaymentCard, paymentCardViewNodes)
    }
}
