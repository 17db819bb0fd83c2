package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier.RequestClassifierFactory

/**
 * [RequestClassification] is constructed in a series of steps: classification by the request
 * classifiers, ordering the classifications into the order that they were found on the page,
 * then taking into consideration partitions that were already filled.
 */
internal class RequestClassificationCreator(
    private val filledPartitions: List<FilledPartition>,
    private val requestClassifierFactory: RequestClassifierFactory,
    private val classifiedViewNodes: List<ClassifiedViewNode>,
    private val autofillClientInfo: AutofillClientInfo,
    private val fillRequestId: Int
) {
    private var classificationToFill: RequestClassification? = null
    private var parsed = false

    /**
     * All the heavy lifting, classification, building up [RequestClassification]s is done on
     * the first call, then [getCurrentClassificationToFill] returns whichever
     * [RequestClassification] contains the focused view node.
     *
     * If none is found, this returns an empty [RequestClassification] rather than null.
     */
    fun getCurrentClassificationToFill(): RequestClassification {
        // The result is computed once per instance. Later calls return the cached value even if
        // focus has since moved.
        if (parsed) {
            return classificationToFill!!
        }

        // This is assigned before the flag is set, so the non-null assertions can only run after a
        // non-null value is stored.
        classificationToFill = getCurrentRequestClassificationToFill(getOrderedClassifications())
        parsed = true
        return classificationToFill!!
    }

    private fun getOrderedClassifications() =
        RequestClassifier(
            filledPartitions,
            requestClassifierFactory,
            classifiedViewNodes,
            autofillClientInfo,
            fillRequestId
        ).getOrderedClassifications()

    private fun getCurrentRequestClassificationToFill(classifications: List<RequestClassification>) =
        if (classifications.isEmpty()) {
            createForNoClassificationsFound()
        } else {
            // Classifications are in screen order, so the earliest one holding a focused node
            // wins. With no focused node, the empty classification is returned rather than null.
            getFocusedRequestClassification(classifications)
                ?: createForNoClassificationsFound()
        }

    /**
     * Creates an empty implementation of [RequestClassification] to avoid using NULL.
     */
    private fun createForNoClassificationsFound(): RequestClassification =
        object : RequestClassification {
            // None, with no view nodes, tells callers there is nothing to fill. The client info
            // and fill request id still belong to this request.
            override val fillClassification: FillClassification
                get() = FillClassification.None
            override val classifiedViewNodes: List<ClassifiedViewNode>
                get() = emptyList()
            override val autofillClientInfo: AutofillClientInfo
                get() = this@RequestClassificationCreator.autofillClientInfo
            override val fillRequestId: Int
                get() = this@RequestClassificationCreator.fillRequestId
            override val displayOrderOnScreen: Int
                get() = 0
            override val id: String
                get() = ""

        }

    /**
     * Can return NULL
     */
    private fun getFocusedRequestClassification(
        requestClassifications: List<RequestClassification>
    ): RequestClassification? =
        requestClassifications
            .firstOrNull {
                // Only the focus flag of each view node is checked. The classification itself
                // carries no focus state.
                it.classifiedViewNodes.any { viewNode ->
                    viewNode.viewNode.isFocused
                }
            }

    companion object {
        private const val TAG = "RequestClassificationCreator"
    }
}
