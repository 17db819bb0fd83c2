package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier.FillPartition
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier.RequestClassifierFactory

/**
 * Used internally by [RequestClassificationCreator] to perform the entire set of processes
 * to build a [List] of classifications in order of the view tree.
 */
internal class RequestClassifier(
    private val filledPartitions: List<FilledPartition>,
    private val requestClassifierFactory: RequestClassifierFactory,
    private val classifiedViewNodes: List<ClassifiedViewNode>,
    private val autofillClientInfo: AutofillClientInfo,
    private val fillRequestId: Int
) {

    /**
     * Runs each of the request classifiers over [classifiedViewNodes] and keeps the partitions
     * that were found, then orders the classifications as they appear on the screen and
     * assigns the ids of already filled partitions.
     */
    fun getOrderedClassifications(): List<RequestClassification> {
        // The order of the classifiers carries into the unordered list. When partitions share a
        // node, ClassificationOrderer assigns that node to the earlier classifier's partition.
        val requestClassifiers = requestClassifierFactory.getRequestClassifiers()

        val allPartitions = requestClassifiers
            .map { it.getFillPartition(classifiedViewNodes) }
            .filterNot { it === FillPartition.NO_PARTITION }

        // Wrap each partition with the client info and the fill request id.
        val requestClassifications = allPartitions.map {
            // Every partition gets this request's client info and fill request id. Neither comes
            // from the classifier.
            UnorderedRequestClassification(
                fillClassification = it.fillClassification,
                classifiedViewNodes = it.classifiedViewNodes,
                autofillClientInfo = autofillClientInfo,
                fillRequestId = fillRequestId
            )
        }

        // Ordering must run before the id update. Filled partitions are matched on
        // displayOrderOnScreen, which only exists once ordering has assigned it.
        val orderedRequestClassifications = orderClassifications(requestClassifications)

        // Classifications that match an already filled partition take that partition's id. The
        // others keep the id generated while ordering.
        val requestClassifierWithFillPartitionIds =
            getRequestClassificationWithFillPartitionIds(orderedRequestClassifications)

        return requestClassifierWithFillPartitionIds
    }

    //region orderClassifications()
    private fun orderClassifications(
        unorderedRequestClassifications: List<UnorderedRequestClassification>
    ): List<RequestClassification> {
        val classificationOrderer =
            ClassificationOrderer(classifiedViewNodes, autofillClientInfo)

        return classificationOrderer.getOrderedClassifications(unorderedRequestClassifications)
    }
    //endregion orderClassifications()

    //region getRequestClassificationWithFillPartitionsId()
    private fun getRequestClassificationWithFillPartitionIds(
        requestClassifications: List<RequestClassification>
    ): List<RequestClassification> =
        RequestClassificationIdUpdater(filledPartitions)
            .getRequestClassificationWithFillPartitionIds(requestClassifications)
    //endregion getRequestClassificationWithFillPartitionsId()

    companion object {
        private const val TAG = "RequestClassifier"
    }
}
