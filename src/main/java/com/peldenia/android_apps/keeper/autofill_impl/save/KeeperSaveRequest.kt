package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification

/**
 * Class representing a save request
 *
 * @property classifiedViewNodes - List of `ClassifiedViewNode` to save
 * @property datasetId - dataset ID to update, may be null
 * @property fillClassification - FillClassification
 * @property autofillClientInfo - AutofillClientInfo
 */
data class KeeperSaveRequest(

    val classifiedViewNodes: List<ClassifiedViewNode>,

    val datasetId: String?,

    val fillClassification: FillClassification,

    val autofillClientInfo: AutofillClientInfo
)
