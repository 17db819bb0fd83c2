/*
 * Contract for locating the name view nodes tied to one fill classification. The classifiers pass
 * the full node list, the shared valid name classifications and the type being partitioned.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.request.classifier

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

interface NameViewNodeLocatorStrategy {

    fun getNameViewNodes(
        classifiedViewNodes: List<ClassifiedViewNode>,
        validNameClassifications: List<ViewNodeClassification>,
        classificationType: FillClassification
    ): List<ClassifiedViewNode>
}
