/*
 * Plain data-class implementation of FillPartition returned by the classifiers, so partitions with
 * equal fields compare equal.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification

internal data class FillPartitionImpl(
    override val fillClassification: FillClassification,
    override val classifiedViewNodes: List<ClassifiedViewNode>
) : FillPartition
