/*
 * Contract for turning a request's classified nodes into one fill partition, plus the name
 * classifications shared across classifiers.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

interface RequestClassifier {

    companion object {
        /**
         * PhoneRequestClassifier passes this list to its name strategy;
         * PaymentCardRequestClassifier keeps its own list instead.
         */
        val nameViewNodeClassifications = listOf(
            ViewNodeClassification.FirstName,
            ViewNodeClassification.LastName,
            ViewNodeClassification.FullName
        )
    }

    fun getFillPartition(viewNodes: List<ClassifiedViewNode>): FillPartition
}
