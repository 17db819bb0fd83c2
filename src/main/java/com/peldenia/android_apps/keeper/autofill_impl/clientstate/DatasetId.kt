package com.peldenia.android_apps.keeper.autofill_impl.clientstate

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification

/**
 * The parsed id of a dataset offered to the autofill framework (see [DatasetIdBuilder]).
 */
data class DatasetId(
    val keeperUid: String,
    val filledPartitionId: String,
    val fillClassification: FillClassification,
)
