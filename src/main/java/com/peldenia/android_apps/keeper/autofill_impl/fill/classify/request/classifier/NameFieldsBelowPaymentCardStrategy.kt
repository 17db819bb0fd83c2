/*
 * Picks the name fields that belong to a payment card, judged by where they sit among the
 * classified nodes. getNameViewNodes records the last index of each of NameOnCard, FirstName and
 * LastName, then tries a lone name-on-card node before trying a first/last pair. A candidate is
 * kept when the nearest relevant node before it maps to the PaymentCard fill classification and
 * the nearest one after it does not; for the pair, the one after must not be Address either.
 * Relevant means neither Unknown nor ViewLayout, and each neighbour is mapped to a fill
 * classification through ViewNodeClassificationMapper.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.ViewNodeClassificationMapper
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

class NameFieldsBelowPaymentCardStrategy : NameViewNodeLocatorStrategy {

    override fun getNameViewNodes(
        classifiedViewNodes: List<ClassifiedViewNode>,
        validNameClassifications: List<ViewNodeClassification>,
        classificationType: FillClassification
    ): List<ClassifiedViewNode> {
        // Only payment-card requests are accepted; any other classification throws
        // IllegalArgumentException.
        require(classificationType == FillClassification.PaymentCard)
        if (classifiedViewNodes.isEmpty()) {
            return emptyList()
        }
        // -1 means not seen; because each match overwrites the index, a repeated classification
        // keeps its last position.
        var indexOfNameOnCard = -1
        var indexOfFirstName = -1
        var indexOfLastName = -1
        classifiedViewNodes.forEachIndexed { index, node ->
            when (node.classification) {
                ViewNodeClassification.NameOnCard -> indexOfNameOnCard = index
                ViewNodeClassification.FirstName -> indexOfFirstName = index
                ViewNodeClassification.LastName -> indexOfLastName = index
                else -> {} // no-op
            }
        }
        if (indexOfNameOnCard == -1 && indexOfFirstName == -1 && indexOfLastName == -1) {
            return emptyList()
        }

        // A qualifying name-on-card field wins over first and last names; the pair is only tried
        // when none qualifies.
        findNameOnCardNode(indexOfNameOnCard, classifiedViewNodes)?.let {
            return listOf(it)
        }

        findFirstAndLastNamePair(indexOfFirstName, indexOfLastName, classifiedViewNodes)?.let {
            return listOf(it.first, it.second)
        }

        return emptyList()
    }

    private fun findFirstAndLastNamePair(
        indexOfFirstName: Int,
        indexOfLastName: Int,
        classifiedViewNodes: List<ClassifiedViewNode>
    ): Pair<ClassifiedViewNode, ClassifiedViewNode>? {
        // Both names must be present, so a form with only one of them yields no pair.
        if (indexOfFirstName !in classifiedViewNodes.indices ||
            indexOfLastName !in classifiedViewNodes.indices
        ) {
            return null
        }

        val possibleFirstNameNode = classifiedViewNodes[indexOfFirstName]
        val possibleLastNameNode = classifiedViewNodes[indexOfLastName]

        require(possibleFirstNameNode.classification == ViewNodeClassification.FirstName)
        require(possibleLastNameNode.classification == ViewNodeClassification.LastName)

        // Neighbours are sought outside the span from the earlier to the later field, so the order
        // of first and last does not matter and nodes between them are not checked. Example: first
        // at 5 and last at 3 give min 3 and max 5, so the search runs before index 3 and after
        // index 5.
        val min = minOf(indexOfFirstName, indexOfLastName)
        val max = maxOf(indexOfFirstName, indexOfLastName)

        val nodeBefore = findPreviousRelevantNode(classifiedViewNodes, min)
        val nodeAfter = findNextRelevantNode(classifiedViewNodes, max)

        val classifiedNodeBefore = nodeBefore?.toFillClassification()
        val classifiedNodeAfter = nodeAfter?.toFillClassification()

        val nodeBeforeIsPaymentCard = classifiedNodeBefore == FillClassification.PaymentCard
        val nodeAfterIsPaymentCard = classifiedNodeAfter == FillClassification.PaymentCard
        val nodeAfterIsAddress = classifiedNodeAfter == FillClassification.Address

        // Example: a node mapping to PaymentCard, then first name, last name and an address field
        // is rejected because the following node maps to Address; with nothing relevant after last
        // name, nodeAfter is null and the pair is accepted.
        if (nodeBeforeIsPaymentCard && !nodeAfterIsPaymentCard && !nodeAfterIsAddress) {
            return Pair(possibleFirstNameNode, possibleLastNameNode)
        }

        return null
    }

    private fun findNameOnCardNode(
        indexOfFirstNameOnCard: Int,
        classifiedViewNodes: List<ClassifiedViewNode>
    ): ClassifiedViewNode? {
        if (indexOfFirstNameOnCard !in classifiedViewNodes.indices) {
            return null
        }
        val possibleNameOnCardNode = classifiedViewNodes[indexOfFirstNameOnCard]

        require(possibleNameOnCardNode.classification == ViewNodeClassification.NameOnCard)

        val nodeBefore = findPreviousRelevantNode(classifiedViewNodes, indexOfFirstNameOnCard)
        val nodeAfter = findNextRelevantNode(classifiedViewNodes, indexOfFirstNameOnCard)

        val classifiedNodeBefore = nodeBefore?.toFillClassification()
        val classifiedNodeAfter = nodeAfter?.toFillClassification()

        val nodeBeforeIsPaymentCard = classifiedNodeBefore == FillClassification.PaymentCard
        val nodeAfterIsPaymentCard = classifiedNodeAfter == FillClassification.PaymentCard

        // A null neighbour after the node passes, so a name-on-card field that ends the form is
        // accepted when a payment-card node precedes it.
        if (nodeBeforeIsPaymentCard && !nodeAfterIsPaymentCard) {
            return possibleNameOnCardNode
        }

        return null
    }

    /**
     * Returns the first non-None FillClassification in enum declaration order whose mapped
     * view-node classifications contain this node's; null when none matches, and null never equals
     * PaymentCard or Address.
     */
    private fun ClassifiedViewNode.toFillClassification(): FillClassification? {
        return FillClassification.entries.firstOrNull { fillClassification ->
            fillClassification != FillClassification.None &&
                classification in ViewNodeClassificationMapper.getViewNodeClassifications(fillClassification)
        }
    }

    // Returns the first node after startingIndex that is neither Unknown nor a layout
    private fun findNextRelevantNode(
        classifiedViewNodes: List<ClassifiedViewNode>,
        startingIndex: Int
    ): ClassifiedViewNode? {
        if (startingIndex >= classifiedViewNodes.size) {
            return null
        }
        // startingIndex itself is never returned; the scan starts one past it and moves toward the
        // end.
        for (index in (startingIndex + 1) until classifiedViewNodes.size) {
            val classification = classifiedViewNodes[index].classification

            if (classification != ViewNodeClassification.Unknown &&
                classification != ViewNodeClassification.ViewLayout
            ) {
                return classifiedViewNodes[index]
            }
        }
        return null
    }

    // Returns the last node before startingIndex that is neither Unknown nor a layout
    private fun findPreviousRelevantNode(
        classifiedViewNodes: List<ClassifiedViewNode>,
        startingIndex: Int
    ): ClassifiedViewNode? {
        // At index 0 there is nothing before, so the result is null.
        if (startingIndex <= 0) {
            return null
        }
        for (index in (startingIndex - 1) downTo 0) {
            val classification = classifiedViewNodes[index].classification

            if (classification != ViewNodeClassification.Unknown &&
                classification != ViewNodeClassification.ViewLayout
            ) {
                return classifiedViewNodes[index]
            }
        }
        return null
    }
}
