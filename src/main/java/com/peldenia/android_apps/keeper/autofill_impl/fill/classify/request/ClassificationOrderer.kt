package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.OrderedRequestClassification
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.common.util.Uid
import java.util.Optional

/**
 * Orders classifications in the display order they were put on the screen in the autofill request.
 */
internal class ClassificationOrderer(
    private val classifiedViewNodes: List<ClassifiedViewNode>,
    private val autofillClientInfo: AutofillClientInfo
) {
    /**
     * The classifications came in as an unordered list from the set of partitions, but those
     * partitions match up with a set of [ClassifiedViewNode]s that have an order to them. So
     * this creates an ordered list of [RequestClassification]s in the order of their first
     * [ClassifiedViewNode] on the screen.
     *
     * There can be multiple [RequestClassification]s with the same classification type, component
     * and view nodes, so this needs to detect those and remove duplicates.
     */
    fun getOrderedClassifications(
        unorderedRequestClassifications: List<UnorderedRequestClassification>
    ): List<RequestClassification> {
        // With no classifications the result is empty. The loop below would also produce nothing,
        // so this only skips mapping every node.
        if (unorderedRequestClassifications.isEmpty()) {
            return listOf()
        }

        // Counts only classifications actually added, so the orders run 0, 1, 2… with no gaps. For
        // example, nodes A, B, C with X = [B, C] and Y = [A] give Y order 0 and X order 1.
        var displayOrderOnScreen = 0

        val orderedClassifications = mutableListOf<RequestClassification>()

        val classificationIdsFound = mutableSetOf<String>()

        /*
         * Traverse them in the order that they were found on the screen (order of the [ClassificationViewNode]
         * then check if the unordered item contains that classification. if it does, add it to the ordered list.
         * this ensures they are in the order on the screen
         * but also if a [RequestClassification] has 2 or more [RequestClassification]s that exist before it,
         * all of those will occur before it in the order.
         */
        for (requestClassificationOptional in classifiedViewNodes.map {
            // Each node maps to the first unordered classification that contains it. The input
            // list order therefore decides which classification a shared node belongs to.
            findRequestClassificationWithViewNode(
                unorderedRequestClassifications,
                it
            )
        }) {
            if (requestClassificationOptional.isPresent) {
                val requestClassification = requestClassificationOptional.get()
                // A classification with several nodes is found once per node. For X = [B, C], node
                // C finds X again, and the key stops it being added twice.
                val classificationKey = createKey(requestClassification)

                // The first node of a classification in screen order fixes its position. Any later
                // node that maps back to it is skipped here.
                if (!classificationIdsFound.contains(classificationKey)) {
                    classificationIdsFound.add(classificationKey)

                    // Each kept classification gets a freshly generated id.
                    // RequestClassificationIdUpdater may later replace it with a filled
                    // partition's id.
                    orderedClassifications.add(
                        OrderedRequestClassification(
                            Uid().toString(),
                            requestClassification.fillClassification,
                            requestClassification.classifiedViewNodes,
                            displayOrderOnScreen,
                            autofillClientInfo,
                            requestClassification.fillRequestId
                        )
                    )
                    displayOrderOnScreen++
                }
            }
        }

        return orderedClassifications
    }

    /**
     * Builds the key used to determine if there are more than one of the same classification.
     */
    private fun createKey(classification: UnorderedRequestClassification): String {
        val classificationType = classification.fillClassification
        val componentName = classification.autofillClientInfo.componentName
        val classifiedViewNodeKeys = createKey(classification.classifiedViewNodes)

        // The fill request id is left out of the key. Classifications from one request that share
        // type, component and node keys count as one.
        val key = "$classificationType-$componentName-$classifiedViewNodeKeys"
        return key
    }

    private fun createKey(classifiedViewNodes: List<ClassifiedViewNode>): String {
        val keyBuilder = StringBuilder()
        val classifiedViewNodesSize = classifiedViewNodes.size
        for (i in 0 until classifiedViewNodesSize) {
            // Node keys are joined in list order with no separator, so the same nodes in a
            // different order give a different key.
            keyBuilder.append(createKey(classifiedViewNodes[i]))
        }
        return keyBuilder.toString()
    }

    private fun createKey(classifiedViewNode: ClassifiedViewNode): String {
        // Nodes without an autofill id all use the same placeholder. Two such nodes with the same
        // classification produce identical key parts.
        val viewNodeId = classifiedViewNode.viewNode.autofillId ?: "<null>"
        return "${classifiedViewNode.classification}-${viewNodeId}"
    }

    /**
     * A UnorderedRequestClassification could contain many ClassificationViewNode's.
     *
     * So we check if the UnorderedRequestClassification contains that ClassificationViewNode as a source.
     */
    private fun findRequestClassificationWithViewNode(
        classifications: List<UnorderedRequestClassification>,
        classifiedViewNode: ClassifiedViewNode
    ): Optional<UnorderedRequestClassification> {
        // This is empty when no classification contains the node. The loop then skips that node.
        return Optional.ofNullable(
            classifications.firstOrNull {
                // This relies on the equality of ClassifiedViewNode to find the node in the
                // partition's list.
                it.classifiedViewNodes.contains(classifiedViewNode)
            }
        )
    }

    companion object {
        private const val TAG = "ClassificationOrderer"
    }
}
