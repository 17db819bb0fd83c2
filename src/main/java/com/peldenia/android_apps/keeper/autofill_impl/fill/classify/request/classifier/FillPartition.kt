/*
 * Defines a fill partition as one fill classification plus the view nodes it covers. NO_PARTITION
 * is the shared empty result, and its classification is None.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification

interface FillPartition {
    val fillClassification: FillClassification
    val classifiedViewNodes: List<ClassifiedViewNode>

    companion object {
        val NO_PARTITION: FillPartition = object : FillPartition {
            override val fillClassification = FillClassification.None
            override val classifiedViewNodes: List<ClassifiedViewNode> = emptyList()
        }
    }
}
