package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification

/**
 * A classification found by a request classifier, before it is given its display order and id.
 */
data class UnorderedRequestClassification(
    val fillClassification: FillClassification,
    val classifiedViewNodes: List<ClassifiedViewNode>,
    val autofillClientInfo: AutofillClientInfo,
    val fillRequestId: Int
)
